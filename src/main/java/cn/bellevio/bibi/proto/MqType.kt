/*
 * Models an integer-coded pbandk enum as a sealed class: each singleton object pairs a wire value
 * with a name, and UNRECOGNIZED keeps any other integer. The companion maps values and names back
 * to instances by searching a lazily built list. Equality and hashing use the value alone.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class MqType(override val value: Int, override val name: String? = null) : Message.Enum {
    /**
     * Only the value is compared, so UNRECOGNIZED(0) equals UNKNOWN.
     */
    override fun equals(other: Any?) = other is MqType && other.value == value
    override fun hashCode() = value.hashCode()
    /**
     * A null name prints as UNRECOGNIZED, e.g. UNRECOGNIZED(5) gives
     * "MqType.UNRECOGNIZED(value=5)".
     */
    override fun toString() = "MqType.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : MqType(0, "MqTypeUnknown")
    object USER_ATTENTION_USER_STATUS_SET : MqType(22020352, "MqTypeUserAttentionUserStatusSet")
    object USER_BASE_MODIFY : MqType(22020608, "MqTypeUserBaseModify")
    object SEND_GIFT : MqType(83886336, "MqTypeSendGift")
    object ROOM_JOIN : MqType(100663552, "MqTypeRoomJoin")
    object ROOM_EXIT : MqType(100663808, "MqTypeRoomExit")
    object ROOM_SEAT_UP : MqType(100664064, "MqTypeRoomSeatUp")
    object ROOM_SEAT_DOWN : MqType(100664320, "MqTypeRoomSeatDown")
    object ROOM_LIVE_START : MqType(100664576, "MqTypeRoomLiveStart")
    object ROOM_LIVE_END : MqType(100664832, "MqTypeRoomLiveEnd")
    object RECHARGE_SUCCEED : MqType(117440768, "MqTypeRechargeSucceed")
    object GAME_WHEEL_OPEN : MqType(269484800, "MqTypeGameWheelOpen")
    object GAME_WHEEL_CLOSE : MqType(269484816, "MqTypeGameWheelClose")
    object GAME_WHEEL_JOIN : MqType(269485056, "MqTypeGameWheelJoin")
    object GAME_WHEEL_EXIT : MqType(269485072, "MqTypeGameWheelExit")
    object GAME_WHEEL_START : MqType(269485312, "MqTypeGameWheelStart")
    object GAME_DICE_CHIP_ADD : MqType(269550080, "MqTypeGameDiceChipAdd")
    object SHARE_ROOM_OUT_APP : MqType(269615360, "MqTypeShareRoomOutApp")
    /**
     * Passes no name, so name stays null.
     */
    class UNRECOGNIZED(value: Int) : MqType(value)

    companion object : Message.Enum.Companion<MqType> {
        /**
         * UNRECOGNIZED is absent here, so lookups can only return the listed objects.
         */
        val values: List<MqType> by lazy {
            listOf(
                UNKNOWN,
                USER_ATTENTION_USER_STATUS_SET,
                USER_BASE_MODIFY,
                SEND_GIFT,
                ROOM_JOIN,
                ROOM_EXIT,
                ROOM_SEAT_UP,
                ROOM_SEAT_DOWN,
                ROOM_LIVE_START,
                ROOM_LIVE_END,
                RECHARGE_SUCCEED,
                GAME_WHEEL_OPEN,
                GAME_WHEEL_CLOSE,
                GAME_WHEEL_JOIN,
                GAME_WHEEL_EXIT,
                GAME_WHEEL_START,
                GAME_DICE_CHIP_ADD,
                SHARE_ROOM_OUT_APP
            )
        }

        /**
         * An unknown value never throws: 7 yields a new UNRECOGNIZED(7) on every call.
         */
        override fun fromValue(value: Int): MqType = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(
            value
        )

        /**
         * Matches the name strings such as "MqTypeSendGift", not the object identifiers like
         * SEND_GIFT; any other name throws.
         */
        override fun fromName(name: String): MqType = values.firstOrNull { it.name == name }
            ?: throw IllegalArgumentException("No MqType with name: $name")
    }
}
