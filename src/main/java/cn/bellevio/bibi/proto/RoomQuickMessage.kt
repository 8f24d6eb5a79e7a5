/*
 * Defines an immutable protobuf message with an id, text content and a sort order, plus the
 * descriptor pbandk uses to encode it and to name its JSON fields. Decoding reads fields by number
 * into local defaults and then builds one instance. Merging keeps the other message's known
 * fields, and orDefault replaces null with a shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RoomQuickMessage(
    val id: Long = 0L,
    val content: String = "",
    val sort: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
): pbandk.Message {
    override operator fun plus(other: pbandk.Message?): RoomQuickMessage = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<RoomQuickMessage> get() = Companion.descriptor
    /**
     * Computed once per instance, which holds because every property is a val and cannot change
     * afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<RoomQuickMessage> {
        val defaultInstance: RoomQuickMessage by lazy { RoomQuickMessage() }
        override fun decodeWith(u: pbandk.MessageDecoder): RoomQuickMessage = RoomQuickMessage.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RoomQuickMessage> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RoomQuickMessage::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt64(hasPresence = false),
                        jsonName = "id",
                        value = RoomQuickMessage::id
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "content",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "content",
                        value = RoomQuickMessage::content
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "sort",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "sort",
                        value = RoomQuickMessage::sort
                    )
                )
            )
        }
    }
}

/**
 * The result keeps the other message's id, content and sort and joins both unknownFields maps,
 * with the other's entry winning on a shared key; a null argument or a different message type
 * returns this unchanged.
 */
private fun RoomQuickMessage.protoMergeImpl(plus: Message?): RoomQuickMessage = (plus as? RoomQuickMessage)?.let {
	it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RoomQuickMessage.Companion.decodeWithImpl(decoder: MessageDecoder): RoomQuickMessage {
	var id = 0L
	var content = ""
	var sort = 0

	// Fields missing from the input keep these defaults, and a repeated field number keeps its
	// last value because each read overwrites the local. Numbers other than 1 to 3 are ignored by
	// this lambda.
	val unknownFields = decoder.readMessage(this) { fieldNum: Int, _fieldValue: Any ->

		when (fieldNum) {
			1 -> id = _fieldValue as Long
			2 -> content = _fieldValue as String
			3 -> sort = _fieldValue as Int

		}
	}

	return RoomQuickMessage(id, content, sort, unknownFields)
}

/**
 * Lets callers read fields from a nullable message without a null check, and every null maps to
 * the same lazily built empty instance.
 */
fun RoomQuickMessage?.orDefault(): RoomQuickMessage = this ?: RoomQuickMessage.defaultInstance
