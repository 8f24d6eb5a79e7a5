/*
 * Maps the integer codes for where a gift comes from to singleton objects. Unknown codes are kept
 * as UNRECOGNIZED instead of being rejected, so decoding does not fail on new values.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

public sealed class GiftFrom(
    override val value: Int,
    override val name: String? = null
) : Message.Enum {
    /**
     * Equality compares only the numeric value, so UNRECOGNIZED(1) equals PURCHASE.
     */
    override fun equals(other: Any?): Boolean = other is GiftFrom && other.value == value
    override fun hashCode(): Int = value.hashCode()
    /**
     * Only UNRECOGNIZED has a null name, so only it prints as UNRECOGNIZED.
     */
    override fun toString(): String = "GiftFrom.${name ?: "UNRECOGNIZED"}(value=$value)"

    public object UNKNOWN : GiftFrom(0, "GiftFromUnknown")
    /**
     * 直接购买
     */
    public object PURCHASE : GiftFrom(1, "GiftFromPurchase")
    /**
     * 背包
     */
    public object PACK : GiftFrom(2, "GiftFromPack")
    public class UNRECOGNIZED(value: Int) : GiftFrom(value)

    public companion object : Message.Enum.Companion<GiftFrom> {
        /**
         * The list is built lazily, so the nested objects are not read while the class is still
         * being initialized.
         */
        public val values: List<GiftFrom> by lazy { listOf(UNKNOWN, PURCHASE, PACK) }
        /**
         * This is a linear search over values. For example, fromValue(7) creates a new
         * UNRECOGNIZED(7) on each call.
         */
        override fun fromValue(value: Int): GiftFrom = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * The search matches the full names, such as "GiftFromPack", and not "PACK". Any other
         * name throws.
         */
        override fun fromName(name: String): GiftFrom = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No GiftFrom with name: $name")
    }
}
