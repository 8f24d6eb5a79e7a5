/*
 * Describes a field-less pbandk response message whose only data is the unknown fields kept from
 * decoding. The companion decodes, describes and supplies a lazily built empty default. `plus`
 * combines two instances by uniting their unknown-field maps.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspUserMissionRewardFetch(override val unknownFields: Map<Int, UnknownField> = emptyMap()) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = RspUserMissionRewardFetch.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserMissionRewardFetch> {
        val defaultInstance: RspUserMissionRewardFetch by lazy { RspUserMissionRewardFetch() }

        override fun decodeWith(u: MessageDecoder): RspUserMissionRewardFetch = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserMissionRewardFetch> by lazy {
            MessageDescriptor(
                messageClass = RspUserMissionRewardFetch::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}

/**
 * A null receiver yields the one shared default instance instead of a new empty message.
 */
fun RspUserMissionRewardFetch?.orDefault() = this ?: RspUserMissionRewardFetch.defaultInstance

private fun RspUserMissionRewardFetch.Companion.decodeWithImpl(decoder: MessageDecoder): RspUserMissionRewardFetch {
	// No field handler acts, so every decoded field, whatever its number, is kept in the
	// unknown-field map.
	val unknownFields = decoder.readMessage(this) { _, _ -> }
	return RspUserMissionRewardFetch(unknownFields)
}

private fun RspUserMissionRewardFetch.protoMergeImpl(plus: Message?): RspUserMissionRewardFetch = (plus as? RspUserMissionRewardFetch)?.let {
	// Map `+` lets the right-hand message win on duplicate field numbers; any non-matching
	// argument returns the receiver itself.
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this
