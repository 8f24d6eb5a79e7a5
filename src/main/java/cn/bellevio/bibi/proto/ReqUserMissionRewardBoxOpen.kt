/*
 * Defines a request message that carries one reward box id, together with its protobuf descriptor,
 * decoding and merge logic. The companion's decodeWith passes the decoder to decodeWithImpl, which
 * builds the message from field 1 and keeps any other field as unknown. The descriptor maps the
 * same field number to the property for encoding and JSON.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.UnknownField

data class ReqUserMissionRewardBoxOpen(
    val rewardBoxId: Long = 0L,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqUserMissionRewardBoxOpen> get() = Companion.descriptor
    /**
     * Computed once on first read; every property is a val, so the cached size stays valid for the
     * instance.
     */
    override val protoSize by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<ReqUserMissionRewardBoxOpen> {
        val defaultInstance: ReqUserMissionRewardBoxOpen by lazy { ReqUserMissionRewardBoxOpen() }
        override fun decodeWith(u: pbandk.MessageDecoder) = ReqUserMissionRewardBoxOpen.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqUserMissionRewardBoxOpen> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqUserMissionRewardBoxOpen::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "reward_box_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "rewardBoxId",
                        value = ReqUserMissionRewardBoxOpen::rewardBoxId
                    )
                )
            )
        }
    }
}

fun ReqUserMissionRewardBoxOpen?.orDefault() = this ?: ReqUserMissionRewardBoxOpen.defaultInstance

private fun ReqUserMissionRewardBoxOpen.Companion.decodeWithImpl(decoder: MessageDecoder): ReqUserMissionRewardBoxOpen {
	var rewardBoxId = 0L
	
	// readMessage passes each decoded field to this lambda and returns what it did not match, so
	// the id stays 0 when field 1 never arrives.
	val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			1 -> rewardBoxId = fieldValue as Long
		}
	}
	return ReqUserMissionRewardBoxOpen(
		rewardBoxId, unknownFields)
}

/**
 * A message of the same type wins here: its id is taken and the unknown-field maps are joined, its
 * entries replacing ours on equal numbers; null or another message type returns this unchanged.
 */
private fun ReqUserMissionRewardBoxOpen.protoMergeImpl(plus: Message?): ReqUserMissionRewardBoxOpen = (plus as? ReqUserMissionRewardBoxOpen)?.let {
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this
