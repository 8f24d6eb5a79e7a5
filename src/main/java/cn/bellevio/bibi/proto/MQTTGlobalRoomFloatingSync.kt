/*
 * Defines a protobuf message with a room number, an in-room flag and a list of seat entries, and
 * connects it to pbandk's generic encoding through a descriptor. Decoding goes through
 * decodeWithImpl, which collects fields by number into locals and then builds one instance.
 * Merging with plus goes through protoMergeImpl. Field numbers 1 to 3 in the descriptor must match
 * the numbers handled in decodeWithImpl.
 */
package cn.bellevio.bibi.proto

// 房间悬浮同步
data class MQTTGlobalRoomFloatingSync(
    // 房间号
    val roomId: Int = 0,
    // 是否在房间中
    val isInRoom: Bool = Bool.fromValue(0),
    // 房间麦位信息
    val roomSeatInfoList: List<RoomSeatInfo> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * A null argument or a message of another type returns this instance unchanged.
     */
    override operator fun plus(other: pbandk.Message?): MQTTGlobalRoomFloatingSync = protoMergeImpl(other)
    /**
     * Computed on first access and reused afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MQTTGlobalRoomFloatingSync) return false
        // Equality takes in all three fields and also unknownFields, so two messages with equal
        // fields but different unknown data are not equal.
        return this.roomId == other.roomId &&
            this.isInRoom == other.isInRoom &&
            this.roomSeatInfoList == other.roomSeatInfoList &&
            this.unknownFields == other.unknownFields
    }

    /**
     * Each step multiplies by 31 and adds the next field, with roomId used directly. For example,
     * roomId 2 starts the chain at 62 before isInRoom's hash is added.
     */
    override fun hashCode(): Int = (
        (
            this.roomId * 31 +
                this.isInRoom.hashCode()
            ) * 31 +
            this.roomSeatInfoList.hashCode()
        ) * 31 +
        this.unknownFields.hashCode()

    override fun toString(): String = "MQTTGlobalRoomFloatingSync(roomId=$roomId, isInRoom=$isInRoom, roomSeatInfoList=$roomSeatInfoList, unknownFields=$unknownFields)"
    override val descriptor: pbandk.MessageDescriptor<MQTTGlobalRoomFloatingSync> get() = Companion.descriptor
    companion object : pbandk.Message.Companion<MQTTGlobalRoomFloatingSync> {
        /**
         * Built on first use with all defaults: roomId 0, the Bool whose value is 0, and an empty
         * seat list.
         */
        val defaultInstance: MQTTGlobalRoomFloatingSync by lazy { MQTTGlobalRoomFloatingSync() }
        override fun decodeWith(u: pbandk.MessageDecoder): MQTTGlobalRoomFloatingSync = MQTTGlobalRoomFloatingSync.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<MQTTGlobalRoomFloatingSync> by lazy {
            pbandk.MessageDescriptor(
                messageClass = MQTTGlobalRoomFloatingSync::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = MQTTGlobalRoomFloatingSync::roomId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_in_room",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "isInRoom",
                        value = MQTTGlobalRoomFloatingSync::isInRoom
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_seat_info_list",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = RoomSeatInfo)),
                        jsonName = "roomSeatInfoList",
                        value = MQTTGlobalRoomFloatingSync::roomSeatInfoList
                    )
                )
            )
        }
    }
}

/**
 * Gives callers a non-null message, falling back to the shared default instance.
 */
public fun MQTTGlobalRoomFloatingSync?.orDefault(): MQTTGlobalRoomFloatingSync = this ?: MQTTGlobalRoomFloatingSync.defaultInstance

/**
 * The copy is made from the incoming message, so its roomId and isInRoom win. Seat lists are
 * concatenated with this list first, and for keys in both maps, unknownFields from the incoming
 * message replace ours.
 */
private fun MQTTGlobalRoomFloatingSync.protoMergeImpl(plus: pbandk.Message?): MQTTGlobalRoomFloatingSync = (plus as? MQTTGlobalRoomFloatingSync)?.let {
    it.copy(
        roomSeatInfoList = roomSeatInfoList + it.roomSeatInfoList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * Fields not matched by the when block are returned by readMessage and kept as unknownFields.
 */
private fun MQTTGlobalRoomFloatingSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGlobalRoomFloatingSync {
    var roomId: Int = 0
    var isInRoom: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    // Stays null until field 3 appears, then gathers entries across every occurrence of that
    // field.
    var roomSeatInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomSeatInfo>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If a scalar field appears more than once, the last value read is the one kept.
            1 -> roomId = fieldValue as Int
            2 -> isInRoom = fieldValue as cn.bellevio.bibi.proto.Bool
            3 -> roomSeatInfoList = (roomSeatInfoList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.RoomSeatInfo>) }
        }
    }

    return MQTTGlobalRoomFloatingSync(
        roomId,
        isInRoom,
        pbandk.ListWithSize.Builder.fixed(roomSeatInfoList),
        unknownFields
    )
}
