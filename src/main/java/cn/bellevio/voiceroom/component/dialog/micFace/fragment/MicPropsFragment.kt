/*
 * Fills the shared mic-face grid with the prop entries from RoomFaceUtil.createRoomProps. It
 * identifies itself by the props tab constant, MIC_FACE_TAB_PROPS.
 */
package cn.bellevio.voiceroom.component.dialog.micFace.fragment

import cn.bellevio.voiceroom.component.dialog.micFace.constant.MicFaceTabEnum
import cn.bellevio.voiceroom.utils.RoomFaceUtil
import cn.bellevio.voiceroom.utils.RoomFaceUtil.EntityVoiceRoomFace

class MicPropsFragment : BaseMicFaceFragment() {
    override fun getFragmentTag(): Int {
        return MicFaceTabEnum.MIC_FACE_TAB_PROPS
    }

    override fun getDatas(): List<EntityVoiceRoomFace> {
        return RoomFaceUtil.createRoomProps()
    }
}
