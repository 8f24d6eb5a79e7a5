/*
 * Models a protobuf message with pbandk: a room id, optional sender info, text, a message-type
 * enum and raw bytes, plus any unrecognised fields. The companion's lazily built descriptor maps
 * wire field numbers 1 to 5 to these properties. Decoding passes a MessageDecoder through
 * decodeWithImpl, which collects field values into locals and then builds one instance. `plus`
 * merges two messages, and `orDefault` replaces null with a shared default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.ByteArr

@kotlin.Suppress("DataClassPrivateConstructor", "unused")
data class MQTTRoomChatSync(
    val roomId: Int = 0,
    val fromChatUserInfo: ChatUserInfo? = null,
    val textContent: String = "",
    val msgType: RoomPublicMsgType = RoomPublicMsgType.fromValue(0),
    val bizData: ByteArr = ByteArr.empty,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Merging with null or with a message of another type returns this unchanged, as
     * protoMergeImpl shows.
     */
    override operator fun plus(other: pbandk.Message?): MQTTRoomChatSync = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<MQTTRoomChatSync> get() = Companion.descriptor
    /**
     * The size is computed on first access and then reused, which holds because every property is
     * a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<MQTTRoomChatSync> {
        /**
         * Built on first use with every field at its default, and shared by each orDefault call on
         * null.
         */
        val defaultInstance: MQTTRoomChatSync by lazy { MQTTRoomChatSync() }
        override fun decodeWith(u: pbandk.MessageDecoder): MQTTRoomChatSync = MQTTRoomChatSync.decodeWithImpl(u)

        /**
         * Field 1 is uint32 on the wire but is held in a Kotlin Int.
         */
        override val descriptor: pbandk.MessageDescriptor<MQTTRoomChatSync> by lazy {
            pbandk.MessageDescriptor(
                messageClass = MQTTRoomChatSync::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "roomId",
                        value = MQTTRoomChatSync::roomId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_chat_user_info",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = ChatUserInfo.Companion),
                        jsonName = "fromChatUserInfo",
                        value = MQTTRoomChatSync::fromChatUserInfo
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "text_content",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "textContent",
                        value = MQTTRoomChatSync::textContent
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "msg_type",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = RoomPublicMsgType.Companion),
                        jsonName = "msgType",
                        value = MQTTRoomChatSync::msgType
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "biz_data",
                        number = 5,
                        type = pbandk.FieldDescriptor.Type.Primitive.Bytes(),
                        jsonName = "bizData",
                        value = MQTTRoomChatSync::bizData
                    )
                )
            )
        }

    }
}

public fun MQTTRoomChatSync?.orDefault(): MQTTRoomChatSync = this ?: MQTTRoomChatSync.defaultInstance

/**
 * All scalar fields and the bytes come from the argument, even where it holds defaults. Sender
 * info is merged only when this message has some, and otherwise the argument's value is taken as
 * is. In the unknown-field map, the argument's entries win on equal keys.
 */
private fun MQTTRoomChatSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomChatSync = (plus as? MQTTRoomChatSync)?.let {
    it.copy(
        fromChatUserInfo = fromChatUserInfo?.plus(it.fromChatUserInfo) ?: it.fromChatUserInfo,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomChatSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomChatSync {
    // These locals start at the same defaults as the constructor, so a field missing from the
    // input keeps its default.
    var roomId: Int = 0
    var fromChatUserInfo: cn.bellevio.bibi.proto.ChatUserInfo? = null
    var textContent: String = ""
    var msgType: cn.bellevio.bibi.proto.RoomPublicMsgType = cn.bellevio.bibi.proto.RoomPublicMsgType.fromValue(0)
    var bizData: pbandk.ByteArr = pbandk.ByteArr.empty

    // The lambda runs once per recognised field. If a number repeats, the later value replaces the
    // earlier one, and field 2 is replaced rather than merged.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each cast assumes the decoder yields the type declared for that number in the
            // descriptor.
            1 -> roomId = fieldValue as Int
            2 -> fromChatUserInfo = fieldValue as cn.bellevio.bibi.proto.ChatUserInfo
            3 -> textContent = fieldValue as String
            4 -> msgType = fieldValue as cn.bellevio.bibi.proto.RoomPublicMsgType
            5 -> bizData = fieldValue as pbandk.ByteArr
        }
    }

    // The arguments are positional and must follow the constructor's parameter order.
    return MQTTRoomChatSync(
        roomId,
        fromChatUserInfo,
        textContent,
        msgType,
        bizData,
        unknownFields
    )
}
