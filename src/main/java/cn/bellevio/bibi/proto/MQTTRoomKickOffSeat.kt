package cn.bellevio.bibi.proto

/**
 * Defaults match proto3 zero values, so a field left at its default is treated as absent.
 * unknownFields keeps field numbers this descriptor does not list.
 */
data class MQTTRoomKickOffSeat(
    val roomId: Int = 0,
    val uid: Int = 0,
    val seatId: RoomSeatId = RoomSeatId.fromValue(0),
    val roomSeatInfoList: List<RoomSeatInfo> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance; this is valid only because every field is a read-only val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<MQTTRoomKickOffSeat> {
        val defaultInstance by lazy { MQTTRoomKickOffSeat() }
        override fun decodeWith(u: pbandk.MessageDecoder) = MQTTRoomKickOffSeat.decodeWithImpl(u)

        /**
         * Lazy because each field descriptor refers back through this::descriptor.
         */
        override val descriptor: pbandk.MessageDescriptor<MQTTRoomKickOffSeat> by lazy {
            // uint32 fields land in a Kotlin Int, so wire values above Int.MAX_VALUE read as
            // negative: 4294967295 becomes -1. Field numbers identify fields on the wire and must
            // not be renumbered.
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
                        type = pbandk.FieldDescriptor.Type.Repeated<RoomSeatInfo>(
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
