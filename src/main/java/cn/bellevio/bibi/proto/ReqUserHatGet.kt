/*
 * Defines a single-field protobuf request carrying a uid, following the same pbandk pattern: a
 * descriptor for encoding and sizing, a merge that unions unknown fields, and a decoder that
 * starts from default values.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserHatGet(
	val uid: Int = 0,
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	/**
	 * The result takes uid from the argument, so merging in a message whose uid is zero overwrites
	 * a nonzero uid.
	 */
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	override val protoSize by lazy { super.protoSize }
	override val descriptor: MessageDescriptor<ReqUserHatGet> get() = Companion.descriptor
	companion object : Message.Companion<ReqUserHatGet> {
		val defaultInstance by lazy { ReqUserHatGet() }
		override fun decodeWith(u: MessageDecoder) = ReqUserHatGet.decodeWithImpl(u)
		override val descriptor: MessageDescriptor<ReqUserHatGet> by lazy {
			MessageDescriptor(
				messageClass = ReqUserHatGet::class,
				messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "uid",
						number = 1,
						type = FieldDescriptor.Type.Primitive.UInt32(),
						value = ReqUserHatGet::uid,
						jsonName = "uid"
					)
				)
			)
		}
	}
}

/**
 * A null receiver maps to one lazily created shared instance, so callers can read uid as 0 without
 * checking for null.
 */
public fun ReqUserHatGet?.orDefault(): ReqUserHatGet = this ?: ReqUserHatGet.defaultInstance

private fun ReqUserHatGet.protoMergeImpl(plus: Message?): ReqUserHatGet = (plus as? ReqUserHatGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserHatGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserHatGet {
    // Stays 0 when field 1 is absent from the input.
    var uid = 0

    val unknownFields = u.readMessage(
        this,
        { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // Field numbers not matched here come back in the map that readMessage returns and
                // are kept as unknown fields.
                1 -> uid = fieldValue as Int
            }
        }
    )

    return ReqUserHatGet(
        uid = uid,
        unknownFields = unknownFields
    )
}
