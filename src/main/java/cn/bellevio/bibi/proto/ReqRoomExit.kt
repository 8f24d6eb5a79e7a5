/*
 * Models a protobuf message with one uint32 room id, described to pbandk by the companion's
 * descriptor. Decoding reads field 1 into roomId and collects all other fields into the
 * unknown-field map returned by readMessage. Merging with + keeps the other message's roomId and
 * combines both unknown-field maps, and orDefault turns null into one shared empty instance.
 */
package cn.bellevio.bibi.proto

data class ReqRoomExit(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqRoomExit = protoMergeImpl(other)
    /**
     * Computed once on first read; every property is a val, so the cached size stays correct for
     * the life of the instance.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqRoomExit> {
        val defaultInstance: ReqRoomExit by lazy { ReqRoomExit() }
    
        override fun decodeWith(u: pbandk.MessageDecoder): ReqRoomExit = ReqRoomExit.decodeWithImpl(u)

        /**
         * Lazy so the field's this::descriptor back-reference can be created before the descriptor
         * itself is built.
         */
        override val descriptor: pbandk.MessageDescriptor<ReqRoomExit> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqRoomExit::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "roomId",
                        value = ReqRoomExit::roomId
                    )
                )
            )
        }
    }
}

/**
 * Returns the other message's roomId with both unknown-field maps joined; Map plus lets the
 * other's entry win on a shared field number. A null argument or a different message type returns
 * this unchanged.
 */
private fun ReqRoomExit.protoMergeImpl(plus: pbandk.Message?): ReqRoomExit = (plus as? ReqRoomExit)?.let {
    it.copy(
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun ReqRoomExit.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomExit {
    // Stays 0 when field 1 is absent; with hasPresence=false an absent field and an explicit 0
    // decode the same.
    var roomId = 0

    // The callback runs once per recognised field; fields it ignores end up in the returned
    // unknown-field map.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
        }
    }
    return ReqRoomExit(roomId, unknownFields)
}

/**
 * All null receivers get the same lazily built instance, whose roomId is 0 and whose unknown-field
 * map is empty.
 */
fun ReqRoomExit?.orDefault(): ReqRoomExit = this ?: ReqRoomExit.defaultInstance
