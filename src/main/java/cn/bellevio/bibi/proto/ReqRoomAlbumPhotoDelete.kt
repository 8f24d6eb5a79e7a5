/*
 * Represents a request to delete photos from a room album, as a pbandk protobuf message carrying a
 * room id and a list of photo ids. The descriptor maps field 1 to roomId and field 2 to
 * photoIdList, which is written packed. decodeWithImpl rebuilds instances from a decoder,
 * protoMergeImpl backs plus, and orDefault replaces null with one shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqRoomAlbumPhotoDelete(
    val roomId: Int = 0,
    val photoIdList: List<Long> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqRoomAlbumPhotoDelete = protoMergeImpl(other)
    override val protoSize by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<ReqRoomAlbumPhotoDelete> get() = Companion.descriptor
    companion object : Message.Companion<ReqRoomAlbumPhotoDelete> {
        val defaultInstance by lazy { ReqRoomAlbumPhotoDelete() }
        override fun decodeWith(u: MessageDecoder): ReqRoomAlbumPhotoDelete = ReqRoomAlbumPhotoDelete.decodeWithImpl(u)
        override val descriptor: MessageDescriptor<ReqRoomAlbumPhotoDelete> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomAlbumPhotoDelete::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "roomId",
                        value = ReqRoomAlbumPhotoDelete::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "photo_id_list",
                        number = 2,
                        type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Primitive.UInt64(), packed = true),
                        jsonName = "photoIdList",
                        value = ReqRoomAlbumPhotoDelete::photoIdList
                    )
                )
            )
        }
    }
}

fun ReqRoomAlbumPhotoDelete?.orDefault(): cn.bellevio.bibi.proto.ReqRoomAlbumPhotoDelete =
    this ?: cn.bellevio.bibi.proto.ReqRoomAlbumPhotoDelete.defaultInstance

/**
 * Merging takes the other message's roomId and appends its photo ids after this one's, so [1, 2]
 * plus [3] gives [1, 2, 3]. Unknown fields are joined, with the other's entries winning on
 * duplicate numbers. A null or different message type returns this.
 */
private fun ReqRoomAlbumPhotoDelete.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.ReqRoomAlbumPhotoDelete = (plus as? cn.bellevio.bibi.proto.ReqRoomAlbumPhotoDelete)?.let {
    it.copy(unknownFields =
        this.unknownFields + plus.unknownFields,
        photoIdList = photoIdList + plus.photoIdList
    )
} ?: this

private fun ReqRoomAlbumPhotoDelete.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomAlbumPhotoDelete {
    var roomId = 0
    // Left null until the first field 2 entry arrives, so a message without photo ids allocates no
    // builder.
    var photoIdList = null as pbandk.ListWithSize.Builder<Long>?

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            // Each occurrence of field 2 delivers a sequence of ids, which is appended. Ids split
            // across several packed or unpacked chunks therefore end up in one list, in wire
            // order.
            2 -> photoIdList = (photoIdList ?: pbandk.ListWithSize.Builder()).also {
                it += fieldValue as Sequence<Long>
            }
        }
    }

    return ReqRoomAlbumPhotoDelete(
        roomId = roomId, 
        photoIdList = pbandk.ListWithSize.Builder.fixed(photoIdList),
        unknownFields = unknownFields
    )
}
