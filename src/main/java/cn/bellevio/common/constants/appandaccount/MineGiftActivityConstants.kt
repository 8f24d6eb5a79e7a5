/*
 * Type codes 0 to 2 select the received, given or statistics gift view, plus the key that carries
 * them.
 */
package cn.bellevio.common.constants.appandaccount

class MineGiftActivityConstants {
    companion object {
        const val TYPE_GIFT_RECEIVE= 0
        const val TYPE_GIFT_GIVE= 1
        const val TYPE_GIFT_STATISTIC= 2
        const val KEY_TYPE_ENTER_MINE_Gift_ACTIVITY = "key_type_enter_attention_activity"
    }
}
