/*
 * Defines a protobuf request that carries a list of user ids for the pbandk runtime, sent as one
 * packed repeated uint32 field numbered 1. The companion's lazily built descriptor drives generic
 * encoding and sizing. decodeWithImpl rebuilds an instance from a MessageDecoder, and
 * protoMergeImpl backs the plus operator by joining the two lists.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserBlacklistDelete(
    val toUids: List<Int> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqUserBlacklistDelete> get() = Companion.descriptor
    /**
     * Computed once per instance on first access; every property is a val, so the cached size
     * stays correct for the object's lifetime.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserBlacklistDelete> {
        val defaultInstance by lazy { ReqUserBlacklistDelete() }
        override fun decodeWith(u: MessageDecoder) = ReqUserBlacklistDelete.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserBlacklistDelete> by lazy {
            MessageDescriptor(
                messageClass = ReqUserBlacklistDelete::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "to_uids",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Primitive.UInt32(), packed = true),
                        value = ReqUserBlacklistDelete::toUids,
                        jsonName = "toUids"
                    )
                )
            )
        }
    }
}

@PublishedApi
internal fun ReqUserBlacklistDelete?.orDefault() = this ?: ReqUserBlacklistDelete.defaultInstance

/**
 * Only another ReqUserBlacklistDelete is merged; null or any other message type returns this
 * unchanged. Unqualified toUids is the receiver's, so [1, 2] merged with [3] gives [1, 2, 3]. When
 * both sides hold the same unknown field number, the entry from plus wins.
 */
private fun ReqUserBlacklistDelete.protoMergeImpl(plus: Message?): ReqUserBlacklistDelete = (plus as? ReqUserBlacklistDelete)?.let {
    it.copy(
        toUids = toUids + plus.toUids,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserBlacklistDelete.Companion.decodeWithImpl(u: MessageDecoder): ReqUserBlacklistDelete {
    var toUids: ListWithSize.Builder<Int>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Field 1 may occur several times on the wire. Each occurrence appends its values to
            // one builder, created the first time the field is seen, so values keep their order
            // across chunks.
            1 -> toUids = (toUids ?: ListWithSize.Builder()).apply { this += (fieldValue as Sequence<Int>) }
            else -> Unit
        }
    }

    // If field 1 never appeared, the builder is still null here and is passed to fixed as it is.
    return ReqUserBlacklistDelete(
        toUids = ListWithSize.Builder.fixed(toUids),
        unknownFields = unknownFields
    )
}
