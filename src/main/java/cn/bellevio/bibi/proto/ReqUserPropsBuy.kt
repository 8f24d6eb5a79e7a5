/*
 * Defines a protobuf message holding one unsigned 64-bit props_id on the pbandk runtime. The
 * companion's decodeWith reads fields through a callback into a local variable, while the lazily
 * built descriptor supplies the field metadata used for encoding and JSON.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqUserPropsBuy(val propsId: Long = 0L, override val unknownFields: Map<Int, UnknownField> = emptyMap()) : Message {
    /**
     * Merging keeps the other message's propsId and joins the unknown fields, with the other's
     * entries winning on equal field numbers; a null or different message type returns this
     * unchanged.
     */
    override operator fun plus(other: Message?): ReqUserPropsBuy = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqUserPropsBuy> get() = Companion.descriptor
    /**
     * Computed once per instance, which is correct only because every property is immutable.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserPropsBuy> {
        val defaultInstance by lazy { ReqUserPropsBuy() }

        override fun decodeWith(u: MessageDecoder): ReqUserPropsBuy = ReqUserPropsBuy.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserPropsBuy> by lazy {
            MessageDescriptor(
                messageClass = ReqUserPropsBuy::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "props_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "propsId",
                        value = ReqUserPropsBuy::propsId
                    )
                )
            )
        }
    }
}

fun ReqUserPropsBuy?.orDefault() = this ?: ReqUserPropsBuy.defaultInstance

private fun ReqUserPropsBuy.protoMergeImpl(plus: Message?): ReqUserPropsBuy = (plus as? ReqUserPropsBuy)?.let { it.copy(unknownFields = unknownFields + plus.unknownFields) } ?: this

private fun ReqUserPropsBuy.Companion.decodeWithImpl(u: MessageDecoder): ReqUserPropsBuy {
    var propsId = 0L

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If field 1 repeats on the wire, each occurrence overwrites the last, so the final
            // one wins; if it is absent, the value stays 0.
            1 -> propsId = fieldValue as Long
        }
    }
    return ReqUserPropsBuy(propsId, unknownFields)
}
