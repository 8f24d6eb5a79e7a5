/*
 * Defines a pbandk protobuf message holding one room id, wire field 1 of type uint32, plus any
 * fields it does not recognise. Decoding runs from the companion's decodeWith into decodeWithImpl,
 * which fills a local from the wire and builds an immutable instance. The lazy descriptor supplies
 * the field number, type and JSON name used for encoding and sizing.
 */
package cn.bellevio.bibi.proto

data class ReqRoomCanShareToBroadcastGet(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqRoomCanShareToBroadcastGet = protoMergeImpl(other)
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor get() = ReqRoomCanShareToBroadcastGet.descriptor

    companion object : pbandk.Message.Companion<ReqRoomCanShareToBroadcastGet> {
        val defaultInstance by lazy { ReqRoomCanShareToBroadcastGet() }
        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqRoomCanShareToBroadcastGet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqRoomCanShareToBroadcastGet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomCanShareToBroadcastGet::roomId
                    )
                )
            )
        }
    }
}

fun ReqRoomCanShareToBroadcastGet?.orDefault(): ReqRoomCanShareToBroadcastGet =
    this ?: ReqRoomCanShareToBroadcastGet.defaultInstance

/**
 * Known fields come from the other message, so its roomId replaces this one. Unknown fields are
 * joined, and on a shared field number the other side's entry wins. Null or a different message
 * type leaves this unchanged.
 */
private fun ReqRoomCanShareToBroadcastGet.protoMergeImpl(plus: pbandk.Message?): ReqRoomCanShareToBroadcastGet =
    (plus as? ReqRoomCanShareToBroadcastGet)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun ReqRoomCanShareToBroadcastGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomCanShareToBroadcastGet {
    var roomId = 0

    val unknownFields =
        u.readMessage(ReqRoomCanShareToBroadcastGet) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // Each field 1 read overwrites roomId, so the last one on the wire wins; if field
                // 1 is absent, roomId stays 0.
                1 -> roomId = fieldValue as Int
            }
        }

    return ReqRoomCanShareToBroadcastGet(roomId, unknownFields)
}
