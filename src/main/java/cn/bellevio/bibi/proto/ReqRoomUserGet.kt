package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqRoomUserGet(
    val roomId: Int = 0,
    val uid: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(plus = other)

    override val descriptor: MessageDescriptor<ReqRoomUserGet> get() = Companion.descriptor

    /**
     * Computed once and kept, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomUserGet> {
        val defaultInstance: ReqRoomUserGet by lazy { ReqRoomUserGet() }


        override val descriptor: MessageDescriptor<ReqRoomUserGet> by lazy {
            // Field numbers 1 and 2 identify the fields on the wire, so renumbering breaks
            // decoding for existing peers. uint32 is held in a signed Int, so values above
            // 2147483647 read as negative.
            MessageDescriptor(ReqRoomUserGet::class, this, listOf(FieldDescriptor(:: descriptor, 
  "room_id", 1, FieldDescriptor.Type.Primitive.UInt32(),
  ReqRoomUserGet::roomId, jsonName = "roomId"),
FieldDescriptor(:: descriptor, 
  "uid", 2, FieldDescriptor.Type.Primitive.UInt32(),
  ReqRoomUserGet::uid, jsonName = "uid")))
        }

        override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)    }
}
