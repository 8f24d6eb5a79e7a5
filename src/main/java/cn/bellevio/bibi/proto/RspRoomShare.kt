package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Both fields are nullable. Null means the field is left out of the encoding, not that it is set
 * to a default message.
 */
public data class RspRoomShare(
    val room: RoomBaseInfo? = null,
    val lastActionTime: Timestamp? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspRoomShare = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspRoomShare> get() = RspRoomShare.descriptor
    public companion object : Message.Companion<RspRoomShare> {
        public val defaultInstance: RspRoomShare by lazy { RspRoomShare() }
        override fun decodeWith(u: MessageDecoder): RspRoomShare = RspRoomShare.decodeWithImpl(u)

        /**
         * Field numbers 1 and 2 are wire tags, so renumbering breaks decoding of already-encoded
         * data. this::descriptor is only a reference here, so building the descriptor doesn't
         * recurse into itself.
         */
        override val descriptor: MessageDescriptor<RspRoomShare> by lazy {
            MessageDescriptor(
                messageClass = RspRoomShare::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = RoomBaseInfo),
                        value = RspRoomShare::room,
                        jsonName = "room"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "last_action_time",
                        number = 2,
                        type = FieldDescriptor.Type.Message(messageCompanion = Timestamp),
                        value = RspRoomShare::lastActionTime,
                        jsonName = "lastActionTime"
                    )
                )
            )
        }
    }

    /**
     * Computed once per instance. Every field is a val, so the encoded size can't change after
     * construction.
     */
    override val protoSize by lazy { super.protoSize }
}
