/*
 * Carries the reply to a room modification as a pbandk message with one optional RoomBaseInfo in
 * field 1. The companion's decodeWith reads it into a new instance. plus merges two instances, and
 * orDefault swaps null for one shared empty instance. The lazy descriptor tells the library how to
 * encode the field.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * 房间修改回包
 */
data class RspRoomModify(
    val room: RoomBaseInfo? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * A null argument, or a message of another type, leaves this instance as the result.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<RspRoomModify> get() = Companion.descriptor

    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomModify> {
        val defaultInstance: RspRoomModify by lazy { RspRoomModify() }

        override fun decodeWith(u: MessageDecoder): RspRoomModify = RspRoomModify.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomModify> by lazy {
            MessageDescriptor(
                RspRoomModify::class,
                Companion,
                listOf(
                    FieldDescriptor(
                        Companion::descriptor,
                        "room",
                        1,
                        FieldDescriptor.Type.Message(messageCompanion = RoomBaseInfo.Companion),
                        RspRoomModify::room,
                        jsonName = "room"
                    )
                )
            )
        }
    }
}

fun RspRoomModify?.orDefault(): RspRoomModify = this ?: RspRoomModify.defaultInstance

/**
 * With both rooms set, the result holds this.room + other.room; if this.room is null, other.room
 * is taken as is; on a shared unknown-field number the entry from other wins.
 */
private fun RspRoomModify.protoMergeImpl(plus: Message?): RspRoomModify = (plus as? RspRoomModify)?.copy(
    room = this.room?.plus(plus.room) ?: plus.room, unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspRoomModify.Companion.decodeWithImpl(decoder: MessageDecoder): RspRoomModify {
    var room_: RoomBaseInfo? = null
    val unknownFields = decoder.readMessage(this) { fieldNum, value ->  
        when (fieldNum) {
            // If field 1 occurs more than once, the last value read replaces earlier ones.
            1 -> room_ = value as RoomBaseInfo
        }
    }
    return RspRoomModify(room = room_, unknownFields = unknownFields)
}
