package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * success defaults to the Bool entry for 0, which is the proto3 default for an enum field.
 */
data class RspRoomSeatMicInviteReply(
    val success: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Computed once on first use; every field is an immutable val, so the cached size cannot go
     * stale.
     */
    override val protoSize by lazy { super.protoSize }

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<RspRoomSeatMicInviteReply> {
        val defaultInstance: RspRoomSeatMicInviteReply by lazy { RspRoomSeatMicInviteReply() }

        override fun decodeWith(u: MessageDecoder) = RspRoomSeatMicInviteReply.decodeWithImpl(u)

        /**
         * Lazy because the field descriptor refers back to this descriptor through
         * this::descriptor.
         */
        override val descriptor: MessageDescriptor<RspRoomSeatMicInviteReply> by lazy {
            MessageDescriptor(
                RspRoomSeatMicInviteReply::class,
                RspRoomSeatMicInviteReply.Companion,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "success",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(
                            enumCompanion = Bool.Companion
                        ),
                        jsonName = "success",
                        value = RspRoomSeatMicInviteReply::success
                    )
                )
            )
        }
    }
}
