/*
 * Defines a protobuf message for a take-seat invite, built on pbandk, holding a room id, a seat
 * enum and two user ids, along with its descriptor, decoder and merge logic. Decoding reads wire
 * fields by number into locals that start at proto3 defaults, then builds the immutable data
 * class. Field numbers it does not recognize are kept in unknownFields.
 */
package cn.bellevio.bibi.proto

data class MQTTRoomTakeSeatInvite (
    val roomId: Int = 0,
    val seatId: RoomSeatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0),
    val fromUid: Int = 0,
    val toUid: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once on first access, which holds because every property is a read-only val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<MQTTRoomTakeSeatInvite> {
        /**
         * Shared instance with all fields at zero, which orDefault returns for a null receiver.
         */
        val defaultInstance by lazy { MQTTRoomTakeSeatInvite() }
        override fun decodeWith(u: pbandk.MessageDecoder) = MQTTRoomTakeSeatInvite.decodeWithImpl(u)

        /**
         * The field numbers 1 to 4 here must match the branches in decodeWithImpl, or the decoded
         * values will land in the wrong properties.
         */
        override val descriptor: pbandk.MessageDescriptor<MQTTRoomTakeSeatInvite> by lazy {
            pbandk.MessageDescriptor(
                messageClass = MQTTRoomTakeSeatInvite::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "roomId",
                        value = MQTTRoomTakeSeatInvite::roomId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "seat_id",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(
                            enumCompanion = RoomSeatId,
                            hasPresence = false
                        ),
                        jsonName = "seatId",
                        value = MQTTRoomTakeSeatInvite::seatId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_uid",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "fromUid",
                        value = MQTTRoomTakeSeatInvite::fromUid
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "to_uid",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "toUid",
                        value = MQTTRoomTakeSeatInvite::toUid
                    )
                )
            )
        }

    }
}

public fun MQTTRoomTakeSeatInvite?.orDefault(): MQTTRoomTakeSeatInvite = this ?: MQTTRoomTakeSeatInvite.defaultInstance

/**
 * If the other message is of this type, the result takes the other's known field values and joins
 * both unknownFields maps, with the other's entries winning on duplicate keys. A null or foreign
 * message returns this unchanged.
 */
private fun MQTTRoomTakeSeatInvite.protoMergeImpl(plus: pbandk.Message?): MQTTRoomTakeSeatInvite = (plus as? MQTTRoomTakeSeatInvite)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomTakeSeatInvite.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomTakeSeatInvite {
    var roomId: Int = 0
    // Enum value zero is the proto3 default when field 2 is absent from the wire.
    var seatId: cn.bellevio.bibi.proto.RoomSeatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)
    var fromUid: Int = 0
    var toUid: Int = 0

    // The lambda runs once for each known field read. If a field number repeats, the later
    // assignment overwrites the earlier one. Numbers with no matching branch come back in the
    // returned unknown-fields map.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The wire type is uint32, but the value is stored in a signed Kotlin Int.
            1 -> roomId = fieldValue as Int
            2 -> seatId = fieldValue as cn.bellevio.bibi.proto.RoomSeatId
            3 -> fromUid = fieldValue as Int
            4 -> toUid = fieldValue as Int
        }
    }

    return MQTTRoomTakeSeatInvite(
        roomId,
        seatId,
        fromUid,
        toUid,
        unknownFields
    )
}
