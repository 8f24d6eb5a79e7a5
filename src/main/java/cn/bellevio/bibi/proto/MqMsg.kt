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
     * Computed once per instance. Every property is a val, so the size cannot change afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<MqMsg> {
        val defaultInstance: MqMsg by lazy { MqMsg() }

        override fun decodeWith(u: MessageDecoder): MqMsg = MqMsg.decodeWithImpl(u)

        /**
         * Field numbers 1 and 2 must match the branches in decodeWithImpl. Each field gets a
         * reference to descriptor rather than its value, because the descriptor is still being
         * built.
         */
        override val descriptor: MessageDescriptor<MqMsg> by lazy {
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
