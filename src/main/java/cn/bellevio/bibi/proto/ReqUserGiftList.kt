/*
 * Holds a protobuf request message with three uint32 fields (limit, offset, uid), built on the
 * pbandk runtime. The companion's descriptor maps field numbers 1 to 3 onto the properties so that
 * pbandk can encode and decode them. Decoding reads fields by number into locals, then builds the
 * immutable instance. Merging takes the other message's values and combines the unknown fields of
 * both.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserGiftList(
    val limit: Int = 0,
    val offset: Int = 0,
    val uid: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl, so merging with null or a different message type returns this
     * unchanged.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Lazy caching is possible because the data class is immutable, so the size is computed once,
     * on first access.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor get() = ReqUserGiftList.descriptor

    companion object : Message.Companion<ReqUserGiftList> {
        val defaultInstance by lazy { ReqUserGiftList() }

        override fun decodeWith(u: MessageDecoder) = ReqUserGiftList.decodeWithImpl(u)

        /**
         * Lazy because each field descriptor refers back to this descriptor through
         * this::descriptor.
         */
        override val descriptor: pbandk.MessageDescriptor<ReqUserGiftList> by lazy {
            MessageDescriptor<ReqUserGiftList>(
                messageClass = ReqUserGiftList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "limit",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "limit",
                        value = ReqUserGiftList::limit
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "offset",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "offset",
                        value = ReqUserGiftList::offset
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "uid",
                        value = ReqUserGiftList::uid
                    )
                )
            )
        }
    }
}

/**
 * A null receiver yields the shared default instance, whose three fields are all 0.
 */
fun ReqUserGiftList?.orDefault(): ReqUserGiftList = this ?: ReqUserGiftList.defaultInstance

/**
 * `it.copy` keeps the other message's limit, offset and uid. When both maps share a key, the Map
 * plus keeps the other's unknown field.
 */
private fun ReqUserGiftList.protoMergeImpl(plus: Message?): ReqUserGiftList = (plus as? ReqUserGiftList)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqUserGiftList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserGiftList {
    var limit: Int = 0
    var offset: Int = 0
    var uid: Int = 0

    // Fields that never appear keep 0. A repeated number keeps its last value. Numbers not matched
    // below come back in the returned map of unknown fields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> limit = fieldValue as Int
            2 -> offset = fieldValue as Int
            3 -> uid = fieldValue as Int
        }
    }

    return ReqUserGiftList(limit, offset, uid, unknownFields)
}
