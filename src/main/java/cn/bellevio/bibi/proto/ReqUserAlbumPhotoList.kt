/*
 * Describes a request for one page of photos in a user's album as a protobuf message handled by
 * pbandk. The companion's lazy descriptor maps field numbers 1 to 4 onto the four Int properties,
 * and decodeWithImpl reads those same numbers back, so the two must stay in step. Merging through
 * plus and decoding both end in a new instance.
 */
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

    override operator fun plus(other: Message?): ReqUserAlbumPhotoList =
        protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqUserAlbumPhotoList>
        get() = Companion.descriptor
    /**
     * Computed once on first read and then cached, which holds up because no property can change
     * after construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserAlbumPhotoList> {
        /**
         * Has every field at zero and no unknown fields; orDefault returns this one shared
         * instance when its receiver is null.
         */
        val defaultInstance: ReqUserAlbumPhotoList by lazy { ReqUserAlbumPhotoList() }
        override fun decodeWith(u: MessageDecoder): ReqUserAlbumPhotoList = decodeWithImpl(u)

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

fun ReqUserAlbumPhotoList?.orDefault(): ReqUserAlbumPhotoList = this ?: ReqUserAlbumPhotoList.defaultInstance

/**
 * Takes all four values from other rather than this and joins both unknown-field maps, where
 * other's entry wins on a shared key; a null or different message type returns this unchanged.
 */
private fun ReqUserAlbumPhotoList.protoMergeImpl(plus: pbandk.Message?): ReqUserAlbumPhotoList = (plus as? ReqUserAlbumPhotoList)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

@Suppress("UNUSED_PARAMETER")
private fun ReqUserAlbumPhotoList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserAlbumPhotoList {
    var uid = 0
    var albumId = 0
    var offset = 0
    var limit = 0

    // Fields absent from the input keep 0, a number seen twice ends with its last value, and
    // numbers other than 1 to 4 come back in the returned map.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> uid = fieldValue as Int
            2 -> albumId = fieldValue as Int
            3 -> offset = fieldValue as Int
            4 -> limit = fieldValue as Int
        }
    }

    return ReqUserAlbumPhotoList(uid, albumId, offset, limit, unknownFields)
}
