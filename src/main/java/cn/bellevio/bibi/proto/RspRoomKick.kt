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
     * Cached on first access, which holds only because every property is a val and the message
     * never changes after construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspRoomKick> {
        /**
         * Both message fields are null and the seat list is empty, so this encodes to zero bytes.
         */
        val defaultInstance: RspRoomKick by lazy { RspRoomKick() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspRoomKick = decodeWithImpl(u)

        /**
         * Lazy because each field descriptor points back through this::descriptor; building it
         * eagerly would reference the companion before it finished initialising.
         */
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
                        type = pbandk.FieldDescriptor.Type.Repeated<cn.bellevio.bibi.proto.RoomSeatInfo>(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.RoomSeatInfo.Companion)),
                        jsonName = "roomSeatInfoList",
                        value = RspRoomKick::roomSeatInfoList
                    )
                )
            )
        }
    }
}
