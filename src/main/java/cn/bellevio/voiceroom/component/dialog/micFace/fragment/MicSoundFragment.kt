/*
 * Fills the shared mic-face grid with the sound entries from RoomFaceUtil.createRoomSounds. It
 * identifies itself by the sound tab constant, MIC_FACE_TAB_SOUND.
 */
package cn.bellevio.voiceroom.component.dialog.micFace.fragment

import cn.bellevio.voiceroom.component.dialog.micFace.constant.MicFaceTabEnum
import cn.bellevio.voiceroom.utils.RoomFaceUtil
import cn.bellevio.voiceroom.utils.RoomFaceUtil.EntityVoiceRoomFace

class MicSoundFragment : BaseMicFaceFragment() {
    override fun getFragmentTag(): Int {
        return MicFaceTabEnum.MIC_FACE_TAB_SOUND
    }

    override fun getDatas(): List<EntityVoiceRoomFace> {
        return RoomFaceUtil.createRoomSounds()
    }
}
