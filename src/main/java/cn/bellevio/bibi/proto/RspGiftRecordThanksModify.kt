package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Declares no fields of its own. Any fields received on the wire are kept in unknownFields, so
 * re-encoding passes them through.
 */
data class RspGiftRecordThanksModify(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspGiftRecordThanksModify = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspGiftRecordThanksModify> get() = Companion.descriptor
    /**
     * Cached on first access, since the message is immutable and its size cannot change.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspGiftRecordThanksModify> {
        val defaultInstance: RspGiftRecordThanksModify by lazy { RspGiftRecordThanksModify() }

        override fun decodeWith(u: MessageDecoder): RspGiftRecordThanksModify = RspGiftRecordThanksModify.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspGiftRecordThanksModify> by lazy {
            MessageDescriptor(
                messageClass = RspGiftRecordThanksModify::class,
                messageCompanion = this,
                fields = listOf(
                )
            )
        }
    }
}
