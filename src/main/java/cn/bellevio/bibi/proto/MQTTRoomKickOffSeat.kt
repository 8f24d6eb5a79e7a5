/*
 * Defines a protobuf message with the pbandk library: a room id, a uid, a seat id enum and a
 * repeated list of seat info entries. The companion's descriptor maps field numbers 1–4 to these
 * properties, and decoding goes through decodeWithImpl. That function reads fields from a
 * MessageDecoder into local variables and then builds the immutable instance. Merging with `plus`
 * goes through protoMergeImpl, and orDefault swaps null for a shared empty instance.
 */
package cn.bellevio.bibi.proto

data class MQTTRoomKickOffSeat(
    val roomId: Int = 0,
    val uid: Int = 0,
    val seatId: RoomSeatId = RoomSeatId.fromValue(0),
    val roomSeatInfoList: List<RoomSeatInfo> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Merging uses protoMergeImpl, so a null argument or a message of another type gives back this
     * instance unchanged.
     */
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed on first access and then cached, which holds because every property is
     * a `val`.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<MQTTRoomKickOffSeat> {
        /**
         * This is the shared all-defaults instance that orDefault returns for a null receiver.
         */
        val defaultInstance by lazy { MQTTRoomKickOffSeat() }
        override fun decodeWith(u: pbandk.MessageDecoder) = MQTTRoomKickOffSeat.decodeWithImpl(u)

        /**
         * Field numbers and types here must stay in step with the `when` branches in
         * decodeWithImpl. Fields declared as uint32 on the wire are held in a Kotlin Int.
         */
        override val descriptor: pbandk.MessageDescriptor<MQTTRoomKickOffSeat> by lazy {
            pbandk.MessageDescriptor<MQTTRoomKickOffSeat>(
                messageClass = MQTTRoomKickOffSeat::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor<MQTTRoomKickOffSeat, Int>(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = MQTTRoomKickOffSeat::roomId
                    ),
                    pbandk.FieldDescriptor<MQTTRoomKickOffSeat, Int>(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "uid",
                        value = MQTTRoomKickOffSeat::uid
                    ),
                    pbandk.FieldDescriptor<MQTTRoomKickOffSeat, RoomSeatId>(
                        messageDescriptor = this::descriptor,
                        name = "seat_id",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = RoomSeatId.Companion),
                        jsonName = "seatId",
                        value = MQTTRoomKickOffSeat::seatId
                    ),
                    pbandk.FieldDescriptor<MQTTRoomKickOffSeat, List<RoomSeatInfo>>(
                        messageDescriptor = this::descriptor,
                        name = "room_seat_info_list",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Repeated(
                            valueType = pbandk.FieldDescriptor.Type.Message<RoomSeatInfo>(
                                messageCompanion = RoomSeatInfo.Companion
                            )
                        ),
                        jsonName = "roomSeatInfoList",
                        value = MQTTRoomKickOffSeat::roomSeatInfoList
                    )
                )
            )
        }
    }
}

public fun MQTTRoomKickOffSeat?.orDefault(): MQTTRoomKickOffSeat = this ?: MQTTRoomKickOffSeat.defaultInstance

/**
 * Scalar fields come from the other message because the copy is made of `it`. Lists and unknown
 * fields are joined with this one's entries first, so [a] merged with [b] gives [a, b].
 */
private fun MQTTRoomKickOffSeat.protoMergeImpl(plus: pbandk.Message?): MQTTRoomKickOffSeat = (plus as? MQTTRoomKickOffSeat)?.let {
    it.copy(
        roomSeatInfoList = roomSeatInfoList + it.roomSeatInfoList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomKickOffSeat.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomKickOffSeat {
    var roomId: Int = 0
    var uid: Int = 0
    var seatId: cn.bellevio.bibi.proto.RoomSeatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)
    // This stays null until field 4 first appears, and one builder then collects every occurrence.
    var roomSeatInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomSeatInfo>? = null

    // readMessage calls the lambda for each known field and returns the fields it could not match,
    // which are kept as unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> uid = fieldValue as Int
            3 -> seatId = fieldValue as cn.bellevio.bibi.proto.RoomSeatId
            // Each occurrence of field 4 appends its sequence, so entries keep their wire order
            // across occurrences.
            4 -> roomSeatInfoList = (roomSeatInfoList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.RoomSeatInfo>) }
        }
    }

    return MQTTRoomKickOffSeat(
        roomId,
        uid,
        seatId,
        pbandk.ListWithSize.Builder.fixed(roomSeatInfoList),
        unknownFields
    )
}
