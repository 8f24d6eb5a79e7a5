/*
 * Holds two uint32 fields, offset (1) and limit (2), as a pbandk protobuf message. Decoding goes
 * through the companion's decodeWith into decodeWithImpl, which starts both fields at 0 and
 * overwrites them as fields are read. Any field number that matches neither comes back as
 * unknownFields. The lazy descriptor drives encoding, size calculation and the JSON names.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

public data class ReqUserFansList(
	val offset: Int = 0,
	val limit: Int = 0,
	override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
	override operator fun plus(other: pbandk.Message?): ReqUserFansList = protoMergeImpl(other)
	override val protoSize: Int by lazy { super.protoSize }
	override val descriptor: pbandk.MessageDescriptor<ReqUserFansList> get() = Companion.descriptor
	companion object : pbandk.Message.Companion<ReqUserFansList> {
		val defaultInstance by lazy { ReqUserFansList() }
		override fun decodeWith(u: pbandk.MessageDecoder): ReqUserFansList = decodeWithImpl(u)

		override val descriptor: pbandk.MessageDescriptor<ReqUserFansList> by lazy {
			pbandk.MessageDescriptor(
				messageClass = ReqUserFansList::class,
				messageCompanion = this,
				fields = listOf(
					pbandk.FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "offset",
						number = 1,
						type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
						jsonName = "offset",
						value = ReqUserFansList::offset
					),
					pbandk.FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "limit",
						number = 2,
						type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
						jsonName = "limit",
						value = ReqUserFansList::limit
					)
				)
			)
		}
	}
}

/**
 * A null receiver maps to the shared instance, whose offset and limit are both 0.
 */
fun ReqUserFansList?.orDefault(): ReqUserFansList = this ?: ReqUserFansList.defaultInstance

private fun ReqUserFansList.protoMergeImpl(plus: Message?): ReqUserFansList = (plus as? ReqUserFansList)?.let {
    // Copying the other message keeps its offset and limit, so both come entirely from plus. For
    // example, this (10, 20) + other (0, 5) gives (0, 5). Only unknownFields are combined, with
    // plus winning on duplicate keys.
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqUserFansList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserFansList {
    var offset = 0
    var limit = 0

    // pbandk hands uint32 values over as Int, which matches the casts below. A field that is
    // absent on the wire leaves its default of 0.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> offset = _fieldValue as Int
            2 -> limit = _fieldValue as Int
        }
    }
    return ReqUserFansList(offset, limit, unknownFields)
}
