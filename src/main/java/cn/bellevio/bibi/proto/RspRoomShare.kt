/*
 * Holds an optional room description and an optional timestamp as a pbandk protobuf message,
 * stored under field numbers 1 and 2. The companion's descriptor maps those numbers to the two
 * properties, and pbandk uses that map for generic encoding and sizing. Decoding goes through
 * decodeWithImpl and merging through protoMergeImpl. orDefault swaps null for one shared empty
 * instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class RspRoomShare(
    val room: RoomBaseInfo? = null,
    val lastActionTime: Timestamp? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspRoomShare = protoMergeImpl(other)
    /**
     * Every instance returns the companion's single descriptor, so the field table is built only
     * once.
     */
    override val descriptor: MessageDescriptor<RspRoomShare> get() = RspRoomShare.descriptor
    public companion object : Message.Companion<RspRoomShare> {
        public val defaultInstance: RspRoomShare by lazy { RspRoomShare() }
        override fun decodeWith(u: MessageDecoder): RspRoomShare = RspRoomShare.decodeWithImpl(u)

        /**
         * Built lazily because each field points back at this descriptor through a property
         * reference.
         */
        override val descriptor: MessageDescriptor<RspRoomShare> by lazy {
            MessageDescriptor(
                messageClass = RspRoomShare::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = RoomBaseInfo),
                        value = RspRoomShare::room,
                        jsonName = "room"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "last_action_time",
                        number = 2,
                        type = FieldDescriptor.Type.Message(messageCompanion = Timestamp),
                        value = RspRoomShare::lastActionTime,
                        jsonName = "lastActionTime"
                    )
                )
            )
        }
    }

    /**
     * Cached per instance, which holds because every property is a val and the size can never
     * change after construction.
     */
    override val protoSize by lazy { super.protoSize }
}

// orDefault, protoMerge and decode helpers for the room share, report, recommend-status
// and hot-manager-status messages.
fun RspRoomShare?.orDefault(): RspRoomShare =
    this ?: RspRoomShare.defaultInstance

/**
 * Returns this unchanged when other is null or not an RspRoomShare. When this side has no room,
 * the other's room is taken as is. On key clashes in unknownFields, the other message's entries
 * win.
 */
private fun RspRoomShare.protoMergeImpl(plus: pbandk.Message?): RspRoomShare = plus?.let { it as? RspRoomShare }?.let {
    it.copy(room = room?.plus(it.room) ?: it.room, lastActionTime = lastActionTime?.plus(it.lastActionTime) ?: it.lastActionTime, unknownFields = unknownFields + it.unknownFields)
} ?: this

private fun RspRoomShare.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomShare {
    var room: RoomBaseInfo? = null
    var lastActionTime: Timestamp? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The casts depend on the descriptor declaring field 1 as RoomBaseInfo and field 2 as
            // Timestamp. A repeated occurrence replaces the earlier value.
            1 -> room = fieldValue as RoomBaseInfo
            2 -> lastActionTime = fieldValue as Timestamp
        }
    }

    return RspRoomShare(room = room, lastActionTime = lastActionTime, unknownFields = unknownFields)
}
