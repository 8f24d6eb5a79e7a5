package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspUserPackGiftGive(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserPackGiftGive = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserPackGiftGive> get() = Companion.descriptor
    /**
     * Computed once per instance; the data class is immutable, so the cached size stays valid.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserPackGiftGive> {
        val defaultInstance: RspUserPackGiftGive by lazy { RspUserPackGiftGive() }
        @Suppress("UNCHECKED_CAST")
        override val descriptor: MessageDescriptor<RspUserPackGiftGive> by lazy {
            // No fields are declared, so every field read from the wire is kept only in
            // unknownFields.
            MessageDescriptor(
                RspUserPackGiftGive::class,
                RspUserPackGiftGive.Companion,
                listOf()
            )
        }

        override fun decodeWith(u: MessageDecoder): RspUserPackGiftGive = RspUserPackGiftGive.decodeWithImpl(u)
    }
}
