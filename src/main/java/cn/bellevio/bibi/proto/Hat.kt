/*
 * Hat is an immutable protobuf message with four fields, built on the pbandk runtime. Decoding
 * goes from the companion's decodeWith into decodeWithImpl, which reads the wire fields into
 * locals and then builds the instance. The companion's descriptor maps each property to its field
 * number and wire type for the pbandk runtime. Merging through plus is handled by protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.MessageDecoder

data class Hat(
    val giveVersion: Int = 0,
    val hatImageUrl: String = "",
    val hatLevel: Int = 0,
    val hatType: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): Hat = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<Hat> get() = Companion.descriptor
    /**
     * The size is computed on first access and then cached, which holds because every property is
     * a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<Hat> {
        val defaultInstance by lazy { Hat() }
        override fun decodeWith(u: pbandk.MessageDecoder): Hat = Hat.decodeWithImpl(u)
        /**
         * Each field descriptor points back through this::descriptor, so the lazy block is not
         * re-entered while the list is being built.
         */
        override val descriptor: pbandk.MessageDescriptor<Hat> by lazy {
            pbandk.MessageDescriptor(
                messageClass = Hat::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "give_version",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "giveVersion",
                        value = Hat::giveVersion
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "hat_image_url",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "hatImageUrl",
                        value = Hat::hatImageUrl
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "hat_level",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "hatLevel",
                        value = Hat::hatLevel
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "hat_type",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "hatType",
                        value = Hat::hatType
                    )
                )
            )
        }
    }
}

/**
 * A null Hat becomes the one shared default instance, whose fields are all 0 or "".
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Hat?.orDefault() = this ?: Hat.defaultInstance

/**
 * When other is a Hat, the result takes its four fields, and the unknown-field maps are joined
 * with other's entries winning on duplicate keys. Any other message, or null, returns this
 * unchanged.
 */
private fun Hat.protoMergeImpl(plus: pbandk.Message?): Hat = (plus as? Hat)?.let {it.copy(
        unknownFields = unknownFields + plus.unknownFields
) } ?: this

private fun Hat.Companion.decodeWithImpl(u: MessageDecoder): Hat {
    // Fields absent from the input keep these proto3 defaults.
    var giveVersion = 0
    var hatImageUrl = ""
    var hatLevel = 0
    var hatType = 0

    // Field numbers outside 1–4 match no branch here; readMessage's returned map becomes
    // unknownFields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // UInt32 fields arrive as Kotlin Int values, hence the casts.
            1 -> giveVersion = _fieldValue as Int
            2 -> hatImageUrl = _fieldValue as String
            3 -> hatLevel = _fieldValue as Int
            4 -> hatType = _fieldValue as Int
        }
    }

    return Hat(giveVersion, hatImageUrl, hatLevel, hatType, unknownFields)
}
