/*
 * Models a request for one gift by a 64-bit ID as a pbandk protobuf message. Decoding reads field
 * 1 into giftId. Merging keeps the incoming message's ID and combines the unknown fields, and the
 * lazy descriptor gives pbandk the field's name, number and uint64 type.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.UnknownField
import pbandk.ListWithSize
import pbandk.MessageDecoder

data class ReqGiftGet(
    val giftId: Long = 0L,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqGiftGet> {
        val defaultInstance by lazy { ReqGiftGet() }

        override fun decodeWith(u: pbandk.MessageDecoder) = ReqGiftGet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqGiftGet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqGiftGet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "giftId",
                        value = ReqGiftGet::giftId
                    )
                )
            )
        }
    }
}

fun ReqGiftGet?.orDefault(): ReqGiftGet = this ?: ReqGiftGet.defaultInstance

/**
 * For a ReqGiftGet argument, the result is that argument with this message's unknown fields added
 * beneath its own. A null argument or a different message type falls through to this.
 */
private fun ReqGiftGet.protoMergeImpl(plus: Message?): ReqGiftGet = (plus as? ReqGiftGet)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqGiftGet.Companion.decodeWithImpl(u: MessageDecoder): ReqGiftGet {
    // Stays 0L when field 1 is absent, which matches the default instance.
    var giftId: Long = 0L

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> giftId = fieldValue as Long
        }
    }

    // These positional arguments rely on giftId coming before unknownFields in the constructor.
    return ReqGiftGet(giftId, unknownFields)
}
