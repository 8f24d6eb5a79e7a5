/*
 * Represents a pbandk protobuf enum whose known cases carry a wire number and a name, while
 * unknown wire numbers are wrapped rather than rejected.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

@Suppress("NAME_SHADOWING")
public sealed class PurchaseObject(override val value: Int, override val name: String? = null) : Message.Enum {
    /**
     * Equality uses only the number, so UNRECOGNIZED(1) equals DECORATION.
     */
    override fun equals(other: Any?): Boolean = other is PurchaseObject && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "PurchaseObject.${name ?: "UNRECOGNIZED"}(value=$value)"
    /** UNKNOWN */
    public object UNKNOWN : PurchaseObject(0, "PurchaseObjectUnknown")
    /** 装扮购买 */
    public object DECORATION : PurchaseObject(1, "PurchaseObjectDecoration")
    /** 礼物购买 */
    public object GIFT : PurchaseObject(2, "PurchaseObjectGift")
    /** 贵族购买 */
    public object NOBLE : PurchaseObject(3, "PurchaseObjectNoble")
    /**
     * Has no name, so toString prints "PurchaseObject.UNRECOGNIZED(value=7)" for 7.
     */
    public class UNRECOGNIZED(value: Int) : PurchaseObject(value)

    public companion object : Message.Enum.Companion<PurchaseObject> {
        public val values: List<PurchaseObject> by lazy { listOf(UNKNOWN, DECORATION, GIFT, NOBLE) }
        /**
         * A number outside 0..3, such as 7, yields UNRECOGNIZED(7) instead of failing.
         */
        override fun fromValue(value: Int): PurchaseObject = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Unlike fromValue, an unmatched name throws.
         */
        override fun fromName(name: String): PurchaseObject = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No PurchaseObject with name: $name")
    }
}
