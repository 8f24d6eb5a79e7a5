/*
 * Holds one protobuf request message with a room id, a seat, a user id, an operating role and an
 * operation type, and maps it to and from the wire format through the pbandk runtime. The
 * companion's lazily built descriptor gives each property its field number, wire type and JSON
 * name, and the runtime uses it for encoding and sizing. Decoding goes through decodeWithImpl,
 * which fills local defaults from field callbacks and then builds one immutable instance. Merging
 * keeps the incoming message's values and combines unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Every field has a default, so a message with no fields set decodes to the same value as
 * defaultInstance; the three UInt32 fields are held in a signed Int, so wire values above
 * Int.MAX_VALUE can only show as negatives.
 */
data class ReqRoomSeatMicUpDown(
    val roomId: Int = 0,
    val seatId: RoomSeatId = RoomSeatId.fromValue(0),
    val uid: Int = 0,
    val operateUser: RoomRole = RoomRole.fromValue(0),
    val operateType: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    /**
     * Merging returns a copy of the other message's field values, not a field-by-field merge; a
     * null or differently typed argument returns this unchanged.
     */
    override operator fun plus(other: Message?): ReqRoomSeatMicUpDown = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqRoomSeatMicUpDown> get() = Companion.descriptor
    /**
     * The size is computed at most once per instance, which works only because every property is
     * an immutable val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    companion object: Message.Companion<ReqRoomSeatMicUpDown> {
        override fun decodeWith(u: MessageDecoder): ReqRoomSeatMicUpDown = ReqRoomSeatMicUpDown.decodeWithImpl(u)
        /**
         * A shared empty instance that orDefault hands out in place of null, so callers need not
         * build a new object each time.
         */
        val defaultInstance: ReqRoomSeatMicUpDown by lazy { ReqRoomSeatMicUpDown() }
        /**
         * Lazy so each FieldDescriptor can point back to this descriptor through this::descriptor
         * without needing it during construction; hasPresence = false means a field holding its
         * default is treated as absent.
         */
        override val descriptor: MessageDescriptor<ReqRoomSeatMicUpDown> by lazy {
            MessageDescriptor<ReqRoomSeatMicUpDown>(
                messageClass = ReqRoomSeatMicUpDown::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        jsonName = "roomId",
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        value = ReqRoomSeatMicUpDown::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "seat_id",
                        number = 2,
                        jsonName = "seatId",
                        type = FieldDescriptor.Type.Enum(enumCompanion = RoomSeatId, hasPresence = false),
                        value = ReqRoomSeatMicUpDown::seatId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 3,
                        jsonName = "uid",
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        value = ReqRoomSeatMicUpDown::uid
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "operate_user",
                        number = 4,
                        jsonName = "operateUser",
                        type = FieldDescriptor.Type.Enum(enumCompanion = RoomRole, hasPresence = false),
                        value = ReqRoomSeatMicUpDown::operateUser
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "operate_type",
                        number = 5,
                        jsonName = "operateType",
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        value = ReqRoomSeatMicUpDown::operateType
                    )
                )
            )
        }
    }
}

public fun ReqRoomSeatMicUpDown?.orDefault(): cn.bellevio.bibi.proto.ReqRoomSeatMicUpDown = this ?: cn.bellevio.bibi.proto.ReqRoomSeatMicUpDown.defaultInstance

/**
 * Inside let, unknownFields is the receiver's map, so on a duplicate field number the entry from
 * plus wins.
 */
private fun ReqRoomSeatMicUpDown.protoMergeImpl(plus: pbandk.Message?): ReqRoomSeatMicUpDown = (plus as? cn.bellevio.bibi.proto.ReqRoomSeatMicUpDown)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomSeatMicUpDown.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomSeatMicUpDown {
    var roomId = 0
    var seatId: cn.bellevio.bibi.proto.RoomSeatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)
    var uid = 0
    var operateUser: cn.bellevio.bibi.proto.RoomRole = cn.bellevio.bibi.proto.RoomRole.fromValue(0)
    var operateType = 0

    // Field numbers outside 1 to 5 are not handled here and end up in the returned unknownFields
    // map; a repeated field number overwrites the earlier value, so the last one read wins.
    val unknownFields = u.readMessage(ReqRoomSeatMicUpDown) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roomId = _fieldValue as Int
            2 -> seatId = _fieldValue as cn.bellevio.bibi.proto.RoomSeatId
            3 -> uid = _fieldValue as Int
            4 -> operateUser = _fieldValue as cn.bellevio.bibi.proto.RoomRole
            5 -> operateType = _fieldValue as Int
        }
    }

    // Fields never seen on the wire keep their defaults, for example roomId stays 0.
    return ReqRoomSeatMicUpDown(roomId, seatId, uid, operateUser, operateType, unknownFields)
}
