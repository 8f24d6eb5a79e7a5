/*
 * Wraps the protobuf recharge type codes as pbandk enum values, with one singleton per known code
 * and an UNRECOGNIZED class for any other integer, which keeps the original number in value.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

public sealed class RechargeType(
    override val `value`: Int,
    override val name: String? = null
) : Message.Enum {
    override fun equals(other: Any?): Boolean = other is RechargeType && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "RechargeType.${name ?: "UNRECOGNIZED"}(value=$value)"

    public object UNKNOWN : RechargeType(0, name = "RechargeTypeUnknown")

    public object RM : RechargeType(1, name = "RechargeTypeRm")

    public object VIP : RechargeType(2, name = "RechargeTypeVip")

    public object NEWBEE_PACK : RechargeType(3, name = "RechargeTypeNewbeePack")

    public class UNRECOGNIZED(
        `value`: Int
    ) : RechargeType(value)

    public companion object : Message.Enum.Companion<RechargeType> {
        /**
         * Built on first use, and both fromValue and fromName search this list in order, so each
         * lookup checks at most four entries.
         */
        public val values: List<RechargeType> by lazy { listOf(UNKNOWN, RM, VIP, NEWBEE_PACK) }

        /**
         * Code 5, for example, matches none of the four entries and returns UNRECOGNIZED(5).
         */
        public override fun fromValue(`value`: Int): cn.bellevio.bibi.proto.RechargeType = values.firstOrNull { it.value ==
                value } ?: UNRECOGNIZED(value)

        public override fun fromName(name: String): cn.bellevio.bibi.proto.RechargeType = values.firstOrNull { it.name ==
                name } ?: throw IllegalArgumentException("No RechargeType with name: $name")
    }
}
