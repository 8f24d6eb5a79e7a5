/*
 * Decodes and names the protobuf recharge status codes 0 to 6 as pbandk enum singletons. Lookups
 * by number go through the lazily built values list, and codes outside it become UNRECOGNIZED
 * wrappers that keep the raw number.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

public sealed class RechargeStatus(
    override val `value`: Int,
    override val name: String? = null
) : Message.Enum {
    /**
     * Only value is compared, so a status decoded as UNRECOGNIZED(3) is equal to FINISHED and
     * shares its hash.
     */
    override fun equals(other: Any?): Boolean = other is RechargeStatus && other.value == value

    override fun hashCode(): Int = value.hashCode()

    /**
     * UNRECOGNIZED has no name, so code 9 prints as RechargeStatus.UNRECOGNIZED(value=9).
     */
    override fun toString(): String = "RechargeStatus.${name ?: "UNRECOGNIZED"}(value=$value)"

    public object UNKNOWN : RechargeStatus(0, name = "RechargeStatusUnknown")

    public object UNPAID : RechargeStatus(1, name = "RechargeStatusUnpaid")

    public object PAID : RechargeStatus(2, name = "RechargeStatusPaid")

    public object FINISHED : RechargeStatus(3, name = "RechargeStatusFinished")

    public object FAILED : RechargeStatus(4, name = "RechargeStatusFailed")

    public object TIME_OUT : RechargeStatus(5, name = "RechargeStatusTimeOut")

    public object REFUNDED : RechargeStatus(6, name = "RechargeStatusRefunded")

    public class UNRECOGNIZED(
        `value`: Int
    ) : RechargeStatus(value)

    public companion object : Message.Enum.Companion<RechargeStatus> {
        public val values: List<RechargeStatus> by lazy {
            listOf(UNKNOWN, UNPAID, PAID, FINISHED, FAILED, TIME_OUT, REFUNDED)
        }

        public override fun fromValue(`value`: Int): cn.bellevio.bibi.proto.RechargeStatus =
                values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)

        /**
         * Unlike fromValue, the name lookup throws IllegalArgumentException when nothing matches.
         */
        public override fun fromName(name: String): cn.bellevio.bibi.proto.RechargeStatus = values.firstOrNull { it.name ==
                name } ?: throw IllegalArgumentException("No RechargeStatus with name: $name")
    }
}
