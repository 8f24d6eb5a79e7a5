/*
 * Names which panel of the chat input area is showing, with NONE when none is.
 */
package cn.bellevio.message.component.privatechat.keyboard

enum class PanelType {
    /**
     * 输入框
     */
    INPUT_MOTHOD,

    /**
     * 语音
     */
    VOICE,

    /**
     * 表情
     */
    EXPRESSION,
    /**
     * 更多
     */
    MORE,

    /**
     * 什么都没有显示
     */
    NONE
}
