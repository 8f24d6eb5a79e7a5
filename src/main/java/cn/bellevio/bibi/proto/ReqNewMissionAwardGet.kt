/*
 * Models a protobuf request with one unsigned 32-bit field, mission_id (number 1), and keeps every
 * other field as an unknown field. The companion's decodeWith routes into decodeWithImpl, which
 * rebuilds the data class from decoded fields. The lazy descriptor drives encoding and sizing. The
 * plus operator merges two such requests.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

public data class ReqNewMissionAwardGet(
    val missionId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqNewMissionAwardGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqNewMissionAwardGet> get() = Companion.descriptor
    /**
     * Cached on first use; because every property is a val, the cached size cannot go stale.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ReqNewMissionAwardGet> {
        val defaultInstance: ReqNewMissionAwardGet by lazy { ReqNewMissionAwardGet() }
        override fun decodeWith(u: MessageDecoder): ReqNewMissionAwardGet = ReqNewMissionAwardGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqNewMissionAwardGet> by lazy {
            MessageDescriptor(
                messageClass = ReqNewMissionAwardGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "mission_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "missionId",
                        value = ReqNewMissionAwardGet::missionId
                    )
                )
            )
        }
    }
}

fun ReqNewMissionAwardGet?.orDefault() = this ?: ReqNewMissionAwardGet.defaultInstance

private fun ReqNewMissionAwardGet.Companion.decodeWithImpl(decoder: MessageDecoder): ReqNewMissionAwardGet {
	// Stays 0 when field 1 is absent from the input.
	var missionId = 0
	
	val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// Plain assignment, so if field 1 repeats, the last value read wins.
			1 -> missionId = fieldValue as Int
		}
	}
	return ReqNewMissionAwardGet(
		missionId, unknownFields)
}

/**
 * A null or differently typed argument yields this. Otherwise the argument's missionId wins, so
 * (id 3) + (id 7) gives id 7. On a shared unknown field number, the argument's entry replaces this
 * one's.
 */
private fun ReqNewMissionAwardGet.protoMergeImpl(plus: Message?): ReqNewMissionAwardGet = (plus as? ReqNewMissionAwardGet)?.let {
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this
