/*
 * Three int tab identifiers for the seat face menu dialog, numbered 0 to 2: face, props and sound.
 */
package cn.bellevio.voiceroom.component.dialog.micFace.constant;

/**
 * @Description: 麦位表情菜单Dialog Tab常量
 */
public interface MicFaceTabEnum {
    int MIC_FACE_TAB_FACE = 0;
    int MIC_FACE_TAB_PROPS = 1;
    int MIC_FACE_TAB_SOUND = 2;
}
