/*
 * Defines room seat ids as a pbandk Message.Enum sealed class. Seats 1 through 8 are numbered
 * directly, and the special seats use the separate numbers 101, 1000 and 10000. Any other number
 * becomes UNRECOGNIZED.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class RoomSeatId(override val value: Int, override val name: String? = null) : Message.Enum {
    object UNKNOWN : RoomSeatId(0, "RoomSeatIdUnknown")
    object OUTSIDE_SEAT : RoomSeatId(10000, "OutsideSeat")
    object ROOM_OWNER_SEAT : RoomSeatId(1000, "RoomOwnerSeat")
    object HOST_SEAT : RoomSeatId(101, "HostSeat")
    object SEAT_1 : RoomSeatId(1, "Seat1")
    object SEAT_2 : RoomSeatId(2, "Seat2")
    object SEAT_3 : RoomSeatId(3, "Seat3")
    object SEAT_4 : RoomSeatId(4, "Seat4")
    object SEAT_5 : RoomSeatId(5, "Seat5")
    object SEAT_6 : RoomSeatId(6, "Seat6")
    object SEAT_7 : RoomSeatId(7, "Seat7")
    object SEAT_8 : RoomSeatId(8, "Seat8")
    class UNRECOGNIZED(value: Int) : RoomSeatId(value)

    override fun equals(other: Any?): Boolean = other is RoomSeatId && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "RoomSeatId.${name ?: "UNRECOGNIZED"}(value=$value)"

    companion object : Message.Enum.Companion<RoomSeatId> {
        /**
         * Declaration order differs from numeric order, but both lookups scan this list linearly
         * and every entry has a distinct number and name, so the order does not change any result.
         */
        val values: List<RoomSeatId> by lazy { listOf(UNKNOWN, OUTSIDE_SEAT, ROOM_OWNER_SEAT, HOST_SEAT, SEAT_1, SEAT_2, SEAT_3, SEAT_4, SEAT_5, SEAT_6, SEAT_7, SEAT_8) }
        override fun fromValue(value: Int): RoomSeatId = values.find { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches the wire names such as "Seat1", not the Kotlin object names, and throws
         * IllegalArgumentException when none match.
         */
        override fun fromName(name: String): RoomSeatId = values.find { it.name == name } ?: throw IllegalArgumentException("No RoomSeatId with name: $name")
    }
}
