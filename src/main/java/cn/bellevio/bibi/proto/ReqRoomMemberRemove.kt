/*
 * Defines a pbandk protobuf message that carries a room id and a uid as unsigned 32-bit fields
 * numbered 1 and 2. The companion's descriptor describes the fields to the pbandk library, while
 * decoding goes through decodeWithImpl, which reads fields by number into locals. Field numbers
 * the decoder does not recognise are kept in unknownFields.
 */
package cn.bellevio.bibi.proto

data class ReqRoomMemberRemove(
    val roomId: Int = 0,
    val uid: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Returns this unchanged when other is null or not a ReqRoomMemberRemove.
     */
    override operator fun plus(other: pbandk.Message?): ReqRoomMemberRemove = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqRoomMemberRemove> get() = Companion.descriptor
    /**
     * The size is computed once, on first access; all fields are vals, so the cached value stays
     * valid.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqRoomMemberRemove> {

        val defaultInstance: ReqRoomMemberRemove by lazy { ReqRoomMemberRemove() }
        override fun decodeWith(u: pbandk.MessageDecoder): ReqRoomMemberRemove = ReqRoomMemberRemove.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqRoomMemberRemove> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqRoomMemberRemove::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "roomId",
                        value = ReqRoomMemberRemove::roomId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "uid",
                        value = ReqRoomMemberRemove::uid
                    )
                )
            )
        }
    }
}

/**
 * A null receiver gets the shared, lazily created instance that has every field at its default.
 */
public fun ReqRoomMemberRemove?.orDefault(): ReqRoomMemberRemove = this ?: ReqRoomMemberRemove.defaultInstance

/**
 * The result is a copy of the other message, so its roomId and uid win even when they are 0.
 * Unknown fields from both are joined, and for equal keys the other message's entries replace
 * these.
 */
private fun ReqRoomMemberRemove.protoMergeImpl(plus: pbandk.Message?): ReqRoomMemberRemove = (plus as? ReqRoomMemberRemove)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqRoomMemberRemove.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomMemberRemove {
    // The locals start at 0, the proto3 default, so absent fields decode as 0.
    var roomId = 0
    var uid = 0

    val unknownFields = u.readMessage(ReqRoomMemberRemove) { fieldNum, fieldVal ->
        when (fieldNum) {
            // Field numbers not matched here are not stored by this callback; readMessage returns
            // them as the unknown fields.
            1 -> roomId = fieldVal as Int
            2 -> uid = fieldVal as Int
        }
    }

    return ReqRoomMemberRemove(roomId, uid, unknownFields)
}
