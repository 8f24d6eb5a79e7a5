/*
 * Defines a protobuf request message with two uint32 fields, offset and limit, on top of pbandk's
 * runtime. The companion's descriptor maps wire field numbers 1 and 2 to these properties.
 * Decoding goes through decodeWithImpl and merging through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.ListWithSize
import pbandk.Message

data class ReqUserAttentionList(
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Merging with another ReqUserAttentionList takes offset and limit from the other message and
     * joins both unknown-field maps; a null or different message type returns this unchanged.
     */
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqUserAttentionList> get() = Companion.descriptor
    /**
     * Computed once per instance; this works because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqUserAttentionList> {
        val defaultInstance by lazy { ReqUserAttentionList() }
        override fun decodeWith(u: MessageDecoder): ReqUserAttentionList =
            ReqUserAttentionList.decodeWithImpl(u)
        /**
         * Field numbers here must match the when branches in decodeWithImpl, or encoding and
         * decoding disagree.
         */
        override val descriptor: MessageDescriptor<ReqUserAttentionList> by lazy {
            MessageDescriptor(
                messageClass = ReqUserAttentionList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "offset",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "offset",
                        value = ReqUserAttentionList::offset
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "limit",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "limit",
                        value = ReqUserAttentionList::limit
                    )
                )
            )
        }
    }
}

/**
 * A null receiver yields the one shared, lazily built default instance, where both fields are 0.
 */
fun ReqUserAttentionList?.orDefault(): ReqUserAttentionList = this ?: ReqUserAttentionList.defaultInstance

private fun ReqUserAttentionList.protoMergeImpl(plus: Message?): ReqUserAttentionList = (plus as? ReqUserAttentionList)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqUserAttentionList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserAttentionList {
    // Fields absent from the input stay 0, matching the constructor defaults.
    var offset = 0
    var limit = 0

    // The callback runs once for each decoded field, so a repeated field number keeps its last
    // value.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> offset = _fieldValue as Int
            2 -> limit = _fieldValue as Int
        }
    }
    return ReqUserAttentionList(offset, limit, unknownFields)
}
