/*
 * Defines the join-room request as a pbandk protobuf message, with a room id, a password and a
 * JoinRoomFrom origin. The companion's descriptor maps each property to a wire field number.
 * decodeWithImpl builds an instance from a decoder, and protoMergeImpl backs the plus operator.
 */
package cn.bellevio.bibi.proto

data class ReqRoomJoin(
    val roomId: Int = 0,
    val password: String = "",
    val from: JoinRoomFrom = JoinRoomFrom.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    companion object : pbandk.Message.Companion<ReqRoomJoin> {
        override fun decodeWith(u: pbandk.MessageDecoder): ReqRoomJoin =
            ReqRoomJoin.decodeWithImpl(u)

        val defaultInstance: ReqRoomJoin by lazy { ReqRoomJoin() }

        /**
         * Built lazily, and each field refers back to it through Companion::descriptor rather than
         * by value, so the descriptor can name itself while it is still being built. Field numbers
         * 1, 2 and 3 match the cases in decodeWithImpl.
         */
        override val descriptor: pbandk.MessageDescriptor<ReqRoomJoin> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqRoomJoin::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "room_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomJoin::roomId
                    )
                    ,pbandk.FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "password",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "password",
                        value = ReqRoomJoin::password
                    )
                    ,pbandk.FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "from",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = JoinRoomFrom),
                        jsonName = "from",
                        value = ReqRoomJoin::from
                    )
                )
            )
        }
    }

    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)

    override val descriptor: pbandk.MessageDescriptor<ReqRoomJoin> get() = Companion.descriptor

    /**
     * Cached on first read, since every property is a val and the encoded size cannot change
     * afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }

}

// Merge and decode helpers for the room request and response messages: each message gets an
// orDefault fallback, a protoMergeImpl that combines two messages, and a decodeWithImpl that
// reads one from the wire, collecting repeated fields and unknown fields along the way.

private fun ReqRoomJoin.protoMergeImpl(plus: pbandk.Message?): ReqRoomJoin = (plus as? ReqRoomJoin)?.let {
    // All three field values come from the other message, so this message's roomId, password and
    // from are dropped. Unknown fields are combined, and where both have the same number, the
    // other message's entry wins.
    it.copy(
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun ReqRoomJoin.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomJoin {
    // These start at the constructor defaults, so fields absent from the input keep them.
    var roomId = 0
    var password = ""
    var from: cn.bellevio.bibi.proto.JoinRoomFrom = cn.bellevio.bibi.proto.JoinRoomFrom.fromValue(0)

    // A field number seen twice overwrites the earlier value. The map readMessage returns becomes
    // unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> password = fieldValue as String
            3 -> from = fieldValue as cn.bellevio.bibi.proto.JoinRoomFrom
        }
    }
    return ReqRoomJoin(roomId, password, from, unknownFields)
}

/**
 * A null message reads as the shared default, so null.orDefault().roomId is 0.
 */
fun ReqRoomJoin?.orDefault(): ReqRoomJoin = this ?: ReqRoomJoin.defaultInstance
