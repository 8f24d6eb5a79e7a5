/*
 * Defines a fieldless pbandk message for requesting game configuration, paired with a shared lazy
 * default instance. Decoding keeps any wire fields only as unknown fields. Merging two instances
 * joins those maps.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor

data class ReqGameConfigGet(
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqGameConfigGet>
        get() = Companion.descriptor
    /**
     * The data class is immutable, so the size is computed once on first access and then reused.
     */
    override val protoSize by lazy { super.protoSize }
    
    companion object : Message.Companion<ReqGameConfigGet> {
        val defaultInstance by lazy { ReqGameConfigGet() }
        override fun decodeWith(u: MessageDecoder) = ReqGameConfigGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqGameConfigGet> by lazy {
            MessageDescriptor(
                messageClass = ReqGameConfigGet::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}

public fun ReqGameConfigGet?.orDefault(): ReqGameConfigGet = this ?: ReqGameConfigGet.defaultInstance

/**
 * For a ReqGameConfigGet argument, the merged map starts from this receiver's unknown fields and
 * lets the argument's entries replace duplicates. Any other argument, null included, leaves this
 * as the result.
 */
private fun ReqGameConfigGet.protoMergeImpl(plus: pbandk.Message?): ReqGameConfigGet = (plus as? ReqGameConfigGet)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqGameConfigGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqGameConfigGet {
    
    // With no declared fields, decoding reduces to collecting whatever the decoder reads into
    // unknownFields.
    return ReqGameConfigGet(unknownFields = u.readMessage(this) { _, _ ->  })
}
