/*
 * Models a protobuf enum as a sealed class, with one object for each known number 0 to 5 and an
 * UNRECOGNIZED wrapper for any other number. Equality and hashing use only the numeric value, so
 * UNRECOGNIZED(3) equals VIOLATED_THE_RULES.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class ForbidReason(override val value: Int, override val name: String? = null) :
    Message.Enum {
    override fun equals(other: kotlin.Any?): kotlin.Boolean = other is ForbidReason && other.value == value
    override fun hashCode(): kotlin.Int = value.hashCode()
    override fun toString(): kotlin.String = "ForbidReason.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : ForbidReason(0, "ForbidReasonUnknown")
    object PORNOGRAPHY : ForbidReason(1, "ForbidReasonPornography")
    object POLITICALLY_RELATED : ForbidReason(2, "ForbidReasonPoliticallyRelated")
    object VIOLATED_THE_RULES : ForbidReason(3, "ForbidReasonViolatedTheRules")
    object BLOODY_VIOLENCE : ForbidReason(4, "ForbidReasonBloodyViolence")
    object ADVERTISEMENT : ForbidReason(5, "ForbidReasonAdvertisement")
    class UNRECOGNIZED(value: Int) : ForbidReason(value)

    companion object : Message.Enum.Companion<ForbidReason> {
        val values: List<ForbidReason> by lazy { listOf(UNKNOWN, PORNOGRAPHY, POLITICALLY_RELATED, VIOLATED_THE_RULES, BLOODY_VIOLENCE, ADVERTISEMENT) }
        /**
         * Unknown numbers never throw; fromValue(9) returns a new UNRECOGNIZED(9) that keeps the
         * number.
         */
        override fun fromValue(value: kotlin.Int): ForbidReason = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches the prefixed names such as ForbidReasonPornography rather than the object names,
         * and throws for any other string.
         */
        override fun fromName(name: kotlin.String): ForbidReason = values.firstOrNull { it.name == name } ?: throw kotlin.IllegalArgumentException(
            "No ForbidReason with name: $name")
    }
}
