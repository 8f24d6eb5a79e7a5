package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * 房间关注状态
 */
data class ReqRoomAttentionStatusSet(
    /**
     * 房间号
     */
    val roomId: Int = 0,
    /**
     * 关注
     */
    val type: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqRoomAttentionStatusSet = protoMergeImpl(other)
    /**
     * Cached once per instance, which holds only because every field is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<ReqRoomAttentionStatusSet> get() = Companion.descriptor

    companion object : Message.Companion<ReqRoomAttentionStatusSet> {
        val defaultInstance: ReqRoomAttentionStatusSet by lazy { ReqRoomAttentionStatusSet() }
        override fun decodeWith(u: MessageDecoder): ReqRoomAttentionStatusSet = decodeWithImpl(u)
        /**
         * Lazy because each FieldDescriptor refers back to this descriptor through
         * this::descriptor.
         */
        override val descriptor: MessageDescriptor<ReqRoomAttentionStatusSet> by lazy {
            // Field numbers 1 and 2 and the uint32 type fix the wire format, so changing them
            // breaks peers. A uint32 above Int.MAX_VALUE reads back as a negative Int.
            MessageDescriptor(
                messageClass = ReqRoomAttentionStatusSet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomAttentionStatusSet::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "type",
                        value = ReqRoomAttentionStatusSet::type
                    )
                )
            )
        }
    }
}
