package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * An empty photoList is not written, and an absent field decodes as empty, so "no photos" and
 * "field missing" look the same.
 */
data class RspRoomAlbumPhotoList(
    val photoList: List<Photo> = listOf(),
    override val unknownFields: Map<Int, UnknownField> = mapOf()) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(this, other)

    override val descriptor: MessageDescriptor<RspRoomAlbumPhotoList> get() = Companion.descriptor

    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomAlbumPhotoList> {
        val defaultInstance by lazy { RspRoomAlbumPhotoList() }

        override fun decodeWith(u: MessageDecoder): RspRoomAlbumPhotoList = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomAlbumPhotoList> by lazy {
            // Each Photo is a separate entry under field number 1. The JSON name is the proto3
            // camelCase form of photo_list.
            MessageDescriptor<RspRoomAlbumPhotoList>(
                messageClass = RspRoomAlbumPhotoList::class,
                messageCompanion = this,
                fields = listOf(FieldDescriptor<RspRoomAlbumPhotoList, List<Photo>>(
                    messageDescriptor = this::descriptor,
                    name = "photo_list",
                    number = 1,
                    type = FieldDescriptor.Type.Repeated<Photo>(
                        valueType = FieldDescriptor.Type.Message(messageCompanion = Photo.Companion)),
                    value = RspRoomAlbumPhotoList::photoList,
                    jsonName = "photoList"))
            )
        }
    }
}
