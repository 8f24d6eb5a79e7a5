/*
 * Defines a protobuf message for a room tag, holding a numeric id and two strings, on the pbandk
 * runtime. The companion's lazily built descriptor maps field numbers 1 to 3 onto the properties.
 * Decoding runs through decodeWithImpl and merging through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RoomTagMeta(
	val id: Int = 0,
	val content: String = "",
	val color: String = "",
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	/**
	 * Merging with null or with any message that isn't a RoomTagMeta returns this unchanged.
	 */
	override operator fun plus(other: Message?): RoomTagMeta = protoMergeImpl(other)
	override val descriptor: MessageDescriptor<RoomTagMeta> get() = Companion.descriptor
	/**
	 * The size is computed once and cached, since every property is read-only.
	 */
	override val protoSize: Int by lazy { super.protoSize }

	companion object: Message.Companion<RoomTagMeta> {
		/**
		 * This shared empty instance is what orDefault returns for a null receiver.
		 */
		val defaultInstance: RoomTagMeta by lazy { RoomTagMeta() }
		override fun decodeWith(u: MessageDecoder): RoomTagMeta = RoomTagMeta.decodeWithImpl(u)

		override val descriptor: MessageDescriptor<RoomTagMeta> by lazy {
			MessageDescriptor<RoomTagMeta>(
				messageClass = RoomTagMeta::class,
				messageCompanion = this,
				fields = listOf(
					FieldDescriptor<RoomTagMeta, Int>( messageDescriptor = this@Companion::descriptor, name = "id", number = 1,  type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false), jsonName= "id", value = RoomTagMeta::id),
					FieldDescriptor<RoomTagMeta, String>( messageDescriptor = this@Companion::descriptor, name = "content", number = 2,  type = FieldDescriptor.Type.Primitive.String(hasPresence = false), jsonName= "content", value = RoomTagMeta::content),
					FieldDescriptor<RoomTagMeta, String>( messageDescriptor = this@Companion::descriptor, name = "color", number = 3,  type = FieldDescriptor.Type.Primitive.String(hasPresence = false), jsonName= "color", value = RoomTagMeta::color)
				)
			)
		}
	}
}

@Suppress("NOTHING_TO_INLINE")
inline fun RoomTagMeta?.orDefault() = this ?: RoomTagMeta.defaultInstance

private fun RoomTagMeta.protoMergeImpl(plus: pbandk.Message?): RoomTagMeta = (plus as? RoomTagMeta)?.let {
    // The result keeps the other message's id, content and color, even when they are defaults.
    // Unknown fields are combined, and the other's entries win on equal field numbers.
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RoomTagMeta.Companion.decodeWithImpl(u: MessageDecoder): RoomTagMeta {
    // These defaults remain for any field absent from the input.
    var id = 0
    var content = ""
    var color = ""

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // If a field number appears more than once, the last value read wins.
            1 -> id = _fieldValue as Int
            2 -> content = _fieldValue as String
            3 -> color = _fieldValue as String
        }
    }
    return RoomTagMeta(id, content, color, unknownFields)
}
