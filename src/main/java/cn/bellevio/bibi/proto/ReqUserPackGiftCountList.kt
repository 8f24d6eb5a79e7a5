/*
 * Models a protobuf request with uint32 limit (field 1) and offset (field 2), read through
 * decodeWithImpl and described by a lazily built companion descriptor. Instances never change:
 * plus returns a merged copy, and orDefault replaces null with a shared all-zero instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserPackGiftCountList(
    val limit: Int = 0,
    val offset: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    // Message implementation

    override fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<ReqUserPackGiftCountList>
        get() = Companion.descriptor

    override val protoSize by lazy { super.protoSize }

    override fun equals(other: Any?) = this === other || (other is ReqUserPackGiftCountList &&
        limit == other.limit &&
        offset == other.offset &&
        unknownFields == other.unknownFields)

    /**
     * Combines the fields with the multiplier 31, so objects equal under equals get equal hashes.
     * For example, limit 2 and offset 3 give (2*31+3)*31 = 2015 plus the unknown-fields hash.
     */
    override fun hashCode() = (limit * 31 + offset) * 31 + unknownFields.hashCode()

    override fun toString() = "ReqUserPackGiftCountList(" + (
        "limit=$limit, " +
        "offset=$offset, " +
        "unknownFields=$unknownFields").trim().removeSuffix(",") + ")"

    companion object : Message.Companion<ReqUserPackGiftCountList> {
        // Message Companion implementation

        override fun decodeWith(u: MessageDecoder) = ReqUserPackGiftCountList.decodeWithImpl(u)

        val defaultInstance by lazy { ReqUserPackGiftCountList() }

        override val descriptor: MessageDescriptor<ReqUserPackGiftCountList> by lazy {
            // Field numbers 1 and 2 here must match the branches in decodeWithImpl, whose casts
            // depend on the UInt32 types declared for them.
            MessageDescriptor(
                messageClass = ReqUserPackGiftCountList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "limit",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "limit",
                        value = ReqUserPackGiftCountList::limit
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "offset",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "offset",
                        value = ReqUserPackGiftCountList::offset
                    )
                )
            )
        }

    }

}

/**
 * A null receiver gets the one lazily created default instead of a new object on every call.
 */
fun ReqUserPackGiftCountList?.orDefault(): ReqUserPackGiftCountList = this ?: ReqUserPackGiftCountList.defaultInstance

/**
 * Takes the other message's limit and offset even when they are 0, and unions the unknown fields
 * with the other's value winning on a shared number. Null or a different message type returns this
 * unchanged.
 */
private fun ReqUserPackGiftCountList.protoMergeImpl(plus: Message?): ReqUserPackGiftCountList = (plus as? ReqUserPackGiftCountList)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqUserPackGiftCountList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserPackGiftCountList {
    // A field missing from the input keeps its 0 default.
    var limit: Int = 0
    var offset: Int = 0

    // readMessage calls the lambda for each known field in the order it is read and returns the
    // unrecognised ones; a repeated number overwrites the earlier value.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> limit = fieldValue as Int
            2 -> offset = fieldValue as Int
        }
    }

    return ReqUserPackGiftCountList(limit, offset, unknownFields)
}
