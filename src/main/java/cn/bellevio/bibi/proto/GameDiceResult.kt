/*
 * Represents a protobuf enum for a dice outcome: four named singletons for the known numbers, plus
 * an UNRECOGNIZED class that keeps any other number so it is not lost. Equality and hashing look
 * only at the number.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

public sealed class GameDiceResult(override val value: Int, override val name: String? = null) :
        Message.Enum {
    /**
     * The name is ignored, so UNRECOGNIZED(1) equals BIG.
     */
    override fun equals(other: Any?): Boolean = other is GameDiceResult && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String =
            "GameDiceResult.${name ?: "UNRECOGNIZED"}(value=$value)"

    public object UNKNOWN : GameDiceResult(0, "GameDiceResultUnknown")

    public object BIG : GameDiceResult(1, "GameDiceResultBig")

    public object SMALL : GameDiceResult(2, "GameDiceResultSmall")

    public object SAME : GameDiceResult(3, "GameDiceResultSame")

    public class UNRECOGNIZED(value: Int) : GameDiceResult(value)

    public companion object : Message.Enum.Companion<GameDiceResult> {
        /**
         * Never throws; for example, 7 gives UNRECOGNIZED(7), which prints as
         * GameDiceResult.UNRECOGNIZED(value=7).
         */
        override fun fromValue(value: Int): GameDiceResult = when (value) {
            0 -> UNKNOWN
            1 -> BIG
            2 -> SMALL
            3 -> SAME
            else -> UNRECOGNIZED(value)
        }

        /**
         * Only the full names match, and any other string throws, unlike fromValue.
         */
        override fun fromName(name: String): GameDiceResult = when (name) {
            "GameDiceResultUnknown" -> UNKNOWN
            "GameDiceResultBig" -> BIG
            "GameDiceResultSmall" -> SMALL
            "GameDiceResultSame" -> SAME
            else -> throw IllegalArgumentException("No GameDiceResult with name: $name")
        }

        /**
         * Lists only the four named cases and no UNRECOGNIZED value.
         */
        val values: List<GameDiceResult> by lazy { listOf(UNKNOWN, BIG, SMALL, SAME) }
    }
}
