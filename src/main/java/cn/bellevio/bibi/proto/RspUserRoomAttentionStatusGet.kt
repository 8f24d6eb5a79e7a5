/*
 * Defines a pbandk protobuf message with one enum field, is_attention (JSON name isAttention),
 * under field number 1. The companion descriptor is built lazily and drives encoding and sizing.
 * decodeWith and plus hand their work to the private decodeWithImpl and protoMergeImpl. Because
 * the class is an immutable data class, the cached size and the shared default instance never go
 * stale.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspUserRoomAttentionStatusGet(
    val isAttention: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserRoomAttentionStatusGet = protoMergeImpl(other)

    /**
     * Cached on first access; only val properties exist, so the cached size stays correct.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<RspUserRoomAttentionStatusGet> get() = Companion.descriptor

    companion object : Message.Companion<RspUserRoomAttentionStatusGet> {

        val defaultInstance: RspUserRoomAttentionStatusGet by lazy { RspUserRoomAttentionStatusGet() }

        override fun decodeWith(u: MessageDecoder): RspUserRoomAttentionStatusGet = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserRoomAttentionStatusGet> by lazy {
            MessageDescriptor(
                messageClass = RspUserRoomAttentionStatusGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_attention",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "isAttention",
                        value = RspUserRoomAttentionStatusGet::isAttention
                    )
                )
            )
        }
    }
}

fun RspUserRoomAttentionStatusGet?.orDefault() = this ?: RspUserRoomAttentionStatusGet.defaultInstance

/**
 * When the other message has the same type, its isAttention is taken and this message's unknown
 * fields are combined with the other's, the other's entry replacing any with the same number;
 * otherwise this is returned as is.
 */
private fun RspUserRoomAttentionStatusGet.protoMergeImpl(plus: Message?): RspUserRoomAttentionStatusGet = (plus as? RspUserRoomAttentionStatusGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserRoomAttentionStatusGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserRoomAttentionStatusGet {
    // Value 0 is the result when field 1 is absent from the input.
    var isAttention: Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // The cast holds because the descriptor types field 1 as an Enum of Bool; a repeated
            // field 1 leaves the last value read.
            1 -> isAttention = _fieldValue as Bool
        }
    }
    return RspUserRoomAttentionStatusGet(isAttention, unknownFields)
}
