package cn.bellevio.bibi.proto

// Merge and decode helpers for the room request and response messages: each message gets an
// orDefault fallback, a protoMergeImpl that combines two messages, and a decodeWithImpl that
// reads one from the wire, collecting repeated fields and unknown fields along the way.

private fun ReqRoomJoin.protoMergeImpl(plus: pbandk.Message?): ReqRoomJoin = (plus as? ReqRoomJoin)?.let {
    // A null or differently typed plus leaves this unchanged. With no declared fields to merge,
    // only the unknown fields are combined.
    it.copy(
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

/**
 * Scalar fields such as continuousJoinDays and userRoomRole come from plus, because the copy
 * starts from it. Nested messages are merged when this side is set, otherwise taken from plus.
 * Repeated fields are concatenated with this side first, so [1, 2] merged with [3] gives [1, 2,
 * 3].
 */
private fun RspRoomJoin.protoMergeImpl(plus: pbandk.Message?): RspRoomJoin = (plus as? RspRoomJoin)?.let {
    it.copy(
        room = room?.plus(it.room) ?: it.room,
        lastActionTime = lastActionTime?.plus(it.lastActionTime) ?: it.lastActionTime,
        roomLimitByNoble = roomLimitByNoble + it.roomLimitByNoble,
        roomSeatInfoList = roomSeatInfoList + it.roomSeatInfoList,
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun ReqRoomActivityAdvertiseList.protoMergeImpl(plus: pbandk.Message?): ReqRoomActivityAdvertiseList =
    (plus as? ReqRoomActivityAdvertiseList)?.let {
        it.copy(
            unknownFields = this.unknownFields + it.unknownFields
        )
    } ?: this

private fun RspRoomActivityAdvertiseList.protoMergeImpl(plus: pbandk.Message?): RspRoomActivityAdvertiseList =
    (plus as? RspRoomActivityAdvertiseList)?.let {
        // Keeps this side's adverts ahead of plus's, with duplicates kept.
        it.copy(
            advertiseList = advertiseList + it.advertiseList,
            unknownFields = this.unknownFields + it.unknownFields
        )
    } ?: this

private fun ReqRoomExit.protoMergeImpl(plus: pbandk.Message?): ReqRoomExit = (plus as? ReqRoomExit)?.let {
    it.copy(
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun RspRoomExit.protoMergeImpl(plus: pbandk.Message?): RspRoomExit = (plus as? RspRoomExit)?.let {
    it.copy(
        room = room?.plus(it.room) ?: it.room,
        lastActionTime = lastActionTime?.plus(it.lastActionTime) ?: it.lastActionTime,
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun ReqRoomShare.protoMergeImpl(plus: pbandk.Message?): ReqRoomShare = (plus as? ReqRoomShare)?.let {
    it.copy(
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun ReqRoomJoin.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomJoin {
    var roomId = 0
    var password = ""
    // Defaults to the enum entry for wire value 0 when field 3 is absent, as proto3 does for any
    // missing scalar.
    var from: cn.bellevio.bibi.proto.JoinRoomFrom = cn.bellevio.bibi.proto.JoinRoomFrom.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If field 1 appears more than once, the last value read wins.
            1 -> roomId = fieldValue as Int
            2 -> password = fieldValue as String
            3 -> from = fieldValue as cn.bellevio.bibi.proto.JoinRoomFrom
        }
    }
    return ReqRoomJoin(roomId, password, from, unknownFields)
}

private fun RspRoomJoin.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomJoin {
    var room: cn.bellevio.bibi.proto.RoomBaseInfo? = null
    var lastActionTime: cn.bellevio.bibi.proto.Timestamp? = null
    var continuousJoinDays = 0
    var roomLimitByNoble: pbandk.ListWithSize.Builder<Int>? = null
    var roomSeatInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomSeatInfo>? = null
    var userRoomRole: cn.bellevio.bibi.proto.RoomRole = cn.bellevio.bibi.proto.RoomRole.fromValue(0)

    // Field numbers not handled in the when fall through here and come back from readMessage as
    // unknownFields, so they survive a re-encode or merge.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The nested message is assigned as given. A later occurrence of field 1 replaces an
            // earlier one in this assignment.
            1 -> room = fieldValue as cn.bellevio.bibi.proto.RoomBaseInfo
            2 -> lastActionTime = fieldValue as cn.bellevio.bibi.proto.Timestamp
            3 -> continuousJoinDays = fieldValue as Int
            // A repeated field can arrive in several pieces, each given as a Sequence. The builder
            // is created on first sight and appended to afterwards, so later pieces add to earlier
            // ones instead of replacing them.
            4 -> roomLimitByNoble = (roomLimitByNoble ?: pbandk.ListWithSize.Builder())
                .apply { this += fieldValue as Sequence<Int> }

            5 -> roomSeatInfoList = (roomSeatInfoList ?: pbandk.ListWithSize.Builder())
                .apply { this += fieldValue as Sequence<cn.bellevio.bibi.proto.RoomSeatInfo> }

            6 -> userRoomRole = fieldValue as cn.bellevio.bibi.proto.RoomRole
        }
    }
    return RspRoomJoin(
        room,
        lastActionTime,
        continuousJoinDays,
        pbandk.ListWithSize.Builder.fixed(roomLimitByNoble),
        pbandk.ListWithSize.Builder.fixed(roomSeatInfoList),
        userRoomRole,
        unknownFields
    )
}

private fun RspRoomRankList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomRankList {
    var roomRankInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomRankInfo>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomRankInfoList = (roomRankInfoList ?: pbandk.ListWithSize.Builder())
                .apply { this += fieldValue as Sequence<cn.bellevio.bibi.proto.RoomRankInfo> }
        }
    }
    return RspRoomRankList(
        pbandk.ListWithSize.Builder.fixed(roomRankInfoList),
        unknownFields
    )
}

private fun ReqRoomActivityAdvertiseList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomActivityAdvertiseList {
    var roomId = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
        }
    }
    return ReqRoomActivityAdvertiseList(roomId, unknownFields)
}

private fun RspRoomActivityAdvertiseList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomActivityAdvertiseList {
    var advertiseList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomActivityAdvertise>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> advertiseList = (advertiseList ?: pbandk.ListWithSize.Builder())
                .apply { this += fieldValue as Sequence<cn.bellevio.bibi.proto.RoomActivityAdvertise> }
        }
    }
    return RspRoomActivityAdvertiseList(
        pbandk.ListWithSize.Builder.fixed(advertiseList),
        unknownFields
    )
}

private fun ReqRoomExit.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomExit {
    var roomId = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
        }
    }
    return ReqRoomExit(roomId, unknownFields)
}

private fun RspRoomExit.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomExit {
    var room: cn.bellevio.bibi.proto.RoomBaseInfo? = null
    var lastActionTime: cn.bellevio.bibi.proto.Timestamp? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> room = fieldValue as cn.bellevio.bibi.proto.RoomBaseInfo
            2 -> lastActionTime = fieldValue as cn.bellevio.bibi.proto.Timestamp
        }
    }
    return RspRoomExit(room, lastActionTime, unknownFields)
}

private fun ReqRoomShare.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomShare {
    var roomId = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
        }
    }
    return ReqRoomShare(roomId, unknownFields)
}

/**
 * Gives the shared default instance in place of null, so callers can read fields without null
 * checks.
 */
fun ReqRoomJoin?.orDefault(): ReqRoomJoin = this ?: ReqRoomJoin.defaultInstance
fun RspRoomJoin?.orDefault(): RspRoomJoin = this ?: RspRoomJoin.defaultInstance
fun ReqRoomActivityAdvertiseList?.orDefault(): ReqRoomActivityAdvertiseList =
    this ?: ReqRoomActivityAdvertiseList.defaultInstance
fun RspRoomActivityAdvertiseList?.orDefault(): RspRoomActivityAdvertiseList =
    this ?: RspRoomActivityAdvertiseList.defaultInstance
fun ReqRoomExit?.orDefault(): ReqRoomExit = this ?: ReqRoomExit.defaultInstance
fun RspRoomExit?.orDefault(): RspRoomExit = this ?: RspRoomExit.defaultInstance
fun ReqRoomShare?.orDefault(): ReqRoomShare = this ?: ReqRoomShare.defaultInstance
