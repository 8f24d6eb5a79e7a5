package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor

/**
 * Declares no fields, so any field decoded into this message is kept in unknownFields.
 */
data class ReqGMECheckPing(
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqGMECheckPing>
        get() = Companion.descriptor
    /**
     * Computed once: the instance is immutable, so its encoded size never changes after
     * construction.
     */
    override val protoSize by lazy { super.protoSize }
    
    companion object : Message.Companion<ReqGMECheckPing> {
        val defaultInstance by lazy { ReqGMECheckPing() }
        override fun decodeWith(u: MessageDecoder) = ReqGMECheckPing.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqGMECheckPing> by lazy {
            MessageDescriptor(
                messageClass = ReqGMECheckPing::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}
