/*
 * Room list tab bound to RoomTabEnum.MY_JOIN, so it renders only list emissions with that typeId.
 * Its initData just logs, then calls the base.
 */
package cn.bellevio.bibilive.component.main.fragment.voiceroom

import cn.bellevio.bibilive.component.main.constants.RoomTabEnum
import cn.bellevio.common.component.log.LogUtil

//join
class MyJoinVoiceRoomListFragment : BaseVoiceRoomListFragment(){
    override val myTag: Int
        get() = RoomTabEnum.MY_JOIN

    override fun initData() {
        LogUtil.d("BaseVoiceRoomListFragment3", "initData")
        super.initData()
    }
}
