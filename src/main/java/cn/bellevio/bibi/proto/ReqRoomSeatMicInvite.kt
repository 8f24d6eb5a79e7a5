/*
 * Defines an immutable protobuf message with three unsigned 32-bit numbers and one enum value,
 * wired into the pbandk runtime. The companion's descriptor maps wire field numbers 1 to 4 to the
 * properties, and decoding goes through decodeWithImpl, which collects values into locals before
 * building one instance. The plus operator merges two messages and orDefault swaps null for a
 * shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * The uint32 wire fields are held in Kotlin Int properties, and an unset field keeps its default
 * of 0.
 */
data class ReqRoomSeatMicInvite(
    val roomId: Int = 0,
    val fromUid: Int = 0,
    val toUid: Int = 0,
    val seatId: RoomSeatId = RoomSeatId.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    companion object : Message.Companion<ReqRoomSeatMicInvite> {
        override fun decodeWith(u: MessageDecoder): ReqRoomSeatMicInvite = ReqRoomSeatMicInvite.decodeWithImpl(u)

        /**
         * Built only on first access, with every field at its default; orDefault returns this
         * single shared instance.
         */
        val defaultInstance: ReqRoomSeatMicInvite by lazy { ReqRoomSeatMicInvite() }

        /**
         * The field descriptors point back to this property by reference, and the lazy delegate
         * lets that self-reference resolve after construction.
         */
        override val descriptor: MessageDescriptor<ReqRoomSeatMicInvite> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomSeatMicInvite::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomSeatMicInvite::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_uid",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "fromUid",
                        value = ReqRoomSeatMicInvite::fromUid
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "to_uid",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "toUid",
                        value = ReqRoomSeatMicInvite::toUid
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "seat_id",
                        number = 4,
                        type = FieldDescriptor.Type.Enum(enumCompanion = RoomSeatId.Companion),
                        jsonName = "seatId",
                        value = ReqRoomSeatMicInvite::seatId
                    )
                )
            )
        }
    }

    override operator fun plus(other: Message?): ReqRoomSeatMicInvite = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<ReqRoomSeatMicInvite> get() = Companion.descriptor

    /**
     * Computed once per instance, which holds because every property is a read-only val.
     */
    override val protoSize: Int by lazy { super.protoSize }
}

fun ReqRoomSeatMicInvite?.orDefault(): cn.bellevio.bibi.proto.ReqRoomSeatMicInvite =
    this ?: cn.bellevio.bibi.proto.ReqRoomSeatMicInvite.defaultInstance

/**
 * A non-null other of this type supplies all four known fields, so a roomId of 5 merged with 0
 * gives 0. Unknown fields are joined, with other's entry winning on a shared field number. Null or
 * another message type returns this unchanged.
 */
private fun ReqRoomSeatMicInvite.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.ReqRoomSeatMicInvite = (plus as? cn.bellevio.bibi.proto.ReqRoomSeatMicInvite)?.let {
    it.copy(unknownFields =
        this.unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqRoomSeatMicInvite.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomSeatMicInvite {
    var roomId = 0
    var fromUid = 0
    var toUid = 0
    var seatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)

    // The callback runs for each recognised field, and fields it does not handle come back as the
    // returned map. If a field number repeats, the last value overwrites the earlier ones.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> fromUid = fieldValue as Int
            3 -> toUid = fieldValue as Int
            4 -> seatId = fieldValue as cn.bellevio.bibi.proto.RoomSeatId
        }
    }

    return ReqRoomSeatMicInvite(
        roomId = roomId, 
        fromUid = fromUid, 
        toUid = toUid, 
        seatId = seatId,
        unknownFields = unknownFields
    )
}
