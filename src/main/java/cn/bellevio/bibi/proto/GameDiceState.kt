/*
 * Maps the dice-game state numbers 0 to 4 to singleton objects and wraps any other number in
 * UNRECOGNIZED, so fromValue returns a state for every number; for example, 7 gives
 * UNRECOGNIZED(7).
 */
package cn.bellevio.bibi.proto

sealed class GameDiceState(override val value: Int, override val name: String? = null) : pbandk.Message.Enum {
    /**
     * Equality uses only value, so UNRECOGNIZED(2) equals BET_END.
     */
    override fun equals(other: Any?) = other is GameDiceState && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "GameDiceState.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : GameDiceState(0, "GameDiceStateUnknown")
    object BET_START : GameDiceState(1, "GameDiceStateBetStart")
    object BET_END : GameDiceState(2, "GameDiceStateBetEnd")
    object OVER : GameDiceState(3, "GameDiceStateOver")
    object CLOSE : GameDiceState(4, "GameDiceStateClose")
    class UNRECOGNIZED(value: Int) : GameDiceState(value)

    companion object : pbandk.Message.Enum.Companion<GameDiceState> {
        val values: List<GameDiceState> by lazy { listOf(UNKNOWN, BET_START, BET_END, OVER, CLOSE) }
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches the prefixed names such as GameDiceStateOver, not OVER, and throws when nothing
         * matches.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No GameDiceState with name: $name")
    }
}
