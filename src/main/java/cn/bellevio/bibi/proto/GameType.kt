/*
 * Maps the integer codes of the GameType protobuf enum to singleton objects, and keeps any code
 * outside the known set as an UNRECOGNIZED instance.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class GameType(override val value: Int, override val name: String? = null) : Message.Enum {
    /**
     * Equality and hashing use only the numeric value, so UNRECOGNIZED(2) equals DICE.
     */
    override fun equals(other: Any?) = other is GameType && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "GameType.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : GameType(0, "GameTypeUnknown")
    object WHEEL : GameType(1, "GameTypeWheel")
    object DICE : GameType(2, "GameTypeDice")
    class UNRECOGNIZED(value: Int) : GameType(value)

    companion object : Message.Enum.Companion<GameType> {
        val values: List<GameType> by lazy { listOf(UNKNOWN, WHEEL, DICE) }
        override fun fromValue(value: Int) = values.find { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Unlike fromValue, an unknown name throws; names match the full strings such as
         * GameTypeWheel.
         */
        override fun fromName(name: String) = values.find { it.name == name }
            ?: throw IllegalArgumentException("No GameType with name: $name")
    }
}
