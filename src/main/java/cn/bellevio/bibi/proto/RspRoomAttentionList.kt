/*
 * Holds a room-attention list response made of repeated RoomAttentionInfo entries and an is_end
 * flag, built on the pbandk runtime. The companion's lazy descriptor binds field numbers 1 and 2
 * to these properties for encoding and JSON. decodeWith builds instances through decodeWithImpl,
 * and plus merges two messages through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspRoomAttentionList(
    val roomAttentionInfoList: List<RoomAttentionInfo> = emptyList(),
    val isEnd: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspRoomAttentionList = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspRoomAttentionList> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomAttentionList> {
        val defaultInstance by lazy { RspRoomAttentionList() }

        override fun decodeWith(u: MessageDecoder): RspRoomAttentionList = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomAttentionList> by lazy {
            MessageDescriptor(
                RspRoomAttentionList::class,
                RspRoomAttentionList,
                listOf(
                    FieldDescriptor(this::descriptor, "room_attention_info_list", 1, FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(RoomAttentionInfo.Companion)), RspRoomAttentionList::roomAttentionInfoList, jsonName = "roomAttentionInfoList"),
                    FieldDescriptor(this::descriptor, "is_end", 2, FieldDescriptor.Type.Enum(Bool.Companion), RspRoomAttentionList::isEnd, jsonName = "isEnd") ) )
        }
    }
}

fun RspRoomAttentionList?.orDefault(): RspRoomAttentionList = this ?: RspRoomAttentionList.defaultInstance

/**
 * The result is a copy of plus, so isEnd comes from the other message. The entry lists are
 * concatenated with this message's entries first. Unknown fields are combined, and plus wins on a
 * shared key. Anything that is not an RspRoomAttentionList, including null, leaves this unchanged.
 */
private fun RspRoomAttentionList.protoMergeImpl(plus: pbandk.Message?): RspRoomAttentionList =
    (plus as? RspRoomAttentionList)?.let {
        it.copy(
            roomAttentionInfoList = roomAttentionInfoList + plus.roomAttentionInfoList,
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspRoomAttentionList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomAttentionList {
    var roomAttentionInfoList: pbandk.ListWithSize.Builder<RoomAttentionInfo>? = null
    var isEnd: Bool = Bool.fromValue(0)

    val unknownFields =
        u.readMessage(RspRoomAttentionList) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // Repeated entries may arrive as several field-1 records, for example one with 2
                // items and one with 3. They are appended to a single builder created on first
                // use, which gives 5 items in arrival order.
                1 -> roomAttentionInfoList = (roomAttentionInfoList
                    ?: pbandk.ListWithSize.Builder())
                    .apply { plusAssign(fieldValue as Sequence<RoomAttentionInfo>) }
                // If is_end appears more than once, the last value read wins; if it never appears,
                // it stays at Bool.fromValue(0).
                2 -> isEnd = fieldValue as Bool
            }
        }

    return RspRoomAttentionList(
        pbandk.ListWithSize.Builder.fixed(roomAttentionInfoList),
        isEnd,
        unknownFields
    )
}
