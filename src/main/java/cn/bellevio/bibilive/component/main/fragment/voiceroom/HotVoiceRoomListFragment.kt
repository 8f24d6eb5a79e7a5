/*
 * Room list tab bound to RoomTabEnum.HOT, so it renders only list emissions with that typeId. Its
 * initData just logs before deferring to the base.
 */
package cn.bellevio.bibilive.component.main.fragment.voiceroom

import cn.bellevio.bibilive.component.main.constants.RoomTabEnum
import cn.bellevio.common.component.log.LogUtil

//hot
class HotVoiceRoomListFragment : BaseVoiceRoomListFragment() {
    override val myTag: Int
        get() = RoomTabEnum.HOT

    override fun initData() {
        LogUtil.d("BaseVoiceRoomListFragment1", "initData")
        super.initData()
    }
}
