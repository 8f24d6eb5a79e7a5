/*
 * Defines a protobuf response holding an optional RoomBaseInfo under field 1 and connects it to
 * the pbandk runtime. The companion's descriptor maps the field to its property, decodeWithImpl
 * builds an instance from the decoder, and plus merges two responses.
 */
package cn.bellevio.bibi.proto

data class RspRoomGet(
    val room: RoomBaseInfo? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is measured on first access and then cached, since the instance is immutable.
     */
    override val protoSize by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<RspRoomGet> {
        val defaultInstance: RspRoomGet by lazy { RspRoomGet() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspRoomGet = RspRoomGet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRoomGet> by lazy {
            val fieldsList = mutableListOf<pbandk.FieldDescriptor<RspRoomGet, *>>()
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "room",
                number = 1,
                type = pbandk.FieldDescriptor.Type.Message(RoomBaseInfo.Companion),
                jsonName = "room",
                value = RspRoomGet::room
            )
            pbandk.MessageDescriptor(
                messageClass = RspRoomGet::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

fun RspRoomGet?.orDefault() = this ?: RspRoomGet.defaultInstance

/**
 * A null or non-RspRoomGet argument returns this unchanged. If both sides have a room, this side's
 * room is the base of the merge, and with none here the other's room is taken. Unknown fields are
 * unioned, and the other side wins on equal keys.
 */
private fun RspRoomGet.protoMergeImpl(plus: pbandk.Message?): RspRoomGet =
    plus?.let { it as? RspRoomGet }?.let {
        it.copy(room = room?.plus(it.room) ?: it.room, unknownFields = unknownFields + plus.unknownFields)
    } ?: this

private fun RspRoomGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomGet {
    var room: cn.bellevio.bibi.proto.RoomBaseInfo? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) {
        // If field 1 appears more than once, the last decoded value overwrites the earlier one.
        1 -> room = _fieldValue as RoomBaseInfo
        else -> Unit // ignore unknown field numbers
    } }

    return RspRoomGet(room, unknownFields)
}
