/*
 * Defines a protobuf request with no declared fields for the pbandk runtime. The empty descriptor
 * list means decodeWith stores everything it reads as unknown fields. plus only merges those maps,
 * and orDefault substitutes a shared, lazily created empty instance for null. Size and descriptor
 * are both computed on first access.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserMissionRewardBoxList(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Lazy, so the encoded size is computed at most once per instance.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserMissionRewardBoxList> {
        val defaultInstance by lazy { ReqUserMissionRewardBoxList() }
        override fun decodeWith(u: MessageDecoder) =
            ReqUserMissionRewardBoxList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserMissionRewardBoxList> by lazy {
            MessageDescriptor(
                ReqUserMissionRewardBoxList::class, this, listOf()
            )
        }
    }
}

fun ReqUserMissionRewardBoxList?.orDefault() = this ?: ReqUserMissionRewardBoxList.defaultInstance

private fun ReqUserMissionRewardBoxList.Companion.decodeWithImpl(decoder: MessageDecoder): ReqUserMissionRewardBoxList {
	// The no-op callback leaves every field in the unknown-field map returned by readMessage.
	val unknownFields = decoder.readMessage(this) { _, _ -> }
	return ReqUserMissionRewardBoxList(unknownFields)
}

// Repeated fields are concatenated, other fields come from plus.
private fun ReqUserMissionRewardBoxList.protoMergeImpl(plus: Message?): ReqUserMissionRewardBoxList = (plus as? ReqUserMissionRewardBoxList)?.let {
	// With no declared fields, the copy differs from plus only in its unknown-field map. In that
	// map, entries from plus win on a shared number.
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this
