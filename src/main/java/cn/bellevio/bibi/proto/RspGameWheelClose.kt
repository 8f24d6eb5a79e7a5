package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * With no declared fields, unknownFields holds everything received, so re-encoding an instance
 * keeps fields a sender added.
 */
data class RspGameWheelClose(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspGameWheelClose> {
        /**
         * As a data class, this equals any decoded instance that carries no unknown fields.
         */
        val defaultInstance by lazy { RspGameWheelClose() }

        override fun decodeWith(u: MessageDecoder) = RspGameWheelClose.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspGameWheelClose> by lazy {
            MessageDescriptor(
                messageClass = RspGameWheelClose::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}
