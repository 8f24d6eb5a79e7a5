/*
 * Maps a protobuf enum onto a sealed class with three named constants, plus UNRECOGNIZED, which
 * carries any other number, so fromValue gives a result for every Int.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class NewMissionStatus(override val value: Int, override val name: String? = null) : Message.Enum {
    /**
     * Equality compares only value, so UNRECOGNIZED(2) equals UNCLAIMED.
     */
    override fun equals(other: Any?) = other is NewMissionStatus && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "NewMissionStatus.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UN_FINISH : NewMissionStatus(0, "UnFinish")

    object ALREADY_RECEIVED : NewMissionStatus(1, "AlreadyReceived")

    object UNCLAIMED : NewMissionStatus(2, "Unclaimed")

    class UNRECOGNIZED(value: Int) : NewMissionStatus(value)

    companion object : Message.Enum.Companion<NewMissionStatus> {
        val values: List<NewMissionStatus> by lazy { listOf(UN_FINISH, ALREADY_RECEIVED, UNCLAIMED) }
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * This matches display names such as "UnFinish", not object names such as UN_FINISH, and
         * throws for anything else.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No NewMissionStatus with name: $name")
    }
}
