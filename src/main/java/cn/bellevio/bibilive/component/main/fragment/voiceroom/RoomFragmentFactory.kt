/*
 * Maps a RoomTabEnum value to a new list fragment on every call, so callers own each returned
 * instance.
 */
package cn.bellevio.bibilive.component.main.fragment.voiceroom

import cn.bellevio.bibilive.component.main.constants.RoomTabEnum

object RoomFragmentFactory {
    fun getRoomFragmentByTab(tab: Int): BaseVoiceRoomListFragment {

        return when (tab) {
            RoomTabEnum.HOT -> {
                HotVoiceRoomListFragment()
            }
            RoomTabEnum.MY_JOIN -> {
                MyJoinVoiceRoomListFragment()
            }
            RoomTabEnum.MY_ATTENTION -> {
                MyAttentionVoiceRoomListFragment()
            }
            else -> {
                // Any unrecognised tab value falls back to the hot list.
                HotVoiceRoomListFragment()
            }
        }

    }
}
