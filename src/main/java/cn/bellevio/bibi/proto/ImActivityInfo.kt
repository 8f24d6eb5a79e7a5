/*
 * Defines a protobuf message with four string fields and the pbandk code that reads and merges it.
 * The companion's descriptor links each property to a field number and a JSON name. Decoding fills
 * local variables by field number and then builds one immutable instance. orDefault replaces a
 * null reference with a single shared empty instance that is built lazily.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ImActivityInfo(
    val title: String = "",
    val subtitle: String = "",
    val activityLink: String = "",
    val imageUrl: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * A null argument or one of another message type returns this instance unchanged.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Computed on first access and then cached, which works because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<ImActivityInfo> {
        val defaultInstance: ImActivityInfo by lazy { ImActivityInfo() }
        override fun decodeWith(u: MessageDecoder) = ImActivityInfo.decodeWithImpl(u)
        /**
         * Lazy because each field descriptor refers back to this descriptor through
         * this::descriptor.
         */
        override val descriptor: MessageDescriptor<ImActivityInfo> by lazy {
            MessageDescriptor(
                messageClass = ImActivityInfo::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "title",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "title",
                        value = ImActivityInfo::title
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "subtitle",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "subtitle",
                        value = ImActivityInfo::subtitle
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "activity_link",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "activityLink",
                        value = ImActivityInfo::activityLink
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "image_url",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "imageUrl",
                        value = ImActivityInfo::imageUrl
                    )
                )
            )
        }
    }

}

fun ImActivityInfo?.orDefault() = this ?: ImActivityInfo.defaultInstance

/**
 * The result keeps all four strings from the argument, even empty ones, and joins both
 * unknown-field maps. When both maps have the same field number, the argument's entry wins because
 * Map plus favours its right side.
 */
private fun ImActivityInfo.protoMergeImpl(plus: pbandk.Message?): ImActivityInfo = (plus as? ImActivityInfo)?.let {
    it.copy(
            unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ImActivityInfo.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ImActivityInfo {
    // Empty strings are the proto3 defaults, so a field missing from the input reads back as
    // empty.
    var title: kotlin.String = ""
    var subtitle: kotlin.String = ""
    var activityLink: kotlin.String = ""
    var imageUrl: kotlin.String = ""

    // The lambda runs once per field read. If a number appears twice, its last value is kept. The
    // returned map holds fields with numbers not listed in the descriptor.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> title = _fieldValue as kotlin.String
            2 -> subtitle = _fieldValue as kotlin.String
            3 -> activityLink = _fieldValue as kotlin.String
            4 -> imageUrl = _fieldValue as kotlin.String
        }
    }
    return ImActivityInfo(title, subtitle, activityLink, imageUrl, unknownFields)
}
