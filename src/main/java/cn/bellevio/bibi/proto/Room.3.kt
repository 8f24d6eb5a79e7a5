package cn.bellevio.bibi.proto

// Decoders, default-instance fallbacks and merge steps for the admin-list, kick,
// seat-forbid and seat mic up/down messages.

private fun RspGetRoomAdminList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspGetRoomAdminList {
    // These starting values stand when a field is absent: null for the member, 0 for the count.
    var roomMemberList: cn.bellevio.bibi.proto.RoomMember? = null
    var maxCount = 0

    // Field numbers not handled below are left to the decoder, which returns them as unknownFields
    // so they survive re-encoding.
    val unknownFields = u.readMessage(RspGetRoomAdminList) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A repeated field 1 overwrites the earlier value instead of merging it, so only the
            // last RoomMember is kept.
            1 -> roomMemberList = _fieldValue as cn.bellevio.bibi.proto.RoomMember
            2 -> maxCount = _fieldValue as Int
        }
    }

    return RspGetRoomAdminList(roomMemberList, maxCount, unknownFields)
}

/**
 * A null message becomes the shared default instance, so callers can read fields without a null
 * check.
 */
public fun ReqRoomKick?.orDefault(): cn.bellevio.bibi.proto.ReqRoomKick = this ?: cn.bellevio.bibi.proto.ReqRoomKick.defaultInstance

/**
 * A plus of another type, or null, fails the safe cast and leaves this unchanged; otherwise every
 * scalar comes from plus and only the unknown fields are concatenated.
 */
private fun ReqRoomKick.protoMergeImpl(plus: pbandk.Message?): ReqRoomKick = (plus as? cn.bellevio.bibi.proto.ReqRoomKick)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomKick.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomKick {
    var roomId = 0
    var uid = 0

    val unknownFields = u.readMessage(ReqRoomKick) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roomId = _fieldValue as Int
            2 -> uid = _fieldValue as Int
        }
    }

    return ReqRoomKick(roomId, uid, unknownFields)
}

public fun RspRoomKick?.orDefault(): cn.bellevio.bibi.proto.RspRoomKick = this ?: cn.bellevio.bibi.proto.RspRoomKick.defaultInstance

private fun RspRoomKick.protoMergeImpl(plus: pbandk.Message?): RspRoomKick = (plus as? cn.bellevio.bibi.proto.RspRoomKick)?.let {
    // The result starts from plus, so its scalar fields win; the nested room and timestamp are
    // merged into ours when we have one, otherwise plus's value is taken as is, and the seat lists
    // and unknown fields are appended.
    it.copy(
        room = room?.plus(plus.room) ?: plus.room,
        lastActionTime = lastActionTime?.plus(plus.lastActionTime) ?: plus.lastActionTime,
        roomSeatInfoList = roomSeatInfoList + plus.roomSeatInfoList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRoomKick.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomKick {
    var room: cn.bellevio.bibi.proto.RoomBaseInfo? = null
    var lastActionTime: cn.bellevio.bibi.proto.Timestamp? = null
    var roomSeatInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomSeatInfo>? = null

    val unknownFields = u.readMessage(RspRoomKick) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> room = _fieldValue as cn.bellevio.bibi.proto.RoomBaseInfo
            2 -> lastActionTime = _fieldValue as cn.bellevio.bibi.proto.Timestamp
            // Seat entries may come in several chunks for field 3; each chunk is appended to one
            // builder, so their order on the wire is kept.
            3 -> roomSeatInfoList = (roomSeatInfoList ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as kotlin.sequences.Sequence<cn.bellevio.bibi.proto.RoomSeatInfo> }
        }
    }

    // A builder that is still null means field 3 never appeared; fixed then gives an empty list,
    // not null.
    return RspRoomKick(room, lastActionTime, pbandk.ListWithSize.Builder.fixed(roomSeatInfoList), unknownFields)
}

public fun ReqRoomSeatForbid?.orDefault(): cn.bellevio.bibi.proto.ReqRoomSeatForbid = this ?: cn.bellevio.bibi.proto.ReqRoomSeatForbid.defaultInstance

private fun ReqRoomSeatForbid.protoMergeImpl(plus: pbandk.Message?): ReqRoomSeatForbid = (plus as? cn.bellevio.bibi.proto.ReqRoomSeatForbid)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomSeatForbid.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomSeatForbid {
    var roomId = 0
    var type = 0
    // Enum fields default to the constant for wire value 0 when field 3 is absent.
    var seatId: cn.bellevio.bibi.proto.RoomSeatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)
    var toUid = 0

    val unknownFields = u.readMessage(ReqRoomSeatForbid) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roomId = _fieldValue as Int
            2 -> type = _fieldValue as Int
            3 -> seatId = _fieldValue as cn.bellevio.bibi.proto.RoomSeatId
            4 -> toUid = _fieldValue as Int
        }
    }

    return ReqRoomSeatForbid(roomId, type, seatId, toUid, unknownFields)
}

public fun RspRoomSeatForbid?.orDefault(): cn.bellevio.bibi.proto.RspRoomSeatForbid = this ?: cn.bellevio.bibi.proto.RspRoomSeatForbid.defaultInstance

private fun RspRoomSeatForbid.protoMergeImpl(plus: pbandk.Message?): RspRoomSeatForbid = (plus as? cn.bellevio.bibi.proto.RspRoomSeatForbid)?.let {
    it.copy(
        room = room?.plus(plus.room) ?: plus.room,
        lastActionTime = lastActionTime?.plus(plus.lastActionTime) ?: plus.lastActionTime,
        roomSeatInfoList = roomSeatInfoList + plus.roomSeatInfoList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRoomSeatForbid.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomSeatForbid {
    var room: cn.bellevio.bibi.proto.RoomBaseInfo? = null
    var lastActionTime: cn.bellevio.bibi.proto.Timestamp? = null
    var roomSeatInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomSeatInfo>? = null

    val unknownFields = u.readMessage(RspRoomSeatForbid) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> room = _fieldValue as cn.bellevio.bibi.proto.RoomBaseInfo
            2 -> lastActionTime = _fieldValue as cn.bellevio.bibi.proto.Timestamp
            // Same chunked accumulation as the kick response; fixed turns an absent field into an
            // empty list.
            3 -> roomSeatInfoList = (roomSeatInfoList ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as kotlin.sequences.Sequence<cn.bellevio.bibi.proto.RoomSeatInfo> }
        }
    }

    return RspRoomSeatForbid(room, lastActionTime, pbandk.ListWithSize.Builder.fixed(roomSeatInfoList), unknownFields)
}

public fun ReqRoomSeatMicUpDown?.orDefault(): cn.bellevio.bibi.proto.ReqRoomSeatMicUpDown = this ?: cn.bellevio.bibi.proto.ReqRoomSeatMicUpDown.defaultInstance

private fun ReqRoomSeatMicUpDown.protoMergeImpl(plus: pbandk.Message?): ReqRoomSeatMicUpDown = (plus as? cn.bellevio.bibi.proto.ReqRoomSeatMicUpDown)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomSeatMicUpDown.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomSeatMicUpDown {
    var roomId = 0
    var seatId: cn.bellevio.bibi.proto.RoomSeatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)
    var uid = 0
    var operateUser: cn.bellevio.bibi.proto.RoomRole = cn.bellevio.bibi.proto.RoomRole.fromValue(0)
    var operateType = 0

    val unknownFields = u.readMessage(ReqRoomSeatMicUpDown) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roomId = _fieldValue as Int
            2 -> seatId = _fieldValue as cn.bellevio.bibi.proto.RoomSeatId
            3 -> uid = _fieldValue as Int
            4 -> operateUser = _fieldValue as cn.bellevio.bibi.proto.RoomRole
            5 -> operateType = _fieldValue as Int
        }
    }

    return ReqRoomSeatMicUpDown(roomId, seatId, uid, operateUser, operateType, unknownFields)
}

public fun RspRoomSeatMicUpDown?.orDefault(): cn.bellevio.bibi.proto.RspRoomSeatMicUpDown = this ?: cn.bellevio.bibi.proto.RspRoomSeatMicUpDown.defaultInstance

/**
 * Same merge rule as the kick response: plus's scalars, merged nested messages, appended lists.
 */
private fun RspRoomSeatMicUpDown.protoMergeImpl(plus: pbandk.Message?): RspRoomSeatMicUpDown = (plus as? cn.bellevio.bibi.proto.RspRoomSeatMicUpDown)?.let {
    it.copy(
        room = room?.plus(plus.room) ?: plus.room,
        lastActionTime = lastActionTime?.plus(plus.lastActionTime) ?: plus.lastActionTime,
        roomSeatInfoList = roomSeatInfoList + plus.roomSeatInfoList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this
