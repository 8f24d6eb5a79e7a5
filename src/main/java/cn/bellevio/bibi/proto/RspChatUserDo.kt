/*
 * A response message with no declared fields. Decoding keeps only what readMessage returns as
 * unknown fields, and merging joins those maps.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.UnknownField

data class RspChatUserDo (
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	override val descriptor get() = Companion.descriptor
	companion object : Message.Companion<RspChatUserDo> {
		val defaultInstance by lazy { RspChatUserDo() }
		override fun decodeWith(decoder: MessageDecoder): RspChatUserDo = decodeWithImpl(decoder)
		override val descriptor by lazy { pbandk.MessageDescriptor(RspChatUserDo::class, this, listOf()) }
	}
}

fun RspChatUserDo?.orDefault() = this ?: RspChatUserDo.defaultInstance

private fun RspChatUserDo.Companion.decodeWithImpl(decoder: MessageDecoder): RspChatUserDo {
	val unknownFields = decoder.readMessage(this) { _, _ -> }
	return RspChatUserDo(unknownFields)
}

/**
 * Here it is plus after the safe cast, so the result is plus with both maps joined, and plus's
 * entries win on a shared key. Any other type leaves this as it is.
 */
private fun RspChatUserDo.protoMergeImpl(plus: Message?): RspChatUserDo = (plus as? RspChatUserDo)?.let {
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this
