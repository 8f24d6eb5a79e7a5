/*
 * Models the join-source enum as singletons for values 0 to 2 plus an UNRECOGNIZED wrapper for any
 * other number, with equality by numeric value so UNRECOGNIZED(1) equals LIST.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class JoinRoomFrom(override val value: Int, override val name: String? = null) : Message.Enum {
    object UNKNOWN : JoinRoomFrom(0, "JoinRoomFromUnknown")
    object LIST : JoinRoomFrom(1, "JoinRoomFromList")
    object FLOAT_ICON : JoinRoomFrom(2, "JoinRoomFromFloatIcon")
    class UNRECOGNIZED(value: Int) : JoinRoomFrom(value)

    override fun equals(other: Any?): Boolean = other is JoinRoomFrom && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "JoinRoomFrom.${name ?: "UNRECOGNIZED"}(value=$value)"

    companion object : Message.Enum.Companion<JoinRoomFrom> {
        val values: List<JoinRoomFrom> by lazy { listOf(UNKNOWN, LIST, FLOAT_ICON) }
        /**
         * Unknown numbers never fail: fromValue(7) yields UNRECOGNIZED(7), printed as
         * JoinRoomFrom.UNRECOGNIZED(value=7).
         */
        override fun fromValue(value: Int): JoinRoomFrom = values.find { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches the long names such as JoinRoomFromList, not LIST, and throws on anything else.
         */
        override fun fromName(name: String): JoinRoomFrom = values.find { it.name == name }
            ?: throw IllegalArgumentException("No JoinRoomFrom with name: $name")
    }
}
