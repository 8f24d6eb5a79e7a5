/*
 * Represents a protobuf request with an empty field list, carrying only unknown fields picked up
 * while decoding. The companion builds the descriptor lazily and sends decoding through
 * decodeWithImpl. Merging concatenates unknown-field maps.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

public data class ReqNewMissionTipsGet(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqNewMissionTipsGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqNewMissionTipsGet> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ReqNewMissionTipsGet> {
        val defaultInstance: ReqNewMissionTipsGet by lazy { ReqNewMissionTipsGet() }
        override fun decodeWith(u: MessageDecoder): ReqNewMissionTipsGet =
            ReqNewMissionTipsGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqNewMissionTipsGet> by lazy {
            MessageDescriptor(
                messageClass = ReqNewMissionTipsGet::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}

/**
 * A null receiver gets the single lazily created default instance rather than a new object.
 */
fun ReqNewMissionTipsGet?.orDefault() = this ?: ReqNewMissionTipsGet.defaultInstance

private fun ReqNewMissionTipsGet.Companion.decodeWithImpl(decoder: MessageDecoder): ReqNewMissionTipsGet {
	// The no-op callback means all incoming fields survive only as unknown fields.
	val unknownFields = decoder.readMessage(this) { _, _ -> }
	return ReqNewMissionTipsGet(unknownFields)
}

/**
 * Anything not of this type, including null, leaves this unchanged; on duplicate keys the
 * argument's unknown field wins.
 */
private fun ReqNewMissionTipsGet.protoMergeImpl(plus: Message?): ReqNewMissionTipsGet = (plus as? ReqNewMissionTipsGet)?.let {
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this
