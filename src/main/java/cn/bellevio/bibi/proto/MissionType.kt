/*
 * Represents mission categories as a pbandk enum. Three singletons are numbered 0 to 2,
 * UNRECOGNIZED covers any other number, and a companion resolves numbers and names through one
 * lazily built list.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class MissionType(override val value: Int, override val name: String? = null) : Message.Enum {
    /**
     * Equality and hash use only the number, so UNRECOGNIZED(1) equals DAILY.
     */
    override fun equals(other: Any?) = other is MissionType && other.value == value

    override fun hashCode() = value.hashCode()

    override fun toString() = "MissionType.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : MissionType(0, "MissionTypeUnknown")

    object DAILY : MissionType(1, "MissionTypeDaily")

    object NEWBEE : MissionType(2, "MissionTypeNewbee")

    class UNRECOGNIZED(value: Int) : MissionType(value)

    companion object : Message.Enum.Companion<MissionType> {
        val values: List<MissionType> by lazy { listOf(UNKNOWN, DAILY, NEWBEE) }

        override fun fromValue(value: Int): MissionType = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)

        override fun fromName(name: String): MissionType = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No MissionType with name: $name")
    }
}
