/*
 * Models a protobuf message describing a decoration preview and plugs it into the pbandk runtime.
 * The companion's descriptor maps wire field numbers 1 to 7 onto the constructor properties, and
 * pbandk uses that table for encoding and JSON names. Decoding goes through decodeWithImpl, which
 * fills local variables field by field and builds one immutable instance at the end. Merging with
 * plus goes through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class DecorationPreview(
    val decorationId: Long = 0L,
    val previewImageKey: List<String> = emptyList(),
    val previewAnimationKey: String = "",
    val musicUrlKey: String = "",
    val decorationMessage: String = "",
    val decorationType: DecorationType = DecorationType.fromValue(0),
    val isAnimation: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl, so a null or a message of another type leaves this instance
     * unchanged.
     */
    override operator fun plus(other: Message?): DecorationPreview = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<DecorationPreview> get() = Companion.descriptor
    /**
     * The encoded size is computed on first access and then reused for this instance.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<DecorationPreview> {
        /**
         * Built lazily with every property at its constructor default, and shared by every caller
         * of orDefault.
         */
        val defaultInstance: DecorationPreview by lazy { DecorationPreview() }
        override fun decodeWith(u: MessageDecoder): DecorationPreview = decodeWithImpl(u)

        /**
         * Field 1 is declared UInt64 on the wire but stored in a signed Long, and fields 6 and 7
         * decode through their enum companions.
         */
        override val descriptor: MessageDescriptor<DecorationPreview> by lazy {
            MessageDescriptor(
                DecorationPreview::class,
                this@Companion,
                listOf(
                    FieldDescriptor(this@Companion::descriptor, "decoration_id", 1, FieldDescriptor.Type.Primitive.UInt64(), DecorationPreview::decorationId, jsonName = "decorationId"),
                    FieldDescriptor(this@Companion::descriptor, "preview_image_key", 2, FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Primitive.String()), DecorationPreview::previewImageKey, jsonName = "previewImageKey"),
                    FieldDescriptor(this@Companion::descriptor, "preview_animation_key", 3, FieldDescriptor.Type.Primitive.String(), DecorationPreview::previewAnimationKey, jsonName = "previewAnimationKey"),
                    FieldDescriptor(this@Companion::descriptor, "music_url_key", 4, FieldDescriptor.Type.Primitive.String(), DecorationPreview::musicUrlKey, jsonName = "musicUrlKey"),
                    FieldDescriptor(this@Companion::descriptor, "decoration_message", 5, FieldDescriptor.Type.Primitive.String(), DecorationPreview::decorationMessage, jsonName = "decorationMessage"),
                    FieldDescriptor(this@Companion::descriptor, "decoration_type", 6, FieldDescriptor.Type.Enum(DecorationType.Companion), DecorationPreview::decorationType, jsonName = "decorationType"),
                    FieldDescriptor(this@Companion::descriptor, "is_animation", 7, FieldDescriptor.Type.Enum(Bool.Companion), DecorationPreview::isAnimation, jsonName = "isAnimation")
                )
            )
        }

    }

}

fun DecorationPreview?.orDefault(): cn.bellevio.bibi.proto.DecorationPreview = this ?: (cn.bellevio.bibi.proto.DecorationPreview.defaultInstance)

/**
 * Scalar and enum fields all come from the other message, because the copy starts from it. Only
 * the repeated image keys and the unknown fields combine: ["a"] merged with ["b"] gives ["a",
 * "b"]. On an unknown-field key present in both, the other message's entry wins.
 */
private fun cn.bellevio.bibi.proto.DecorationPreview.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.DecorationPreview = (plus as? cn.bellevio.bibi.proto.DecorationPreview)?.let {
    it.copy(
        previewImageKey = previewImageKey + plus.previewImageKey,
        unknownFields = unknownFields + plus.unknownFields
    )
}?: this

/**
 * readMessage calls the lambda once per field read from the input. For scalar fields a repeated
 * field number simply overwrites the earlier value, so the last occurrence wins.
 */
private fun cn.bellevio.bibi.proto.DecorationPreview.Companion.decodeWithImpl(u: pbandk.MessageDecoder): cn.bellevio.bibi.proto.DecorationPreview {
    var newDecorationId: Long = 0L
    var newPreviewImageKey: pbandk.ListWithSize.Builder<String>? = null
    var newPreviewAnimationKey: String = ""
    var newMusicUrlKey: String = ""
    var newDecorationMessage: String = ""
    var newDecorationType: cn.bellevio.bibi.proto.DecorationType = cn.bellevio.bibi.proto.DecorationType.fromValue(0)
    var newIsAnimation: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)

    val unknownFields = u.readMessage(cn.bellevio.bibi.proto.DecorationPreview) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> newDecorationId = fieldValue as Long
            // Every occurrence of field 2 appends its sequence to one builder, so keys split
            // across several records keep their wire order.
            2 -> newPreviewImageKey = (newPreviewImageKey ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as kotlin.sequences.Sequence<String> }
            3 -> newPreviewAnimationKey = fieldValue as String
            4 -> newMusicUrlKey = fieldValue as String
            5 -> newDecorationMessage = fieldValue as String
            6 -> newDecorationType = fieldValue as cn.bellevio.bibi.proto.DecorationType
            7 -> newIsAnimation = fieldValue as cn.bellevio.bibi.proto.Bool
        }
    }

    // Builder.fixed turns the accumulated builder, or null when field 2 never appeared, into the
    // final list. Field numbers that the when does not match are left to readMessage, whose result
    // becomes unknownFields.
    return cn.bellevio.bibi.proto.DecorationPreview(decorationId = newDecorationId, previewImageKey = pbandk.ListWithSize.Builder.fixed(newPreviewImageKey), previewAnimationKey = newPreviewAnimationKey, musicUrlKey = newMusicUrlKey, decorationMessage = newDecorationMessage, decorationType = newDecorationType, isAnimation = newIsAnimation, unknownFields = unknownFields)
}
