/*
 * Defines a protobuf request message carrying a room id, a type code, a seat and a target uid,
 * with pbandk hooks for encoding, decoding and merging. The companion's lazy descriptor maps each
 * property to its wire field number and type. decodeWithImpl reads those numbers back into locals
 * and builds the instance, keeping unrecognised fields in unknownFields. orDefault and
 * defaultInstance give an all-default message in place of null.
 */
package cn.bellevio.bibi.proto

data class ReqRoomSeatForbid(
    val roomId: Int = 0,
    val type: Int = 0,
    val seatId: cn.bellevio.bibi.proto.RoomSeatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0),
    val toUid: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Cached with lazy, so the size is computed once per instance; this holds because every
     * property is a read-only val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqRoomSeatForbid> {
        val defaultInstance by lazy { ReqRoomSeatForbid() }
        override fun decodeWith(u: pbandk.MessageDecoder) = ReqRoomSeatForbid.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqRoomSeatForbid> by lazy {
            // The capacity of 4 matches the four fields added below.
            val fieldsList = ArrayList<pbandk.FieldDescriptor<ReqRoomSeatForbid, *>>(4)
            fieldsList.apply {
                // messageDescriptor is passed as a property reference, so each field can point
                // back to the descriptor while it is still being built inside this lazy block.
                add(pbandk.FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "room_id",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "roomId",
                    value = ReqRoomSeatForbid::roomId
                ))
                add(pbandk.FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "type",
                    number = 2,
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "type",
                    value = ReqRoomSeatForbid::type
                ))
                // seatId is an enum field whose default is RoomSeatId.fromValue(0), not a plain 0.
                add(pbandk.FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "seat_id",
                    number = 3,
                    type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = cn.bellevio.bibi.proto.RoomSeatId),
                    jsonName = "seatId",
                    value = ReqRoomSeatForbid::seatId
                ))
                add(pbandk.FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "to_uid",
                    number = 4,
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "toUid",
                    value = ReqRoomSeatForbid::toUid
                ))
            }
            pbandk.MessageDescriptor(
                messageClass = ReqRoomSeatForbid::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

public fun ReqRoomSeatForbid?.orDefault(): cn.bellevio.bibi.proto.ReqRoomSeatForbid = this ?: cn.bellevio.bibi.proto.ReqRoomSeatForbid.defaultInstance

/**
 * When other is this same message type, the result takes all four fields from other and joins the
 * unknown-field maps, with other's entry winning on a shared field number. Any other type or null
 * returns this unchanged. Example: merging roomId 5 with roomId 0 yields roomId 0.
 */
private fun ReqRoomSeatForbid.protoMergeImpl(plus: pbandk.Message?): ReqRoomSeatForbid = (plus as? cn.bellevio.bibi.proto.ReqRoomSeatForbid)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomSeatForbid.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomSeatForbid {
    // Locals start at the defaults, so absent fields decode as 0 or RoomSeatId.fromValue(0).
    var roomId = 0
    var type = 0
    var seatId: cn.bellevio.bibi.proto.RoomSeatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)
    var toUid = 0

    val unknownFields = u.readMessage(ReqRoomSeatForbid) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // These casts rely on the descriptor types: the UInt32 fields arrive as Int and field
            // 3 arrives as RoomSeatId.
            1 -> roomId = _fieldValue as Int
            2 -> type = _fieldValue as Int
            3 -> seatId = _fieldValue as cn.bellevio.bibi.proto.RoomSeatId
            4 -> toUid = _fieldValue as Int
        }
    }

    return ReqRoomSeatForbid(roomId, type, seatId, toUid, unknownFields)
}
