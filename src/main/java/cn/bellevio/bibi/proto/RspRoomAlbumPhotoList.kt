/*
 * Defines the reply that lists a room album's photos as one repeated Photo message in field 1.
 * Decoding gathers every field-1 chunk into a size-tracking builder and freezes it into the list.
 * The plus operator merges two replies by appending their lists. The descriptor, shared by all
 * instances through the companion, gives pbandk the field's number, type and JSON name.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspRoomAlbumPhotoList(
    val photoList: List<Photo> = listOf(),
    override val unknownFields: Map<Int, UnknownField> = mapOf()) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<RspRoomAlbumPhotoList> get() = Companion.descriptor

    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomAlbumPhotoList> {
        val defaultInstance by lazy { RspRoomAlbumPhotoList() }

        override fun decodeWith(u: MessageDecoder): RspRoomAlbumPhotoList = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomAlbumPhotoList> by lazy {
            MessageDescriptor<RspRoomAlbumPhotoList>(
                messageClass = RspRoomAlbumPhotoList::class,
                messageCompanion = this,
                fields = listOf(FieldDescriptor<RspRoomAlbumPhotoList, List<Photo>>(
                    messageDescriptor = this::descriptor,
                    name = "photo_list",
                    number = 1,
                    type = FieldDescriptor.Type.Repeated(
                        valueType = FieldDescriptor.Type.Message(messageCompanion = Photo.Companion)),
                    value = RspRoomAlbumPhotoList::photoList,
                    jsonName = "photoList"))
            )
        }
    }
}

// endregion

// region RspRoomAlbumPhotoList
fun RspRoomAlbumPhotoList?.orDefault(): RspRoomAlbumPhotoList = this ?: RspRoomAlbumPhotoList.defaultInstance

/**
 * Photos are concatenated with this reply's entries first, so [a, b] + [c] gives [a, b, c].
 * Unknown fields from plus replace ours on equal keys. Null or a different message type returns
 * this.
 */
private fun RspRoomAlbumPhotoList.protoMergeImpl(plus: Message?): RspRoomAlbumPhotoList = plus?.let {
    (plus as? RspRoomAlbumPhotoList)?.let {
        it.copy(
            photoList = photoList + plus.photoList,
            unknownFields = unknownFields + plus.unknownFields
        ) ?: this
    } ?: this
} ?: this

// Top-level decoders, default-value helpers and merge helpers for the room album photo and seat
// microphone invitation messages.

private fun RspRoomAlbumPhotoList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomAlbumPhotoList {
    // Stays null until field 1 appears, so a reply with no photos never allocates a builder.
    var photoList =
        null as pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.Photo>?

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The decoder hands over each field-1 value as a sequence. Appending keeps the photos
            // from separate chunks of the same field, in wire order.
            1 -> photoList = (photoList ?: pbandk.ListWithSize.Builder()).also {
                it += fieldValue as Sequence<cn.bellevio.bibi.proto.Photo>
            }
        }
    }

    return RspRoomAlbumPhotoList(
        photoList = pbandk.ListWithSize.Builder.fixed(photoList),
        unknownFields = unknownFields
    )
}
