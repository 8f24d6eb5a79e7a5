/*
 * Defines the upload request message, which holds a room id as uint32 field 1 (kept in an Int) and
 * a repeated string field 2 of image keys. pbandk reads the companion's descriptor to encode,
 * calls decodeWith to parse and calls plus to merge. decodeWithImpl collects repeated entries in a
 * builder and then turns them into the final list.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqRoomAlbumPhotoUpload(
    val roomId: Int = 0,
    val imageKeyList: List<String> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor

    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomAlbumPhotoUpload> {

        override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)

        val defaultInstance by lazy { ReqRoomAlbumPhotoUpload() }

        /**
         * Built lazily on first use, and each FieldDescriptor refers back through this::descriptor
         * rather than the finished value.
         */
        override val descriptor: MessageDescriptor<ReqRoomAlbumPhotoUpload> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomAlbumPhotoUpload::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomAlbumPhotoUpload::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "image_key_list",
                        number = 2,
                        type = FieldDescriptor.Type.Repeated(
                            valueType = FieldDescriptor.Type.Primitive.String()
                        ),
                        jsonName = "imageKeyList",
                        value = ReqRoomAlbumPhotoUpload::imageKeyList
                    )
                )
            )
        }
    }
}

fun ReqRoomAlbumPhotoUpload?.orDefault(): cn.bellevio.bibi.proto.ReqRoomAlbumPhotoUpload =
    this ?: cn.bellevio.bibi.proto.ReqRoomAlbumPhotoUpload.defaultInstance

/**
 * Merging keeps the other message's roomId and appends its image keys after this one's, so ["a"]
 * plus ["b"] gives ["a","b"]. Unknown fields are joined, and the other's entries win on shared
 * keys. A null message or one of a different type returns this.
 */
private fun ReqRoomAlbumPhotoUpload.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.ReqRoomAlbumPhotoUpload = (plus as? cn.bellevio.bibi.proto.ReqRoomAlbumPhotoUpload)?.let {
    it.copy(unknownFields =
        this.unknownFields + plus.unknownFields,
        imageKeyList = imageKeyList + plus.imageKeyList
    )
} ?: this

private fun ReqRoomAlbumPhotoUpload.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomAlbumPhotoUpload {
    var roomId = 0
    // Stays null until a field 2 entry is read, so a builder is created only when keys arrive.
    var imageKeyList = null as pbandk.ListWithSize.Builder<String>?

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            // Each field 2 occurrence arrives as a sequence and is appended, so entries ["a"] then
            // ["b","c"] add up to a, b, c in wire order.
            2 -> imageKeyList = (imageKeyList ?: pbandk.ListWithSize.Builder()).also {
                it += fieldValue as Sequence<String>
            }
        }
    }

    // If field 1 is absent, roomId stays 0; fixed turns the collected builder into the message's
    // list.
    return ReqRoomAlbumPhotoUpload(
        roomId = roomId, 
        imageKeyList = pbandk.ListWithSize.Builder.fixed(imageKeyList),
        unknownFields = unknownFields
    )
}
