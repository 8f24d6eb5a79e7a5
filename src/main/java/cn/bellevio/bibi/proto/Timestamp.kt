/*
 * A pbandk message holding a point in time as whole seconds plus a nanosecond part. The lazily
 * built descriptor lists both fields with their wire types, and decodeWithImpl reads them back.
 * protoMergeImpl combines two instances, and orDefault replaces null with a shared zero timestamp.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

data class Timestamp(
    val seconds: Long = 0L,
    val nanos: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<Timestamp> {
        val defaultInstance by lazy { Timestamp() }
        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(u)

        /**
         * Seconds are declared Int64 and nanos Int32, matching the Long and Int properties. The
         * JSON names equal the field names.
         */
        override val descriptor: pbandk.MessageDescriptor<Timestamp> by lazy {
            pbandk.MessageDescriptor(
                messageClass = Timestamp::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "seconds",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.Int64(),
                        jsonName = "seconds",
                        value = Timestamp::seconds
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "nanos",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.Int32(),
                        jsonName = "nanos",
                        value = Timestamp::nanos
                    )
                )
            )
        }
    }
}

private fun Timestamp.Companion.decodeWithImpl(u: pbandk.MessageDecoder): Timestamp {
    var seconds = 0L
    var nanos = 0
    // Missing fields stay 0, so an empty message decodes to the same values as defaultInstance. A
    // repeated field keeps its last value.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> seconds = fieldValue as Long
            2 -> nanos = fieldValue as Int
        }
    }
    return Timestamp(seconds, nanos, unknownFields)
}

// Takes the fields of plus when it is a Timestamp and keeps the unknown fields of both.
private fun Timestamp.protoMergeImpl(plus: Message?): Timestamp = plus?.let {
    it as? Timestamp
} ?.let {
    // On a duplicate unknown field number the entry from the right-hand map wins, so {5: a} merged
    // with {5: b, 6: c} gives {5: b, 6: c}.
    it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

/**
 * Value of the [Timestamp] field, or the default instance if the field is not set.
 */
public fun Timestamp?.orDefault(): Timestamp = this ?: Timestamp.defaultInstance
