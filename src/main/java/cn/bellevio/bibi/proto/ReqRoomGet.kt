/*
 * Models a protobuf message with two uint32 fields, a room id and a type, following the same
 * pbandk pattern as the other request messages. The companion's descriptor lists fields 1 and 2.
 * decodeWithImpl fills them from readMessage callbacks and keeps any other field numbers as
 * unknown fields. protoMergeImpl backs the + operator, and orDefault replaces null with a shared
 * default instance.
 */
package cn.bellevio.bibi.proto

data class ReqRoomGet(
    val roomId: Int = 0,
    val type: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqRoomGet = protoMergeImpl(other)
    /**
     * Cached on first access; this is valid because the instance is immutable.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqRoomGet> {
        val defaultInstance: ReqRoomGet by lazy { ReqRoomGet() }
    
        override fun decodeWith(u: pbandk.MessageDecoder): ReqRoomGet = ReqRoomGet.decodeWithImpl(u)

        /**
         * Lazy initialisation lets each FieldDescriptor hold this::descriptor as a reference to
         * the descriptor that contains it.
         */
        override val descriptor: pbandk.MessageDescriptor<ReqRoomGet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqRoomGet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "roomId",
                        value = ReqRoomGet::roomId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "type",
                        value = ReqRoomGet::type
                    )
                )
            )
        }
    }
}

/**
 * Returns the shared lazily created instance, with both fields 0, whenever the receiver is null.
 */
fun ReqRoomGet?.orDefault() = this ?: ReqRoomGet.defaultInstance

/**
 * Only a ReqRoomGet argument is merged: its roomId and type replace this one's, and the unknown
 * fields are joined with the argument's entries winning on equal keys. Any other argument,
 * including null, returns this.
 */
private fun ReqRoomGet.protoMergeImpl(plus: pbandk.Message?): ReqRoomGet =
    plus?.let { it as? ReqRoomGet }?.let {
        it.copy(unknownFields = unknownFields + plus.unknownFields)
    } ?: this

private fun ReqRoomGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomGet {
    // Both locals default to 0 and keep that value if their field never appears, so a message with
    // neither field decodes equal to defaultInstance.
    var roomId: Int = 0
    var type: Int = 0

    // readMessage invokes this lambda for each field it decodes and returns the fields left over
    // as the unknown-field map.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) {
        1 -> roomId = _fieldValue as Int
        2 -> type = _fieldValue as Int
        else -> Unit // ignore unknown field numbers
    } }

    // Arguments are positional, so their order must match the constructor: roomId, then type, then
    // unknownFields.
    return ReqRoomGet(roomId, type, unknownFields)
}
