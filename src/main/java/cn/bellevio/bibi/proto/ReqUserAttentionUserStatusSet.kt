/*
 * Models a pbandk protobuf message with two uint32 fields, uid (number 1) and type (number 2). The
 * lazy companion descriptor binds those numbers to the properties, and decodeWithImpl must read
 * the same numbers from a MessageDecoder. plus merges by taking the other message's values and
 * joining unknown fields, and orDefault maps null to a shared all-zero instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserAttentionUserStatusSet(
	val uid: Int = 0,
	val type: Int = 0,
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	/**
	 * Computed once on first access, which holds because every property is a val and never
	 * changes.
	 */
	override val protoSize by lazy { super.protoSize }

	override fun equals(other: Any?) = other is ReqUserAttentionUserStatusSet &&
uid == other.uid &&
type == other.type &&
		unknownFields == other.unknownFields

	override fun hashCode(): Int {
		var result = uid.hashCode()
		result = 31 * result + type.hashCode()
		result = 31 * result + unknownFields.hashCode()
		return result
	}

	override fun toString() = "ReqUserAttentionUserStatusSet(" +
"uid=$uid, " +
"type=$type, " +
"unknownFields=$unknownFields)"

	override val descriptor: MessageDescriptor<ReqUserAttentionUserStatusSet> get() = Companion.descriptor

	companion object : Message.Companion<ReqUserAttentionUserStatusSet> {
		val defaultInstance by lazy { ReqUserAttentionUserStatusSet() }

		override fun decodeWith(u: MessageDecoder) = ReqUserAttentionUserStatusSet.decodeWithImpl(u)

		override val descriptor: MessageDescriptor<ReqUserAttentionUserStatusSet> by lazy {
			MessageDescriptor(
				messageClass = ReqUserAttentionUserStatusSet::class,
				messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "uid",
						number = 1,
						type = FieldDescriptor.Type.Primitive.UInt32(),
						jsonName = "uid",
						value = ReqUserAttentionUserStatusSet::uid
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "type",
						number = 2,
						type = FieldDescriptor.Type.Primitive.UInt32(),
						jsonName = "type",
						value = ReqUserAttentionUserStatusSet::type
					)
				)
			)
		}
	}
}

fun ReqUserAttentionUserStatusSet?.orDefault(): ReqUserAttentionUserStatusSet = this ?: ReqUserAttentionUserStatusSet.defaultInstance

/**
 * Returns a copy of other, not of this: other's uid and type win even when they are 0. Unknown
 * fields are joined, with other's entry replacing this one's on a shared number. A null or
 * different message type returns this unchanged.
 */
private fun ReqUserAttentionUserStatusSet.protoMergeImpl(plus: Message?): ReqUserAttentionUserStatusSet = (plus as? ReqUserAttentionUserStatusSet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqUserAttentionUserStatusSet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserAttentionUserStatusSet {
    var uid = 0
    var type = 0

    // The lambda runs once per known field in wire order, so a repeated number keeps its last
    // value. readMessage returns the fields it could not match, and absent fields keep the 0
    // default.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> uid = _fieldValue as Int
            2 -> type = _fieldValue as Int
        }
    }
    return ReqUserAttentionUserStatusSet(uid, type, unknownFields)
}
