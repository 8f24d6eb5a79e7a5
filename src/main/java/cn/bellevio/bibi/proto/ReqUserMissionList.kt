/*
 * Defines a protobuf request with no declared fields for the pbandk runtime. Its descriptor is an
 * empty list, so decoding keeps every field it reads as an unknown field. plus merges only those
 * maps, and orDefault maps null to one lazily created shared instance.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserMissionList(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserMissionList> {
        val defaultInstance by lazy { ReqUserMissionList() }
        override fun decodeWith(u: MessageDecoder) = ReqUserMissionList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserMissionList> by lazy {
            MessageDescriptor(
                ReqUserMissionList::class, this, listOf()
            )
        }
    }
}

fun ReqUserMissionList?.orDefault() = this ?: ReqUserMissionList.defaultInstance

private fun ReqUserMissionList.Companion.decodeWithImpl(decoder: MessageDecoder): ReqUserMissionList {
	// The callback ignores every field number, so the result rests entirely on the unknown-field
	// map that readMessage returns.
	val unknownFields = decoder.readMessage(this) { _, _ -> }
	return ReqUserMissionList(unknownFields)
}

/**
 * Entries from plus replace ours on the same field number. A null or differently typed plus
 * returns this.
 */
private fun ReqUserMissionList.protoMergeImpl(plus: Message?): ReqUserMissionList = (plus as? ReqUserMissionList)?.let {
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this
