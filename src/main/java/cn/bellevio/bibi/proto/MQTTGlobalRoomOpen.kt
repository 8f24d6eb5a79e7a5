/*
 * Models a protobuf message that holds a room id and two optional sub-messages, on the pbandk
 * runtime. The companion's lazily built descriptor ties field numbers 1 to 3 to the properties,
 * which is what pbandk uses to encode, size and JSON-map the message. Decoding runs through
 * decodeWithImpl, which gathers field values from the decoder into locals and then builds one
 * immutable instance. The plus operator merges two instances: the right-hand side wins for the
 * scalar, and sub-messages merge recursively.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class MQTTGlobalRoomOpen(
    val roomId: Int = 0,
    val roomBaseInfo: RoomBaseInfo? = null,
    val userBase: UserBase? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = MQTTGlobalRoomOpen.descriptor
    /**
     * Computed once on first access, which holds because every property is a val and cannot change
     * afterwards.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<MQTTGlobalRoomOpen> {
        val defaultInstance by lazy { MQTTGlobalRoomOpen() }
        override fun decodeWith(u: MessageDecoder) = MQTTGlobalRoomOpen.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<MQTTGlobalRoomOpen> by lazy {
            MessageDescriptor(
                messageClass = MQTTGlobalRoomOpen::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = MQTTGlobalRoomOpen::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_base_info",
                        number = 2,
                        type = FieldDescriptor.Type.Message(messageCompanion = RoomBaseInfo),
                        jsonName = "roomBaseInfo",
                        value = MQTTGlobalRoomOpen::roomBaseInfo
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_base",
                        number = 3,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserBase),
                        jsonName = "userBase",
                        value = MQTTGlobalRoomOpen::userBase
                    )
                )
            )
        }
    }
}

/**
 * Lets callers treat a null message as one with every field at its default.
 */
public fun MQTTGlobalRoomOpen?.orDefault(): MQTTGlobalRoomOpen = this ?: MQTTGlobalRoomOpen.defaultInstance

/**
 * A null argument, or one of another message type, leaves this instance unchanged.
 */
private fun MQTTGlobalRoomOpen.protoMergeImpl(plus: pbandk.Message?): MQTTGlobalRoomOpen = (plus as? MQTTGlobalRoomOpen)?.let {
    // The copy starts from the other message, so its roomId wins even when it is 0. Sub-messages
    // merge this side with the other side, and fall back to the other's value when this side is
    // null. In the unknown-field map, the other's entries replace those with the same number.
    it.copy(
        roomBaseInfo = roomBaseInfo?.plus(it.roomBaseInfo) ?: it.roomBaseInfo,
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGlobalRoomOpen.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGlobalRoomOpen {
    var roomId: Int = 0
    var roomBaseInfo: cn.bellevio.bibi.proto.RoomBaseInfo? = null
    var userBase: cn.bellevio.bibi.proto.UserBase? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each match simply assigns, so when a field number repeats, the last value read is
            // the one that stays.
            1 -> roomId = fieldValue as Int
            2 -> roomBaseInfo = fieldValue as cn.bellevio.bibi.proto.RoomBaseInfo
            3 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
        }
    }

    return MQTTGlobalRoomOpen(
        roomId,
        roomBaseInfo,
        userBase,
        unknownFields
    )
}
