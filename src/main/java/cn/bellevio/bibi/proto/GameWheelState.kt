/*
 * Models the wheel-game state enum as a sealed class with one singleton per known number. Any
 * other number is wrapped in UNRECOGNIZED rather than rejected.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class GameWheelState(
    override val value: Int,
    override val name: String? = null
) : Message.Enum {
    /**
     * Equality and hashing use only the number, so UNRECOGNIZED(2) equals ONGOING.
     */
    override fun equals(other: Any?) = other is GameWheelState && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "GameWheelState.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : GameWheelState(0, "GameWheelStateUnknown")
    object OPENED : GameWheelState(1, "GameWheelStateOpened")
    object ONGOING : GameWheelState(2, "GameWheelStateOngoing")
    object OVER : GameWheelState(3, "GameWheelStateOver")
    object CLOSED : GameWheelState(4, "GameWheelStateClosed")
    class UNRECOGNIZED(value: Int) : GameWheelState(value)

    companion object : Message.Enum.Companion<GameWheelState> {
        val values: List<GameWheelState> by lazy { listOf(UNKNOWN, OPENED, ONGOING, OVER, CLOSED) }
        /**
         * For example, 7 yields UNRECOGNIZED(7). fromName needs the full name, such as
         * "GameWheelStateOver" and not "OVER", and throws when no name matches.
         */
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No GameWheelState with name: $name")
    }
}
