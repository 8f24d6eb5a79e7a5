/*
 * Defines a protobuf message with no declared fields, which only carries unknown fields through
 * decoding and merging. decodeWith routes into decodeWithImpl, and plus routes into
 * protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

/**
 * 房间快捷消息列表请求
 */
data class ReqRoomQuickMessageList(override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    /**
     * The size is computed once, on first access; the data class is immutable, so the cached size
     * cannot go stale.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor get() = Companion.descriptor

    companion object : pbandk.Message.Companion<ReqRoomQuickMessageList> {
        override fun decodeWith(u: pbandk.MessageDecoder): ReqRoomQuickMessageList = ReqRoomQuickMessageList.decodeWithImpl(u)

        val defaultInstance: ReqRoomQuickMessageList by lazy { ReqRoomQuickMessageList() }

        override val descriptor: pbandk.MessageDescriptor<ReqRoomQuickMessageList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqRoomQuickMessageList::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}

public fun ReqRoomQuickMessageList?.orDefault(): ReqRoomQuickMessageList =
    this ?: ReqRoomQuickMessageList.defaultInstance

/**
 * Returns other with both unknown-field maps joined, keeping other's entry on a duplicate key; a
 * null other or another message type yields this unchanged.
 */
private fun ReqRoomQuickMessageList.protoMergeImpl(plus: Message?): ReqRoomQuickMessageList =
    (plus as? ReqRoomQuickMessageList)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun ReqRoomQuickMessageList.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomQuickMessageList {
    // The descriptor lists no fields, so every field number falls to the empty callback.
    val unknownFields = u.readMessage(this) { _, _ -> }
    return ReqRoomQuickMessageList(unknownFields)
}
