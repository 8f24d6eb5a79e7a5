/*
 * Defines a protobuf message with six unsigned 32-bit fields and three string fields, built for
 * the pbandk runtime. The companion's descriptor ties each Kotlin property to its wire field
 * number, its type and its JSON name. Decoding collects field values into local variables through
 * the decoder and then builds one immutable instance. Merging with `plus` keeps this message's
 * known fields and only combines the unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * Each default equals the proto3 zero value, so a field missing from the input reads back as 0 or
 * "".
 */
data class Props(
    val id: Int = 0,
    val name: String = "",
    val imageKey: String = "",
    val desc: String = "",
    val useTime: Int = 0,
    val payType: Int = 0,
    val price: Int = 0,
    val useCountPerDay: Int = 0,
    val status: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Takes no known field values from `other`; a null or non-Props argument returns this instance
     * unchanged.
     */
    override operator fun plus(other: Message?): Props = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<Props> get() = Companion.descriptor
    /**
     * Caching the size works only because every field is a val, so the value cannot go stale.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<Props> {
        /**
         * One shared empty instance, returned by `orDefault` for null receivers.
         */
        val defaultInstance: Props by lazy { Props() }
        override fun decodeWith(u: MessageDecoder): Props = Props.decodeWithImpl(u)

        /**
         * Built lazily because each FieldDescriptor refers back through `this::descriptor`. The
         * field numbers here must match the branches in `decodeWithImpl`.
         */
        override val descriptor: MessageDescriptor<Props> by lazy {
            MessageDescriptor(
                messageClass = Props::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "id",
                        value = Props::id
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "name",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "name",
                        value = Props::name
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "image_key",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "imageKey",
                        value = Props::imageKey
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "desc",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "desc",
                        value = Props::desc
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "use_time",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "useTime",
                        value = Props::useTime
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "pay_type",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "payType",
                        value = Props::payType
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "price",
                        number = 7,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "price",
                        value = Props::price
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "use_count_per_day",
                        number = 8,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "useCountPerDay",
                        value = Props::useCountPerDay
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "status",
                        number = 9,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "status",
                        value = Props::status
                    )
                )
            )
        }
    }
}

/**
 * Lets callers read fields from a nullable Props without null checks and get zero values instead.
 */
fun Props?.orDefault(): Props = this ?: Props.defaultInstance

private fun Props.protoMergeImpl(plus: Message?): Props = (plus as? Props)?.let {
	// Map addition lets entries from `plus` win on equal keys, for example {5: a} + {5: b, 7: c}
	// gives {5: b, 7: c}.
	it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

@Suppress("UNCHECKED_CAST")
private fun Props.Companion.decodeWithImpl(decoder: MessageDecoder): Props {
	// Locals start at the constructor defaults, so any field the input lacks keeps its zero value.
	var id = 0
	var name = ""
	var imageKey = ""
	var desc = ""
	var useTime = 0
	var payType = 0
	var price = 0
	var useCountPerDay = 0
	var status = 0

	// The lambda runs for each field read, and the call returns the fields that it collected as
	// unknown. If a field number appears twice, the later value overwrites the earlier one.
	val unknownFields = decoder.readMessage(this) { fieldNum: Int, _fieldValue: Any ->

		when (fieldNum) {
			// The casts rely on the descriptor types: UInt32 fields arrive as Int and String
			// fields arrive as String.
			1 -> id = _fieldValue as Int
			2 -> name = _fieldValue as String
			3 -> imageKey = _fieldValue as String
			4 -> desc = _fieldValue as String
			5 -> useTime = _fieldValue as Int
			6 -> payType = _fieldValue as Int
			7 -> price = _fieldValue as Int
			8 -> useCountPerDay = _fieldValue as Int
			9 -> status = _fieldValue as Int

			else -> {}
		}
	}

	// The arguments are positional, so their order must follow the constructor's parameter order.
	return Props(id, name, imageKey, desc, useTime, payType, price, useCountPerDay, status, unknownFields)
}
