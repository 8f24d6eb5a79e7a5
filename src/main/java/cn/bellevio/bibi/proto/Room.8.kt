package cn.bellevio.bibi.proto

import pbandk.MessageDecoder

// Helpers that decode, merge and default the room protocol messages.

private fun RspRoomCoverImageSet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomCoverImageSet {
    var room_: RoomBaseInfo? = null

    // A field seen more than once keeps its last value. Field numbers not listed here are kept in
    // unknownFields so they survive re-encoding.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // The cast relies on the decoder producing a RoomBaseInfo for field 1.
            1 -> room_ = _fieldValue as RoomBaseInfo
        }
    }

    return RspRoomCoverImageSet(room_, unknownFields)
}

/**
 * Callers get the shared default instance instead of null, so they can read fields without null
 * checks.
 */
public fun ReqRoomNoticeSet?.orDefault(): ReqRoomNoticeSet = this ?: ReqRoomNoticeSet.defaultInstance

/**
 * Fields are copied from plus, so any value plus carries replaces this one's, even zero or empty.
 * This one's unknown fields come first, then plus's. A null plus or one of another type returns
 * this unchanged.
 */
private fun ReqRoomNoticeSet.protoMergeImpl(plus: pbandk.Message?): ReqRoomNoticeSet = (plus as? ReqRoomNoticeSet)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

/**
 * Fields missing from the input keep their starting values: 0 for Int and "" for String.
 */
private fun ReqRoomNoticeSet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomNoticeSet {
    var room_id_: Int = 0
    var notice_: String = ""

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> room_id_ = _fieldValue as Int
            2 -> notice_ = _fieldValue as String
        }
    }

    return ReqRoomNoticeSet(room_id_, notice_, unknownFields)
}

fun RspRoomNoticeSet?.orDefault(): RspRoomNoticeSet = this ?: RspRoomNoticeSet.defaultInstance

/**
 * Scalars come from plus, but room is merged: this room combined with plus.room, or plus.room
 * alone when this one has none.
 */
private fun RspRoomNoticeSet.protoMergeImpl(plus: pbandk.Message?): RspRoomNoticeSet = (plus as? RspRoomNoticeSet)?.let {
    it.copy(
        room = room?.plus(plus.room) ?: plus.room,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

/**
 * room stays null when field 1 is absent. Callers must handle a response that has no room.
 */
private fun RspRoomNoticeSet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomNoticeSet {
    var room_: RoomBaseInfo? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> room_ = _fieldValue as RoomBaseInfo
        }
    }

    return RspRoomNoticeSet(room_, unknownFields)
}

fun ReqRoomMemberFeeSet?.orDefault(): ReqRoomMemberFeeSet = this ?: ReqRoomMemberFeeSet.defaultInstance

private fun ReqRoomMemberFeeSet.protoMergeImpl(plus: pbandk.Message?): ReqRoomMemberFeeSet = (plus as? ReqRoomMemberFeeSet)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomMemberFeeSet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomMemberFeeSet {
    var room_id_: Int = 0
    var member_fee_: Int = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> room_id_ = _fieldValue as Int
            2 -> member_fee_ = _fieldValue as Int
        }
    }

    return ReqRoomMemberFeeSet(room_id_, member_fee_, unknownFields)
}

fun RspRoomMemberFeeSet?.orDefault(): RspRoomMemberFeeSet = this ?: RspRoomMemberFeeSet.defaultInstance

private fun RspRoomMemberFeeSet.protoMergeImpl(plus: pbandk.Message?): RspRoomMemberFeeSet = (plus as? RspRoomMemberFeeSet)?.let {
    it.copy(
        room = room?.plus(plus.room) ?: plus.room,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRoomMemberFeeSet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomMemberFeeSet {
    var room_: RoomBaseInfo? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> room_ = _fieldValue as RoomBaseInfo
        }
    }

    return RspRoomMemberFeeSet(room_, unknownFields)
}

fun ReqRoomLockSet?.orDefault(): ReqRoomLockSet = this ?: ReqRoomLockSet.defaultInstance

private fun ReqRoomLockSet.protoMergeImpl(plus: pbandk.Message?): ReqRoomLockSet = (plus as? ReqRoomLockSet)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

/**
 * A message with none of the three fields decodes to room 0, action 0 and an empty password.
 */
private fun ReqRoomLockSet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomLockSet {
    var room_id_: Int = 0
    var action_: Int = 0
    var password_: String = ""

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> room_id_ = _fieldValue as Int
            2 -> action_ = _fieldValue as Int
            3 -> password_ = _fieldValue as String
        }
    }

    return ReqRoomLockSet(room_id_, action_, password_, unknownFields)
}

fun RspRoomLockSet?.orDefault(): RspRoomLockSet = this ?: RspRoomLockSet.defaultInstance

private fun RspRoomLockSet.protoMergeImpl(plus: pbandk.Message?): RspRoomLockSet = (plus as? RspRoomLockSet)?.let {
    it.copy(
        room = room?.plus(plus.room) ?: plus.room,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRoomLockSet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomLockSet {
    var room_: RoomBaseInfo? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> room_ = _fieldValue as RoomBaseInfo
        }
    }

    return RspRoomLockSet(room_, unknownFields)
}

fun ReqRoomSeatVoiceIdSet?.orDefault(): ReqRoomSeatVoiceIdSet = this ?: ReqRoomSeatVoiceIdSet.defaultInstance

private fun ReqRoomSeatVoiceIdSet.protoMergeImpl(plus: pbandk.Message?): ReqRoomSeatVoiceIdSet = (plus as? ReqRoomSeatVoiceIdSet)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomSeatVoiceIdSet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomSeatVoiceIdSet {

    // No fields are declared, so every field read here ends up in unknownFields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
        }
    }

    return ReqRoomSeatVoiceIdSet(unknownFields)
}

fun RspRoomSeatVoiceIdSet?.orDefault(): RspRoomSeatVoiceIdSet = this ?: RspRoomSeatVoiceIdSet.defaultInstance

/**
 * With no declared fields, merging only joins the two unknown-field sets.
 */
private fun RspRoomSeatVoiceIdSet.protoMergeImpl(plus: pbandk.Message?): RspRoomSeatVoiceIdSet = (plus as? RspRoomSeatVoiceIdSet)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun RspRoomSeatVoiceIdSet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomSeatVoiceIdSet {

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
        }
    }

    return RspRoomSeatVoiceIdSet(unknownFields)
}

fun ReqRoomHostList?.orDefault(): ReqRoomHostList = this ?: ReqRoomHostList.defaultInstance

private fun ReqRoomHostList.protoMergeImpl(plus: pbandk.Message?): ReqRoomHostList = (plus as? ReqRoomHostList)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomHostList.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomHostList {
    var room_id_: Int = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> room_id_ = _fieldValue as Int
        }
    }

    return ReqRoomHostList(room_id_, unknownFields)
}

fun RspRoomHostList?.orDefault(): RspRoomHostList = this ?: RspRoomHostList.defaultInstance

/**
 * roomMemberList follows the same rule as room elsewhere: this list combined with plus's, or
 * plus's alone when this one is null.
 */
private fun RspRoomHostList.protoMergeImpl(plus: pbandk.Message?): RspRoomHostList = (plus as? RspRoomHostList)?.let {
    it.copy(
        roomMemberList = roomMemberList?.plus(plus.roomMemberList) ?: plus.roomMemberList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this
