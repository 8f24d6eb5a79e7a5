/*
 * Carries the reply to a room name change as a pbandk message holding one optional RoomBaseInfo in
 * field 1. Decoding runs from the companion into a private reader, and merging runs through plus.
 * orDefault maps null to a single lazily created empty instance, and the lazy descriptor lists the
 * field for encoding and JSON.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * 房间名称设置回包
 */
data class RspRoomNameSet(
    val room: RoomBaseInfo? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<RspRoomNameSet> get() = Companion.descriptor

    /**
     * Computed once on first access; every property is a val, so the size cannot change
     * afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomNameSet> {
        val defaultInstance: RspRoomNameSet by lazy { RspRoomNameSet() }

        override fun decodeWith(u: MessageDecoder): RspRoomNameSet = RspRoomNameSet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomNameSet> by lazy {
            MessageDescriptor(
                RspRoomNameSet::class,
                Companion,
                listOf(
                    FieldDescriptor(
                        Companion::descriptor,
                        "room",
                        1,
                        FieldDescriptor.Type.Message(messageCompanion = RoomBaseInfo.Companion),
                        RspRoomNameSet::room,
                        jsonName = "room"
                    )
                )
            )
        }
    }
}

// endregion

// region RspRoomNameSet

public fun RspRoomNameSet?.orDefault(): RspRoomNameSet = this ?: RspRoomNameSet.defaultInstance

/**
 * The copy starts from the other message, merges room through RoomBaseInfo.plus when this has one,
 * and keeps other's entry on a duplicate unknown-field number.
 */
private fun RspRoomNameSet.protoMergeImpl(plus: Message?): RspRoomNameSet = (plus as? RspRoomNameSet)?.let {
    it.copy(
        room = this.room?.plus(plus.room) ?: plus.room,
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRoomNameSet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomNameSet {
    var room: RoomBaseInfo? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated field 1 keeps the last value read; any other number ends up in the map
            // readMessage returns.
            1 -> room = fieldValue as RoomBaseInfo
        }
    }

    return RspRoomNameSet(
        room,
        unknownFields
    )
}
