package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * 用户相册照片列表
 */
data class ReqUserAlbumPhotoList(
    val uid: Int = 0,
    val albumId: Int = 0,
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
)  : Message {

    /**
     * Merging is left to the generic pbandk implementation.
     */
    override operator fun plus(other: Message?): ReqUserAlbumPhotoList =
        protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqUserAlbumPhotoList>
        get() = Companion.descriptor
    /**
     * Computed once per instance. This holds because every field is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserAlbumPhotoList> {
        /**
         * All fields zero and no unknown fields. This matches what decoding an empty message
         * yields.
         */
        val defaultInstance: ReqUserAlbumPhotoList by lazy { ReqUserAlbumPhotoList() }
        override fun decodeWith(u: MessageDecoder): ReqUserAlbumPhotoList = decodeWithImpl(u)

        /**
         * Field numbers 1 to 4 identify each field on the wire, so they must not change. Each
         * field is uint32 but held in a signed Int, so 3000000000 reads back as -1294967296.
         */
        override val descriptor: MessageDescriptor<ReqUserAlbumPhotoList>  by lazy { MessageDescriptor<ReqUserAlbumPhotoList>(
            messageCompanion = this,
            messageClass = ReqUserAlbumPhotoList::class,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "uid",
                    number = 1,
                    type = FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "uid",
                    value = ReqUserAlbumPhotoList::uid
                ),
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "album_id",
                    number = 2,
                    type = FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "albumId",
                    value = ReqUserAlbumPhotoList::albumId
                ),
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "offset",
                    number = 3,
                    type = FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "offset",
                    value = ReqUserAlbumPhotoList::offset
                ),
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "limit",
                    number = 4,
                    type = FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "limit",
                    value = ReqUserAlbumPhotoList::limit
                )
            )
        ) }
    }
}
