package cn.bellevio.bibi.proto

/**
 * A null receiver gives the shared default instance, so callers always get a non-null message.
 */
public fun RspRoomHotManagerStatusGet?.orDefault(): RspRoomHotManagerStatusGet = this ?: RspRoomHotManagerStatusGet.defaultInstance

/**
 * The result is a copy of plus, so roomId comes from plus, even a zero one. Only unknown fields
 * are joined, with this's entries first. A null plus or another message type returns this
 * unchanged.
 */
private fun RspRoomHotManagerStatusGet.protoMergeImpl(plus: pbandk.Message?): RspRoomHotManagerStatusGet = (plus as? RspRoomHotManagerStatusGet)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspRoomHotManagerStatusGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomHotManagerStatusGet {
    // roomId stays 0 when field 1 is not in the input.
    var roomId = 0

    val unknownFields = u.readMessage(RspRoomHotManagerStatusGet) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> roomId = fieldVal as Int
        }
    }

    return RspRoomHotManagerStatusGet(roomId, unknownFields)
}

private fun ReqRoomHotManagerStatusGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomHotManagerStatusGet {
    var roomId = 0

    val unknownFields = u.readMessage(ReqRoomHotManagerStatusGet) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> roomId = fieldVal as Int
        }
    }

    return ReqRoomHotManagerStatusGet(roomId, unknownFields)
}

public fun ReqRoomSeatInfoList?.orDefault(): ReqRoomSeatInfoList = this ?: ReqRoomSeatInfoList.defaultInstance

private fun ReqRoomSeatInfoList.protoMergeImpl(plus: pbandk.Message?): ReqRoomSeatInfoList = (plus as? ReqRoomSeatInfoList)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqRoomSeatInfoList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomSeatInfoList {
    var roomId = 0

    val unknownFields = u.readMessage(ReqRoomSeatInfoList) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> roomId = fieldVal as Int
        }
    }

    return ReqRoomSeatInfoList(roomId, unknownFields)
}

public fun RspRoomSeatInfoList?.orDefault(): RspRoomSeatInfoList = this ?: RspRoomSeatInfoList.defaultInstance

/**
 * The roomSeatInfo lists are concatenated, this's entries before plus's, so duplicates are kept.
 * Every other field comes from plus.
 */
private fun RspRoomSeatInfoList.protoMergeImpl(plus: pbandk.Message?): RspRoomSeatInfoList = (plus as? RspRoomSeatInfoList)?.let {
    it.copy(
        roomSeatInfo = roomSeatInfo + it.roomSeatInfo,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspRoomSeatInfoList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomSeatInfoList {
    var roomSeatInfo: pbandk.ListWithSize.Builder<RoomSeatInfo>? = null

    val unknownFields = u.readMessage(RspRoomSeatInfoList) { fieldNum, fieldVal ->
        when (fieldNum) {
            // Field 1 can arrive in several batches. Each batch is appended to the same builder,
            // so the wire order is kept.
            1 -> roomSeatInfo = (roomSeatInfo ?: pbandk.ListWithSize.Builder()).apply { plusAssign(fieldVal as Sequence<RoomSeatInfo>) }
        }
    }

    // If field 1 never appeared, the builder is still null and fixed turns it into an empty list.
    return RspRoomSeatInfoList(pbandk.ListWithSize.Builder.fixed(roomSeatInfo), unknownFields)
}

public fun ReqRoomMemberList?.orDefault(): ReqRoomMemberList = this ?: ReqRoomMemberList.defaultInstance

private fun ReqRoomMemberList.protoMergeImpl(plus: pbandk.Message?): ReqRoomMemberList = (plus as? ReqRoomMemberList)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqRoomMemberList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomMemberList {
    // Each field stays 0 when absent, so an unset limit or offset reaches the caller as 0.
    var roomId = 0
    var offset = 0
    var limit = 0
    var type = 0

    val unknownFields = u.readMessage(ReqRoomMemberList) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> roomId = fieldVal as Int
            2 -> offset = fieldVal as Int
            3 -> limit = fieldVal as Int
            4 -> type = fieldVal as Int
        }
    }

    return ReqRoomMemberList(roomId, offset, limit, type, unknownFields)
}

public fun RspRoomMemberList?.orDefault(): RspRoomMemberList = this ?: RspRoomMemberList.defaultInstance

/**
 * The roomMemberList lists are concatenated, this's entries first. isEnd is taken from plus alone.
 */
private fun RspRoomMemberList.protoMergeImpl(plus: pbandk.Message?): RspRoomMemberList = (plus as? RspRoomMemberList)?.let {
    it.copy(
        roomMemberList = roomMemberList + it.roomMemberList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspRoomMemberList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomMemberList {
    var roomMemberList: pbandk.ListWithSize.Builder<RoomMemberInfo>? = null
    // If field 2 is absent, isEnd stays at Bool value 0.
    var isEnd = Bool.fromValue(0)

    val unknownFields = u.readMessage(RspRoomMemberList) { fieldNum, fieldVal ->
        when (fieldNum) {
            // Batches of field 1 are appended to one builder, so members keep their wire order.
            1 -> roomMemberList = (roomMemberList ?: pbandk.ListWithSize.Builder()).apply { plusAssign(fieldVal as Sequence<RoomMemberInfo>) }
            2 -> isEnd = fieldVal as Bool
        }
    }

    // A missing field 1 gives an empty list, not null.
    return RspRoomMemberList(pbandk.ListWithSize.Builder.fixed(roomMemberList), isEnd, unknownFields)
}

public fun ReqRoomMemberRemove?.orDefault(): ReqRoomMemberRemove = this ?: ReqRoomMemberRemove.defaultInstance

private fun ReqRoomMemberRemove.protoMergeImpl(plus: pbandk.Message?): ReqRoomMemberRemove = (plus as? ReqRoomMemberRemove)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqRoomMemberRemove.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomMemberRemove {
    var roomId = 0
    var uid = 0

    val unknownFields = u.readMessage(ReqRoomMemberRemove) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> roomId = fieldVal as Int
            2 -> uid = fieldVal as Int
        }
    }

    return ReqRoomMemberRemove(roomId, uid, unknownFields)
}

public fun RspRoomMemberRemove?.orDefault(): RspRoomMemberRemove = this ?: RspRoomMemberRemove.defaultInstance

/**
 * The lists are joined as in RspRoomMemberList, and isEnd is taken from plus.
 */
private fun RspRoomMemberRemove.protoMergeImpl(plus: pbandk.Message?): RspRoomMemberRemove = (plus as? RspRoomMemberRemove)?.let {
    it.copy(
        roomMemberList = roomMemberList + it.roomMemberList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspRoomMemberRemove.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomMemberRemove {
    var roomMemberList: pbandk.ListWithSize.Builder<RoomMemberInfo>? = null
    var isEnd = Bool.fromValue(0)

    val unknownFields = u.readMessage(RspRoomMemberRemove) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> roomMemberList = (roomMemberList ?: pbandk.ListWithSize.Builder()).apply { plusAssign(fieldVal as Sequence<RoomMemberInfo>) }
            2 -> isEnd = fieldVal as Bool
        }
    }

    return RspRoomMemberRemove(pbandk.ListWithSize.Builder.fixed(roomMemberList), isEnd, unknownFields)
}

public fun ReqRoomTagList?.orDefault(): ReqRoomTagList = this ?: ReqRoomTagList.defaultInstance

private fun ReqRoomTagList.protoMergeImpl(plus: pbandk.Message?): ReqRoomTagList = (plus as? ReqRoomTagList)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqRoomTagList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomTagList {

    // The message has no known fields, so every field read is kept as unknown
    val unknownFields = u.readMessage(ReqRoomTagList) { _, _ -> }

    return ReqRoomTagList(unknownFields)
}

public fun RspRoomTagList?.orDefault(): RspRoomTagList = this ?: RspRoomTagList.defaultInstance

/**
 * roomTagMetaList entries from this come before those from plus. A null or mismatched plus returns
 * this.
 */
private fun RspRoomTagList.protoMergeImpl(plus: pbandk.Message?): RspRoomTagList = (plus as? RspRoomTagList)?.let {
    it.copy(
        roomTagMetaList = roomTagMetaList + it.roomTagMetaList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this
