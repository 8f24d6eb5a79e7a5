/*
 * Maps the wire numbers 0 to 3 of a protobuf enum onto singleton objects, with UNRECOGNIZED
 * wrapping any other number so decoding keeps it instead of failing, while fromName throws for
 * names missing from the values list.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class PayType(override val value: Int, override val name: String? = null): Message.Enum {
    companion object: Message.Enum.Companion<PayType> {
        override fun fromValue(value: Int): PayType = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        override fun fromName(name: String): PayType = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No PayType with name: $name")
        val values: List<PayType> by lazy { listOf(UNKNOWN, RM, VM, POINT) }
    }
    object UNKNOWN : PayType(0, "PayTypeUnknown")
    object RM : PayType(1, "PayTypeRm")
    object VM : PayType(2, "PayTypeVm")
    object POINT : PayType(3, "PayTypePoint")
    class UNRECOGNIZED(value: Int) : PayType(value)
    /**
     * Equality and hash use only the number, so UNRECOGNIZED(1) equals RM.
     */
    override fun equals(other: kotlin.Any?): Boolean = other is PayType && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "PayType.${name ?: "UNRECOGNIZED"}(value=$value)"
}
