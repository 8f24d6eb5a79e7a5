/*
 * Defines a protobuf message carrying one optional RoomBaseInfo under field 1, built on pbandk.
 * The companion descriptor describes that field, and decodeWith reads it. plus merges two
 * instances, and orDefault maps null to a shared, lazily built empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class RspRoomLockSet(
    public val room: RoomBaseInfo? = null,
    public override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    public override operator fun plus(other: Message?): RspRoomLockSet = protoMergeImpl(other)

    public override val protoSize: Int by lazy { super.protoSize }

    public override val descriptor: MessageDescriptor<RspRoomLockSet> get() = Companion.descriptor

    public companion object : Message.Companion<RspRoomLockSet> {
        public val defaultInstance: RspRoomLockSet by lazy { RspRoomLockSet() }

        public override fun decodeWith(u: MessageDecoder): RspRoomLockSet = RspRoomLockSet.decodeWithImpl(u)

        public override val descriptor: MessageDescriptor<RspRoomLockSet> by lazy {
            MessageDescriptor(
                messageClass = RspRoomLockSet::class,
                messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "room",
						number = 1,
						type = FieldDescriptor.Type.Message(RoomBaseInfo),
						jsonName = "room",
						value = RspRoomLockSet::room
					)
				)
            )
        }
    }
}

fun RspRoomLockSet?.orDefault(): RspRoomLockSet = this ?: RspRoomLockSet.defaultInstance

/**
 * Merging with null or a non-RspRoomLockSet returns this. When this room exists it is merged with
 * other's through RoomBaseInfo.plus; otherwise other's room is taken, so null merged with null
 * stays null. On a shared unknown-field number, other's entry overrides this one.
 */
private fun RspRoomLockSet.protoMergeImpl(plus: pbandk.Message?): RspRoomLockSet = (plus as? RspRoomLockSet)?.let {
    it.copy(
        room = room?.plus(plus.room) ?: plus.room,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRoomLockSet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomLockSet {
    // Remains null when field 1 is absent, matching the constructor default.
    var room_: RoomBaseInfo? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A second field 1 replaces the earlier room instead of merging with it; any other
            // field number matches no branch and is skipped here.
            1 -> room_ = _fieldValue as RoomBaseInfo
        }
    }

    return RspRoomLockSet(room_, unknownFields)
}
