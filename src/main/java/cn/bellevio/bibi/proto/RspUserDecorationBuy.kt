package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * A null userProperty means field 1 was absent. unknownFields keeps tags this schema lacks, so
 * re-encoding does not drop them.
 */
data class RspUserDecorationBuy(
    val userProperty: UserProperty? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserDecorationBuy> {
        val defaultInstance by lazy { RspUserDecorationBuy() }

        override fun decodeWith(u: MessageDecoder) = RspUserDecorationBuy.decodeWithImpl(u)

        /**
         * Built lazily since the field descriptor refers back to this property by reference. Keep
         * number 1 unchanged, or existing encoded responses lose userProperty.
         */
        override val descriptor: MessageDescriptor<RspUserDecorationBuy> by lazy {
            MessageDescriptor(
                kotlinClass = RspUserDecorationBuy::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_property",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserProperty.Companion),
                        jsonName = "userProperty",
                        value = RspUserDecorationBuy::userProperty
                    )
                )
            )
        }
    }
}
