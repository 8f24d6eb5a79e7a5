package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Both fields are proto uint32 held in a signed Int, so values above Int.MAX_VALUE read as
 * negative; for example, 4294967295 becomes -1. The default 0 is also the proto3 default, so 0 and
 * an unset field look the same.
 */
data class ReqUserRoomAttentionStatusGet(
        val roomId: Int = 0,
        val uid: Int = 0,
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val protoSize by lazy { super.protoSize }
    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<ReqUserRoomAttentionStatusGet> {
        val defaultInstance: ReqUserRoomAttentionStatusGet by lazy { ReqUserRoomAttentionStatusGet() }
        override fun decodeWith(u: MessageDecoder) = ReqUserRoomAttentionStatusGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserRoomAttentionStatusGet> by lazy {
            // Field numbers 1 and 2, not the names, identify the fields in binary encoding.
            // Changing them breaks reading of data already encoded.
            MessageDescriptor(
                    messageClass = ReqUserRoomAttentionStatusGet::class,
                    messageCompanion = this,
                    fields = listOf(
                            FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "room_id",
                                    number = 1,
                                    type = FieldDescriptor.Type.Primitive.UInt32(),
                                    jsonName = "roomId",
                                    value = ReqUserRoomAttentionStatusGet::roomId
                            ),
                            FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "uid",
                                    number = 2,
                                    type = FieldDescriptor.Type.Primitive.UInt32(),
                                    jsonName = "uid",
                                    value = ReqUserRoomAttentionStatusGet::uid
                            )
                    )
            )
        }
    }
}
