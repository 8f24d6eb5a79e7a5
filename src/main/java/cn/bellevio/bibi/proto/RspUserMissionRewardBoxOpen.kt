/*
 * Models a protobuf response that declares no fields, for the pbandk runtime. Decoding keeps
 * whatever arrives on the wire as unknown fields. Merging joins those maps, and a shared empty
 * default stands in for null references.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspUserMissionRewardBoxOpen(override val unknownFields: Map<Int, UnknownField> = emptyMap()) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = RspUserMissionRewardBoxOpen.descriptor
    /**
     * The size is computed on first read and then reused for this instance.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserMissionRewardBoxOpen> {
        val defaultInstance: RspUserMissionRewardBoxOpen by lazy { RspUserMissionRewardBoxOpen() }

        override fun decodeWith(u: MessageDecoder): RspUserMissionRewardBoxOpen = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserMissionRewardBoxOpen> by lazy {
            MessageDescriptor(
                messageClass = RspUserMissionRewardBoxOpen::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}

fun RspUserMissionRewardBoxOpen?.orDefault() = this ?: RspUserMissionRewardBoxOpen.defaultInstance

private fun RspUserMissionRewardBoxOpen.Companion.decodeWithImpl(decoder: MessageDecoder): RspUserMissionRewardBoxOpen {
	// The callback ignores every field, so with no declared fields the whole payload is returned
	// as the unknown-field map.
	val unknownFields = decoder.readMessage(this) { _, _ -> }
	return RspUserMissionRewardBoxOpen(unknownFields)
}

private fun RspUserMissionRewardBoxOpen.protoMergeImpl(plus: Message?): RspUserMissionRewardBoxOpen = (plus as? RspUserMissionRewardBoxOpen)?.let {
	// When both maps hold the same field number, the argument's entry replaces this one's; a null
	// or differently typed argument leaves this unchanged.
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this
