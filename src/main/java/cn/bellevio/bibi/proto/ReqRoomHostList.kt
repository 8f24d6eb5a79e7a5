/*
 * Defines a pbandk protobuf message that holds one room id as field 1, a uint32 read into an Int.
 * Bytes are decoded field by field through decodeWith. plus keeps the incoming message's room id
 * and joins the unknown fields of both messages, and orDefault turns null into one shared
 * zero-valued instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqRoomHostList(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqRoomHostList = protoMergeImpl(other)
    /**
     * Computed on first access and then cached, which works because every field is a val and the
     * size cannot change.
     */
    override val protoSize: Int by lazy { super.protoSize }
    
    companion object : Message.Companion<ReqRoomHostList> {
        val defaultInstance: ReqRoomHostList by lazy { ReqRoomHostList() }
        override fun decodeWith(u: MessageDecoder): ReqRoomHostList = decodeWithImpl(u)
        
        override val descriptor: MessageDescriptor<ReqRoomHostList> by lazy {
            MessageDescriptor(
                ReqRoomHostList::class, this, listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomHostList::roomId
                    )
                )
            )
        }
    }
}

fun ReqRoomHostList?.orDefault(): ReqRoomHostList = this ?: ReqRoomHostList.defaultInstance

/**
 * A null argument or one of another type returns this unchanged. Otherwise the argument's roomId
 * wins and the two unknown-field maps are joined, keeping the argument's entry when both share a
 * field number.
 */
private fun ReqRoomHostList.protoMergeImpl(plus: pbandk.Message?): ReqRoomHostList = (plus as? ReqRoomHostList)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomHostList.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomHostList {
    var room_id_: Int = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> room_id_ = _fieldValue as Int
        }
    }

    return ReqRoomHostList(room_id_, unknownFields)
}
