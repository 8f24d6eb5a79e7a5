/*
 * Relays voice volume events from EventBus to micSoundLiveData on the main thread, skipping events
 * whose data is null or empty; it registers at construction and unregisters in onCleared.
 */
package cn.bellevio.voiceroom.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.eventBus.voice.EventVoiceVolumes

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MicAnimationViewModel : ViewModel() {
    val micSoundLiveData = MutableLiveData<EventVoiceVolumes>()

    init {
        EventBus.getDefault().register(this)
    }

    fun initRegisterEventBus() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: EventVoiceVolumes?) {
        LogUtil.d("声音--------------->", e?.data.toString())
        // Elvis binds tighter than !=, so a null event or null data counts as size 0 and is
        // dropped.
        if (e?.data?.size() ?: 0 != 0) micSoundLiveData.value = e
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }
}
