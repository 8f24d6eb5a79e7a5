/*
 * Defines a protobuf message that carries a room id, an offset, a limit, a key string and a
 * seat-state value, encoded and decoded through the pbandk runtime. The companion's lazily built
 * descriptor lists the five fields by number and wire type, which pbandk uses for size, encoding
 * and JSON names. decodeWithImpl reads the wire fields back into constructor arguments.
 * Unrecognized field numbers are kept in unknownFields.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

public data class ReqRoomOnlineUserList(
        val roomId: kotlin.Int = 0,
        val offset: kotlin.Int = 0,
        val limit: kotlin.Int = 0,
        val key: kotlin.String = "",
        val onSeatState: kotlin.Int = 0,
        override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqRoomOnlineUserList = protoMergeImpl(other)
    /**
     * Computed once on first access, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: pbandk.MessageDescriptor<ReqRoomOnlineUserList> get() = Companion.descriptor

    public companion object : pbandk.Message.Companion<ReqRoomOnlineUserList> {
        /**
         * Same values as the constructor defaults with empty unknownFields; orDefault returns this
         * instance in place of null.
         */
        public val defaultInstance: ReqRoomOnlineUserList by lazy { ReqRoomOnlineUserList(0, 0, 0, "", 0) }

        override fun decodeWith(u: pbandk.MessageDecoder): ReqRoomOnlineUserList = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqRoomOnlineUserList> by lazy {
            val fieldsList = mutableListOf<pbandk.FieldDescriptor<ReqRoomOnlineUserList, *>>()
            // Each uint32 field is held in a signed Int, so wire values from 2^31 upward appear
            // negative in Kotlin.
            fieldsList +=
                    pbandk.FieldDescriptor(
                            messageDescriptor = this@Companion::descriptor,
                            name = "room_id",
                            number = 1,
                            type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                            jsonName = "roomId",
                            value = ReqRoomOnlineUserList::roomId
                    )
            fieldsList +=
                    pbandk.FieldDescriptor(
                            messageDescriptor = this@Companion::descriptor,
                            name = "offset",
                            number = 2,
                            type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                            jsonName = "offset",
                            value = ReqRoomOnlineUserList::offset
                    )
            fieldsList +=
                    pbandk.FieldDescriptor(
                            messageDescriptor = this@Companion::descriptor,
                            name = "limit",
                            number = 3,
                            type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                            jsonName = "limit",
                            value = ReqRoomOnlineUserList::limit
                    )
            fieldsList +=
                    pbandk.FieldDescriptor(
                            messageDescriptor = this@Companion::descriptor,
                            name = "key",
                            number = 4,
                            type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                            jsonName = "key",
                            value = ReqRoomOnlineUserList::key
                    )
            fieldsList +=
                    pbandk.FieldDescriptor(
                            messageDescriptor = this@Companion::descriptor,
                            name = "on_seat_state",
                            number = 5,
                            type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                            jsonName = "onSeatState",
                            value = ReqRoomOnlineUserList::onSeatState
                    )
            // Field order in fieldsList follows field numbers 1 to 5.
            pbandk.MessageDescriptor(
                    messageClass = ReqRoomOnlineUserList::class,
                    messageCompanion = this,
                    fields = fieldsList
            )
        }
    }
}

// endregion

// region ReqRoomOnlineUserList

public fun ReqRoomOnlineUserList?.orDefault(): ReqRoomOnlineUserList = this ?: ReqRoomOnlineUserList.defaultInstance

/**
 * Returns the other message's fields with both unknown-field maps combined, and the other's entry
 * wins on a shared number; null or a different message type returns this unchanged.
 */
private fun ReqRoomOnlineUserList.protoMergeImpl(plus: Message?): ReqRoomOnlineUserList = (plus as? ReqRoomOnlineUserList)?.let {
    it.copy(unknownFields = this.unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomOnlineUserList.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomOnlineUserList {
    // Starting values equal the constructor defaults, so fields absent from the input decode
    // exactly as in defaultInstance.
    var roomId = 0
    var offset = 0
    var limit = 0
    var key = ""
    var onSeatState = 0

    // The lambda runs once per known field read; a repeated field number overwrites the earlier
    // value, and numbers not matched here are left to the unknownFields map that readMessage
    // returns.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The casts rely on the descriptor types: UInt32 yields Int and String yields String.
            1 -> roomId = fieldValue as Int
            2 -> offset = fieldValue as Int
            3 -> limit = fieldValue as Int
            4 -> key = fieldValue as String
            5 -> onSeatState = fieldValue as Int
        }
    }

    return ReqRoomOnlineUserList(
        roomId,
        offset,
        limit,
        key,
        onSeatState,
        unknownFields
    )
}
