/*
 * Defines a protobuf message, using pbandk, that carries a room-wide chat sync: an enum type
 * (field 1) and raw bytes content (field 2). The companion's descriptor lists both fields, and
 * decodeWith hands off to decodeWithImpl, which collects known fields and keeps the rest as
 * unknownFields. plus merges two messages, and orDefault replaces null with a shared default
 * instance.
 */
package cn.bellevio.bibi.proto

import pbandk.ByteArr
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class MQTTRoomGlobalChatSync(
    val type: RoomGlobalChatType = RoomGlobalChatType.fromValue(0),
    val content: ByteArr = ByteArr.empty,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): MQTTRoomGlobalChatSync = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed once and cached, which works because the data class is immutable.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<MQTTRoomGlobalChatSync> {
        val defaultInstance by lazy { MQTTRoomGlobalChatSync() }
        override fun decodeWith(u: MessageDecoder): MQTTRoomGlobalChatSync = MQTTRoomGlobalChatSync.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<MQTTRoomGlobalChatSync> by lazy {
            MessageDescriptor(
                messageClass = MQTTRoomGlobalChatSync::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(RoomGlobalChatType),
                        jsonName = "type",
                        value = MQTTRoomGlobalChatSync::type
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "content",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.Bytes(),
                        jsonName = "content",
                        value = MQTTRoomGlobalChatSync::content
                    )
                )
            )
        }
    }
}

/**
 * Null receivers get the shared lazily built default: type from value 0 and empty content.
 */
public fun MQTTRoomGlobalChatSync?.orDefault(): MQTTRoomGlobalChatSync = this ?: MQTTRoomGlobalChatSync.defaultInstance

/**
 * Type and content come from the other message, and unknown fields are combined with the other's
 * entries winning on duplicate numbers; a null or differently typed argument leaves this
 * unchanged.
 */
private fun MQTTRoomGlobalChatSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomGlobalChatSync = (plus as? MQTTRoomGlobalChatSync)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomGlobalChatSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomGlobalChatSync {
    var type: cn.bellevio.bibi.proto.RoomGlobalChatType = cn.bellevio.bibi.proto.RoomGlobalChatType.fromValue(0)
    var content: pbandk.ByteArr = pbandk.ByteArr.empty

    // The callback runs for each field listed in the descriptor, so a repeated field number keeps
    // its last value.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> type = fieldValue as cn.bellevio.bibi.proto.RoomGlobalChatType
            2 -> content = fieldValue as pbandk.ByteArr
        }
    }

    return MQTTRoomGlobalChatSync(
        type,
        content,
        unknownFields
    )
}
