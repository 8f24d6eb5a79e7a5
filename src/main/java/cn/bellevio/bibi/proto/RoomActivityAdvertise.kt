/*
 * Defines the protobuf message for a room activity advertisement, with an id, image and redirect
 * URLs, a sort value and optional start and end Timestamps, plus its pbandk wiring. The
 * companion's descriptor lists field numbers 1 to 6 with their wire types, and decodeWithImpl maps
 * each decoded field number back to a property. protoMergeImpl backs the plus operator, and
 * orDefault substitutes a shared empty instance for null. Instances are immutable, so the lazily
 * cached size and descriptor stay valid.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RoomActivityAdvertise(
    val id: Int = 0,

    val imageUrl: String = "",

    val redirectUrl: String = "",

    val sort: Int = 0,

    val startTime: cn.bellevio.bibi.proto.Timestamp? = null,

    val endTime: cn.bellevio.bibi.proto.Timestamp? = null,

    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Cached on first access; this is only correct because every property is a val and the data
     * class cannot change after construction.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RoomActivityAdvertise> {
        /**
         * One shared all-default instance, built on first use and returned by orDefault for null
         * receivers.
         */
        val defaultInstance by lazy { RoomActivityAdvertise() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RoomActivityAdvertise.decodeWithImpl(u)

        /**
         * The field numbers here must match the when branches in decodeWithImpl, because the
         * decoder's values are cast according to these types.
         */
        override val descriptor: pbandk.MessageDescriptor<RoomActivityAdvertise> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RoomActivityAdvertise::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "id",
                        value = RoomActivityAdvertise::id
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "image_url",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "imageUrl",
                        value = RoomActivityAdvertise::imageUrl
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "redirect_url",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "redirectUrl",
                        value = RoomActivityAdvertise::redirectUrl
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "sort",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "sort",
                        value = RoomActivityAdvertise::sort
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "start_time",
                        number = 5,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.Timestamp.Companion),
                        jsonName = "startTime",
                        value = RoomActivityAdvertise::startTime
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "end_time",
                        number = 6,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.Timestamp.Companion),
                        jsonName = "endTime",
                        value = RoomActivityAdvertise::endTime
                    )
                )
            )
        }
    }
}

/**
 * Lets callers read fields without null checks, for example a null advertisement gives id 0 and
 * empty URLs.
 */
fun RoomActivityAdvertise?.orDefault(): RoomActivityAdvertise = this ?: RoomActivityAdvertise.defaultInstance

/**
 * A non-RoomActivityAdvertise argument, including null, returns this unchanged. Otherwise scalars
 * come from the argument, since the copy starts from it. Timestamps are merged when this side has
 * one, else the argument's value is taken. In the unknownFields map sum, the argument's entries
 * replace equal keys.
 */
private fun RoomActivityAdvertise.protoMergeImpl(plus: Message?): RoomActivityAdvertise = (plus as? RoomActivityAdvertise)?.let {
	it.copy(startTime = startTime?.plus(plus.startTime) ?: plus.startTime, endTime = endTime?.plus(plus.endTime) ?: plus.endTime, unknownFields = unknownFields + plus.unknownFields)
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RoomActivityAdvertise.Companion.decodeWithImpl(decoder: MessageDecoder): RoomActivityAdvertise {
	var id = 0
	var imageUrl = ""
	var redirectUrl = ""
	var sort = 0
	var startTime: Timestamp? = null
	var endTime: Timestamp? = null

	// readMessage calls the lambda once per decoded field and returns the unrecognised fields,
	// which become unknownFields; fields that never arrive keep the defaults above.
	val unknownFields = decoder.readMessage(this) { fieldNum: Int, _fieldValue: Any ->

		when (fieldNum) {
			// If a field number repeats, the later value overwrites the earlier one; Timestamps
			// are not merged here.
			1 -> id = _fieldValue as Int
			2 -> imageUrl = _fieldValue as String
			3 -> redirectUrl = _fieldValue as String
			4 -> sort = _fieldValue as Int
			5 -> startTime = _fieldValue as Timestamp
			6 -> endTime = _fieldValue as Timestamp

			else -> {}
		}
	}

	return RoomActivityAdvertise(id, imageUrl, redirectUrl, sort, startTime, endTime, unknownFields)
}
