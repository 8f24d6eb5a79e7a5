package cn.bellevio.bibilive.component.main.fragment.voiceroom

object RoomFragmentFactory {
    fun getRoomFragmentByTab(tab: Int): BaseVoiceRoomListFragment {

        // Tabs 1 to 3 map to fragments with the same myTag. Any other value falls back to the hot
        // list.
        return when (tab) {
            1 -> {
                HotVoiceRoomListFragment()
            }
            2 -> {
                MyJoinVoiceRoomListFragment()
            }
            3 -> {
                MyAttentionVoiceRoomListFragment()
            }
            else -> {
                HotVoiceRoomListFragment()
            }
        }

    }
}
