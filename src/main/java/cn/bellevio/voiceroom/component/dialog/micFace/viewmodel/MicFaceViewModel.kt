/*
 * Builds a fixed list of three tabs, in the order emoji, props and sound effect. Each localized
 * title is paired with its MicFaceTabEnum constant. The list is published through tabsLiveData for
 * whoever observes it.
 */
package cn.bellevio.voiceroom.component.dialog.micFace.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.dialog.micFace.constant.MicFaceTabEnum

/**
 * 麦位表情viewModel
 */
class MicFaceViewModel : ViewModel() {


    val tabsLiveData = MutableLiveData<List<FaceTab>>()

    /**
     * This uses setValue, so it must run on the main thread. Each call publishes a fresh list,
     * even when nothing changed.
     */
    fun reqTabs() {
        val list = arrayListOf<FaceTab>()
        list.add(FaceTab(StringUtil.getString(R.string.str_rooms_in_emotion_emoji), MicFaceTabEnum.MIC_FACE_TAB_FACE))
        list.add(FaceTab(StringUtil.getString(R.string.str_rooms_in_emotion_props), MicFaceTabEnum.MIC_FACE_TAB_PROPS))
        list.add(
            FaceTab(
                StringUtil.getString(R.string.str_rooms_in_emotion_sound_effect),
                MicFaceTabEnum.MIC_FACE_TAB_SOUND
            )
        )
        tabsLiveData.value = list
    }

    /**
     * tag holds the same constant that the matching fragment returns from getFragmentTag.
     */
    data class FaceTab(var tab: String, var tag: Int)


}
