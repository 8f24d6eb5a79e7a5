/*
 * Defines a protobuf request message on the pbandk runtime that carries a single 64-bit id,
 * giftRecordId, as field 1. The companion's decodeWith reads that field into a local variable and
 * keeps any unrecognised fields. Encoding and sizing come from pbandk reading the lazily built
 * descriptor, so field number 1 there must match the branch in decodeWithImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

public data class ReqGiftRecordThanksModify(
    public val giftRecordId: Long = 0L,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): cn.bellevio.bibi.proto.ReqGiftRecordThanksModify = protoMergeImpl(other)
    /**
     * Cached per instance, which is sound because both properties are vals.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override fun toString(): String = "ReqGiftRecordThanksModify(giftRecordId=$giftRecordId, unknownFields=$unknownFields)"
    override val descriptor get() = cn.bellevio.bibi.proto.ReqGiftRecordThanksModify.descriptor

    public companion object : pbandk.Message.Companion<cn.bellevio.bibi.proto.ReqGiftRecordThanksModify> {
        public val defaultInstance: cn.bellevio.bibi.proto.ReqGiftRecordThanksModify by lazy { cn.bellevio.bibi.proto.ReqGiftRecordThanksModify() }
        override fun decodeWith(u: pbandk.MessageDecoder): cn.bellevio.bibi.proto.ReqGiftRecordThanksModify = cn.bellevio.bibi.proto.ReqGiftRecordThanksModify.decodeWithImpl(u)

        /**
         * The field is declared UInt64 on the wire but held in a Kotlin Long. Laziness lets the
         * FieldDescriptor point back through this::descriptor.
         */
        override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.ReqGiftRecordThanksModify> by lazy {
            pbandk.MessageDescriptor(
                messageClass = cn.bellevio.bibi.proto.ReqGiftRecordThanksModify::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_record_id",
                        number = 1,
                        jsonName = "giftRecordId",
                        value = cn.bellevio.bibi.proto.ReqGiftRecordThanksModify::giftRecordId,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt64()
                    )
                )
            )
        }
    }
}

/**
 * A null message becomes the shared default, whose giftRecordId is 0.
 */
fun ReqGiftRecordThanksModify?.orDefault(): ReqGiftRecordThanksModify = this ?: ReqGiftRecordThanksModify.defaultInstance

/**
 * The result takes giftRecordId from plus and unites the unknown fields, with plus's entries
 * winning on a shared number. Null or a different message type returns this.
 */
private fun ReqGiftRecordThanksModify.protoMergeImpl(plus: Message?): ReqGiftRecordThanksModify = (plus as? ReqGiftRecordThanksModify)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqGiftRecordThanksModify.Companion.decodeWithImpl(u: MessageDecoder): ReqGiftRecordThanksModify {
    // Starts at 0, so a message without field 1 decodes with giftRecordId 0.
    var giftRecordId: Long = 0L

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated field 1 on the wire leaves the last value read.
            1 -> giftRecordId = fieldValue as Long
        }
    }

    return ReqGiftRecordThanksModify(giftRecordId, unknownFields)
}
