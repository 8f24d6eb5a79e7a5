/*
 * A pbandk protobuf message that declares no fields, so its only data is the map of unknown
 * fields. Decoding puts the whole message into that map, plus merges two such maps, and a lazily
 * created default instance backs orDefault when the receiver is null.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserTagMetaList(override val unknownFields: Map<Int, UnknownField> = emptyMap()) : Message {
    override operator fun plus(other: Message?): ReqUserTagMetaList = protoMergeImpl(other)

    /**
     * Computed on first access and then reused; the message is immutable, so the cached size
     * cannot go stale.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<ReqUserTagMetaList> get() = Companion.descriptor

    companion object : Message.Companion<ReqUserTagMetaList> {

        val defaultInstance: ReqUserTagMetaList by lazy { ReqUserTagMetaList() }

        override fun decodeWith(u: MessageDecoder): ReqUserTagMetaList = ReqUserTagMetaList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserTagMetaList> by lazy {
            MessageDescriptor<ReqUserTagMetaList>(
                ReqUserTagMetaList::class,
                ReqUserTagMetaList.Companion,
                emptyList()
            )
        }
    }
}

fun ReqUserTagMetaList?.orDefault(): ReqUserTagMetaList = this ?: ReqUserTagMetaList.defaultInstance

/**
 * A null or differently typed argument returns this unchanged; where both maps hold the same field
 * number, the entry from plus replaces the one from this.
 */
private fun ReqUserTagMetaList.protoMergeImpl(plus: Message?): ReqUserTagMetaList = (plus as? ReqUserTagMetaList)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqUserTagMetaList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserTagMetaList {
    // The message has no known fields; everything read ends up in the unknown fields.
    val unknownFields = u.readMessage(this) { _, _ -> }
    return ReqUserTagMetaList(unknownFields)
}
