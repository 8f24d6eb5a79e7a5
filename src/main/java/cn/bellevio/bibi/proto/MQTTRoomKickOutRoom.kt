/*
 * Models a protobuf message holding two uint32 fields, room id (field 1) and uid (field 2), on the
 * pbandk runtime. The companion's descriptor drives encoding and sizing, decodeWithImpl rebuilds
 * instances from a decoder while keeping unread fields, and plus merges into a new immutable copy.
 */
package cn.bellevio.bibi.proto

import kotlin.collections.emptyMap
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class MQTTRoomKickOutRoom(
    val roomId: Int = 0,
    val uid: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): MQTTRoomKickOutRoom = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<MQTTRoomKickOutRoom>
        get() = Companion.descriptor
    /**
     * Cached on first access; all properties are vals, so the size cannot go stale.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<MQTTRoomKickOutRoom> {
        val defaultInstance: MQTTRoomKickOutRoom by lazy { MQTTRoomKickOutRoom() }
        override fun decodeWith(u: MessageDecoder): MQTTRoomKickOutRoom = decodeWithImpl(u)

        /**
         * Fields take this::descriptor as a reference, so building them does not read the
         * descriptor mid-initialisation.
         */
        override val descriptor: MessageDescriptor<MQTTRoomKickOutRoom> by lazy {
            MessageDescriptor(
                messageClass = MQTTRoomKickOutRoom::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = MQTTRoomKickOutRoom::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "uid",
                        value = MQTTRoomKickOutRoom::uid
                    )
                )
            )
        }
    }
}

public fun MQTTRoomKickOutRoom?.orDefault(): MQTTRoomKickOutRoom = this ?: MQTTRoomKickOutRoom.defaultInstance

/**
 * Scalars come from the other message as they are, zeros included; unknownFields are combined,
 * with the other's entry winning on a shared number. Null or another message type returns this.
 */
private fun MQTTRoomKickOutRoom.protoMergeImpl(plus: pbandk.Message?): MQTTRoomKickOutRoom = (plus as? MQTTRoomKickOutRoom)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomKickOutRoom.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomKickOutRoom {
    var roomId: Int = 0
    var uid: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated field number overwrites, so the last value wins; input with only field 1
            // = 7 gives (7, 0).
            1 -> roomId = fieldValue as Int
            2 -> uid = fieldValue as Int
        }
    }

    return MQTTRoomKickOutRoom(
        roomId,
        uid,
        unknownFields
    )
}
