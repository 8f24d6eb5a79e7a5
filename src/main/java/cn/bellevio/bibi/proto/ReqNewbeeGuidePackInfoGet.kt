/*
 * Defines a request message with no declared fields, so pbandk decoding, merging and sizing only
 * carry its unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqNewbeeGuidePackInfoGet(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Computed on first read and then cached, which holds because every property of the instance
     * is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<ReqNewbeeGuidePackInfoGet> {
        override val descriptor by lazy {
            MessageDescriptor<ReqNewbeeGuidePackInfoGet>(
                ReqNewbeeGuidePackInfoGet::class,
                this,
                emptyList()
            )
        }

        override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)

        val defaultInstance by lazy { ReqNewbeeGuidePackInfoGet() }
    }
}

/**
 * Only another ReqNewbeeGuidePackInfoGet merges in; null or any other message type returns this
 * unchanged, and where both maps share a field number the entry from plus wins.
 */
private fun ReqNewbeeGuidePackInfoGet.protoMergeImpl(plus: Message?): ReqNewbeeGuidePackInfoGet = (plus as? ReqNewbeeGuidePackInfoGet)?.let {
    it.copy(
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqNewbeeGuidePackInfoGet.Companion.decodeWithImpl(u: MessageDecoder): ReqNewbeeGuidePackInfoGet {
    // The empty callback handles no field numbers, so every field read from the wire ends up in
    // unknownFields.
    val unknownFields = u.readMessage(this) { _, _ ->  }
    return ReqNewbeeGuidePackInfoGet(
unknownFields = unknownFields
    )
}

fun ReqNewbeeGuidePackInfoGet?.orDefault(): ReqNewbeeGuidePackInfoGet = this ?: ReqNewbeeGuidePackInfoGet.defaultInstance
