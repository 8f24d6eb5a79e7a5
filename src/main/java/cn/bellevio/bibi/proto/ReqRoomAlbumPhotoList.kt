package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * roomId is uint32 on the wire but held in an Int, so values above Int.MAX_VALUE read back as
 * negative numbers.
 */
data class ReqRoomAlbumPhotoList(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor

    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomAlbumPhotoList> {

        override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)

        val defaultInstance by lazy { ReqRoomAlbumPhotoList() }

        /**
         * Built lazily because each field refers back through this::descriptor. room_id keeps wire
         * number 1, so renaming it is harmless but renumbering breaks existing encodings.
         */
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
