/*
 * Models a field-less request message whose only content is whatever unknown fields arrive on the
 * wire, kept through decoding and merging.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqNewbeePackInfoGet(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override val protoSize: Int by lazy { super.protoSize }

    /**
     * With null or another message type the result is this instance; with the same type the two
     * unknownFields maps are joined.
     */
    override fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<ReqNewbeePackInfoGet> {
        override val descriptor by lazy {
            MessageDescriptor<ReqNewbeePackInfoGet>(
                ReqNewbeePackInfoGet::class,
                this,
                emptyList()
            )
        }

        override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)

        val defaultInstance by lazy { ReqNewbeePackInfoGet() }
    }
}

private fun ReqNewbeePackInfoGet.protoMergeImpl(plus: Message?): ReqNewbeePackInfoGet = (plus as? ReqNewbeePackInfoGet)?.let {
    it.copy(
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqNewbeePackInfoGet.Companion.decodeWithImpl(u: MessageDecoder): ReqNewbeePackInfoGet {
    // No field numbers are matched in the lambda, so readMessage files every decoded field under
    // unknownFields.
    val unknownFields = u.readMessage(this) { _, _ ->  }
    return ReqNewbeePackInfoGet(
unknownFields = unknownFields
    )
}

/**
 * A null receiver gets the one shared defaultInstance, which is built lazily on first request.
 */
fun ReqNewbeePackInfoGet?.orDefault(): ReqNewbeePackInfoGet = this ?: ReqNewbeePackInfoGet.defaultInstance
