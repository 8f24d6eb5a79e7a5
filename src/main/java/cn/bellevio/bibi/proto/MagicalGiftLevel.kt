/*
 * Maps the level values 0 to 3 to named singletons and wraps any other value in UNRECOGNIZED, so
 * fromValue never throws on an unknown number.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class MagicalGiftLevel(override val value: Int, override val name: String? = null) : Message.Enum {
    object MAGICAL_GIFT_UNKNOWN : MagicalGiftLevel(0, "MagicalGiftUnknown")
    object MAGICAL_GIFT_L1 : MagicalGiftLevel(1, "MagicalGiftL1")
    object MAGICAL_GIFT_L2 : MagicalGiftLevel(2, "MagicalGiftL2")
    object MAGICAL_GIFT_L3 : MagicalGiftLevel(3, "MagicalGiftL3")
    class UNRECOGNIZED(value: Int) : MagicalGiftLevel(value)
    /**
     * Equality and hash use only value, so UNRECOGNIZED(2) equals MAGICAL_GIFT_L2.
     */
    override fun equals(other: Any?): Boolean = other is MagicalGiftLevel && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "MagicalGiftLevel.${name ?: "UNRECOGNIZED"}(value=$value)"

    companion object : Message.Enum.Companion<MagicalGiftLevel> {
        val values: List<MagicalGiftLevel> by lazy {
            listOf(
                MAGICAL_GIFT_UNKNOWN,
                MAGICAL_GIFT_L1,
                MAGICAL_GIFT_L2,
                MAGICAL_GIFT_L3
            )
        }
        /**
         * For example, fromValue(7) yields UNRECOGNIZED(7), which prints as
         * MagicalGiftLevel.UNRECOGNIZED(value=7).
         */
        override fun fromValue(value: Int): MagicalGiftLevel = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * This matches display names such as "MagicalGiftL1", not object names, and throws for
         * anything else.
         */
        override fun fromName(name: String): MagicalGiftLevel = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No MagicalGiftLevel with name: $name")
    }
}
