package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * With roomId 0 and no image keys, nothing is written on the wire, so such a request encodes the
 * same as defaultInstance.
 */
data class ReqRoomAlbumPhotoUpload(
    val roomId: Int = 0,
    val imageKeyList: List<String> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor

    /**
     * Computed once per instance, which holds because every property is read-only.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomAlbumPhotoUpload> {

        override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)

        val defaultInstance by lazy { ReqRoomAlbumPhotoUpload() }

        /**
         * Field numbers 1 and 2 are the wire contract. Image keys are written in list order, and
         * an empty list writes nothing.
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
