/*
 * Maps the box status integers from the wire to named singletons and wraps any other integer in
 * UNRECOGNIZED, so decoding keeps the raw number.
 */
package cn.bellevio.bibi.proto

sealed class TreasureBoxStatus(override val value: Int, override val name: String? = null) : pbandk.Message.Enum {
    /**
     * Equality and hash use only value, so two separate UNRECOGNIZED(5) instances compare equal.
     */
    override fun equals(other: kotlin.Any?): kotlin.Boolean = other is TreasureBoxStatus && other.value == value
    override fun hashCode(): kotlin.Int = value.hashCode()
    override fun toString(): kotlin.String = "TreasureBoxStatus.${name ?: "UNRECOGNIZED"}(value=$value)"

    object BOX_UN_FINISH : TreasureBoxStatus(0, "BoxUnFinish")
    object BOX_ALREADY_RECEIVED : TreasureBoxStatus(1, "BoxAlreadyReceived")
    object BOX_UNCLAIMED : TreasureBoxStatus(2, "BoxUnclaimed")
    class UNRECOGNIZED(value: Int) : TreasureBoxStatus(value)

    companion object : pbandk.Message.Enum.Companion<TreasureBoxStatus> {
        val values: List<TreasureBoxStatus> by lazy { listOf(BOX_UN_FINISH, BOX_ALREADY_RECEIVED, BOX_UNCLAIMED) }
        override fun fromValue(value: kotlin.Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches the display name such as "BoxUnclaimed", not the object identifier, and throws
         * for any other string.
         */
        override fun fromName(name: kotlin.String) = values.firstOrNull { it.name == name } ?: throw kotlin.IllegalArgumentException("No TreasureBoxStatus with name: $name")
    }
}
