package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

// Default-instance, merge and decode helpers for the room request and response messages.

private fun ReqGMECheckPing.protoMergeImpl(plus: Message?): ReqGMECheckPing = (plus as? ReqGMECheckPing)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqGMECheckPing.Companion.decodeWithImpl(decoder: MessageDecoder): ReqGMECheckPing {
    // This message declares no fields, so the only content kept from the input is what readMessage
    // returns as unknown fields.
    val unknownFields = decoder.readMessage(this) { _, _ ->  }
    return ReqGMECheckPing(unknownFields = unknownFields)
}

/**
 * A null receiver yields the shared default instance rather than a new object.
 */
fun RspGMECheckPing?.orDefault(): RspGMECheckPing = this ?: RspGMECheckPing.defaultInstance

/**
 * Fields are taken from plus and the unknown-field maps are joined, so plus wins on any key both
 * contain. A null or differently typed plus returns this unchanged.
 */
private fun RspGMECheckPing.protoMergeImpl(plus: Message?): RspGMECheckPing = (plus as? RspGMECheckPing)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspGMECheckPing.Companion.decodeWithImpl(decoder: MessageDecoder): RspGMECheckPing {
    val unknownFields = decoder.readMessage(this) { _, _ ->  }
    return RspGMECheckPing(unknownFields = unknownFields)
}

fun ReqRoomCreate?.orDefault(): ReqRoomCreate = this ?: ReqRoomCreate.defaultInstance

private fun ReqRoomCreate.protoMergeImpl(plus: Message?): ReqRoomCreate = (plus as? ReqRoomCreate)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqRoomCreate.Companion.decodeWithImpl(decoder: MessageDecoder): ReqRoomCreate {
    // Fields absent from the input keep these proto3 zero values: empty strings, 0, and the enum
    // entry for 0.
    var roomName_ = ""
    var roomDescribe_ = ""
    var tagId_ = 0
    var roomType_: RoomType = RoomType.fromValue(0)
    // Each occurrence of a field number overwrites the value held so far, so the last one on the
    // wire is kept. Numbers not matched below are dropped from this lambda.
    val unknownFields = decoder.readMessage(this) { fieldNum, value ->  
        when (fieldNum) {
            1 -> roomName_ = value as String
            2 -> roomDescribe_ = value as String
            3 -> tagId_ = value as Int
            4 -> roomType_ = value as RoomType
        }
    }
    return ReqRoomCreate(roomName = roomName_, roomDescribe = roomDescribe_, tagId = tagId_, roomType = roomType_, unknownFields = unknownFields)
}

fun RspRoomCreate?.orDefault(): RspRoomCreate = this ?: RspRoomCreate.defaultInstance

/**
 * Room is merged only when this already has one. Otherwise plus.room is taken as is, which may
 * itself be null.
 */
private fun RspRoomCreate.protoMergeImpl(plus: Message?): RspRoomCreate = (plus as? RspRoomCreate)?.copy(
    room = this.room?.plus(plus.room) ?: plus.room, unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspRoomCreate.Companion.decodeWithImpl(decoder: MessageDecoder): RspRoomCreate {
    // Null means field 1 never appeared in the input. It is not an empty room.
    var room_: RoomBaseInfo? = null
    val unknownFields = decoder.readMessage(this) { fieldNum, value ->  
        when (fieldNum) {
            1 -> room_ = value as RoomBaseInfo
        }
    }
    return RspRoomCreate(room = room_, unknownFields = unknownFields)
}

fun ReqRoomModify?.orDefault(): ReqRoomModify = this ?: ReqRoomModify.defaultInstance

private fun ReqRoomModify.protoMergeImpl(plus: Message?): ReqRoomModify = (plus as? ReqRoomModify)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

/**
 * Every field of the modify request is decoded the same way, so an omitted field and one sent as
 * empty or 0 cannot be told apart.
 */
private fun ReqRoomModify.Companion.decodeWithImpl(decoder: MessageDecoder): ReqRoomModify {
    var roomId_ = 0
    var roomName_ = ""
    var coverImageKey_ = ""
    var roomDescribe_ = ""
    var tagId_ = 0
    var roomPassword_ = ""
    val unknownFields = decoder.readMessage(this) { fieldNum, value ->  
        when (fieldNum) {
            1 -> roomId_ = value as Int
            2 -> roomName_ = value as String
            3 -> coverImageKey_ = value as String
            4 -> roomDescribe_ = value as String
            5 -> tagId_ = value as Int
            6 -> roomPassword_ = value as String
        }
    }
    return ReqRoomModify(roomId = roomId_, roomName = roomName_, coverImageKey = coverImageKey_, roomDescribe = roomDescribe_, tagId = tagId_, roomPassword = roomPassword_, unknownFields = unknownFields)
}

fun RspRoomModify?.orDefault(): RspRoomModify = this ?: RspRoomModify.defaultInstance

private fun RspRoomModify.protoMergeImpl(plus: Message?): RspRoomModify = (plus as? RspRoomModify)?.copy(
    room = this.room?.plus(plus.room) ?: plus.room, unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspRoomModify.Companion.decodeWithImpl(decoder: MessageDecoder): RspRoomModify {
    var room_: RoomBaseInfo? = null
    val unknownFields = decoder.readMessage(this) { fieldNum, value ->  
        when (fieldNum) {
            1 -> room_ = value as RoomBaseInfo
        }
    }
    return RspRoomModify(room = room_, unknownFields = unknownFields)
}

fun ReqRoomRoleGet?.orDefault(): ReqRoomRoleGet = this ?: ReqRoomRoleGet.defaultInstance

private fun ReqRoomRoleGet.protoMergeImpl(plus: Message?): ReqRoomRoleGet = (plus as? ReqRoomRoleGet)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqRoomRoleGet.Companion.decodeWithImpl(decoder: MessageDecoder): ReqRoomRoleGet {
    var roomId_ = 0
    var uid_ = 0
    val unknownFields = decoder.readMessage(this) { fieldNum, value ->  
        when (fieldNum) {
            1 -> roomId_ = value as Int
            2 -> uid_ = value as Int
        }
    }
    return ReqRoomRoleGet(roomId = roomId_, uid = uid_, unknownFields = unknownFields)
}

fun RspRoomRoleGet?.orDefault(): RspRoomRoleGet = this ?: RspRoomRoleGet.defaultInstance

private fun RspRoomRoleGet.protoMergeImpl(plus: Message?): RspRoomRoleGet = (plus as? RspRoomRoleGet)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspRoomRoleGet.Companion.decodeWithImpl(decoder: MessageDecoder): RspRoomRoleGet {
    // Role 0 is the result whenever the response omits field 1.
    var roleType_: RoomRole = RoomRole.fromValue(0)
    val unknownFields = decoder.readMessage(this) { fieldNum, value ->  
        when (fieldNum) {
            1 -> roleType_ = value as RoomRole
        }
    }
    return RspRoomRoleGet(roleType = roleType_, unknownFields = unknownFields)
}

fun ReqGetRoomAdminList?.orDefault(): ReqGetRoomAdminList = this ?: ReqGetRoomAdminList.defaultInstance

private fun ReqGetRoomAdminList.protoMergeImpl(plus: Message?): ReqGetRoomAdminList = (plus as? ReqGetRoomAdminList)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqGetRoomAdminList.Companion.decodeWithImpl(decoder: MessageDecoder): ReqGetRoomAdminList {
    var roomId_ = 0
    val unknownFields = decoder.readMessage(this) { fieldNum, value ->  
        when (fieldNum) {
            1 -> roomId_ = value as Int
        }
    }
    return ReqGetRoomAdminList(roomId = roomId_, unknownFields = unknownFields)
}

fun RspGetRoomAdminList?.orDefault(): RspGetRoomAdminList = this ?: RspGetRoomAdminList.defaultInstance

/**
 * Lists are concatenated with this's entries first and plus's after, so entries present in both
 * are kept twice.
 */
private fun RspGetRoomAdminList.protoMergeImpl(plus: Message?): RspGetRoomAdminList = (plus as? RspGetRoomAdminList)?.copy(roomMemberList =
this.roomMemberList?.plus(plus.roomMemberList) ?: plus.roomMemberList, unknownFields = unknownFields + plus.unknownFields
) ?: this
