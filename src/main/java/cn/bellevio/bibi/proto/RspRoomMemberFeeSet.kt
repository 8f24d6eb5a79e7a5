/*
 * Defines a protobuf response holding one optional RoomBaseInfo message at field number 1, built
 * on pbandk. Decoding assigns field 1 to room_ and gathers any other field numbers into
 * unknownFields before building the instance. plus merges two instances, merging room and
 * combining unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspRoomMemberFeeSet(
    val room: RoomBaseInfo? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Returns this untouched when other is null or not an RspRoomMemberFeeSet.
     */
    override operator fun plus(other: Message?): RspRoomMemberFeeSet {
        return protoMergeImpl(other)
    }

    override val descriptor: MessageDescriptor<RspRoomMemberFeeSet>
        get() = Companion.descriptor

    companion object : Message.Companion<RspRoomMemberFeeSet> {
        val defaultInstance by lazy { RspRoomMemberFeeSet() }

        override val descriptor: MessageDescriptor<RspRoomMemberFeeSet> by lazy {
            MessageDescriptor(
                RspRoomMemberFeeSet::class,
                this,
                listOf(
                    FieldDescriptor(
                        Companion::descriptor,
                        "room", 1, FieldDescriptor.Type.Message(RoomBaseInfo),
                        RspRoomMemberFeeSet::room,
                        jsonName = "room"
                    )
                )
            )
        }
        override fun decodeWith(u: MessageDecoder): RspRoomMemberFeeSet {
            return decodeWithImpl(u)
        }
    }

    private val protoSizeDelegate by lazy { super.protoSize }
    override val protoSize: Int
        get() = protoSizeDelegate
}

/**
 * A null receiver falls back to the shared lazy default, whose room is null.
 */
fun RspRoomMemberFeeSet?.orDefault(): RspRoomMemberFeeSet = this ?: RspRoomMemberFeeSet.defaultInstance

private fun RspRoomMemberFeeSet.protoMergeImpl(plus: pbandk.Message?): RspRoomMemberFeeSet = (plus as? RspRoomMemberFeeSet)?.let {
    it.copy(
        room = room?.plus(plus.room) ?: plus.room,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRoomMemberFeeSet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomMemberFeeSet {
    var room_: RoomBaseInfo? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // The cast relies on the descriptor declaring field 1 as a RoomBaseInfo message; if
            // field 1 is delivered more than once, the last value overwrites the earlier ones.
            1 -> room_ = _fieldValue as RoomBaseInfo
        }
    }

    return RspRoomMemberFeeSet(room_, unknownFields)
}
