package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * success defaults to enum value 0, the proto3 default; it is not written when encoding, so a
 * missing field decodes the same as value 0.
 */
data class RspRoomAlbumPhotoDelete(
    val success: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = mapOf()) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(this, other)

    override val descriptor: MessageDescriptor<RspRoomAlbumPhotoDelete> get() =
            Companion.descriptor

    /**
     * Cached per instance, which holds only because every property is immutable.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomAlbumPhotoDelete> {
        val defaultInstance by lazy { RspRoomAlbumPhotoDelete() }

        override fun decodeWith(u: MessageDecoder): RspRoomAlbumPhotoDelete = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomAlbumPhotoDelete> by lazy {
            // Field number 1 identifies success on the wire; changing it breaks decoding with
            // peers that still use 1.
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
