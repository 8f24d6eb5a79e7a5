/*
 * Describes a protobuf request message, for use with pbandk, that has no declared fields and holds
 * only the unknown fields seen while decoding. The companion provides a lazily created default
 * instance and an empty descriptor. Decoding and merging both work on the unknown-field map alone.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class ReqRoomTagList(
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    override operator fun plus(other: Message?): ReqRoomTagList = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqRoomTagList>
        get() = Companion.descriptor

    public companion object : Message.Companion<ReqRoomTagList> {
        /**
         * Created on first use and shared by every caller of orDefault.
         */
        public val defaultInstance: ReqRoomTagList by lazy { ReqRoomTagList() }
        override fun decodeWith(u: MessageDecoder): ReqRoomTagList = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqRoomTagList> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomTagList::class,
                messageCompanion = this,
                fields = emptyList()
            )
        }
    }
}

/**
 * Gives back the shared default in place of null, so there is no new allocation.
 */
public fun ReqRoomTagList?.orDefault(): ReqRoomTagList = this ?: ReqRoomTagList.defaultInstance

/**
 * A null argument or a message of another type leaves this unchanged. Otherwise the maps are
 * joined, and the argument's entries replace this one's on a shared field number.
 */
private fun ReqRoomTagList.protoMergeImpl(plus: pbandk.Message?): ReqRoomTagList = (plus as? ReqRoomTagList)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqRoomTagList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomTagList {

    // The message has no known fields, so every field read is kept as unknown
    val unknownFields = u.readMessage(ReqRoomTagList) { _, _ -> }

    return ReqRoomTagList(unknownFields)
}
