/*
 * Defines a protobuf request message with three unsigned 32-bit fields stored as Kotlin Ints,
 * along with its pbandk descriptor, merge and decode logic. Decoding enters through the
 * companion's decodeWith and goes to decodeWithImpl, which fills local variables from the wire and
 * then builds one immutable instance. The lazily built descriptor lists field numbers, wire types
 * and property getters, which the library uses for encoding, JSON names and size computation.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserGiftRecordList(
	val offset: Int = 0,
	val limit: Int = 0,
	val type: Int = 0,
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	/**
	 * Merging takes offset, limit and type from the argument and only unions the unknown fields,
	 * so (offset 5) + (offset 0) gives offset 0, not 5.
	 */
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	/**
	 * Size is computed once per instance, which holds because every property is immutable.
	 */
	override val protoSize by lazy { super.protoSize }
	override val descriptor: MessageDescriptor<ReqUserGiftRecordList> get() = Companion.descriptor
	companion object : Message.Companion<ReqUserGiftRecordList> {
		val defaultInstance by lazy { ReqUserGiftRecordList() }
		override fun decodeWith(u: MessageDecoder) = ReqUserGiftRecordList.decodeWithImpl(u)
		override val descriptor: MessageDescriptor<ReqUserGiftRecordList> by lazy {
			// Each field descriptor points at this::descriptor as a reference rather than a value,
			// so building the list does not re-enter this lazy initializer.
			MessageDescriptor(
				messageClass = ReqUserGiftRecordList::class,
				messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "offset",
						number = 1,
						type = FieldDescriptor.Type.Primitive.UInt32(),
						value = ReqUserGiftRecordList::offset,
						jsonName = "offset"
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "limit",
						number = 2,
						type = FieldDescriptor.Type.Primitive.UInt32(),
						value = ReqUserGiftRecordList::limit,
						jsonName = "limit"
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "type",
						number = 3,
						type = FieldDescriptor.Type.Primitive.UInt32(),
						value = ReqUserGiftRecordList::type,
						jsonName = "type"
					)
				)
			)
		}
	}
}

fun ReqUserGiftRecordList?.orDefault(): ReqUserGiftRecordList = this ?: ReqUserGiftRecordList.defaultInstance

/**
 * A null or differently typed argument returns the receiver unchanged, and where both maps hold
 * the same unknown field number, the argument's entry wins.
 */
private fun ReqUserGiftRecordList.protoMergeImpl(plus: Message?): ReqUserGiftRecordList = (plus as? ReqUserGiftRecordList)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqUserGiftRecordList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserGiftRecordList {
    var offset: Int = 0
    var limit: Int = 0
    var type: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If a field number appears twice, the last value is kept, and the cast relies on the
            // decoder yielding Int for UInt32 fields.
            1 -> offset = fieldValue as Int
            2 -> limit = fieldValue as Int
            3 -> type = fieldValue as Int
        }
    }

    return ReqUserGiftRecordList(offset, limit, type, unknownFields)
}
