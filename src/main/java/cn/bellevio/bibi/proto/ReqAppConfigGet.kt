/*
 * Models a request message with no fields of its own, so decoding, merging and the default
 * instance deal only with unknown fields. The companion's decodeWith reads input through
 * decodeWithImpl, and plus merges two instances through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

/**
 * Get app config.
 */
data class ReqAppConfigGet(override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once on first access; the data class is immutable, so the cached size stays valid.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqAppConfigGet> {
        val defaultInstance by lazy { ReqAppConfigGet() }

        override fun decodeWith(u: pbandk.MessageDecoder) = ReqAppConfigGet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqAppConfigGet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqAppConfigGet::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}

fun ReqAppConfigGet?.orDefault(): ReqAppConfigGet {
    return this ?: ReqAppConfigGet.defaultInstance
}

private fun ReqAppConfigGet.protoMergeImpl(plus: Message?): ReqAppConfigGet {
    // A null or differently typed argument falls through to return this unchanged; otherwise both
    // maps are joined, and the argument's entry wins where a field number appears in both.
    return (plus as? ReqAppConfigGet)?.let {
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun ReqAppConfigGet.Companion.decodeWithImpl(
    decoder: MessageDecoder
): ReqAppConfigGet {
    // The callback ignores every field because the descriptor lists none; the map that readMessage
    // returns becomes the instance's unknownFields.
    val unknownFields = decoder.readMessage(this) { _, _ -> }
    return ReqAppConfigGet(
        unknownFields
    )
}
