/*
 * Maps game wheel win target integers to singleton objects. Any other integer is wrapped in
 * UNRECOGNIZED, so unexpected values still decode; both lookups search the lazily built values
 * list.
 */
package cn.bellevio.bibi.proto

sealed class GameWheelWinTarget(override val value: Int, override val name: String? = null) : pbandk.Message.Enum {
    /**
     * Only value is compared, so UNRECOGNIZED(2) equals RM.
     */
    override fun equals(other: kotlin.Any?): Boolean = other is GameWheelWinTarget && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "GameWheelWinTarget.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : GameWheelWinTarget(0, "GameWheelWinTargetUnknown")
    object VM : GameWheelWinTarget(1, "GameWheelWinTargetVm")
    object RM : GameWheelWinTarget(2, "GameWheelWinTargetRm")
    object GIFT : GameWheelWinTarget(3, "GameWheelWinTargetGift")
    class UNRECOGNIZED(value: Int) : GameWheelWinTarget(value)

    companion object : pbandk.Message.Enum.Companion<GameWheelWinTarget> {
        val values: List<GameWheelWinTarget> by lazy { listOf(
            UNKNOWN,
            VM,
            RM,
            GIFT
        ) }
        /**
         * For example, fromValue(3) gives GIFT and fromValue(9) gives UNRECOGNIZED(9).
         */
        override fun fromValue(value: Int): GameWheelWinTarget = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches long names such as GameWheelWinTargetGift, not object names like GIFT.
         */
        override fun fromName(name: String): GameWheelWinTarget = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No GameWheelWinTarget with name: $name")
    }
}
