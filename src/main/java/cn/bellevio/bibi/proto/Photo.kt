/*
 * Holds a photo record, a numeric id and an image URL plus fields the decoder did not know, as an
 * immutable pbandk message. The companion's descriptor maps field numbers 1 and 2 for encoding and
 * JSON. decodeWithImpl rebuilds an instance from a decoder, and protoMergeImpl backs plus.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class Photo(
    val id: Long = 0L,
    val imageUrl: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): Photo = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<Photo> get() = Companion.descriptor
    /**
     * Computed once per instance, which holds because every field is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    companion object : Message.Companion<Photo> {
        val defaultInstance: Photo by lazy { Photo() }
        override fun decodeWith(u: MessageDecoder): Photo = Photo.decodeWithImpl(u)
        override val descriptor: MessageDescriptor<Photo> by lazy {
            MessageDescriptor(
                messageClass = Photo::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "id",
                        value = Photo::id
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "image_url",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "imageUrl",
                        value = Photo::imageUrl
                    )
                )
            )
        }
    }
}

fun Photo?.orDefault(): Photo = this ?: Photo.defaultInstance

/**
 * When other is a Photo, the result takes its id and imageUrl and joins both unknown-field maps,
 * with other's entry winning on a shared number. Null or any other message type returns this
 * unchanged.
 */
private fun Photo.protoMergeImpl(plus: Message?): Photo = plus?.let { it as? Photo }?.let {
    it.copy(unknownFields = unknownFields + it.unknownFields) } ?: this

private fun Photo.Companion.decodeWithImpl(u: MessageDecoder): Photo {
    var id = 0L
    var imageUrl = ""
    // Absent fields keep the defaults above, and a repeated number keeps its last value. Numbers
    // other than 1 and 2 are left to readMessage, whose return becomes unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> id = fieldValue as Long
            2 -> imageUrl = fieldValue as String
        }
    }
    return Photo(id, imageUrl, unknownFields)
}
