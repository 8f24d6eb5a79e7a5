/*
 * An immutable pbandk protobuf message with three integer fields and two enum fields, numbered 1
 * to 5. The companion's descriptor tells the pbandk runtime each field's wire number, type and
 * property. decodeWithImpl uses that descriptor to read wire fields into local variables and then
 * builds a single instance. Merging with plus keeps the incoming message's known fields and
 * combines only the unknown-field maps.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Fields missing from the wire keep these defaults: 0 for integers and the enum entry for value 0.
 */
data class ReqRoomSeatMicInviteReply(
    val roomId: Int = 0,
    val fromUid: Int = 0,
    val toUid: Int = 0,
    val seatId: RoomSeatId = RoomSeatId.fromValue(0),
    val isAccept: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqRoomSeatMicInviteReply = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqRoomSeatMicInviteReply> get() = Companion.descriptor
    /**
     * Computed once per instance and cached, which works because every property is a read-only
     * val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomSeatMicInviteReply> {
        /**
         * Shared lazily built empty instance that orDefault returns in place of null.
         */
        val defaultInstance: ReqRoomSeatMicInviteReply by lazy { ReqRoomSeatMicInviteReply() }
        override fun decodeWith(u: MessageDecoder): ReqRoomSeatMicInviteReply = ReqRoomSeatMicInviteReply.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqRoomSeatMicInviteReply> by lazy {
            // The number values here must match the `when` branches in decodeWithImpl, or decoded
            // values will be dropped or cast to the wrong type.
            MessageDescriptor(
                messageClass = ReqRoomSeatMicInviteReply::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomSeatMicInviteReply::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_uid",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "fromUid",
                        value = ReqRoomSeatMicInviteReply::fromUid
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "to_uid",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "toUid",
                        value = ReqRoomSeatMicInviteReply::toUid
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "seat_id",
                        number = 4,
                        type = FieldDescriptor.Type.Enum(enumCompanion = RoomSeatId.Companion),
                        jsonName = "seatId",
                        value = ReqRoomSeatMicInviteReply::seatId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_accept",
                        number = 5,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion),
                        jsonName = "isAccept",
                        value = ReqRoomSeatMicInviteReply::isAccept
                    )
                )
            )
        }
    }
}

fun ReqRoomSeatMicInviteReply?.orDefault(): cn.bellevio.bibi.proto.ReqRoomSeatMicInviteReply =
    this ?: cn.bellevio.bibi.proto.ReqRoomSeatMicInviteReply.defaultInstance

/**
 * A null argument or one of another type returns this unchanged. Otherwise the result is a copy of
 * the argument, so its five known fields win, while the unknown fields are combined. Map plus lets
 * the argument's entry replace this one's on a duplicate field number.
 */
private fun ReqRoomSeatMicInviteReply.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.ReqRoomSeatMicInviteReply = (plus as? cn.bellevio.bibi.proto.ReqRoomSeatMicInviteReply)?.let {
    it.copy(unknownFields =
        this.unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqRoomSeatMicInviteReply.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomSeatMicInviteReply {
    var roomId = 0
    var fromUid = 0
    var toUid = 0
    var seatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)
    var isAccept = cn.bellevio.bibi.proto.Bool.fromValue(0)

    // The lambda runs once per field read. If a field number appears twice, the later assignment
    // overwrites the earlier one. Numbers with no branch below are left out of the result; only
    // the map returned by readMessage fills unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The cast relies on the descriptor's UInt32 type producing an Int value for field 1;
            // fields 2 and 3 work the same way.
            1 -> roomId = fieldValue as Int
            2 -> fromUid = fieldValue as Int
            3 -> toUid = fieldValue as Int
            // Enum fields arrive already converted through the companion named in the descriptor.
            4 -> seatId = fieldValue as cn.bellevio.bibi.proto.RoomSeatId
            5 -> isAccept = fieldValue as cn.bellevio.bibi.proto.Bool
        }
    }

    return ReqRoomSeatMicInviteReply(
        roomId = roomId, 
        fromUid = fromUid, 
        toUid = toUid, 
        seatId = seatId, 
        isAccept = isAccept,
        unknownFields = unknownFields
    )
}
