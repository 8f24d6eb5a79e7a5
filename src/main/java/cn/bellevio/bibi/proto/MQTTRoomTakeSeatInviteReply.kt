/*
 * Defines an immutable protobuf message with five fields (three uint32 ids and two enums) on the
 * pbandk runtime. Decoding runs from the companion's decodeWith into decodeWithImpl, which fills
 * locals from the wire and builds one instance. Encoding and size rely on the lazily built
 * descriptor, which maps wire numbers 1 to 5 to the properties. Merging through plus takes the
 * other message's field values and combines the two unknown-field maps.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class MQTTRoomTakeSeatInviteReply(
    val roomId: Int = 0,
    val fromUid: Int = 0,
    val toUid: Int = 0,
    val seatId: RoomSeatId = RoomSeatId.fromValue(0),
    val isAccept: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): MQTTRoomTakeSeatInviteReply = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<MQTTRoomTakeSeatInviteReply> get() = Companion.descriptor
    /**
     * Computed once on first use and then cached, which is sound because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }
    
    companion object : Message.Companion<MQTTRoomTakeSeatInviteReply> {
        /**
         * Holds the all-defaults instance that orDefault returns for a null receiver.
         */
        val defaultInstance by lazy { MQTTRoomTakeSeatInviteReply() }
        override fun decodeWith(u: MessageDecoder): MQTTRoomTakeSeatInviteReply = decodeWithImpl(u)
        
        /**
         * Each entry pairs a wire number and type with a property, so these numbers must match the
         * branches in decodeWithImpl.
         */
        override val descriptor: MessageDescriptor<MQTTRoomTakeSeatInviteReply> by lazy {
            MessageDescriptor(
                messageClass = MQTTRoomTakeSeatInviteReply::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = MQTTRoomTakeSeatInviteReply::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_uid",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "fromUid",
                        value = MQTTRoomTakeSeatInviteReply::fromUid
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "to_uid",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "toUid",
                        value = MQTTRoomTakeSeatInviteReply::toUid
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "seat_id",
                        number = 4,
                        type = FieldDescriptor.Type.Enum(enumCompanion = RoomSeatId.Companion),
                        jsonName = "seatId",
                        value = MQTTRoomTakeSeatInviteReply::seatId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_accept",
                        number = 5,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion),
                        jsonName = "isAccept",
                        value = MQTTRoomTakeSeatInviteReply::isAccept
                    )
                )
            )
        }
    }
}

public fun MQTTRoomTakeSeatInviteReply?.orDefault(): MQTTRoomTakeSeatInviteReply = this ?: MQTTRoomTakeSeatInviteReply.defaultInstance

/**
 * Only a non-null message of this type changes the result, and its known fields replace this
 * one's. Unknown fields are joined with Map plus, so on a shared key the other message's entry
 * wins. For example, maps {7→a} and {7→b, 9→c} give {7→b, 9→c}.
 */
private fun MQTTRoomTakeSeatInviteReply.protoMergeImpl(plus: pbandk.Message?): MQTTRoomTakeSeatInviteReply = (plus as? MQTTRoomTakeSeatInviteReply)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomTakeSeatInviteReply.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomTakeSeatInviteReply {
    // Locals start at proto3 defaults, so a field that is absent on the wire decodes as 0 or as
    // the enum for value 0.
    var roomId: Int = 0
    var fromUid: Int = 0
    var toUid: Int = 0
    var seatId: cn.bellevio.bibi.proto.RoomSeatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)
    var isAccept: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)

    // readMessage calls the lambda for each known field it reads and returns the fields it could
    // not match. If a number appears twice, the later assignment overwrites the earlier one.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A uint32 is held in a signed Int, so wire values above Int.MAX_VALUE read as
            // negative numbers. For example, 4294967295 becomes -1.
            1 -> roomId = fieldValue as Int
            2 -> fromUid = fieldValue as Int
            3 -> toUid = fieldValue as Int
            4 -> seatId = fieldValue as cn.bellevio.bibi.proto.RoomSeatId
            5 -> isAccept = fieldValue as cn.bellevio.bibi.proto.Bool
        }
    }

    return MQTTRoomTakeSeatInviteReply(
        roomId,
        fromUid,
        toUid,
        seatId,
        isAccept,
        unknownFields
    )
}
