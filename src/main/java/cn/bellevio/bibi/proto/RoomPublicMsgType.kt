/*
 * Maps a protobuf enum's integer wire values to singleton objects, with UNRECOGNIZED wrapping any
 * other number so unknown values survive decoding instead of failing. Lookups go through the
 * companion's list, and equality and hashing depend only on the numeric value.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class RoomPublicMsgType(override val value: Int, override val name: String? = null) : Message.Enum {
    /**
     * Compares by value alone, so UNRECOGNIZED(1) equals SYSTEM.
     */
    override fun equals(other: Any?): Boolean = other is RoomPublicMsgType && other.value == value
    override fun hashCode(): Int = value.hashCode()
    /**
     * UNRECOGNIZED(9) prints as RoomPublicMsgType.UNRECOGNIZED(value=9) because its name is null.
     */
    override fun toString(): String = "RoomPublicMsgType.${name ?: "UNRECOGNIZED"}(value=$value)"

    object ROOM_PUBLIC_MSG_UNKNOWN : RoomPublicMsgType(0, "RoomPublicMsgUnknown")
    object SYSTEM : RoomPublicMsgType(1, "RoomPublicMsgTypeSystem")
    object CHAT : RoomPublicMsgType(2, "RoomPublicMsgTypeChat")
    object HOLD_ON_SEAT : RoomPublicMsgType(3, "RoomPublicMsgTypeHoldOnSeat")
    object MIC_FACE_RESULT : RoomPublicMsgType(4, "RoomPublicMsgTypeMicFaceResult")
    object GUIDE_ATTENTION : RoomPublicMsgType(5, "RoomPublicMsgTypeGuideAttention")
    object GAME_WHEEL_RESULT : RoomPublicMsgType(6, "RoomPublicMsgTypeGameWheelResult")
    object MAGICAL : RoomPublicMsgType(7, "RoomPublicMsgTypeMagical")
    class UNRECOGNIZED(value: Int) : RoomPublicMsgType(value)

    companion object : Message.Enum.Companion<RoomPublicMsgType> {
        val values: List<RoomPublicMsgType> by lazy {
            listOf(
                ROOM_PUBLIC_MSG_UNKNOWN,
                SYSTEM,
                CHAT,
                HOLD_ON_SEAT,
                MIC_FACE_RESULT,
                GUIDE_ATTENTION,
                GAME_WHEEL_RESULT,
                MAGICAL
            )
        }

        /**
         * Scans the eight known entries in order; a value of 9 matches none and yields a new
         * UNRECOGNIZED(9).
         */
        override fun fromValue(value: Int): RoomPublicMsgType = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches the name strings such as "RoomPublicMsgTypeChat", not the object identifiers, so
         * "CHAT" throws; UNRECOGNIZED has a null name and is never returned here.
         */
        override fun fromName(name: String): RoomPublicMsgType = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No RoomPublicMsgType with name: $name")
    }
}
