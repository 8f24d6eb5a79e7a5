/*
 * Defines a protobuf response message with no declared fields and wires it into pbandk for
 * decoding, merging and sizing. Any fields present on the wire are kept only as unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspRoomSeatVoiceIdSet(
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	override val protoSize by lazy { super.protoSize }
	override val descriptor get() = Companion.descriptor

	
	companion object : Message.Companion<RspRoomSeatVoiceIdSet> {
		val defaultInstance by lazy { RspRoomSeatVoiceIdSet() }

		override fun decodeWith(u: MessageDecoder) = RspRoomSeatVoiceIdSet.decodeWithImpl(u)

		override val descriptor: MessageDescriptor<RspRoomSeatVoiceIdSet> by lazy {
			MessageDescriptor(
				messageClass = RspRoomSeatVoiceIdSet::class,
				messageCompanion = this,
				fields = emptyList()
			)
		}
	}
}

/**
 * Null gives the shared empty instance, created lazily on first use.
 */
fun RspRoomSeatVoiceIdSet?.orDefault(): RspRoomSeatVoiceIdSet = this ?: RspRoomSeatVoiceIdSet.defaultInstance

/**
 * Only another message of this type merges. The unknown-field maps then combine, and the other
 * side's entry wins where both hold the same field number. Null or a different type returns this.
 */
private fun RspRoomSeatVoiceIdSet.protoMergeImpl(plus: pbandk.Message?): RspRoomSeatVoiceIdSet = (plus as? RspRoomSeatVoiceIdSet)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun RspRoomSeatVoiceIdSet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomSeatVoiceIdSet {

    // The when has no cases, so every field read is left for readMessage to return as an unknown
    // field. That map is all the message keeps.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
        }
    }

    return RspRoomSeatVoiceIdSet(unknownFields)
}
