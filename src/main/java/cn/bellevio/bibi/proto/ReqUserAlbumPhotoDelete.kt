package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * albumId and photoIds carry unsigned 32- and 64-bit wire values in signed Kotlin types, so ids
 * above Int.MAX_VALUE or Long.MAX_VALUE read back as negative; album 4294967295 arrives as -1.
 */
data class ReqUserAlbumPhotoDelete(
    val albumId: Int = 0,
    val photoIds: List<Long> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    override operator fun plus(other: Message?): ReqUserAlbumPhotoDelete = protoMergeImpl(other)
    /**
     * Computed once per instance, which holds because every field is a val and the encoded size
     * cannot change.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserAlbumPhotoDelete> {
        val defaultInstance: ReqUserAlbumPhotoDelete by lazy { ReqUserAlbumPhotoDelete() }
        override fun decodeWith(u: MessageDecoder): ReqUserAlbumPhotoDelete = decodeWithImpl(u)

        /**
         * Lazy because each field descriptor refers back to this same property.
         */
        override val descriptor: MessageDescriptor<ReqUserAlbumPhotoDelete> by lazy {
            MessageDescriptor(
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "album_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "albumId",
                        value = ReqUserAlbumPhotoDelete::albumId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "photo_ids",
                        number = 2,
                        type = FieldDescriptor.Type.Repeated<Long>(
                            valueType = FieldDescriptor.Type.Primitive.UInt64(hasPresence = false),
                            packed = true
                        ),
                        jsonName = "photoIds",
                        value = ReqUserAlbumPhotoDelete::photoIds
                    )
                ),
                messageClass = ReqUserAlbumPhotoDelete::class,
                messageCompanion = this,
            )
        }
    }
}
