/*
 * Models a protobuf response that carries one optional RoomBaseInfo as field 1, plugged into
 * pbandk's Message machinery. The companion's lazily built descriptor maps field 1 to the
 * newbeeRoom property. Decoding goes through decodeWithImpl, and combining two instances goes
 * through plus and protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import kotlin.collections.emptyMap
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class RspNewbeeRoomInfoGet(
    public val newbeeRoom: RoomBaseInfo? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspNewbeeRoomInfoGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspNewbeeRoomInfoGet>
        get() = Companion.descriptor
    /**
     * The size is computed once, on first access, and then cached; this holds only because every
     * property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<RspNewbeeRoomInfoGet> {
        public val defaultInstance: RspNewbeeRoomInfoGet by lazy { RspNewbeeRoomInfoGet() }
        override fun decodeWith(u: MessageDecoder): RspNewbeeRoomInfoGet = decodeWithImpl(u)
        override val descriptor: MessageDescriptor<RspNewbeeRoomInfoGet> by lazy {
            MessageDescriptor(
                RspNewbeeRoomInfoGet::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "newbee_room",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = RoomBaseInfo.Companion),
                        jsonName = "newbeeRoom",
                        value = RspNewbeeRoomInfoGet::newbeeRoom
                    )
                )
            )
        }
    }
}

/**
 * If other is null or a different message type, this instance is returned unchanged. When both
 * rooms are present they are merged recursively; otherwise the other's room is used, which may
 * itself be null. Unknown fields are combined with Map plus, so on a duplicate field number the
 * other message's entry wins.
 */
private fun RspNewbeeRoomInfoGet.protoMergeImpl(plus: Message?): RspNewbeeRoomInfoGet = (plus as? RspNewbeeRoomInfoGet)?.let {
    it.copy(
                newbeeRoom = this.newbeeRoom?.plus(plus.newbeeRoom) ?: plus.newbeeRoom,
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun RspNewbeeRoomInfoGet.Companion.decodeWithImpl(u: MessageDecoder): RspNewbeeRoomInfoGet {
    var newbeeRoom: RoomBaseInfo? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                                // If field 1 occurs more than once in the input, each occurrence
                                // overwrites the last, so the final one is kept. Other field
                                // numbers are not assigned here.
                                1 -> newbeeRoom = (fieldValue as RoomBaseInfo)
                            }
        }
    return RspNewbeeRoomInfoGet(
newbeeRoom = newbeeRoom,
        unknownFields = unknownFields
    )
}

/**
 * A null receiver gets the shared empty instance, which is built lazily once, so callers can read
 * fields without null checks.
 */
fun RspNewbeeRoomInfoGet?.orDefault(): RspNewbeeRoomInfoGet = this ?: RspNewbeeRoomInfoGet.defaultInstance
