/*
 * Models the reply to a room album photo upload as a pbandk message with one enum field, success,
 * at field number 1. Decoding fills success from the wire and returns every other field as
 * unknownFields. Merging with plus keeps the incoming message's success and combines the unknown
 * fields of both messages.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * 相册照片上传
 */
data class RspRoomAlbumPhotoUpload(
    /**
     * 返回值: 是否上传成功
     */
    val success: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspRoomAlbumPhotoUpload = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspRoomAlbumPhotoUpload> get() = Companion.descriptor
    /**
     * Computed once on first read, which holds up because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomAlbumPhotoUpload> {
        val defaultInstance by lazy { RspRoomAlbumPhotoUpload() }
        override fun decodeWith(u: MessageDecoder): RspRoomAlbumPhotoUpload = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomAlbumPhotoUpload> by lazy {
            MessageDescriptor(
                RspRoomAlbumPhotoUpload::class, this, listOf(
                    FieldDescriptor(this::descriptor, "success", 1, FieldDescriptor.Type.Enum(Bool.Companion), RspRoomAlbumPhotoUpload::success, jsonName = "success")
                )
            )
        }
    }
}

fun RspRoomAlbumPhotoUpload?.orDefault(): cn.bellevio.bibi.proto.RspRoomAlbumPhotoUpload =
    this ?: cn.bellevio.bibi.proto.RspRoomAlbumPhotoUpload.defaultInstance

/**
 * A null or differently typed argument returns this unchanged. Otherwise the argument's success
 * wins, and on a duplicate unknown field number the argument's entry replaces this one's.
 */
private fun RspRoomAlbumPhotoUpload.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.RspRoomAlbumPhotoUpload = (plus as? cn.bellevio.bibi.proto.RspRoomAlbumPhotoUpload)?.let {
    it.copy(unknownFields =
        this.unknownFields + plus.unknownFields)
} ?: this

private fun RspRoomAlbumPhotoUpload.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomAlbumPhotoUpload {
    // Stays at value 0 when field 1 is absent; if field 1 appears more than once, the last one
    // read wins.
    var success = cn.bellevio.bibi.proto.Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> success = fieldValue as cn.bellevio.bibi.proto.Bool
        }
    }

    return RspRoomAlbumPhotoUpload(
        success = success,
        unknownFields = unknownFields
    )
}
