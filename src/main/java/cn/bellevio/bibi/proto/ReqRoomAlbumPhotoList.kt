/*
 * Defines the request message that carries one room id as protobuf field 1 and plugs it into
 * pbandk. The companion's descriptor drives encoding and size, decodeWith parses through
 * decodeWithImpl, and plus merges through protoMergeImpl. Instances are immutable, and orDefault
 * uses a shared default in place of null.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqRoomAlbumPhotoList(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor

    /**
     * Computed on first access and then reused; the cached size stays correct because every field
     * is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomAlbumPhotoList> {

        override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)

        val defaultInstance by lazy { ReqRoomAlbumPhotoList() }

        override val descriptor: MessageDescriptor<ReqRoomAlbumPhotoList> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomAlbumPhotoList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomAlbumPhotoList::roomId
                    )
                )
            )
        }
    }
}

// endregion

// region ReqRoomAlbumPhotoList
fun ReqRoomAlbumPhotoList?.orDefault(): ReqRoomAlbumPhotoList = this ?: ReqRoomAlbumPhotoList.defaultInstance

/**
 * Returns a copy of the other message, so its roomId wins, with this message's unknown fields plus
 * the other's; where both share a key, the other's entry replaces this one. A null message or a
 * different message type returns this unchanged.
 */
private fun ReqRoomAlbumPhotoList.protoMergeImpl(plus: Message?): ReqRoomAlbumPhotoList = plus?.let {
    (plus as? ReqRoomAlbumPhotoList)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        ) ?: this
    } ?: this
} ?: this

private fun ReqRoomAlbumPhotoList.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomAlbumPhotoList {
    var roomId = 0
    // readMessage calls the lambda for each field read and returns the unknown fields; if field 1
    // never appears, roomId stays 0.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roomId = _fieldValue as Int
        }
    }
    return ReqRoomAlbumPhotoList(roomId, unknownFields)
}
