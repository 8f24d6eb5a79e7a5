/*
 * Models a ping response message that declares no fields, so its only content is whatever unknown
 * fields the decoder keeps. The companion supplies an empty, lazily built descriptor and the
 * decoding entry point. Merging keeps the unknown fields of both sides, and orDefault replaces
 * null with one shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspPing(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspPing = protoMergeImpl(other)
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<RspPing> get() = Companion.descriptor

    companion object : Message.Companion<RspPing> {
        val defaultInstance: RspPing by lazy { RspPing() }
        override fun decodeWith(u: MessageDecoder): RspPing = RspPing.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspPing> by lazy {
            MessageDescriptor(
                messageClass = RspPing::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}

fun RspPing?.orDefault(): RspPing {
    return this ?: RspPing.defaultInstance
}

private fun RspPing.protoMergeImpl(plus: Message?): RspPing {
    // Where both messages hold the same unknown field number, the argument's entry wins; a null or
    // differently typed argument leaves this unchanged.
    return (plus as? RspPing)?.let {
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun RspPing.Companion.decodeWithImpl(
    decoder: MessageDecoder
): RspPing {
    // The callback ignores every field because none is declared.
    val unknownFields = decoder.readMessage(this) { _, _ -> }
    return RspPing(
        unknownFields
    )
}
