/*
 * Defines a pbandk protobuf message that carries an album id and a list of image keys. The
 * companion's descriptor binds wire field 1 (uint32) to albumId and field 2 (repeated string) to
 * imageKeys. Decoding collects fields into locals before it builds one immutable instance, and
 * plus merges two instances into a new one.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqUserAlbumPhotoUpload(
    val albumId: Int = 0,
    val imageKeys: kotlin.collections.List<kotlin.String> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqUserAlbumPhotoUpload = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqUserAlbumPhotoUpload> get() = Companion.descriptor
    /**
     * Computed once per instance on first access, which works because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserAlbumPhotoUpload> {
        override fun decodeWith(u: MessageDecoder): ReqUserAlbumPhotoUpload = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserAlbumPhotoUpload> by lazy {
            MessageDescriptor(
                messageClass = ReqUserAlbumPhotoUpload::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "album_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "albumId",
                        value = ReqUserAlbumPhotoUpload::albumId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "image_keys",
                        number = 2,
                        type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Primitive.String()),
                        jsonName = "imageKeys",
                        value = ReqUserAlbumPhotoUpload::imageKeys
                    )
                )
            )
        }

        /**
         * Created on first use and shared by orDefault, so a null message reads as an instance
         * with albumId 0 and no keys.
         */
        val defaultInstance: ReqUserAlbumPhotoUpload by lazy { ReqUserAlbumPhotoUpload() }
    }
}

fun ReqUserAlbumPhotoUpload?.orDefault(): ReqUserAlbumPhotoUpload = this ?: ReqUserAlbumPhotoUpload.defaultInstance

/**
 * The result copies the other message, so its albumId replaces this one's while the lists are
 * joined with this message's entries first: ["a"] plus ["b"] gives ["a","b"]. A null argument or
 * another message type returns this unchanged.
 */
private fun ReqUserAlbumPhotoUpload.protoMergeImpl(plus: pbandk.Message?): ReqUserAlbumPhotoUpload = (plus as? ReqUserAlbumPhotoUpload)?.let {
    it.copy(
        imageKeys = imageKeys + it.imageKeys,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

@Suppress("UNUSED_PARAMETER")
private fun ReqUserAlbumPhotoUpload.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserAlbumPhotoUpload {
    var albumId = 0
    var imageKeys: pbandk.ListWithSize.Builder<String>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If field 1 occurs more than once, the last value read is kept.
            1 -> albumId = fieldValue as Int
            // The builder is created on the first field 2 and each later occurrence appends its
            // sequence, so entries keep their wire order.
            2 -> imageKeys = (imageKeys ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as kotlin.sequences.Sequence<String> }
        }
    }

    // When field 2 never appeared, the builder passed to fixed is still null.
    return ReqUserAlbumPhotoUpload(albumId, pbandk.ListWithSize.Builder.fixed(imageKeys), unknownFields)
}
