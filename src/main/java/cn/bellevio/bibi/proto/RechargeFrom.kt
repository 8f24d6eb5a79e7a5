/*
 * Maps the integer recharge-source codes of a pbandk protobuf enum to fixed singletons, and keeps
 * unknown codes as UNRECOGNIZED instances so decoding them does not fail.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

public sealed class RechargeFrom(
    override val `value`: Int,
    override val name: String? = null
) : Message.Enum {
    /**
     * Equality looks only at the numeric value, so UNRECOGNIZED(1) equals APPLE_PAY.
     */
    override fun equals(other: Any?): Boolean = other is RechargeFrom && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "RechargeFrom.${name ?: "UNRECOGNIZED"}(value=$value)"

    public object UNKNOWN : RechargeFrom(0, name = "RechargeFromUnknown")

    public object APPLE_PAY : RechargeFrom(1, name = "RechargeFromApplePay")

    public object GOOGLE_PAY : RechargeFrom(2, name = "RechargeFromGooglePay")

    public class UNRECOGNIZED(
        `value`: Int
    ) : RechargeFrom(value)

    public companion object : Message.Enum.Companion<RechargeFrom> {
        public val values: List<RechargeFrom> by lazy { listOf(UNKNOWN, APPLE_PAY, GOOGLE_PAY) }

        /**
         * Scans values in order, and an unmatched code such as 7 yields a new UNRECOGNIZED(7)
         * instead of an error.
         */
        public override fun fromValue(`value`: Int): cn.bellevio.bibi.proto.RechargeFrom =
                values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)

        /**
         * Matches the protobuf name, e.g. "RechargeFromApplePay", not the Kotlin object name, and
         * an unknown name throws.
         */
        public override fun fromName(name: String): cn.bellevio.bibi.proto.RechargeFrom = values.firstOrNull { it.name ==
                name } ?: throw IllegalArgumentException("No RechargeFrom with name: $name")
    }
}
