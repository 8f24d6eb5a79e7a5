/*
 * Defines a pbandk protobuf message holding a success flag and a list of room seat entries. The
 * companion's lazy descriptor maps field 1 to success and field 2 to the repeated seat list.
 * Decoding goes through decodeWithImpl, and plus merges two messages through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspRoomSeatForbidStatusSet(
    val success: Bool = Bool.fromValue(0),
    val roomSeatInfoList: List<RoomSeatInfo> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed on first access and then cached, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomSeatForbidStatusSet> {
        override val descriptor: MessageDescriptor<RspRoomSeatForbidStatusSet> by lazy {
            MessageDescriptor(
                RspRoomSeatForbidStatusSet::class, Companion,
                listOf(
                    FieldDescriptor(Companion::descriptor, "success", 1,
                        FieldDescriptor.Type.Enum(Bool), RspRoomSeatForbidStatusSet::success,
                        jsonName = "success"),
                    FieldDescriptor(Companion::descriptor, "room_seat_info_list", 2,
                        FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(RoomSeatInfo)), RspRoomSeatForbidStatusSet::roomSeatInfoList,
                        jsonName = "roomSeatInfoList")
                )
            )
        }

        val defaultInstance by lazy { RspRoomSeatForbidStatusSet() }
        override fun decodeWith(u: MessageDecoder): RspRoomSeatForbidStatusSet = RspRoomSeatForbidStatusSet.decodeWithImpl(u)
    }
}

// endregion

// region RspRoomSeatForbidStatusSet
fun RspRoomSeatForbidStatusSet?.orDefault(): RspRoomSeatForbidStatusSet = this ?: RspRoomSeatForbidStatusSet.defaultInstance

/**
 * With another message of this type, the result takes the other's success and appends its lists,
 * so seats [a] plus [b] give [a, b]; a null or different message returns this unchanged.
 */
private fun RspRoomSeatForbidStatusSet.protoMergeImpl(plus: Message?): RspRoomSeatForbidStatusSet = plus?.let {
    (plus as? RspRoomSeatForbidStatusSet)?.let {
        it.copy(
            roomSeatInfoList = roomSeatInfoList + plus.roomSeatInfoList,
            unknownFields = unknownFields + plus.unknownFields
        ) ?: this
    } ?: this
} ?: this

private fun RspRoomSeatForbidStatusSet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomSeatForbidStatusSet {
    var success: Bool = Bool.fromValue(0)
    // Stays null until field 2 arrives; the builder collects each chunk, since a repeated field
    // may be split across the input.
    var roomSeatInfoList: ListWithSize.Builder<RoomSeatInfo>? = null
    // Field numbers the when below does not match are left out of the locals; readMessage returns
    // the unknown fields it collects, and the constructor keeps them.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> success = _fieldValue as Bool
            2 -> roomSeatInfoList = (roomSeatInfoList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<RoomSeatInfo> }
        }
    }
    // A builder still null here, when field 2 never appeared, yields an empty list.
    return RspRoomSeatForbidStatusSet(success, ListWithSize.Builder.fixed(roomSeatInfoList), unknownFields)
}
