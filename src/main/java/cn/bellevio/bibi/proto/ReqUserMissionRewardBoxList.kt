package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * This message carries no fields. Any fields received on the wire are kept only in unknownFields,
 * so they are written back when the message is re-encoded.
 */
data class ReqUserMissionRewardBoxList(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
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
