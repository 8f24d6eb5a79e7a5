package cn.bellevio.bibilive.component.main.fragment.voiceroom

import cn.bellevio.common.component.log.LogUtil

//hot
class HotVoiceRoomListFragment : BaseVoiceRoomListFragment() {
    /**
     * Tag 1 picks hot room lists from the shared view model.
     */
    override val myTag: Int
        get() = 1

    override fun initData() {
        LogUtil.d("BaseVoiceRoomListFragment1", "initData")
        super.initData()
    }
}
