/*
 * Protobuf enum with five named constants plus UNRECOGNIZED, which carries any other wire value so
 * unknown numbers survive decoding.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class GameWheelRole(override val value: Int, override val name: String? = null) : Message.Enum {

    /**
     * Equality and hashing use only value, so UNRECOGNIZED(3) equals PLAYER.
     */
    override fun equals(other: Any?) = other is GameWheelRole && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "GameWheelRole.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : GameWheelRole(0, "GameWheelRoleUnknown")
    object OPENER_AND_PLAYER : GameWheelRole(1, "GameWheelRoleOpenerAndPlayer")
    object OPENER_AND_OBSERVER : GameWheelRole(2, "GameWheelRoleOpenerAndObserver")
    object PLAYER : GameWheelRole(3, "GameWheelRolePlayer")
    object OBSERVER : GameWheelRole(4, "GameWheelRoleObserver")
    class UNRECOGNIZED(value: Int) : GameWheelRole(value)

    companion object : Message.Enum.Companion<GameWheelRole> {
        val values: List<GameWheelRole> by lazy { listOf(UNKNOWN, OPENER_AND_PLAYER, OPENER_AND_OBSERVER, PLAYER, OBSERVER) }
        /**
         * Example: fromValue(7) yields UNRECOGNIZED(7), whose name is null.
         */
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * This matches wire names such as GameWheelRolePlayer, not Kotlin object names like
         * PLAYER. A name with no match throws.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No GameWheelRole with name: $name")
    }
}
