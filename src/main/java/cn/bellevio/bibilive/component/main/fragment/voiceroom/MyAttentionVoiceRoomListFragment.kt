/*
 * Room list tab bound to RoomTabEnum.MY_ATTENTION, so it renders only list emissions with that
 * typeId. Its initData just logs, then calls the base.
 */
package cn.bellevio.bibilive.component.main.fragment.voiceroom

import cn.bellevio.bibilive.component.main.constants.RoomTabEnum
import cn.bellevio.common.component.log.LogUtil

//attention
class MyAttentionVoiceRoomListFragment : BaseVoiceRoomListFragment() {
    override val myTag: Int
        get() = RoomTabEnum.MY_ATTENTION

    override fun initData() {
        LogUtil.d("BaseVoiceRoomListFragment2", "initData")
        super.initData()
    }
}
