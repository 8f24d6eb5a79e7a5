package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

// region RspRoomTagList

private fun RspRoomTagList.Companion.decodeWithImpl(u: MessageDecoder): RspRoomTagList {
    var roomTagMetaList: ListWithSize.Builder<RspRoomTagMeta>? = null

    // Field numbers not matched below go into unknownFields, so they survive a decode and
    // re-encode.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Field 1 may arrive in several chunks, so the builder is created on the first one and
            // later chunks are appended in wire order. It stays null if the field never appears.
            1 -> roomTagMetaList = (roomTagMetaList ?: ListWithSize.Builder()).apply {
                this += fieldValue as Sequence<RspRoomTagMeta>
            }
        }
    }

    return RspRoomTagList(
        ListWithSize.Builder.fixed(roomTagMetaList),
        unknownFields
    )
}

// endregion

// region ReqRoomOnlineUserList

public fun ReqRoomOnlineUserList?.orDefault(): ReqRoomOnlineUserList = this ?: ReqRoomOnlineUserList.defaultInstance

/**
 * Every known field is scalar, so plus's values replace this message's values and only unknown
 * fields are combined. A null plus, or a plus of another type, returns this unchanged.
 */
private fun ReqRoomOnlineUserList.protoMergeImpl(plus: Message?): ReqRoomOnlineUserList = (plus as? ReqRoomOnlineUserList)?.let {
    it.copy(unknownFields = this.unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomOnlineUserList.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomOnlineUserList {
    // These start at the proto3 defaults (0 and ""), which stand whenever a field is absent from
    // the input.
    var roomId = 0
    var offset = 0
    var limit = 0
    var key = ""
    var onSeatState = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> offset = fieldValue as Int
            3 -> limit = fieldValue as Int
            4 -> key = fieldValue as String
            5 -> onSeatState = fieldValue as Int
        }
    }

    return ReqRoomOnlineUserList(
        roomId,
        offset,
        limit,
        key,
        onSeatState,
        unknownFields
    )
}

// endregion

// region RspRoomOnlineUserList

public fun RspRoomOnlineUserList?.orDefault(): RspRoomOnlineUserList = this ?: RspRoomOnlineUserList.defaultInstance

/**
 * The repeated list is concatenated with this message's users first. Other fields come from plus,
 * and unknown fields are kept from both.
 */
private fun RspRoomOnlineUserList.protoMergeImpl(plus: Message?): RspRoomOnlineUserList = (plus as? RspRoomOnlineUserList)?.let {
    it.copy(
        roomUserList = this.roomUserList + plus.roomUserList,
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRoomOnlineUserList.Companion.decodeWithImpl(u: MessageDecoder): RspRoomOnlineUserList {
    var roomUserList: ListWithSize.Builder<RspRoomUser>? = null
    // Enum value 0 is the proto3 default and stands when field 2 is absent.
    var isEnd: Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each occurrence of field 1 adds its users after the ones already read, so split
            // chunks become one list.
            1 -> roomUserList = (roomUserList ?: ListWithSize.Builder()).apply {
                this += fieldValue as Sequence<RspRoomUser>
            }
            2 -> isEnd = fieldValue as Bool
        }
    }

    return RspRoomOnlineUserList(
        ListWithSize.Builder.fixed(roomUserList),
        isEnd,
        unknownFields
    )
}

// endregion

// region ReqRoomUserGet

public fun ReqRoomUserGet?.orDefault(): ReqRoomUserGet = this ?: ReqRoomUserGet.defaultInstance

private fun ReqRoomUserGet.protoMergeImpl(plus: Message?): ReqRoomUserGet = (plus as? ReqRoomUserGet)?.let {
    it.copy(unknownFields = this.unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomUserGet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomUserGet {
    var roomId = 0
    var uid = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> uid = fieldValue as Int
        }
    }

    return ReqRoomUserGet(
        roomId,
        uid,
        unknownFields
    )
}

// endregion

// region RspRoomUserGet

public fun RspRoomUserGet?.orDefault(): RspRoomUserGet = this ?: RspRoomUserGet.defaultInstance

/**
 * A nested message is merged field by field when both sides hold one. If this side has none,
 * plus's value is taken as it is.
 */
private fun RspRoomUserGet.protoMergeImpl(plus: Message?): RspRoomUserGet = (plus as? RspRoomUserGet)?.let {
    it.copy(
        roomUser = this.roomUser?.plus(plus.roomUser) ?: plus.roomUser,
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRoomUserGet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomUserGet {
    var roomUser: RoomUser? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated field 1 is not merged here; the last occurrence read replaces any earlier
            // one.
            1 -> roomUser = fieldValue as RoomUser
        }
    }

    return RspRoomUserGet(
        roomUser,
        unknownFields
    )
}

// endregion

// region ReqRoomNameSet

public fun ReqRoomNameSet?.orDefault(): ReqRoomNameSet = this ?: ReqRoomNameSet.defaultInstance

private fun ReqRoomNameSet.protoMergeImpl(plus: Message?): ReqRoomNameSet = (plus as? ReqRoomNameSet)?.let {
    it.copy(unknownFields = this.unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomNameSet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomNameSet {
    var roomId = 0
    var name = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> name = fieldValue as String
        }
    }

    return ReqRoomNameSet(
        roomId,
        name,
        unknownFields
    )
}

// endregion

// region RspRoomNameSet

public fun RspRoomNameSet?.orDefault(): RspRoomNameSet = this ?: RspRoomNameSet.defaultInstance

/**
 * With A holding a room and B holding none, merging A with B keeps A's room.
 */
private fun RspRoomNameSet.protoMergeImpl(plus: Message?): RspRoomNameSet = (plus as? RspRoomNameSet)?.let {
    it.copy(
        room = this.room?.plus(plus.room) ?: plus.room,
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRoomNameSet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomNameSet {
    var room: RoomBaseInfo? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> room = fieldValue as RoomBaseInfo
        }
    }

    return RspRoomNameSet(
        room,
        unknownFields
    )
}

// endregion

// region ReqRoomCoverImageSet

public fun ReqRoomCoverImageSet?.orDefault(): ReqRoomCoverImageSet = this ?: ReqRoomCoverImageSet.defaultInstance

private fun ReqRoomCoverImageSet.protoMergeImpl(plus: Message?): ReqRoomCoverImageSet = (plus as? ReqRoomCoverImageSet)?.let {
    it.copy(unknownFields = this.unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomCoverImageSet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomCoverImageSet {
    var roomId = 0
    var coverImage = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> coverImage = fieldValue as String
        }
    }

    return ReqRoomCoverImageSet(
        roomId,
        coverImage,
        unknownFields
    )
}

// endregion

// region RspRoomCoverImageSet

public fun RspRoomCoverImageSet?.orDefault(): RspRoomCoverImageSet = this ?: RspRoomCoverImageSet.defaultInstance

private fun RspRoomCoverImageSet.protoMergeImpl(plus: Message?): RspRoomCoverImageSet = (plus as? RspRoomCoverImageSet)?.let {
    it.copy(
        room = this.room?.plus(plus.room) ?: plus.room,
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

// endregion
