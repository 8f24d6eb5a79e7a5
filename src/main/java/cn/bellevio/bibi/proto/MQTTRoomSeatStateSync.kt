/*
 * Defines the protobuf message carrying a room seat state change, with its pbandk descriptor,
 * merge and decode logic. Decoding reads fields by number into local variables and builds one
 * immutable instance; merging combines two instances with scalars taken from the incoming one. The
 * descriptor's field numbers 1 to 5 must match the branches in the decoder.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * 座位状态变化
 */
data class MQTTRoomSeatStateSync(
    /** 房间号 */
    val roomId: Int = 0,
    val seatId: RoomSeatId = RoomSeatId.fromValue(0),
    val seatState: Int = 0,
    val roomSeatInfoList: List<RoomSeatInfo> = emptyList(),
    val fromUser: UserBase? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl, so a null or differently typed argument returns this unchanged.
     */
    override operator fun plus(other: Message?): MQTTRoomSeatStateSync = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<MQTTRoomSeatStateSync> get() = Companion.descriptor
    /**
     * The size is computed once on first access, which holds only because every property is
     * immutable.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<MQTTRoomSeatStateSync> {
        /**
         * Shared empty instance with all defaults, handed out by orDefault for null receivers.
         */
        val defaultInstance: MQTTRoomSeatStateSync by lazy { MQTTRoomSeatStateSync() }
        override fun decodeWith(u: MessageDecoder): MQTTRoomSeatStateSync = MQTTRoomSeatStateSync.decodeWithImpl(u)

        /**
         * The descriptor is lazy and each field points back through this::descriptor, so fields
         * can reference their owning descriptor without recursing during construction.
         */
        override val descriptor: MessageDescriptor<MQTTRoomSeatStateSync> by lazy {
            MessageDescriptor(
                messageClass = MQTTRoomSeatStateSync::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = MQTTRoomSeatStateSync::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "seat_id",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(RoomSeatId.Companion),
                        jsonName = "seatId",
                        value = MQTTRoomSeatStateSync::seatId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "seat_state",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "seatState",
                        value = MQTTRoomSeatStateSync::seatState
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_seat_info_list",
                        number = 4,
                        type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(RoomSeatInfo.Companion)),
                        jsonName = "roomSeatInfoList",
                        value = MQTTRoomSeatStateSync::roomSeatInfoList
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_user",
                        number = 5,
                        type = FieldDescriptor.Type.Message(UserBase.Companion),
                        jsonName = "fromUser",
                        value = MQTTRoomSeatStateSync::fromUser
                    ),
                )
            )
        }
    }
}

public fun MQTTRoomSeatStateSync?.orDefault(): MQTTRoomSeatStateSync = this ?: MQTTRoomSeatStateSync.defaultInstance

/**
 * Builds on the incoming message via it.copy, so roomId, seatId and seatState come from it. For
 * example, a list of 2 seat infos merged with one of 3 yields 5 in receiver-then-other order.
 */
private fun MQTTRoomSeatStateSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomSeatStateSync = (plus as? MQTTRoomSeatStateSync)?.let {
    it.copy(
        roomSeatInfoList = roomSeatInfoList + it.roomSeatInfoList,
        fromUser = fromUser?.plus(it.fromUser) ?: it.fromUser,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomSeatStateSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomSeatStateSync {
    var roomId: Int = 0
    var seatId: cn.bellevio.bibi.proto.RoomSeatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)
    var seatState: Int = 0
    // Stays null until field 4 first appears, so an absent list costs no builder.
    var roomSeatInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomSeatInfo>? = null
    var fromUser: cn.bellevio.bibi.proto.UserBase? = null

    // The callback runs once per field occurrence in wire order, and numbers it does not match
    // come back as unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated scalar field simply overwrites the earlier value, so the last occurrence
            // wins.
            1 -> roomId = fieldValue as Int
            2 -> seatId = fieldValue as cn.bellevio.bibi.proto.RoomSeatId
            3 -> seatState = fieldValue as Int
            // Field 4 can arrive in several chunks, and each chunk is appended to the same builder
            // rather than replacing it.
            4 -> roomSeatInfoList = (roomSeatInfoList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.RoomSeatInfo>) }
            // Unlike merge, a repeated fromUser replaces the earlier one instead of combining with
            // it.
            5 -> fromUser = fieldValue as cn.bellevio.bibi.proto.UserBase
        }
    }

    // Arguments are positional, so their order must follow the constructor's parameter order.
    return MQTTRoomSeatStateSync(
        roomId,
        seatId,
        seatState,
        pbandk.ListWithSize.Builder.fixed(roomSeatInfoList),
        fromUser,
        unknownFields
    )
}
