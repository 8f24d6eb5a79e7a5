/*
 * Fills the shared mic-face grid with the plain face entries from RoomFaceUtil.createRoomFaces. It
 * identifies itself by the face tab constant, MIC_FACE_TAB_FACE.
 */
package cn.bellevio.voiceroom.component.dialog.micFace.fragment

import cn.bellevio.voiceroom.component.dialog.micFace.constant.MicFaceTabEnum
import cn.bellevio.voiceroom.utils.RoomFaceUtil
import cn.bellevio.voiceroom.utils.RoomFaceUtil.EntityVoiceRoomFace

class MicFaceFragment : BaseMicFaceFragment() {
    override fun getFragmentTag(): Int {
        return MicFaceTabEnum.MIC_FACE_TAB_FACE
    }

    override fun getDatas(): List<EntityVoiceRoomFace> {
        return RoomFaceUtil.createRoomFaces()
    }
}
