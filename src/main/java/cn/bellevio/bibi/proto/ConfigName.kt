/*
 * Models a protobuf enum as a sealed class with one singleton for each known number from 0 to 17,
 * plus UNRECOGNIZED to carry any other number, so decoding never loses it. The companion's values
 * list drives both lookups, so a new constant must be added there as well as declared.
 */
package cn.bellevio.bibi.proto

sealed class ConfigName(override val value: Int, override val name: String? = null) : pbandk.Message.Enum {
    /**
     * Identity is the number alone, so UNRECOGNIZED(3) equals PUSH and hashes the same.
     */
    override fun equals(other: Any?): Boolean = other is ConfigName && other.value == value
    override fun hashCode(): Int = value.hashCode()
    /**
     * GIFT prints as ConfigName.ConfigNameGift(value=1); UNRECOGNIZED(99) has no name and prints
     * as ConfigName.UNRECOGNIZED(value=99).
     */
    override fun toString(): String = "ConfigName.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : ConfigName(0, "ConfigNameUnknown")
    object GIFT : ConfigName(1, "ConfigNameGift")
    object STORE : ConfigName(2, "ConfigNameStore")
    object PUSH : ConfigName(3, "ConfigNamePush")
    object H5API : ConfigName(4, "ConfigNameH5api")
    object ROOM : ConfigName(5, "ConfigNameRoom")
    object USER : ConfigName(6, "ConfigNameUser")
    object CONFIG_GAME : ConfigName(7, "ConfigGame")
    object CONFIG_GAME_DICE : ConfigName(8, "ConfigGameDice")
    object GAME_WHEEL : ConfigName(9, "ConfigNameGameWheel")
    object ACTIVITY_2021NEW_YEAR : ConfigName(10, "ConfigNameActivity2021NewYear")
    object NEWBEE : ConfigName(11, "ConfigNameNewbee")
    object ANCHOR_SEND_GIFT_LIMIT : ConfigName(12, "ConfigNameAnchorSendGiftLimit")
    object ROOM_KING : ConfigName(13, "ConfigNameRoomKing")
    object GOLD_SEEKER : ConfigName(14, "ConfigNameGoldSeeker")
    object CONFIG_APP : ConfigName(15, "ConfigApp")
    object GIFT_BATTLE : ConfigName(16, "ConfigNameGiftBattle")
    object LOVE_DANCE : ConfigName(17, "ConfigNameLoveDance")
    class UNRECOGNIZED(value: Int) : ConfigName(value)

    companion object : pbandk.Message.Enum.Companion<ConfigName> {
        val values: List<ConfigName> by lazy {
            listOf(
                UNKNOWN,
                GIFT,
                STORE,
                PUSH,
                H5API,
                ROOM,
                USER,
                CONFIG_GAME,
                CONFIG_GAME_DICE,
                GAME_WHEEL,
                ACTIVITY_2021NEW_YEAR,
                NEWBEE,
                ANCHOR_SEND_GIFT_LIMIT,
                ROOM_KING,
                GOLD_SEEKER,
                CONFIG_APP,
                GIFT_BATTLE,
                LOVE_DANCE
            )
        }
        /**
         * Searches values in order; a number with no constant, such as 42, becomes a new
         * UNRECOGNIZED(42) rather than an error.
         */
        override fun fromValue(value: Int): ConfigName = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches the names passed to the constructors, such as ConfigNameGift, not the Kotlin
         * object names; an unknown name throws, and UNRECOGNIZED is never matched because it is
         * not in values and its name is null.
         */
        override fun fromName(name: String): ConfigName = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No ConfigName with name: $name")
    }
}
