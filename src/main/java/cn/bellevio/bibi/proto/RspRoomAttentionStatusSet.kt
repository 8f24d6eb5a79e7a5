package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * success defaults to enum number 0, so an absent field decodes to that value rather than null.
 */
data class RspRoomAttentionStatusSet(
    val success: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspRoomAttentionStatusSet = protoMergeImpl(other)
    /**
     * Computed once and cached, which holds only because every field is an immutable val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomAttentionStatusSet> {
        val defaultInstance by lazy { RspRoomAttentionStatusSet() }

        override fun decodeWith(u: MessageDecoder): RspRoomAttentionStatusSet = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomAttentionStatusSet> by lazy {
            MessageDescriptor(
                RspRoomAttentionStatusSet::class,
                RspRoomAttentionStatusSet,
                listOf(
                    FieldDescriptor(this::descriptor, "success", 1, FieldDescriptor.Type.Enum(Bool.Companion), RspRoomAttentionStatusSet::success, jsonName = "success") ) )
        }
    }
}
