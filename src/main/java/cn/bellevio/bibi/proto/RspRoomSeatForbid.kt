/*
 * Defines an immutable protobuf message, built on the pbandk runtime, that holds a room's base
 * info, a last action timestamp and a list of seat entries. Decoding runs from the companion's
 * decodeWith into decodeWithImpl, which collects the field values the decoder reads. The
 * descriptor gives the runtime each field's wire number, type and accessor. Merging with plus goes
 * through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor

data class RspRoomSeatForbid(
    val room: RoomBaseInfo? = null,
    val lastActionTime: Timestamp? = null,
    val roomSeatInfoList: List<RoomSeatInfo> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Merging with null or a message of another type returns this unchanged; protoMergeImpl does
     * the work.
     */
    override operator fun plus(other: pbandk.Message?): RspRoomSeatForbid = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<RspRoomSeatForbid> get() = Companion.descriptor
    /**
     * Caching this value lazily holds because every field is a val, so the encoded size cannot
     * change after construction.
     */
    override val protoSize: Int by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<RspRoomSeatForbid> {
        override fun decodeWith(u: pbandk.MessageDecoder): RspRoomSeatForbid = RspRoomSeatForbid.decodeWithImpl(u)

        /**
         * Created on first use and then shared, so orDefault returns the same instance each time.
         */
        val defaultInstance: RspRoomSeatForbid by lazy { RspRoomSeatForbid() }

        override val descriptor: pbandk.MessageDescriptor<RspRoomSeatForbid> by lazy {
            // The field numbers 1 to 3 here must match the cases in decodeWithImpl, since the
            // decoder passes values keyed by these numbers.
            pbandk.MessageDescriptor(
                    messageClass = RspRoomSeatForbid::class,
                    messageCompanion = this,
                    fields = listOf(
                            FieldDescriptor(
                                messageDescriptor = this::descriptor,
                                name = "room",
                                number = 1,
                                type = FieldDescriptor.Type.Message(RoomBaseInfo),
                                jsonName = "room",
                                value = RspRoomSeatForbid::room
                            ),
                            FieldDescriptor(
                                messageDescriptor = this::descriptor,
                                name = "last_action_time",
                                number = 2,
                                type = FieldDescriptor.Type.Message(Timestamp),
                                jsonName = "lastActionTime",
                                value = RspRoomSeatForbid::lastActionTime
                            ),
                            FieldDescriptor(
                                messageDescriptor = this::descriptor,
                                name = "room_seat_info_list",
                                number = 3,
                                type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Message(messageCompanion = RoomSeatInfo)),
                                jsonName = "roomSeatInfoList",
                                value = RspRoomSeatForbid::roomSeatInfoList
                            )
                    )
            )
        }
    }

}

public fun RspRoomSeatForbid?.orDefault(): cn.bellevio.bibi.proto.RspRoomSeatForbid = this ?: cn.bellevio.bibi.proto.RspRoomSeatForbid.defaultInstance

/**
 * The result copies the other message. Nested messages present on both sides are merged, otherwise
 * whichever is non-null is kept. Lists are joined with this message's entries first. In
 * unknownFields, the other message's entries replace ones with the same key.
 */
private fun RspRoomSeatForbid.protoMergeImpl(plus: pbandk.Message?): RspRoomSeatForbid = (plus as? cn.bellevio.bibi.proto.RspRoomSeatForbid)?.let {
    it.copy(
        room = room?.plus(plus.room) ?: plus.room,
        lastActionTime = lastActionTime?.plus(plus.lastActionTime) ?: plus.lastActionTime,
        roomSeatInfoList = roomSeatInfoList + plus.roomSeatInfoList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRoomSeatForbid.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomSeatForbid {
    var room: cn.bellevio.bibi.proto.RoomBaseInfo? = null
    var lastActionTime: cn.bellevio.bibi.proto.Timestamp? = null
    var roomSeatInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomSeatInfo>? = null

    val unknownFields = u.readMessage(RspRoomSeatForbid) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A repeated occurrence of field 1 or 2 replaces the earlier value instead of merging
            // with it.
            1 -> room = _fieldValue as cn.bellevio.bibi.proto.RoomBaseInfo
            2 -> lastActionTime = _fieldValue as cn.bellevio.bibi.proto.Timestamp
            // The builder is created when field 3 first appears, and each later chunk of seats is
            // appended to it, so entries spread across the input keep their order.
            3 -> roomSeatInfoList = (roomSeatInfoList ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as kotlin.sequences.Sequence<cn.bellevio.bibi.proto.RoomSeatInfo> }
        }
    }

    return RspRoomSeatForbid(room, lastActionTime, pbandk.ListWithSize.Builder.fixed(roomSeatInfoList), unknownFields)
}
