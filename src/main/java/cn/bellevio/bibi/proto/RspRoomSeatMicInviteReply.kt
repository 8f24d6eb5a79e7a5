/*
 * Defines a protobuf reply message with a single enum field, success, built on pbandk. The
 * companion's descriptor maps field number 1 to the success property with the Bool enum companion.
 * decodeWithImpl fills a fresh instance from a MessageDecoder, and plus merges through
 * protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspRoomSeatMicInviteReply(
    val success: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Computed on first access and then cached, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<RspRoomSeatMicInviteReply> {
        /**
         * Built once and shared; orDefault hands it out in place of null.
         */
        val defaultInstance: RspRoomSeatMicInviteReply by lazy { RspRoomSeatMicInviteReply() }

        override fun decodeWith(u: MessageDecoder) = RspRoomSeatMicInviteReply.decodeWithImpl(u)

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

/**
 * Lets callers read success from a nullable reply without a null check.
 */
fun RspRoomSeatMicInviteReply?.orDefault(): cn.bellevio.bibi.proto.RspRoomSeatMicInviteReply =
    this ?: cn.bellevio.bibi.proto.RspRoomSeatMicInviteReply.defaultInstance

// Takes the fields of plus and keeps the unknown fields of both messages.
private fun RspRoomSeatMicInviteReply.protoMergeImpl(plus: Message?): RspRoomSeatMicInviteReply =
    (plus as? RspRoomSeatMicInviteReply)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun RspRoomSeatMicInviteReply.Companion.decodeWithImpl(u: MessageDecoder): RspRoomSeatMicInviteReply {
    // A message without field 1 decodes to the same value as a default instance.
    var success: Bool = Bool.fromValue(0)

    // The lambda runs for each field read, so if field 1 appears twice, the last value read wins.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Other field numbers fall through the when without effect here.
            1 -> success = fieldValue as Bool
        }
    }
    return RspRoomSeatMicInviteReply(success, unknownFields)
}
