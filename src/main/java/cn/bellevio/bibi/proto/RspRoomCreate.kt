package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Cached once per instance; this holds because every field is a val, so the encoded size cannot
 * change after construction.
 */
data class RspRoomCreate(
    val room: RoomBaseInfo? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomCreate> {
        val defaultInstance by lazy { RspRoomCreate() }
        override fun decodeWith(u: MessageDecoder) = RspRoomCreate.decodeWithImpl(u)

        /**
         * Tag 1 is the wire number for room, so renumbering breaks decoding of already-encoded
         * messages. The descriptor is passed as an unevaluated reference, so building it does not
         * recurse.
         */
        override val descriptor: MessageDescriptor<RspRoomCreate> by lazy {
            MessageDescriptor(
                RspRoomCreate::class,
                RspRoomCreate,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "room",
                        number = 1,
                        type = FieldDescriptor.Type.Message(RoomBaseInfo),
                        value = RspRoomCreate::room,
                        jsonName = "room"
                    )
                )
            )
        }
    }
}
