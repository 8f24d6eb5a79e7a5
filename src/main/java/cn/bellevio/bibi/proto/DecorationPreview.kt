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
     * Returns a new message with other merged into this one.
     */
    override operator fun plus(other: Message?): DecorationPreview = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<DecorationPreview> get() = Companion.descriptor
    /**
     * Computed on first access and cached, since every field is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<DecorationPreview> {
        val defaultInstance: DecorationPreview by lazy { DecorationPreview() }
        override fun decodeWith(u: MessageDecoder): DecorationPreview = decodeWithImpl(u)

        /**
         * Built lazily because each field descriptor refers back to this descriptor. Field numbers
         * 1–7 are the wire tags, so renumbering breaks reading of already-encoded data.
         * decoration_id is UInt64 held in a signed Long, so values above Long.MAX_VALUE read as
         * negative.
         */
        override val descriptor: MessageDescriptor<DecorationPreview> by lazy {
            MessageDescriptor(
                DecorationPreview::class,
                this@Companion,
                listOf(
                    FieldDescriptor(this@Companion::descriptor, "decoration_id", 1, FieldDescriptor.Type.Primitive.UInt64(), DecorationPreview::decorationId, jsonName = "decorationId"),
                    FieldDescriptor(this@Companion::descriptor, "preview_image_key", 2, FieldDescriptor.Type.Repeated<String>(FieldDescriptor.Type.Primitive.String()), DecorationPreview::previewImageKey, jsonName = "previewImageKey"),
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
