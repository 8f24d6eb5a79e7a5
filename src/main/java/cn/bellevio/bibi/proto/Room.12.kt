package cn.bellevio.bibi.proto

// Top-level decoders, default-value helpers and merge helpers for the room album photo and seat
// microphone invitation messages.

private fun RspRoomAlbumPhotoList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomAlbumPhotoList {
    // Stays null until field 1 is read, so an absent list allocates no builder.
    var photoList =
        null as pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomAlbumPhoto>?

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The builder is created on the first occurrence of field 1. Each later occurrence,
            // packed or not, appends to it, so wire order is kept.
            1 -> photoList = (photoList ?: pbandk.ListWithSize.Builder()).also {
                it += fieldValue as Sequence<cn.bellevio.bibi.proto.RoomAlbumPhoto>
            }
        }
    }

    // fixed receives null when field 1 never appeared.
    return RspRoomAlbumPhotoList(
        photoList = pbandk.ListWithSize.Builder.fixed(photoList),
        unknownFields = unknownFields
    )
}

/**
 * A null receiver yields the shared defaultInstance, so callers can read fields without a null
 * check.
 */
fun ReqRoomAlbumPhotoUpload?.orDefault(): cn.bellevio.bibi.proto.ReqRoomAlbumPhotoUpload =
    this ?: cn.bellevio.bibi.proto.ReqRoomAlbumPhotoUpload.defaultInstance
/**
 * Merges plus into this. The result is a copy of plus, so plus's roomId always wins, even when it
 * is zero. imageKeyList becomes this message's list followed by plus's list. A null plus, or one
 * of another message type, returns this unchanged.
 */
private fun ReqRoomAlbumPhotoUpload.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.ReqRoomAlbumPhotoUpload = (plus as? cn.bellevio.bibi.proto.ReqRoomAlbumPhotoUpload)?.let {
    // Unknown fields keep this message's entries ahead of plus's.
    it.copy(unknownFields =
        this.unknownFields + plus.unknownFields,
        imageKeyList = imageKeyList + plus.imageKeyList
    )
} ?: this

private fun ReqRoomAlbumPhotoUpload.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomAlbumPhotoUpload {
    var roomId = 0
    var imageKeyList = null as pbandk.ListWithSize.Builder<String>?

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If a scalar field occurs more than once, the last value read is kept. Field numbers
            // not matched here fall through the when, and readMessage returns them in
            // unknownFields.
            1 -> roomId = fieldValue as Int
            2 -> imageKeyList = (imageKeyList ?: pbandk.ListWithSize.Builder()).also {
                it += fieldValue as Sequence<String>
            }
        }
    }

    return ReqRoomAlbumPhotoUpload(
        roomId = roomId, 
        imageKeyList = pbandk.ListWithSize.Builder.fixed(imageKeyList),
        unknownFields = unknownFields
    )
}

fun RspRoomAlbumPhotoUpload?.orDefault(): cn.bellevio.bibi.proto.RspRoomAlbumPhotoUpload =
    this ?: cn.bellevio.bibi.proto.RspRoomAlbumPhotoUpload.defaultInstance
/**
 * With only success and unknown fields, the merged success is always plus's.
 */
private fun RspRoomAlbumPhotoUpload.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.RspRoomAlbumPhotoUpload = (plus as? cn.bellevio.bibi.proto.RspRoomAlbumPhotoUpload)?.let {
    it.copy(unknownFields =
        this.unknownFields + plus.unknownFields)
} ?: this

private fun RspRoomAlbumPhotoUpload.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomAlbumPhotoUpload {
    // Starts at the Bool entry for 0, which stands when field 1 is absent.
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

fun ReqRoomAlbumPhotoDelete?.orDefault(): cn.bellevio.bibi.proto.ReqRoomAlbumPhotoDelete =
    this ?: cn.bellevio.bibi.proto.ReqRoomAlbumPhotoDelete.defaultInstance
private fun ReqRoomAlbumPhotoDelete.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.ReqRoomAlbumPhotoDelete = (plus as? cn.bellevio.bibi.proto.ReqRoomAlbumPhotoDelete)?.let {
    it.copy(unknownFields =
        this.unknownFields + plus.unknownFields,
        photoIdList = photoIdList + plus.photoIdList
    )
} ?: this

private fun ReqRoomAlbumPhotoDelete.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomAlbumPhotoDelete {
    var roomId = 0
    var photoIdList = null as pbandk.ListWithSize.Builder<Int>?

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> photoIdList = (photoIdList ?: pbandk.ListWithSize.Builder()).also {
                it += fieldValue as Sequence<Int>
            }
        }
    }

    return ReqRoomAlbumPhotoDelete(
        roomId = roomId, 
        photoIdList = pbandk.ListWithSize.Builder.fixed(photoIdList),
        unknownFields = unknownFields
    )
}

fun RspRoomAlbumPhotoDelete?.orDefault(): cn.bellevio.bibi.proto.RspRoomAlbumPhotoDelete =
    this ?: cn.bellevio.bibi.proto.RspRoomAlbumPhotoDelete.defaultInstance
private fun RspRoomAlbumPhotoDelete.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.RspRoomAlbumPhotoDelete = (plus as? cn.bellevio.bibi.proto.RspRoomAlbumPhotoDelete)?.let {
    it.copy(unknownFields =
        this.unknownFields + plus.unknownFields)
} ?: this

private fun RspRoomAlbumPhotoDelete.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomAlbumPhotoDelete {
    var success = cn.bellevio.bibi.proto.Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> success = fieldValue as cn.bellevio.bibi.proto.Bool
        }
    }

    return RspRoomAlbumPhotoDelete(
        success = success,
        unknownFields = unknownFields
    )
}

fun ReqRoomSeatMicInvite?.orDefault(): cn.bellevio.bibi.proto.ReqRoomSeatMicInvite =
    this ?: cn.bellevio.bibi.proto.ReqRoomSeatMicInvite.defaultInstance
/**
 * Every field here is scalar, so apart from unknown fields the merged result equals plus.
 */
private fun ReqRoomSeatMicInvite.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.ReqRoomSeatMicInvite = (plus as? cn.bellevio.bibi.proto.ReqRoomSeatMicInvite)?.let {
    it.copy(unknownFields =
        this.unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqRoomSeatMicInvite.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomSeatMicInvite {
    var roomId = 0
    var fromUid = 0
    var toUid = 0
    // seatId keeps the RoomSeatId entry for 0 when field 4 is absent.
    var seatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> fromUid = fieldValue as Int
            3 -> toUid = fieldValue as Int
            4 -> seatId = fieldValue as cn.bellevio.bibi.proto.RoomSeatId
        }
    }

    return ReqRoomSeatMicInvite(
        roomId = roomId, 
        fromUid = fromUid, 
        toUid = toUid, 
        seatId = seatId,
        unknownFields = unknownFields
    )
}

fun RspRoomSeatMicInvite?.orDefault(): cn.bellevio.bibi.proto.RspRoomSeatMicInvite =
    this ?: cn.bellevio.bibi.proto.RspRoomSeatMicInvite.defaultInstance
private fun RspRoomSeatMicInvite.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.RspRoomSeatMicInvite = (plus as? cn.bellevio.bibi.proto.RspRoomSeatMicInvite)?.let {
    it.copy(unknownFields =
        this.unknownFields + plus.unknownFields)
} ?: this

private fun RspRoomSeatMicInvite.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomSeatMicInvite {
    var success = cn.bellevio.bibi.proto.Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> success = fieldValue as cn.bellevio.bibi.proto.Bool
        }
    }

    return RspRoomSeatMicInvite(
        success = success,
        unknownFields = unknownFields
    )
}

fun ReqRoomSeatMicInviteReply?.orDefault(): cn.bellevio.bibi.proto.ReqRoomSeatMicInviteReply =
    this ?: cn.bellevio.bibi.proto.ReqRoomSeatMicInviteReply.defaultInstance
private fun ReqRoomSeatMicInviteReply.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.ReqRoomSeatMicInviteReply = (plus as? cn.bellevio.bibi.proto.ReqRoomSeatMicInviteReply)?.let {
    it.copy(unknownFields =
        this.unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqRoomSeatMicInviteReply.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomSeatMicInviteReply {
    var roomId = 0
    var fromUid = 0
    var toUid = 0
    var seatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)
    // isAccept keeps the Bool entry for 0 when field 5 is absent.
    var isAccept = cn.bellevio.bibi.proto.Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> fromUid = fieldValue as Int
            3 -> toUid = fieldValue as Int
            4 -> seatId = fieldValue as cn.bellevio.bibi.proto.RoomSeatId
            5 -> isAccept = fieldValue as cn.bellevio.bibi.proto.Bool
        }
    }

    return ReqRoomSeatMicInviteReply(
        roomId = roomId, 
        fromUid = fromUid, 
        toUid = toUid, 
        seatId = seatId, 
        isAccept = isAccept,
        unknownFields = unknownFields
    )
}

fun RspRoomSeatMicInviteReply?.orDefault(): cn.bellevio.bibi.proto.RspRoomSeatMicInviteReply =
    this ?: cn.bellevio.bibi.proto.RspRoomSeatMicInviteReply.defaultInstance
