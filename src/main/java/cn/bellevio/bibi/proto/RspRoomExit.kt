/*
 * Holds the response to leaving a room as a pbandk protobuf message with two optional submessages:
 * a RoomBaseInfo (field 1) and a Timestamp of the last action (field 2). The companion's
 * decodeWith sends decoding to decodeWithImpl, and plus sends merging to protoMergeImpl. The
 * lazily created descriptor lists both fields with their numbers, types and JSON names for the
 * serializer. Fields that are not recognised stay in unknownFields, and both merge and decode
 * carry them forward.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspRoomExit(
    val room: RoomBaseInfo? = null,
    val lastActionTime: Timestamp? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is cached after its first computation; every property is a val, so the cached value
     * does not go stale.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomExit> {
        val defaultInstance by lazy { RspRoomExit() }
        override fun decodeWith(u: MessageDecoder) = RspRoomExit.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomExit> by lazy {
            MessageDescriptor(
                RspRoomExit::class,
                RspRoomExit,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "room",
                        number = 1,
                        type = FieldDescriptor.Type.Message(RoomBaseInfo),
                        value = RspRoomExit::room,
                        jsonName = "room"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "last_action_time",
                        number = 2,
                        type = FieldDescriptor.Type.Message(Timestamp),
                        value = RspRoomExit::lastActionTime,
                        jsonName = "lastActionTime"
                    )
                )
            )
        }
    }
}

/**
 * Each field is merged on its own. For example, if this has room A and no lastActionTime, and the
 * other has room B and time T, the result is A.plus(B) and T. A null or foreign message returns
 * this unchanged.
 */
private fun RspRoomExit.protoMergeImpl(plus: pbandk.Message?): RspRoomExit = (plus as? RspRoomExit)?.let {
    it.copy(
        room = room?.plus(it.room) ?: it.room,
        lastActionTime = lastActionTime?.plus(it.lastActionTime) ?: it.lastActionTime,
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun RspRoomExit.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomExit {
    var room: cn.bellevio.bibi.proto.RoomBaseInfo? = null
    var lastActionTime: cn.bellevio.bibi.proto.Timestamp? = null

    // Numbers other than 1 and 2 are not assigned here. A number that appears again overwrites the
    // earlier value.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> room = fieldValue as cn.bellevio.bibi.proto.RoomBaseInfo
            2 -> lastActionTime = fieldValue as cn.bellevio.bibi.proto.Timestamp
        }
    }
    // The arguments are positional, so their order has to match the constructor's declaration
    // order.
    return RspRoomExit(room, lastActionTime, unknownFields)
}

/**
 * Null gives back the single lazily built default instance rather than a new object.
 */
fun RspRoomExit?.orDefault(): RspRoomExit = this ?: RspRoomExit.defaultInstance
