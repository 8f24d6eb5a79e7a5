/*
 * Defines a request message that carries a single mission id as a protobuf uint32 held in an Int.
 * Decoding flows from the companion's decodeWith into decodeWithImpl, which reads field 1 and
 * keeps everything else as unknown fields. Merging with plus combines unknown fields, and
 * orDefault swaps null for a lazily built empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.UnknownField

data class ReqUserMissionRewardFetch(
    val missionId: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqUserMissionRewardFetch> get() = Companion.descriptor
    /**
     * Lazily cached, because the message is immutable and its size cannot change after
     * construction.
     */
    override val protoSize by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<ReqUserMissionRewardFetch> {
        val defaultInstance: ReqUserMissionRewardFetch by lazy { ReqUserMissionRewardFetch() }
        override fun decodeWith(u: pbandk.MessageDecoder) = ReqUserMissionRewardFetch.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqUserMissionRewardFetch> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqUserMissionRewardFetch::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "mission_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "missionId",
                        value = ReqUserMissionRewardFetch::missionId
                    )
                )
            )
        }
    }
}

fun ReqUserMissionRewardFetch?.orDefault() = this ?: ReqUserMissionRewardFetch.defaultInstance

private fun ReqUserMissionRewardFetch.Companion.decodeWithImpl(decoder: MessageDecoder): ReqUserMissionRewardFetch {
	var missionId = 0
	
	// Field 1 arrives already decoded as an Int, which the cast relies on; any other number lands
	// in the map that readMessage returns.
	val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			1 -> missionId = fieldValue as Int
		}
	}
	return ReqUserMissionRewardFetch(
		missionId, unknownFields)
}

/**
 * With another ReqUserMissionRewardFetch, the result keeps that message's missionId even when it
 * is 0, and joins both unknown-field maps; otherwise this is returned as is.
 */
private fun ReqUserMissionRewardFetch.protoMergeImpl(plus: Message?): ReqUserMissionRewardFetch = (plus as? ReqUserMissionRewardFetch)?.let {
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this
