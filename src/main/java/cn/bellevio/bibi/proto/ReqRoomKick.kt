/*
 * Models a room-kick request carrying two unsigned 32-bit fields, room id (field 1) and uid (field
 * 2), held as Int, plus any fields it does not recognize. The companion's descriptor tells pbandk
 * how to name, number and encode each field. decodeWith hands decoding to decodeWithImpl, which
 * gathers values through a MessageDecoder callback and then builds one instance. orDefault swaps a
 * null receiver for a shared all-default instance.
 */
package cn.bellevio.bibi.proto

data class ReqRoomKick(
    val roomId: Int = 0,
    val uid: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqRoomKick = protoMergeImpl(other)
    /**
     * Computed on first access and then cached, which holds only because every property is a val
     * and the message never changes.
     */
    override val protoSize: Int by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<ReqRoomKick> {
        /**
         * Shared instance with roomId 0, uid 0 and no unknown fields, returned by orDefault for a
         * null receiver.
         */
        val defaultInstance: ReqRoomKick by lazy { ReqRoomKick() }
        override fun decodeWith(u: pbandk.MessageDecoder): ReqRoomKick = ReqRoomKick.decodeWithImpl(u)

        /**
         * Built lazily because each field descriptor refers back to this property through a
         * reference rather than its value.
         */
        override val descriptor: pbandk.MessageDescriptor<ReqRoomKick> by lazy {
            pbandk.MessageDescriptor<ReqRoomKick>(
                messageClass = ReqRoomKick::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor<ReqRoomKick, kotlin.Int>(
                        messageDescriptor = this@Companion::descriptor,
                        name = "room_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomKick::roomId
                    ),
                    pbandk.FieldDescriptor<ReqRoomKick, kotlin.Int>(
                        messageDescriptor = this@Companion::descriptor,
                        name = "uid",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "uid",
                        value = ReqRoomKick::uid
                    )
                )
            )
        }
    }

}

public fun ReqRoomKick?.orDefault(): cn.bellevio.bibi.proto.ReqRoomKick = this ?: cn.bellevio.bibi.proto.ReqRoomKick.defaultInstance

private fun ReqRoomKick.protoMergeImpl(plus: pbandk.Message?): ReqRoomKick = (plus as? cn.bellevio.bibi.proto.ReqRoomKick)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomKick.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomKick {
    // A field missing from the input keeps 0, the protobuf default. If a field number occurs
    // twice, the later value overwrites the earlier one.
    var roomId = 0
    var uid = 0

    // Whatever readMessage returns is kept on the new message as its unknownFields.
    val unknownFields = u.readMessage(ReqRoomKick) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // The descriptor declares UInt32 with Int as the Kotlin type, so the value is cast to
            // Int and an input above Int.MAX_VALUE shows up as negative.
            1 -> roomId = _fieldValue as Int
            2 -> uid = _fieldValue as Int
        }
    }

    return ReqRoomKick(roomId, uid, unknownFields)
}
