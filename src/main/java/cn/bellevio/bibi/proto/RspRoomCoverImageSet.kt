/*
 * Models a reply whose single field, number 1, is an optional RoomBaseInfo submessage, for pbandk.
 * decodeWithImpl rebuilds it from the wire, protoMergeImpl combines two replies, and orDefault
 * swaps null for the shared defaultInstance built from the constructor defaults.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * 设置完直接带回
 */
data class RspRoomCoverImageSet(
    val room: RoomBaseInfo? = null,
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    override operator fun plus(other: Message?): RspRoomCoverImageSet = protoMergeImpl(other)
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<RspRoomCoverImageSet> get() = Companion.descriptor

    companion object : Message.Companion<RspRoomCoverImageSet> {
        val defaultInstance: RspRoomCoverImageSet by lazy { RspRoomCoverImageSet() }
        override fun decodeWith(u: MessageDecoder): RspRoomCoverImageSet = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomCoverImageSet> by lazy {
            MessageDescriptor(
                RspRoomCoverImageSet::class,
                RspRoomCoverImageSet,
                listOf(
                    FieldDescriptor(
                        this::descriptor, "room", 1,
                        FieldDescriptor.Type.Message(RoomBaseInfo), RspRoomCoverImageSet::room,
                        jsonName = "room"
                    )
                )
            )
        }
    }
}

// endregion

// region RspRoomCoverImageSet

public fun RspRoomCoverImageSet?.orDefault(): RspRoomCoverImageSet = this ?: RspRoomCoverImageSet.defaultInstance

private fun RspRoomCoverImageSet.protoMergeImpl(plus: Message?): RspRoomCoverImageSet = (plus as? RspRoomCoverImageSet)?.let {
    // When this reply has a room, the other's room is merged into it through RoomBaseInfo's plus,
    // with this room on the left. Otherwise the other's room is taken as is. A null or different
    // message type returns this unchanged.
    it.copy(
        room = this.room?.plus(plus.room) ?: plus.room,
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

// Helpers that decode, merge and default the room protocol messages.

private fun RspRoomCoverImageSet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomCoverImageSet {
    // Stays null when field 1 never appears, matching the constructor default.
    var room_: RoomBaseInfo? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A repeated field 1 replaces the earlier room rather than merging into it, so only
            // the last occurrence survives.
            1 -> room_ = _fieldValue as RoomBaseInfo
        }
    }

    return RspRoomCoverImageSet(room_, unknownFields)
}
