/*
 * Defines a paging request with two unsigned 32-bit fields, offset (1) and limit (2), both held as
 * Kotlin Ints and described to pbandk in field-number order. decodeWithImpl fills both fields from
 * a decoder, and numbers it does not recognise go into the unknown-field map. protoMergeImpl
 * copies the argument message, so the argument's offset and limit win (offset 10 merged with
 * offset 30 gives 30), and it joins both unknown-field maps. A null or differently typed argument
 * leaves the receiver unchanged.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ReqUserVisitorList(
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqUserVisitorList> get() = Companion.descriptor
    /**
     * Cached on first use, which is valid because the message is immutable.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqUserVisitorList> {
        val defaultInstance by lazy { ReqUserVisitorList() }

        override fun decodeWith(u: pbandk.MessageDecoder) = ReqUserVisitorList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqUserVisitorList> by lazy {
            pbandk.MessageDescriptor(
                    messageClass = ReqUserVisitorList::class,
                    messageCompanion = this,
                    fields = listOf(
                            pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "offset",
                                    number = 1,
                                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                                    jsonName = "offset",
                                    value = ReqUserVisitorList::offset
                            ),
                            pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "limit",
                                    number = 2,
                                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                                    jsonName = "limit",
                                    value = ReqUserVisitorList::limit
                            )
                    )
            )
        }
    }
}

@PublishedApi
internal fun ReqUserVisitorList?.orDefault() = this ?: ReqUserVisitorList.defaultInstance

// Top-level helpers for the user messages: the orDefault fallbacks, the protoMergeImpl merge
// logic and the decodeWithImpl decoders for the request and response types.

// Merging keeps the receiver's scalar fields from the other message and only joins the unknown fields.
private fun ReqUserVisitorList.protoMergeImpl(plus: Message?): ReqUserVisitorList = (plus as? ReqUserVisitorList)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

/**
 * Both locals start at 0, so a missing field decodes to the proto3 default.
 */
private fun ReqUserVisitorList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserVisitorList {
    var offset = 0
    var limit = 0

    // readMessage calls the lambda once for each field it reads and returns the unrecognised
    // fields as a map. The when has no else branch, so other numbers are simply skipped here.
    val unknownFields = u.readMessage(this) { fieldNumber, value ->
        when (fieldNumber) {
            1 -> offset = value as Int
            2 -> limit = value as Int
        }
    }
    // For example, input holding only field 2 = 20 gives offset 0 and limit 20.
    return ReqUserVisitorList(offset, limit, unknownFields)
}
