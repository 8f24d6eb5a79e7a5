/*
 * Defines a request message with no fields of its own, so decoding and merging only carry the
 * unknown fields the pbandk runtime collects. The companion supplies the descriptor and decoder,
 * and the extensions below give the shared default and the merge.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqUserDecorationList(override val unknownFields: Map<Int, UnknownField> = emptyMap()) : Message {
    override operator fun plus(other: Message?): ReqUserDecorationList = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<ReqUserDecorationList>
        get() = Companion.descriptor

    /**
     * Size is computed once on first use, and the cached value stays valid because the instance is
     * immutable.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserDecorationList> {
        val defaultInstance by lazy { ReqUserDecorationList() }

        override val descriptor: MessageDescriptor<ReqUserDecorationList> by lazy {
            MessageDescriptor(
                messageClass = ReqUserDecorationList::class,
                messageCompanion = Companion,
                fields = listOf()
            )
        }

        override fun decodeWith(u: MessageDecoder): ReqUserDecorationList = decodeWithImpl(u)
    }
}

public fun ReqUserDecorationList?.orDefault(): ReqUserDecorationList = this ?: ReqUserDecorationList.defaultInstance

/**
 * Returns this for null or another message type; otherwise copies the other message with this
 * one's unknown fields plus the other's, and the other's entry wins on a shared field number.
 */
private fun ReqUserDecorationList.protoMergeImpl(plus: pbandk.Message?): ReqUserDecorationList = (plus as? ReqUserDecorationList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserDecorationList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserDecorationList {
    
    return ReqUserDecorationList(
        unknownFields = u.readMessage(this) { _, _ -> }
    )
}
