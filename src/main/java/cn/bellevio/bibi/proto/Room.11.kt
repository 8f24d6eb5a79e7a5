package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

// orDefault, protoMergeImpl and decodeWithImpl helpers for the blacklist, room type,
// room type set, seat forbid status and album photo list messages.

// region ReqRoomBlacklistList
private fun ReqRoomBlacklistList.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomBlacklistList {
    // Keeps 0 when field 1 is missing; if field 1 repeats, the last value wins.
    var roomId = 0
    // Field numbers not matched below fall through the when, and the returned unknownFields holds
    // them.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roomId = _fieldValue as Int
        }
    }
    return ReqRoomBlacklistList(roomId, unknownFields)
}
// endregion

// region RspRoomBlacklistList
fun RspRoomBlacklistList?.orDefault(): RspRoomBlacklistList = this ?: RspRoomBlacklistList.defaultInstance

/**
 * Null, or a message of another type, leaves this unchanged. Otherwise lists are joined with this
 * message's entries first and plus's entries after, and both sets of unknown fields are kept.
 */
private fun RspRoomBlacklistList.protoMergeImpl(plus: Message?): RspRoomBlacklistList = plus?.let {
    (plus as? RspRoomBlacklistList)?.let {
        it.copy(
            userBase = userBase + plus.userBase,
            unknownFields = unknownFields + plus.unknownFields
        ) ?: this
    } ?: this
} ?: this

private fun RspRoomBlacklistList.Companion.decodeWithImpl(u: MessageDecoder): RspRoomBlacklistList {
    var userBase: ListWithSize.Builder<UserBase>? = null
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A repeated field can arrive in several chunks, so the builder is made on the first
            // one and each later chunk is appended in wire order.
            1 -> userBase = (userBase ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<UserBase> }
        }
    }
    // userBase is still null here when no field 1 entry was read.
    return RspRoomBlacklistList(ListWithSize.Builder.fixed(userBase), unknownFields)
}
// endregion

// region ReqRoomTypeList
fun ReqRoomTypeList?.orDefault(): ReqRoomTypeList = this ?: ReqRoomTypeList.defaultInstance

private fun ReqRoomTypeList.protoMergeImpl(plus: Message?): ReqRoomTypeList = plus?.let {
    (plus as? ReqRoomTypeList)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        ) ?: this
    } ?: this
} ?: this

private fun ReqRoomTypeList.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomTypeList {
    // There are no known fields, so everything read ends up in unknownFields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
        }
    }
    return ReqRoomTypeList(unknownFields)
}
// endregion

// region RspRoomTypeList
fun RspRoomTypeList?.orDefault(): RspRoomTypeList = this ?: RspRoomTypeList.defaultInstance

/**
 * Same rules as the blacklist merge: receiver's roomTypeList first, then plus's.
 */
private fun RspRoomTypeList.protoMergeImpl(plus: Message?): RspRoomTypeList = plus?.let {
    (plus as? RspRoomTypeList)?.let {
        it.copy(
            roomTypeList = roomTypeList + plus.roomTypeList,
            unknownFields = unknownFields + plus.unknownFields
        ) ?: this
    } ?: this
} ?: this

private fun RspRoomTypeList.Companion.decodeWithImpl(u: MessageDecoder): RspRoomTypeList {
    var roomTypeList: ListWithSize.Builder<RoomTypeInfo>? = null
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roomTypeList = (roomTypeList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<RoomTypeInfo> }
        }
    }
    return RspRoomTypeList(ListWithSize.Builder.fixed(roomTypeList), unknownFields)
}
// endregion

// region ReqRoomTypeSet
fun ReqRoomTypeSet?.orDefault(): ReqRoomTypeSet = this ?: ReqRoomTypeSet.defaultInstance

private fun ReqRoomTypeSet.protoMergeImpl(plus: Message?): ReqRoomTypeSet = plus?.let {
    (plus as? ReqRoomTypeSet)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        ) ?: this
    } ?: this
} ?: this

private fun ReqRoomTypeSet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomTypeSet {
    var roomId = 0
    // Enum fields start at the value for 0, so an absent field decodes the same as an explicit 0.
    var roomType: RoomType = RoomType.fromValue(0)
    var isNotifyAttentionUser: Bool = Bool.fromValue(0)
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roomId = _fieldValue as Int
            // The cast expects the decoder to hand back a RoomType for field 2; any other type
            // throws ClassCastException.
            2 -> roomType = _fieldValue as RoomType
            3 -> isNotifyAttentionUser = _fieldValue as Bool
        }
    }
    return ReqRoomTypeSet(roomId, roomType, isNotifyAttentionUser, unknownFields)
}
// endregion

// region RspRoomTypeSet
fun RspRoomTypeSet?.orDefault(): RspRoomTypeSet = this ?: RspRoomTypeSet.defaultInstance

private fun RspRoomTypeSet.protoMergeImpl(plus: Message?): RspRoomTypeSet = plus?.let {
    (plus as? RspRoomTypeSet)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        ) ?: this
    } ?: this
} ?: this

private fun RspRoomTypeSet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomTypeSet {
    var success: Bool = Bool.fromValue(0)
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> success = _fieldValue as Bool
        }
    }
    return RspRoomTypeSet(success, unknownFields)
}
// endregion

// region ReqRoomSeatForbidStatusSet
fun ReqRoomSeatForbidStatusSet?.orDefault(): ReqRoomSeatForbidStatusSet = this ?: ReqRoomSeatForbidStatusSet.defaultInstance

private fun ReqRoomSeatForbidStatusSet.protoMergeImpl(plus: Message?): ReqRoomSeatForbidStatusSet = plus?.let {
    (plus as? ReqRoomSeatForbidStatusSet)?.let {
        // roomSeatInfo is merged into the existing value when both are set; when only plus has
        // one, plus's value is taken.
        it.copy(
            roomSeatInfo = (roomSeatInfo?.plus(plus.roomSeatInfo) ?: plus.roomSeatInfo),
            unknownFields = unknownFields + plus.unknownFields
        ) ?: this
    } ?: this
} ?: this

private fun ReqRoomSeatForbidStatusSet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomSeatForbidStatusSet {
    // Stays null when field 1 is absent; a later field 1 replaces an earlier one instead of
    // merging with it.
    var roomSeatInfo: RoomSeatInfo? = null
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roomSeatInfo = _fieldValue as RoomSeatInfo
        }
    }
    return ReqRoomSeatForbidStatusSet(roomSeatInfo, unknownFields)
}
// endregion

// region RspRoomSeatForbidStatusSet
fun RspRoomSeatForbidStatusSet?.orDefault(): RspRoomSeatForbidStatusSet = this ?: RspRoomSeatForbidStatusSet.defaultInstance

private fun RspRoomSeatForbidStatusSet.protoMergeImpl(plus: Message?): RspRoomSeatForbidStatusSet = plus?.let {
    (plus as? RspRoomSeatForbidStatusSet)?.let {
        it.copy(
            roomSeatInfoList = roomSeatInfoList + plus.roomSeatInfoList,
            unknownFields = unknownFields + plus.unknownFields
        ) ?: this
    } ?: this
} ?: this

private fun RspRoomSeatForbidStatusSet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomSeatForbidStatusSet {
    var success: Bool = Bool.fromValue(0)
    var roomSeatInfoList: ListWithSize.Builder<RoomSeatInfo>? = null
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> success = _fieldValue as Bool
            // success and the seat list are decoded independently, so a list can come back with
            // success at its 0 value.
            2 -> roomSeatInfoList = (roomSeatInfoList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<RoomSeatInfo> }
        }
    }
    return RspRoomSeatForbidStatusSet(success, ListWithSize.Builder.fixed(roomSeatInfoList), unknownFields)
}
// endregion

// region ReqRoomAlbumPhotoList
fun ReqRoomAlbumPhotoList?.orDefault(): ReqRoomAlbumPhotoList = this ?: ReqRoomAlbumPhotoList.defaultInstance

private fun ReqRoomAlbumPhotoList.protoMergeImpl(plus: Message?): ReqRoomAlbumPhotoList = plus?.let {
    (plus as? ReqRoomAlbumPhotoList)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        ) ?: this
    } ?: this
} ?: this

private fun ReqRoomAlbumPhotoList.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomAlbumPhotoList {
    var roomId = 0
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roomId = _fieldValue as Int
        }
    }
    return ReqRoomAlbumPhotoList(roomId, unknownFields)
}
// endregion

// region RspRoomAlbumPhotoList
fun RspRoomAlbumPhotoList?.orDefault(): RspRoomAlbumPhotoList = this ?: RspRoomAlbumPhotoList.defaultInstance

/**
 * photoList is joined with this message's photos first, then plus's.
 */
private fun RspRoomAlbumPhotoList.protoMergeImpl(plus: Message?): RspRoomAlbumPhotoList = plus?.let {
    (plus as? RspRoomAlbumPhotoList)?.let {
        it.copy(
            photoList = photoList + plus.photoList,
            unknownFields = unknownFields + plus.unknownFields
        ) ?: this
    } ?: this
} ?: this
// endregion
