/*
 * Models a protobuf enum as a pbandk sealed class. Fifteen singletons hold the wire numbers 0 to
 * 14, and UNRECOGNIZED keeps any other number so that a decoded value is not lost. The companion
 * maps numbers and names back through one shared list, and equality rests on the number alone.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class MissionJump(override val value: Int, override val name: String? = null) : Message.Enum {
    /**
     * Compares numbers only, so UNRECOGNIZED(3) equals NEWBIE_ATTENTION.
     */
    override fun equals(other: Any?) = other is MissionJump && other.value == value

    override fun hashCode() = value.hashCode()

    override fun toString() = "MissionJump.${name ?: "UNRECOGNIZED"}(value=$value)"

    object NEWBIE_IN_ROOM : MissionJump(0, "NewbieInRoom")

    object NEWBIE_VOICE : MissionJump(1, "NewbieVoice")

    object NEWBIE_GIFT : MissionJump(2, "NewbieGift")

    object NEWBIE_ATTENTION : MissionJump(3, "NewbieAttention")

    object NEWBIE_WHEEL_GAME : MissionJump(4, "NewbieWheelGame")

    object NEWBIE_USER_INFO : MissionJump(5, "NewbieUserInfo")

    object NEWBIE_ALL_MISSION : MissionJump(6, "NewbieAllMission")

    object NEWBIE_STAY : MissionJump(7, "NewbieStay")

    object DAILY_IN_ROOM : MissionJump(8, "DailyInRoom")

    object DAILY_WHEEL_GAME : MissionJump(9, "DailyWheelGame")

    object DAILY_DICE_GAME : MissionJump(10, "DailyDiceGame")

    object DAILY_SHARE : MissionJump(11, "DailyShare")

    object DAILY_GIFT : MissionJump(12, "DailyGift")

    object DAILY_CHAT : MissionJump(13, "DailyChat")

    object DAILY_RECHARGE : MissionJump(14, "DailyRecharge")

    class UNRECOGNIZED(value: Int) : MissionJump(value)

    companion object : Message.Enum.Companion<MissionJump> {
        val values: List<MissionJump> by lazy { listOf(NEWBIE_IN_ROOM, NEWBIE_VOICE, NEWBIE_GIFT, NEWBIE_ATTENTION, NEWBIE_WHEEL_GAME, NEWBIE_USER_INFO, NEWBIE_ALL_MISSION, NEWBIE_STAY, DAILY_IN_ROOM, DAILY_WHEEL_GAME, DAILY_DICE_GAME, DAILY_SHARE, DAILY_GIFT, DAILY_CHAT, DAILY_RECHARGE) }

        /**
         * An unlisted number such as 15 yields a fresh UNRECOGNIZED(15) instead of failing.
         */
        override fun fromValue(value: Int): MissionJump = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)

        /**
         * Matches wire names such as "DailyChat", not the object names. UNRECOGNIZED's null name
         * never matches, so any unknown name throws.
         */
        override fun fromName(name: String): MissionJump = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No MissionJump with name: $name")
    }
}
