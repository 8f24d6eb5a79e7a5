/*
 * Defines a protobuf message with an enum type field and a bytes content field, built on the
 * pbandk runtime. The companion's descriptor lists both fields for generic encoding, and decoding
 * goes through decodeWithImpl, which builds the message from the fields it reads. Merging with
 * plus keeps the other message's fields and combines unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.ByteArr
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class MqMsg(
    val type: MqType = MqType.fromValue(0),
    val content: ByteArr = ByteArr.empty,
    override val unknownFields: Map<Int, UnknownField> = mapOf()
): Message {
    override operator fun plus(other: Message?): MqMsg = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<MqMsg>
        get() = Companion.descriptor

    /**
     * Computed once on first access, which works because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<MqMsg> {
        val defaultInstance: MqMsg by lazy { MqMsg() }

        override fun decodeWith(u: MessageDecoder): MqMsg = MqMsg.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<MqMsg> by lazy {
            // Each field descriptor points back through the property reference this::descriptor,
            // so it does not touch the lazy value while that value is still being built.
            MessageDescriptor(
                messageClass = MqMsg::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(MqType),
                        jsonName = "type",
                        value = MqMsg::type
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "content",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.Bytes(),
                        jsonName = "content",
                        value = MqMsg::content
                    )
                )
            )
        }
    }
}

public fun MqMsg?.orDefault(): MqMsg = this ?: MqMsg.defaultInstance

/**
 * The result takes the other message's type and content, and on duplicate unknown-field keys the
 * other's entry wins; null or a different message type returns this unchanged.
 */
internal fun MqMsg.protoMergeImpl(plus: Message?): MqMsg = (plus as? MqMsg)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

internal fun MqMsg.Companion.decodeWithImpl(u: MessageDecoder): MqMsg {
    var type: MqType = MqType.fromValue(0)
    var content: ByteArr = ByteArr.empty

    // Fields not present keep their defaults; if a field number repeats, the last value read wins.
    val unknownFields = u.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum)  {
            1 -> type = fieldVal as MqType
            2 -> content = fieldVal as ByteArr
        }
    }

    return MqMsg(type, content, unknownFields)
}
