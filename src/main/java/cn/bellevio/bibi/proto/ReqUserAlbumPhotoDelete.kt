/*
 * Holds a protobuf request that names an album and the photos to delete from it, encoded with the
 * pbandk runtime. The lazily built companion descriptor maps field 1 (uint32) to albumId and field
 * 2 (packed repeated uint64) to photoIds. pbandk uses that descriptor for encoding and sizing.
 * Decoding runs through decodeWithImpl, merging through protoMergeImpl, and orDefault replaces
 * null with one shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserAlbumPhotoDelete(
    val albumId: Int = 0,
    val photoIds: List<Long> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    override operator fun plus(other: Message?): ReqUserAlbumPhotoDelete = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqUserAlbumPhotoDelete> get() = Companion.descriptor
    /**
     * The instance is immutable, so the encoded size is computed once and cached on first access.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserAlbumPhotoDelete> {
        val defaultInstance: ReqUserAlbumPhotoDelete by lazy { ReqUserAlbumPhotoDelete() }
        override fun decodeWith(u: MessageDecoder): ReqUserAlbumPhotoDelete = decodeWithImpl(u)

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
                        type = FieldDescriptor.Type.Repeated(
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

private fun ReqUserAlbumPhotoDelete.Companion.decodeWithImpl(u: MessageDecoder): ReqUserAlbumPhotoDelete {
    var albumId = 0
    var photoIds: ListWithSize.Builder<Long>? = null

    // The lambda runs once per field occurrence read. A repeated albumId keeps the last value, and
    // field numbers other than 1 and 2 are left for the returned unknownFields map.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> albumId = fieldValue as Int
            // The builder is created on the first photo_ids chunk, and each later chunk appends,
            // so split or unpacked occurrences all end up in one list.
            2 -> photoIds = (photoIds ?: ListWithSize.Builder()).apply { this += (fieldValue as Sequence<Long>) }
            else -> Unit
        }
    }

    return ReqUserAlbumPhotoDelete(
        albumId = albumId,
        photoIds = ListWithSize.Builder.fixed(photoIds),
        unknownFields = unknownFields
    )
}

fun ReqUserAlbumPhotoDelete?.orDefault(): ReqUserAlbumPhotoDelete = this ?: ReqUserAlbumPhotoDelete.defaultInstance

/**
 * Scalars come from the other message because copy is called on it, lists concatenate
 * this-then-other, and clashing unknown-field keys take the other's entry. Example: {3,[1]} +
 * {5,[2]} gives {5,[1,2]}. Null or another message type returns this unchanged.
 */
private fun ReqUserAlbumPhotoDelete.protoMergeImpl(plus: pbandk.Message?): ReqUserAlbumPhotoDelete = (plus as? ReqUserAlbumPhotoDelete)?.let {
    it.copy(
        photoIds = photoIds + it.photoIds,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this
