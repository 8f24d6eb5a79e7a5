/*
 * Integer type codes and string keys used when entering the attention and visitors screens.
 */
package cn.bellevio.common.constants.appandaccount

class MineAttentionConstants {
    companion object {
        const val TYPE_ATTENTION_POSITION = 0
        const val TYPE_ATTENTION_ROOM_POSITION = 1
        const val TYPE_FANS_POSITION = 2
        const val KEY_TYPE_ENTER_MINE_ATTENTION_ACTIVITY = "key_type_enter_attention_activity"

        /**
         * Shares value 0 with TYPE_ATTENTION_POSITION, so the two are told apart only by the key
         * that carries them.
         */
        const val TYPE_VISITORS = 0
        const val KEY_TYPE_ENTER_MINE_VISITORS_ACTIVITY = "key_type_enter_visitors_activity"
    }
}
