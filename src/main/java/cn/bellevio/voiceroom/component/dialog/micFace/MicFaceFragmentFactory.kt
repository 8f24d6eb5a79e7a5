/*
 * Maps a tab tag to a page fragment: the props and sound tags get their own classes, and any other
 * value falls back to MicFaceFragment.
 */
package cn.bellevio.voiceroom.component.dialog.micFace

import cn.bellevio.voiceroom.component.dialog.micFace.constant.MicFaceTabEnum
import cn.bellevio.voiceroom.component.dialog.micFace.fragment.BaseMicFaceFragment
import cn.bellevio.voiceroom.component.dialog.micFace.fragment.MicFaceFragment
import cn.bellevio.voiceroom.component.dialog.micFace.fragment.MicPropsFragment
import cn.bellevio.voiceroom.component.dialog.micFace.fragment.MicSoundFragment

object MicFaceFragmentFactory {
    /**
     * Each call returns a new instance, so dialogs never share pages.
     */
    fun getMicFragment(tag: Int): BaseMicFaceFragment {
        return when (tag) {
            MicFaceTabEnum.MIC_FACE_TAB_PROPS -> MicPropsFragment()
            MicFaceTabEnum.MIC_FACE_TAB_SOUND -> MicSoundFragment()
            else -> MicFaceFragment()
        }
    }
}
