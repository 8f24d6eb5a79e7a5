/*
 * Holds the response to a room-creation request as a pbandk protobuf message with one optional
 * RoomBaseInfo in field 1. Decoding goes from decodeWith to decodeWithImpl, which fills the field
 * from the decoder's callbacks. Merging goes from plus to protoMergeImpl. The lazily built
 * descriptor gives pbandk the field's number, type and JSON name. Fields the decoder does not
 * match are kept in unknownFields and carried through merges.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspRoomCreate(
    val room: RoomBaseInfo? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed on first access and then cached; every property is a val, so the cached
     * value stays valid for the instance.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomCreate> {
        val defaultInstance by lazy { RspRoomCreate() }
        override fun decodeWith(u: MessageDecoder) = RspRoomCreate.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomCreate> by lazy {
            MessageDescriptor(
                RspRoomCreate::class,
                RspRoomCreate,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "room",
                        number = 1,
                        type = FieldDescriptor.Type.Message(RoomBaseInfo),
                        value = RspRoomCreate::room,
                        jsonName = "room"
                    )
                )
            )
        }
    }
}

fun RspRoomCreate?.orDefault(): RspRoomCreate = this ?: RspRoomCreate.defaultInstance

/**
 * Anything that is not an RspRoomCreate, including null, leaves this unchanged. When both sides
 * have room, the two are merged recursively; otherwise the other side's room is used. The
 * unknown-field maps are combined, and on a shared key the right-hand map's entry wins.
 */
private fun RspRoomCreate.protoMergeImpl(plus: Message?): RspRoomCreate = (plus as? RspRoomCreate)?.copy(
    room = this.room?.plus(plus.room) ?: plus.room, unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspRoomCreate.Companion.decodeWithImpl(decoder: MessageDecoder): RspRoomCreate {
    var room_: RoomBaseInfo? = null
    val unknownFields = decoder.readMessage(this) { fieldNum, value ->  
        when (fieldNum) {
            // The lambda keeps only the last value it receives for field 1.
            1 -> room_ = value as RoomBaseInfo
        }
    }
    return RspRoomCreate(room = room_, unknownFields = unknownFields)
}
