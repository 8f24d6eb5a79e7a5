/*
 * Enum of game states in the form pbandk expects. Equality and hashing use only the numeric value,
 * and numbers outside 0–2 become UNRECOGNIZED instead of failing.
 */
package cn.bellevio.bibi.proto

public sealed class GameState(override val value: Int, override val name: String?) : pbandk.Message.Enum {
    override fun equals(other: kotlin.Any?): kotlin.Boolean = other is GameState && other.value == value
    override fun hashCode(): kotlin.Int = value.hashCode()
    /**
     * For example, UNRECOGNIZED(7) prints GameState.UNRECOGNIZED(value=7).
     */
    override fun toString(): kotlin.String = "GameState.${name ?: "UNRECOGNIZED"}(value=$value)"

    public object UNKNOWN : GameState(0, "GameStateUnknown")

    public object CLOSED : GameState(1, "GameStateClosed")

    public object ONGOING : GameState(2, "GameStateOngoing")

    public class UNRECOGNIZED(value: Int) : GameState(value, null)

    public companion object : pbandk.Message.Enum.Companion<GameState> {
        public val values: List<GameState> by lazy { listOf(UNKNOWN, CLOSED, ONGOING) }
        override fun fromValue(value: Int): GameState = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches wire names such as GameStateClosed, not the Kotlin object names, and throws for
         * anything else, including UNRECOGNIZED.
         */
        override fun fromName(name: String): GameState = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No GameState with name: $name")
    }
}
