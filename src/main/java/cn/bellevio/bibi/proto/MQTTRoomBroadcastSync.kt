/*
 * Defines a two-field protobuf message on pbandk: an enum type at field number 1 and raw bytes
 * content at field number 2. The companion's lazily built descriptor lists both fields, and
 * decoding fills them through decodeWithImpl. Merging with plus returns the other message's type
 * and content together with both unknown-field maps joined.
 */
package cn.bellevio.bibi.proto

data class MQTTRoomBroadcastSync(
    val type: RoomBroadcastType = RoomBroadcastType.fromValue(0),
    val content: pbandk.ByteArr = pbandk.ByteArr.empty,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = MQTTRoomBroadcastSync.descriptor
    /**
     * Computed once on first access, since the message is immutable and its size cannot change.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<MQTTRoomBroadcastSync> {
        /**
         * Shared instance that orDefault returns for a null receiver.
         */
        val defaultInstance by lazy { MQTTRoomBroadcastSync() }
        override fun decodeWith(u: pbandk.MessageDecoder) = MQTTRoomBroadcastSync.decodeWithImpl(u)
        override val descriptor: pbandk.MessageDescriptor<MQTTRoomBroadcastSync> by lazy {
            val fieldsList = listOf(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "type",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = RoomBroadcastType.Companion),
                    jsonName = "type",
                    value = MQTTRoomBroadcastSync::type
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "content",
                    number = 2,
                    type = pbandk.FieldDescriptor.Type.Primitive.Bytes(),
                    jsonName = "content",
                    value = MQTTRoomBroadcastSync::content
                )
            )
            pbandk.MessageDescriptor(
                messageClass = MQTTRoomBroadcastSync::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

public fun MQTTRoomBroadcastSync?.orDefault(): MQTTRoomBroadcastSync = this ?: MQTTRoomBroadcastSync.defaultInstance

/**
 * A null or differently typed argument returns this unchanged; on a duplicate unknown field number
 * the other message's entry wins, as Map plus keeps the right-hand value.
 */
private fun MQTTRoomBroadcastSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomBroadcastSync = (plus as? MQTTRoomBroadcastSync)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomBroadcastSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomBroadcastSync {
    var type: cn.bellevio.bibi.proto.RoomBroadcastType = cn.bellevio.bibi.proto.RoomBroadcastType.fromValue(0)
    var content: pbandk.ByteArr = pbandk.ByteArr.empty

    // Field numbers other than 1 and 2 fall through the when and come back in unknownFields; a
    // repeated number keeps the last value read, and absent fields keep enum value 0 and empty
    // bytes.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> type = fieldValue as cn.bellevio.bibi.proto.RoomBroadcastType
            2 -> content = fieldValue as pbandk.ByteArr
        }
    }

    return MQTTRoomBroadcastSync(
        type,
        content,
        unknownFields
    )
}
