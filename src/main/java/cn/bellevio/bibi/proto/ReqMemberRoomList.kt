/*
 * Defines a protobuf request message with no declared fields, so its descriptor lists none. An
 * instance carries only the unknown fields kept while decoding. decodeWith, plus and orDefault
 * follow the same pbandk pattern as other generated messages.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * 请求牌子列表
 */
data class ReqMemberRoomList(
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val protoSize by lazy { super.protoSize }

    override val descriptor get() = Companion.descriptor
    companion object : Message.Companion<ReqMemberRoomList> {
        val defaultInstance by lazy { ReqMemberRoomList() }
        override fun decodeWith(u: MessageDecoder) = ReqMemberRoomList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqMemberRoomList> by lazy {
            MessageDescriptor(
                ReqMemberRoomList::class,
                this,
                emptyList(),
            )
        }
    }
}

fun ReqMemberRoomList?.orDefault(): ReqMemberRoomList =
  this ?: ReqMemberRoomList.defaultInstance

/**
 * Returns this unchanged for null or another message type. Otherwise it combines both
 * unknown-field maps, and the incoming message's entries replace duplicates.
 */
private fun ReqMemberRoomList.protoMergeImpl(plus: pbandk.Message?): ReqMemberRoomList = (plus as? ReqMemberRoomList)?.let {
  it.copy(
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this

private fun ReqMemberRoomList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqMemberRoomList {

  // The callback ignores every field because none are declared, so readMessage's returned
  // unknown-field map is the message's only content.
  val unknownFields = u.readMessage(this) { _, _ -> }

  return ReqMemberRoomList(unknownFields)
}
