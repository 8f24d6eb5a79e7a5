/*
 * Defines a protobuf request message with two unsigned 32-bit paging fields, offset (number 1) and
 * limit (number 2), using pbandk. The companion's lazily built descriptor maps those numbers to
 * the properties for encoding and JSON. Decoding reads each field into locals and keeps
 * unrecognized fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqOrderList(
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()) : Message {
    /**
     * A null or non-ReqOrderList argument returns this instance unchanged; for an unknown field
     * number present in both, the argument's entry replaces this one's.
     */
    override operator fun plus(other: Message?): ReqOrderList = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqOrderList>
        get() = Companion.descriptor
    /**
     * Computed once on first access, which works because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqOrderList> {
        val defaultInstance: ReqOrderList by lazy { ReqOrderList() }

        override fun decodeWith(u: MessageDecoder): ReqOrderList = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqOrderList> by lazy {
            MessageDescriptor(
                messageClass = ReqOrderList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "offset",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName= "offset",
                        value = ReqOrderList::offset
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "limit",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName= "limit",
                        value = ReqOrderList::limit
                    )
                )
            )
        }
    }
}

/**
 * Gives the shared lazily created instance, where offset and limit are both 0.
 */
fun ReqOrderList?.orDefault(): ReqOrderList {
    return this ?: ReqOrderList.defaultInstance
}

// Fields of the merged message win; only the unknown fields are combined.
private fun ReqOrderList.protoMergeImpl(plus: Message?): ReqOrderList = (plus as? ReqOrderList)?.copy(
        unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqOrderList.Companion.decodeWithImpl(u: MessageDecoder): ReqOrderList {
    var offset: Int = 0
    var limit: Int = 0

    // Fields that never appear keep 0, and a repeated number leaves its last value. readMessage
    // returns the unknown fields.
    val unknownFields = u.readMessage(this) { fieldNum, _fieldValue ->
        when (fieldNum) {
            1 -> offset = _fieldValue as Int
            2 -> limit = _fieldValue as Int
        }
    }

    return ReqOrderList(offset, limit, unknownFields)
}
