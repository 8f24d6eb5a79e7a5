/*
 * Represents a protobuf enum for pbandk as a sealed class. Six singleton objects carry the known
 * wire numbers and names, and UNRECOGNIZED wraps any other number so decoding keeps unknown values
 * instead of failing. The companion maps numbers and names back to instances by scanning its
 * lazily built values list.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

public sealed class UserReportReason(
    override val value: Int,
    override val name: String? = null,
) : Message.Enum {
    /**
     * Only the number is compared, so UNRECOGNIZED(3) equals REPORT_REASON_VIOLENCE and hashes the
     * same.
     */
    override fun equals(other: Any?): Boolean = other is UserReportReason && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "UserReportReason.${name ?: "UNRECOGNIZED"}(value=$value)"

    public object REPORT_REASON_UNKNOWN : UserReportReason(0, "ReportReasonUnknown")

    public object REPORT_REASON_PORNOGRAPHIC : UserReportReason(1, "ReportReasonPornographic")

    public object REPORT_REASON_POLITICS : UserReportReason(2, "ReportReasonPolitics")

    public object REPORT_REASON_VIOLENCE : UserReportReason(3, "ReportReasonViolence")

    public object REPORT_REASON_ADVERTISING : UserReportReason(4, "ReportReasonAdvertising")

    public object REPORT_REASON_OTHER : UserReportReason(5, "ReportReasonOther")

    /**
     * Has a null name, so toString prints UserReportReason.UNRECOGNIZED(value=n) and fromName
     * never returns it.
     */
    public class UNRECOGNIZED(value: Int) : UserReportReason(value)

    public companion object : Message.Enum.Companion<UserReportReason> {
        public val values: List<UserReportReason> by lazy {
            listOf(
                REPORT_REASON_UNKNOWN,
                REPORT_REASON_PORNOGRAPHIC,
                REPORT_REASON_POLITICS,
                REPORT_REASON_VIOLENCE,
                REPORT_REASON_ADVERTISING,
                REPORT_REASON_OTHER,
            )
        }

        /**
         * Linear scan: fromValue(4) gives REPORT_REASON_ADVERTISING, while fromValue(9) gives a
         * fresh UNRECOGNIZED(9).
         */
        override fun fromValue(value: Int): UserReportReason = values.firstOrNull { it.value == value }
            ?: UNRECOGNIZED(value)

        /**
         * Matches the proto-style names such as "ReportReasonOther", not the Kotlin object names,
         * and throws when nothing matches.
         */
        override fun fromName(name: String): UserReportReason = values.firstOrNull { it.name == name }
            ?: throw IllegalArgumentException("No UserReportReason with name: $name")
    }
}
