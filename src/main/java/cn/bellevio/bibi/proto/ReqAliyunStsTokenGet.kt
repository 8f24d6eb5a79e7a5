/*
 * Defines a protobuf request message that declares no fields, so its only content is
 * unknownFields. Decoding hands readMessage a no-op callback, and every field found on the wire
 * ends up as unknown. Merging unions those maps, and orDefault maps null to a shared, lazily
 * created instance.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ReqAliyunStsTokenGet(
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqAliyunStsTokenGet> {
        val defaultInstance by lazy { ReqAliyunStsTokenGet() }
        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqAliyunStsTokenGet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqAliyunStsTokenGet::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}

fun ReqAliyunStsTokenGet?.orDefault(): ReqAliyunStsTokenGet {
    return this ?: ReqAliyunStsTokenGet.defaultInstance
}

private fun ReqAliyunStsTokenGet.protoMergeImpl(plus: Message?): ReqAliyunStsTokenGet {
    // Copies the other message and unions unknown fields, with the other's entries winning on
    // equal numbers. A null argument or another message type returns this.
    return (plus as? ReqAliyunStsTokenGet)?.let {
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun ReqAliyunStsTokenGet.Companion.decodeWithImpl(
    decoder: MessageDecoder
): ReqAliyunStsTokenGet {
    val unknownFields = decoder.readMessage(this) { _, _ -> }
    return ReqAliyunStsTokenGet(
        unknownFields
    )
}
