/*
 * Represents room system welfare types as a pbandk Message.Enum with two known cases: 0 for
 * unknown and 1 for gold seeker. Other numbers are kept in UNRECOGNIZED, so they are not lost.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class RoomSystemWelfareType(override val value: Int, override val name: String? = null) : Message.Enum {
    object UNKNOWN : RoomSystemWelfareType(0, "RoomSystemWelfareTypeUnknown")
    object GOLD_SEEKER : RoomSystemWelfareType(1, "RoomSystemWelfareTypeGoldSeeker")
    class UNRECOGNIZED(value: Int) : RoomSystemWelfareType(value)

    override fun equals(other: Any?): Boolean = other is RoomSystemWelfareType && other.value == value
    override fun hashCode(): Int = value.hashCode()
    /**
     * An unrecognized value prints its number, for example
     * RoomSystemWelfareType.UNRECOGNIZED(value=5), because its name is null.
     */
    override fun toString(): String = "RoomSystemWelfareType.${name ?: "UNRECOGNIZED"}(value=$value)"

    companion object : Message.Enum.Companion<RoomSystemWelfareType> {
        val values: List<RoomSystemWelfareType> by lazy { listOf(UNKNOWN, GOLD_SEEKER) }
        override fun fromValue(value: Int): RoomSystemWelfareType = values.find { it.value == value } ?: UNRECOGNIZED(value)
        override fun fromName(name: String): RoomSystemWelfareType = values.find { it.name == name } ?: throw IllegalArgumentException("No RoomSystemWelfareType with name: $name")
    }
}
