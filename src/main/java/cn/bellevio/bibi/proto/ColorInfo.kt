/*
 * Holds a protobuf message with two string fields, text (number 1) and color (number 2), plus any
 * fields it did not recognise. The companion's descriptor maps numbers to properties for encoding
 * and JSON, decodeWith builds instances through decodeWithImpl, and plus merges through
 * protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import kotlin.collections.emptyMap
import pbandk.MessageDecoder

data class ColorInfo(
    val text: String = "",
    val color: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ColorInfo = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ColorInfo> get() = Companion.descriptor
    /**
     * Computed once and then cached, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ColorInfo> {
        val defaultInstance: ColorInfo by lazy { ColorInfo() }
        override fun decodeWith(u: pbandk.MessageDecoder): ColorInfo = ColorInfo.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ColorInfo> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ColorInfo::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "text",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        value = ColorInfo::text,
                        jsonName = "text"
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "color",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        value = ColorInfo::color,
                        jsonName = "color"
                    )
                )
            )
        }
    }
}

/**
 * Lets callers treat a missing message as the one shared empty instance, which is built lazily.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun ColorInfo?.orDefault() = this ?: ColorInfo.defaultInstance

/**
 * Merging another ColorInfo yields the other's text and color and the union of both unknown-field
 * maps, with the other's entry winning on a shared number; null or a different message type
 * returns this unchanged.
 */
private fun ColorInfo.protoMergeImpl(plus: pbandk.Message?): ColorInfo = (plus as? ColorInfo)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ColorInfo.Companion.decodeWithImpl(u: MessageDecoder): ColorInfo {
    var text = ""
    var color = ""

    // readMessage calls the lambda for each field it decodes, and the map it returns becomes
    // unknownFields; numbers other than 1 and 2 are ignored here, and a repeated field keeps its
    // last value.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> text = _fieldValue as String
            2 -> color = _fieldValue as String
        }
    }

    return ColorInfo(text, color, unknownFields)
}
