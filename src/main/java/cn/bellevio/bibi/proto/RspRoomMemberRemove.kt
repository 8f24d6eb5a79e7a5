/*
 * Defines an immutable pbandk protobuf message that carries a repeated list of RoomMember entries
 * (field 1) and a Bool enum flag named isEnd (field 2), together with any unknown fields. The
 * companion's descriptor maps each property to its wire number, type and JSON name. Decoding runs
 * through decodeWithImpl, and the plus operator merges two instances through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspRoomMemberRemove(
    val roomMemberList: List<RoomMember> = emptyList(),
    val isEnd: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Computed once and cached; this is consistent because every property is a read-only val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = RspRoomMemberRemove.descriptor

    companion object : Message.Companion<RspRoomMemberRemove> {
        val defaultInstance by lazy { RspRoomMemberRemove() }

        override val descriptor: pbandk.MessageDescriptor<RspRoomMemberRemove> by lazy {
            MessageDescriptor(
                RspRoomMemberRemove::class,
                Companion,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "room_member_list",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(RoomMember)),
                        jsonName = "roomMemberList",
                        value = RspRoomMemberRemove::roomMemberList
                    ),
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "is_end",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(Bool),
                        jsonName = "isEnd",
                        value = RspRoomMemberRemove::isEnd
                    )
                )
            )
        }
        override fun decodeWith(u: MessageDecoder) = RspRoomMemberRemove.decodeWithImpl(u)
    }
}

public fun RspRoomMemberRemove?.orDefault(): RspRoomMemberRemove = this ?: RspRoomMemberRemove.defaultInstance

/**
 * Concatenates the member lists, so [a] + [b] gives [a, b]. isEnd comes from the other message
 * because the copy is made from it. On duplicate keys the other message's unknown fields win. A
 * null or foreign message type returns this unchanged.
 */
private fun RspRoomMemberRemove.protoMergeImpl(plus: pbandk.Message?): RspRoomMemberRemove = (plus as? RspRoomMemberRemove)?.let {
    it.copy(
        roomMemberList = roomMemberList + it.roomMemberList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspRoomMemberRemove.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomMemberRemove {
    // Created on the first field-1 value, so messages without that field never allocate a builder.
    var roomMemberList: pbandk.ListWithSize.Builder<RoomMember>? = null
    var isEnd = Bool.fromValue(0)

    val unknownFields = u.readMessage(RspRoomMemberRemove) { fieldNum, fieldVal ->
        when (fieldNum) {
            // A repeated field can arrive in several chunks, and each chunk is appended in wire
            // order.
            1 -> roomMemberList = (roomMemberList ?: pbandk.ListWithSize.Builder()).apply { plusAssign(fieldVal as Sequence<RoomMember>) }
            // If field 2 appears more than once, the last value wins.
            2 -> isEnd = fieldVal as Bool
        }
    }

    return RspRoomMemberRemove(pbandk.ListWithSize.Builder.fixed(roomMemberList), isEnd, unknownFields)
}
