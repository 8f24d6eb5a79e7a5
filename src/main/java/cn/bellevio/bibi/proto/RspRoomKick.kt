/*
 * Defines a protobuf message holding a room, a timestamp and a list of seat entries, with the
 * pbandk support to decode, merge and describe it. The companion's lazily built descriptor maps
 * field numbers 1 to 3 onto the properties. decodeWith passes the decoder to decodeWithImpl, which
 * receives each parsed field by number. plus merges two instances field by field, and orDefault
 * replaces null with a shared empty instance.
 */
package cn.bellevio.bibi.proto

data class RspRoomKick(
    val room: cn.bellevio.bibi.proto.RoomBaseInfo? = null,
    val lastActionTime: cn.bellevio.bibi.proto.Timestamp? = null,
    val roomSeatInfoList: List<cn.bellevio.bibi.proto.RoomSeatInfo> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): RspRoomKick = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<RspRoomKick> get() = Companion.descriptor
    /**
     * Computed once, on first access. Every property is a val, so the cached size cannot go stale.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspRoomKick> {
        /**
         * Every field here is null or empty. orDefault returns this instance for a null receiver.
         */
        val defaultInstance: RspRoomKick by lazy { RspRoomKick() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspRoomKick = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRoomKick> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspRoomKick::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.RoomBaseInfo.Companion),
                        jsonName = "room",
                        value = RspRoomKick::room
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "last_action_time",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.Timestamp.Companion),
                        jsonName = "lastActionTime",
                        value = RspRoomKick::lastActionTime
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_seat_info_list",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.RoomSeatInfo.Companion)),
                        jsonName = "roomSeatInfoList",
                        value = RspRoomKick::roomSeatInfoList
                    )
                )
            )
        }
    }
}

public fun RspRoomKick?.orDefault(): cn.bellevio.bibi.proto.RspRoomKick = this ?: cn.bellevio.bibi.proto.RspRoomKick.defaultInstance

/**
 * Any argument that is not an RspRoomKick leaves this unchanged. Nested messages merge recursively
 * when both sides are set, and otherwise take the other side's value. Lists concatenate with this
 * side first, so seats [a] merged with [b, c] give [a, b, c]. In the unknown-field maps, the other
 * side wins on duplicate keys.
 */
private fun RspRoomKick.protoMergeImpl(plus: pbandk.Message?): RspRoomKick = (plus as? cn.bellevio.bibi.proto.RspRoomKick)?.let {
    it.copy(
        room = room?.plus(plus.room) ?: plus.room,
        lastActionTime = lastActionTime?.plus(plus.lastActionTime) ?: plus.lastActionTime,
        roomSeatInfoList = roomSeatInfoList + plus.roomSeatInfoList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRoomKick.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomKick {
    var room: cn.bellevio.bibi.proto.RoomBaseInfo? = null
    var lastActionTime: cn.bellevio.bibi.proto.Timestamp? = null
    // Stays null until field 3 is first seen. A message without that field then ends with an empty
    // seat list.
    var roomSeatInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomSeatInfo>? = null

    // Field numbers not matched below are skipped here. readMessage returns them, and they become
    // unknownFields.
    val unknownFields = u.readMessage(RspRoomKick) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A repeated occurrence of field 1 or 2 overwrites the earlier value, so the last one
            // wins.
            1 -> room = _fieldValue as cn.bellevio.bibi.proto.RoomBaseInfo
            2 -> lastActionTime = _fieldValue as cn.bellevio.bibi.proto.Timestamp
            // Each occurrence of field 3 delivers a sequence. All of them append to one builder,
            // so split chunks keep their wire order.
            3 -> roomSeatInfoList = (roomSeatInfoList ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as kotlin.sequences.Sequence<cn.bellevio.bibi.proto.RoomSeatInfo> }
        }
    }

    return RspRoomKick(room, lastActionTime, pbandk.ListWithSize.Builder.fixed(roomSeatInfoList), unknownFields)
}
