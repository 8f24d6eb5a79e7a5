/*
 * Models the reply to an invitation onto a room mic seat as a pbandk message with one enum field 1
 * of type Bool. decodeWith passes the decoder to decodeWithImpl, which keeps the value read for
 * field 1. The lazy descriptor names that field success in both proto and JSON. plus takes the
 * other message's flag and joins unknown fields, and orDefault replaces null with a shared
 * default.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * 房间里邀请麦上嬉聊响应
 */
data class RspRoomSeatMicInvite(
        val success: Bool = Bool.fromValue(0),
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merging with null, or with a message of another type, returns this message unchanged.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor
        get() = Companion.descriptor

    /**
     * The size is computed once and reused, since the message is immutable.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomSeatMicInvite> {
        /**
         * This default is built on first use and returned by orDefault whenever the receiver is
         * null.
         */
        val defaultInstance by lazy { RspRoomSeatMicInvite() }

        override fun decodeWith(u: MessageDecoder) = RspRoomSeatMicInvite.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomSeatMicInvite> by lazy {
            MessageDescriptor(
                    RspRoomSeatMicInvite::class,
                    RspRoomSeatMicInvite.Companion,
                    listOf(
                            FieldDescriptor(
                                    RspRoomSeatMicInvite.Companion::descriptor,
                                    "success",
                                    1,
                                    FieldDescriptor.Type.Enum(Bool.Companion),
                                    RspRoomSeatMicInvite::success,
                                    jsonName = "success")
                    ))
        }
    }
}

fun RspRoomSeatMicInvite?.orDefault(): cn.bellevio.bibi.proto.RspRoomSeatMicInvite =
    this ?: cn.bellevio.bibi.proto.RspRoomSeatMicInvite.defaultInstance

/**
 * The result is a copy of the other message, so its success value replaces this one's; unknown
 * fields are joined, and on a shared field number the other message's entry wins.
 */
private fun RspRoomSeatMicInvite.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.RspRoomSeatMicInvite = (plus as? cn.bellevio.bibi.proto.RspRoomSeatMicInvite)?.let {
    it.copy(unknownFields =
        this.unknownFields + plus.unknownFields)
} ?: this

private fun RspRoomSeatMicInvite.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomSeatMicInvite {
    // Enum value 0 is kept when field 1 is absent from the input.
    var success = cn.bellevio.bibi.proto.Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If field 1 appears more than once, the later value overwrites the earlier one; any
            // other field number goes to the unknown-field map.
            1 -> success = fieldValue as cn.bellevio.bibi.proto.Bool
        }
    }

    return RspRoomSeatMicInvite(
        success = success,
        unknownFields = unknownFields
    )
}
