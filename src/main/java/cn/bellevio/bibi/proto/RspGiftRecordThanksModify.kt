/*
 * Represents a protobuf response message that declares no fields, so all of its content is
 * whatever readMessage hands back as unknown fields. Decoding goes from the companion's decodeWith
 * into decodeWithImpl. Merging with plus joins the two unknown-field maps, and orDefault swaps
 * null for one shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspGiftRecordThanksModify(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspGiftRecordThanksModify = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspGiftRecordThanksModify> get() = Companion.descriptor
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

fun RspGiftRecordThanksModify?.orDefault(): RspGiftRecordThanksModify = this ?: RspGiftRecordThanksModify.defaultInstance

/**
 * If the argument is null or another message type, this is returned unchanged. Otherwise, when a
 * key is in both maps, the argument's entry wins, because Kotlin map plus keeps the right-hand
 * value.
 */
private fun RspGiftRecordThanksModify.protoMergeImpl(plus: Message?): RspGiftRecordThanksModify = (plus as? RspGiftRecordThanksModify)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspGiftRecordThanksModify.Companion.decodeWithImpl(u: MessageDecoder): RspGiftRecordThanksModify {

    val unknownFields = u.readMessage(this) { _, _ -> }

    return RspGiftRecordThanksModify(unknownFields)
}
