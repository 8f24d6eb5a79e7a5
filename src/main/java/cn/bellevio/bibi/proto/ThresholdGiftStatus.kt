/*
 * Models a protobuf enum for pbandk with five named statuses plus an UNRECOGNIZED wrapper, so any
 * integer read from the wire maps to an instance.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class ThresholdGiftStatus(override val value: Int, override val name: String? = null) : Message.Enum {
    /**
     * Equality uses only the numeric value, so UNRECOGNIZED(2) equals THRESHOLD_GIFT_SEND.
     */
    override fun equals(other: Any?) = other is ThresholdGiftStatus && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "ThresholdGiftStatus.${name ?: "UNRECOGNIZED"}(value=$value)"

    object THRESHOLD_GIFT_UNKNOWN : ThresholdGiftStatus(0, "ThresholdGiftUnknown")
    object THRESHOLD_GIFT_UN_SEND : ThresholdGiftStatus(1, "ThresholdGiftUnSend")
    object THRESHOLD_GIFT_SEND : ThresholdGiftStatus(2, "ThresholdGiftSend")
    object THRESHOLD_GIFT_RECEIVE : ThresholdGiftStatus(3, "ThresholdGiftReceive")
    object THRESHOLD_GIFT_SEND_EACH : ThresholdGiftStatus(4, "ThresholdGiftSendEach")
    /**
     * Holds a number outside the known list with a null name, so toString prints UNRECOGNIZED.
     */
    class UNRECOGNIZED(value: Int) : ThresholdGiftStatus(value)

    companion object : Message.Enum.Companion<ThresholdGiftStatus> {
        val values: List<ThresholdGiftStatus> by lazy { listOf(THRESHOLD_GIFT_UNKNOWN, THRESHOLD_GIFT_UN_SEND, THRESHOLD_GIFT_SEND, THRESHOLD_GIFT_RECEIVE, THRESHOLD_GIFT_SEND_EACH) }
        /**
         * An unknown number such as 9 yields a new UNRECOGNIZED(9) instead of failing.
         */
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches the mixed-case names such as ThresholdGiftSend, not the object identifiers, and
         * throws for any unknown name.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No ThresholdGiftStatus with name: $name")
    }
}
