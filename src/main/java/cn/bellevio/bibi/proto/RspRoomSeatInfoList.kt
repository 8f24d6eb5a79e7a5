/*
 * Models the reply that lists every seat in a room as a pbandk message with a single repeated
 * field 1 of RoomSeatInfo entries. The companion's decodeWith passes the decoder to
 * decodeWithImpl, which gathers field 1 into one list. The lazily built descriptor ties that field
 * to the proto name room_seat_info and the JSON name roomSeatInfo. Merging with plus appends the
 * seat lists, and orDefault turns null into one shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * 返回所有麦位的消息
 */
data class RspRoomSeatInfoList(
        val roomSeatInfo: List<RoomSeatInfo> = emptyList(),
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merging with null, or with a message of another type, returns this message unchanged.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor
        get() = Companion.descriptor

    /**
     * The size is computed on first read and then cached, which works because every field is a
     * val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomSeatInfoList> {
        /**
         * This instance is created once and shared by every orDefault call on null.
         */
        val defaultInstance by lazy { RspRoomSeatInfoList() }

        override fun decodeWith(u: MessageDecoder) = RspRoomSeatInfoList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomSeatInfoList> by lazy {
            MessageDescriptor(
                    RspRoomSeatInfoList::class,
                    RspRoomSeatInfoList.Companion,
                    listOf(
                            FieldDescriptor(
                                    RspRoomSeatInfoList.Companion::descriptor,
                                    "room_seat_info",
                                    1,
                                    FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(RoomSeatInfo.Companion)),
                                    RspRoomSeatInfoList::roomSeatInfo,
                                    jsonName = "roomSeatInfo")
                    ))
        }
    }
}

public fun RspRoomSeatInfoList?.orDefault(): RspRoomSeatInfoList = this ?: RspRoomSeatInfoList.defaultInstance

/**
 * Seat lists are joined with this message's seats first, so merging [A] with [B] gives [A, B];
 * when both messages hold an unknown field with the same number, the other message's entry wins.
 */
private fun RspRoomSeatInfoList.protoMergeImpl(plus: pbandk.Message?): RspRoomSeatInfoList = (plus as? RspRoomSeatInfoList)?.let {
    it.copy(
        roomSeatInfo = roomSeatInfo + it.roomSeatInfo,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspRoomSeatInfoList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomSeatInfoList {
    // This stays null until field 1 appears in the input.
    var roomSeatInfo: pbandk.ListWithSize.Builder<RoomSeatInfo>? = null

    val unknownFields = u.readMessage(RspRoomSeatInfoList) { fieldNum, fieldVal ->
        when (fieldNum) {
            // Each occurrence of field 1 arrives as a sequence and is appended, so seats spread
            // over several occurrences end up in one list in wire order; other field numbers are
            // left to the unknown-field map that readMessage returns.
            1 -> roomSeatInfo = (roomSeatInfo ?: pbandk.ListWithSize.Builder()).apply { plusAssign(fieldVal as Sequence<RoomSeatInfo>) }
        }
    }

    return RspRoomSeatInfoList(pbandk.ListWithSize.Builder.fixed(roomSeatInfo), unknownFields)
}
