/*
 * Models a one-field pbandk protobuf message whose uid is uint32 field number 1, and the
 * descriptor and decodeWithImpl both rely on that number. Decoding starts uid at 0 and overwrites
 * it for each field 1 read, keeping unmatched fields as unknown.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserBaseGet(
	val uid: Int = 0,
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	override val protoSize by lazy { super.protoSize }

	override fun equals(other: Any?) = other is ReqUserBaseGet &&
uid == other.uid &&
		unknownFields == other.unknownFields

	/**
	 * Combines uid and unknownFields with the usual 31 multiplier, the same two properties equals
	 * compares, so equal messages hash alike.
	 */
	override fun hashCode(): Int {
		var result = uid.hashCode()
		result = 31 * result + unknownFields.hashCode()
		return result
	}

	override fun toString() = "ReqUserBaseGet(" +
"uid=$uid, " +
"unknownFields=$unknownFields)"

	override val descriptor: MessageDescriptor<ReqUserBaseGet> get() = Companion.descriptor

	companion object : Message.Companion<ReqUserBaseGet> {
		val defaultInstance by lazy { ReqUserBaseGet() }

		override fun decodeWith(u: MessageDecoder) = ReqUserBaseGet.decodeWithImpl(u)

		override val descriptor: MessageDescriptor<ReqUserBaseGet> by lazy {
			MessageDescriptor(
				messageClass = ReqUserBaseGet::class,
				messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "uid",
						number = 1,
						type = FieldDescriptor.Type.Primitive.UInt32(),
						jsonName = "uid",
						value = ReqUserBaseGet::uid
					)
				)
			)
		}
	}
}

@Suppress(
    "NAME_SHADOWING",
    "PropertyName",
    "UndocumentedPublicProperty",
    "UndocumentedPublicFunction",
    "ConstPropertyName"
)
/**
 * A null receiver yields the lazily created default with uid 0, shared by every caller.
 */
fun ReqUserBaseGet?.orDefault(): ReqUserBaseGet = this ?: ReqUserBaseGet.defaultInstance

private fun ReqUserBaseGet.protoMergeImpl(plus: Message?): ReqUserBaseGet = (plus as? ReqUserBaseGet)?.let {
    // Keeps other's uid, even 0, and joins unknown fields, with other's entries replacing this
    // one's on equal numbers. Input that is not a ReqUserBaseGet returns this.
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqUserBaseGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserBaseGet {
    var uid = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> uid = fieldValue as Int
        }
    }

    return ReqUserBaseGet(uid, unknownFields)
}
