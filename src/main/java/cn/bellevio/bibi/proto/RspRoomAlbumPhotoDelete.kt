/*
 * Defines the reply to a room album photo delete, which carries one enum flag in field 1. The
 * companion's lazy descriptor tells pbandk how to encode and size the message, and its entry point
 * sends decoding to decodeWithImpl. The plus operator handles merging. Decoding and merging both
 * build new immutable instances instead of changing one in place.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspRoomAlbumPhotoDelete(
    val success: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = mapOf()) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<RspRoomAlbumPhotoDelete> get() =
            Companion.descriptor

    /**
     * Caching is sound only because every field is a val. The size is computed once, on first
     * access.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomAlbumPhotoDelete> {
        val defaultInstance by lazy { RspRoomAlbumPhotoDelete() }

        override fun decodeWith(u: MessageDecoder): RspRoomAlbumPhotoDelete = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomAlbumPhotoDelete> by lazy {
            MessageDescriptor<RspRoomAlbumPhotoDelete>(
                messageClass = RspRoomAlbumPhotoDelete::class,
                messageCompanion = this,
                fields = listOf(FieldDescriptor<RspRoomAlbumPhotoDelete, Bool>(
                    messageDescriptor = this::descriptor,
                    name = "success",
                    number = 1,
                    type = FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion),
                    value = RspRoomAlbumPhotoDelete::success,
                    jsonName = "success"))
            )
        }
    }
}

fun RspRoomAlbumPhotoDelete?.orDefault(): cn.bellevio.bibi.proto.RspRoomAlbumPhotoDelete =
    this ?: cn.bellevio.bibi.proto.RspRoomAlbumPhotoDelete.defaultInstance

/**
 * When other is the same type, its success value wins and its unknown fields replace ours on equal
 * keys. Null or any other message type returns this unchanged.
 */
private fun RspRoomAlbumPhotoDelete.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.RspRoomAlbumPhotoDelete = (plus as? cn.bellevio.bibi.proto.RspRoomAlbumPhotoDelete)?.let {
    it.copy(unknownFields =
        this.unknownFields + plus.unknownFields)
} ?: this

private fun RspRoomAlbumPhotoDelete.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomAlbumPhotoDelete {
    var success = cn.bellevio.bibi.proto.Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Repeated occurrences of field 1 overwrite each other, so the last one on the wire is
            // kept.
            1 -> success = fieldValue as cn.bellevio.bibi.proto.Bool
        }
    }

    return RspRoomAlbumPhotoDelete(
        success = success,
        unknownFields = unknownFields
    )
}
