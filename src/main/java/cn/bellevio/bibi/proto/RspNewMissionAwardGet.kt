/*
 * Defines a protobuf response message carrying an award value and an image URL, together with its
 * pbandk descriptor, decoder and merge logic. Decoding goes through the companion's decodeWith
 * into the private decodeWithImpl. Merging goes through plus into protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspNewMissionAwardGet(val awardVal: Int = 0, val imgUrl: String = "", override val unknownFields: Map<Int, UnknownField> = emptyMap()) : Message {
    /**
     * Computed once on first access; all properties are vals, so the cached size matches the
     * instance.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<RspNewMissionAwardGet> get() = Companion.descriptor

    companion object : Message.Companion<RspNewMissionAwardGet> {
        val defaultInstance: RspNewMissionAwardGet by lazy { RspNewMissionAwardGet() }

        override fun decodeWith(u: MessageDecoder): RspNewMissionAwardGet = RspNewMissionAwardGet.decodeWithImpl(u)

        /**
         * Lazy because each field descriptor refers back to this descriptor through
         * this::descriptor.
         */
        override val descriptor: MessageDescriptor<RspNewMissionAwardGet> by lazy {
            MessageDescriptor(
                messageClass = RspNewMissionAwardGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "award_val",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        value = RspNewMissionAwardGet::awardVal,
                        jsonName = "awardVal"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "img_url",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        value = RspNewMissionAwardGet::imgUrl,
                        jsonName = "imgUrl"
                    )
                )
            )
        }
    }

    override operator fun plus(other: Message?) = protoMergeImpl(other)
}

/**
 * A null receiver yields the shared empty instance instead of a new allocation.
 */
fun RspNewMissionAwardGet?.orDefault() = this ?: RspNewMissionAwardGet.defaultInstance

private fun RspNewMissionAwardGet.Companion.decodeWithImpl(decoder: MessageDecoder): RspNewMissionAwardGet {
	// These start values equal the constructor defaults, so absent fields decode to 0 and "".
	var awardVal = 0
	var imgUrl = ""
	
	val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// If a field number repeats, the last value read wins; field numbers other than 1 and
			// 2 are not assigned here.
			1 -> awardVal = fieldValue as Int
			2 -> imgUrl = fieldValue as String
		}
	}
	return RspNewMissionAwardGet(
		awardVal, imgUrl, unknownFields)
}

/**
 * Both scalars come from other, even when they are 0 or "". Unknown fields are combined, and
 * other's entry wins on a shared number. A null or differently typed argument returns this
 * unchanged.
 */
private fun RspNewMissionAwardGet.protoMergeImpl(plus: Message?): RspNewMissionAwardGet = (plus as? RspNewMissionAwardGet)?.let {
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this
