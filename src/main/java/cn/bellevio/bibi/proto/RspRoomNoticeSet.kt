/*
 * Models a protobuf message, using pbandk, whose only declared field is an optional room (field 1,
 * a RoomBaseInfo). decodeWith hands decoding to decodeWithImpl and plus hands merging to
 * protoMergeImpl. Encoding and JSON work from the companion's lazily built descriptor, which the
 * instance descriptor property returns.
 */
package cn.bellevio.bibi.proto

import pbandk.MessageDecoder

@Suppress(
    "DEPRECATION"
)
data class RspRoomNoticeSet(
    val room: cn.bellevio.bibi.proto.RoomBaseInfo? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    /**
     * The size is computed on first access and then cached, which works because every constructor
     * property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspRoomNoticeSet> {
        val defaultInstance by lazy { RspRoomNoticeSet() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspRoomNoticeSet.decodeWithImpl(u)

        /**
         * Built lazily because the field descriptor refers back to this same property through
         * this::descriptor.
         */
        override val descriptor: pbandk.MessageDescriptor<RspRoomNoticeSet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspRoomNoticeSet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.RoomBaseInfo.Companion),
                        value = RspRoomNoticeSet::room,
                        jsonName = "room"
                    )
                )
            )
        }
    }

    override val descriptor: pbandk.MessageDescriptor<RspRoomNoticeSet> get() = Companion.descriptor
}

fun RspRoomNoticeSet?.orDefault(): RspRoomNoticeSet = this ?: RspRoomNoticeSet.defaultInstance

/**
 * The result is a copy of the other message. If both sides have a room, the two are combined
 * through RoomBaseInfo's plus; if only the other has one, that room is taken. On a duplicate
 * unknown-field key the other message's entry wins, and a null or differently typed argument
 * returns this unchanged.
 */
private fun RspRoomNoticeSet.protoMergeImpl(plus: pbandk.Message?): RspRoomNoticeSet = (plus as? RspRoomNoticeSet)?.let {
    it.copy(
        room = room?.plus(plus.room) ?: plus.room,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRoomNoticeSet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomNoticeSet {
    var room_: RoomBaseInfo? = null

    // readMessage calls the lambda for each decoded field, and its return value becomes
    // unknownFields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A later occurrence of field 1 replaces an earlier one instead of merging into it.
            1 -> room_ = _fieldValue as RoomBaseInfo
        }
    }

    return RspRoomNoticeSet(room_, unknownFields)
}
