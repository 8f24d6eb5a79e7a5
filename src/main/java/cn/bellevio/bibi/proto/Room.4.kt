package cn.bellevio.bibi.proto

// Merge, default-value and decode helpers for the room messages.

private fun RspRoomSeatMicUpDown.protoMergeImpl(plus: pbandk.Message?): RspRoomSeatMicUpDown =
    plus?.let { it as? RspRoomSeatMicUpDown }?.let {
        // Message fields merge recursively and fall back to the other side's value when this side
        // has none. Scalars come from plus through copy, and unknown fields from both sides are
        // kept, ours first.
        it.copy(room = room?.plus(it.room) ?: it.room, lastActionTime = lastActionTime?.plus(it.lastActionTime) ?: it.lastActionTime, unknownFields = unknownFields + plus.unknownFields)
    } ?: this

/**
 * Absent fields keep the null or zero starting values. A field that repeats overwrites the earlier
 * value, so the last occurrence wins.
 */
private fun RspRoomSeatMicUpDown.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomSeatMicUpDown {
    var room: cn.bellevio.bibi.proto.RoomBaseInfo? = null
    var lastActionTime: cn.bellevio.bibi.proto.Timestamp? = null
    var roomSeatInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomSeatInfo>? = null

    // The field number selects the cast. A value whose type does not match that number throws
    // ClassCastException instead of being skipped.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) {
        1 -> room = _fieldValue as RoomBaseInfo
        2 -> lastActionTime = _fieldValue as Timestamp
        // One repeated field can arrive as several chunks, so each chunk is appended to a single
        // builder. The builder is created only when the first chunk is seen.
        3 -> roomSeatInfoList = (roomSeatInfoList ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as kotlin.sequences.Sequence<RoomSeatInfo> }
        else -> Unit // ignore unknown field numbers
    } }

    // The builder stays null when field 3 never appears. The list is frozen here, after every
    // chunk has been read.
    return RspRoomSeatMicUpDown(room, lastActionTime, pbandk.ListWithSize.Builder.fixed(roomSeatInfoList), unknownFields)
}

/**
 * A null receiver maps to the shared default instance, never to a new object.
 */
fun ReqRoomGet?.orDefault() = this ?: ReqRoomGet.defaultInstance

private fun ReqRoomGet.protoMergeImpl(plus: pbandk.Message?): ReqRoomGet =
    plus?.let { it as? ReqRoomGet }?.let {
        // With no message or repeated fields, merging just takes the scalars from plus. A null
        // plus, or a plus of another message type, returns this unchanged.
        it.copy(unknownFields = unknownFields + plus.unknownFields)
    } ?: this

private fun ReqRoomGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomGet {
    // Proto3 scalar defaults apply, so an empty input gives roomId 0 and type 0.
    var roomId: Int = 0
    var type: Int = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) {
        1 -> roomId = _fieldValue as Int
        2 -> type = _fieldValue as Int
        else -> Unit // ignore unknown field numbers
    } }

    return ReqRoomGet(roomId, type, unknownFields)
}

fun RspRoomGet?.orDefault() = this ?: RspRoomGet.defaultInstance

private fun RspRoomGet.protoMergeImpl(plus: pbandk.Message?): RspRoomGet =
    plus?.let { it as? RspRoomGet }?.let {
        it.copy(room = room?.plus(it.room) ?: it.room, unknownFields = unknownFields + plus.unknownFields)
    } ?: this

private fun RspRoomGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomGet {
    var room: cn.bellevio.bibi.proto.RoomBaseInfo? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) {
        1 -> room = _fieldValue as RoomBaseInfo
        else -> Unit // ignore unknown field numbers
    } }

    return RspRoomGet(room, unknownFields)
}

fun ReqRoomList?.orDefault() = this ?: ReqRoomList.defaultInstance

private fun ReqRoomList.protoMergeImpl(plus: pbandk.Message?): ReqRoomList =
    plus?.let { it as? ReqRoomList }?.let {
        it.copy(unknownFields = unknownFields + plus.unknownFields)
    } ?: this

private fun ReqRoomList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomList {
    var listType: Int = 0
    // An absent enum field decodes to the value built from 0.
    var isOnline: cn.bellevio.bibi.proto.Bool = Bool.fromValue(0)
    var sort: String = ""
    var offset: Int = 0
    var limit: Int = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) {
        1 -> listType = _fieldValue as Int
        2 -> isOnline = _fieldValue as Bool
        3 -> sort = _fieldValue as String
        4 -> offset = _fieldValue as Int
        5 -> limit = _fieldValue as Int
        else -> Unit // ignore unknown field numbers
    } }

    return ReqRoomList(listType, isOnline, sort, offset, limit, unknownFields)
}

fun RspRoomList?.orDefault() = this ?: RspRoomList.defaultInstance

private fun RspRoomList.protoMergeImpl(plus: pbandk.Message?): RspRoomList =
    plus?.let { it as? RspRoomList }?.let {
        // Repeated fields concatenate, this message's rooms first. For example, 2 rooms plus 3
        // rooms gives 5 in that order. isEnd comes from plus.
        it.copy(roomList = roomList + it.roomList, unknownFields = unknownFields + plus.unknownFields)
    } ?: this

private fun RspRoomList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomList {
    var roomList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomBaseInfo>? = null
    var isEnd: cn.bellevio.bibi.proto.Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) {
        // Repeated rooms accumulate across chunks in arrival order.
        1 -> roomList = (roomList ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as kotlin.sequences.Sequence<RoomBaseInfo> }
        2 -> isEnd = _fieldValue as Bool
        else -> Unit // ignore unknown field numbers
    } }

    // The room list is frozen only after every field has been read.
    return RspRoomList(pbandk.ListWithSize.Builder.fixed(roomList), isEnd, unknownFields)
}

fun ReqRoomSearch?.orDefault() = this ?: ReqRoomSearch.defaultInstance

private fun ReqRoomSearch.protoMergeImpl(plus: pbandk.Message?): ReqRoomSearch =
    plus?.let { it as? ReqRoomSearch }?.let {
        it.copy(unknownFields = unknownFields + plus.unknownFields)
    } ?: this

private fun ReqRoomSearch.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomSearch {
    var keyword: String = ""
    var offset: Int = 0
    var limit: Int = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) {
        1 -> keyword = _fieldValue as String
        2 -> offset = _fieldValue as Int
        3 -> limit = _fieldValue as Int
        else -> Unit // ignore unknown field numbers
    } }

    return ReqRoomSearch(keyword, offset, limit, unknownFields)
}

fun RspRoomSearch?.orDefault() = this ?: RspRoomSearch.defaultInstance

private fun RspRoomSearch.protoMergeImpl(plus: pbandk.Message?): RspRoomSearch =
    plus?.let { it as? RspRoomSearch }?.let {
        it.copy(roomList = roomList + it.roomList, unknownFields = unknownFields + plus.unknownFields)
    } ?: this

private fun RspRoomSearch.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomSearch {
    var roomList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomBaseInfo>? = null
    var isEnd: cn.bellevio.bibi.proto.Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) {
        1 -> roomList = (roomList ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as kotlin.sequences.Sequence<RoomBaseInfo> }
        2 -> isEnd = _fieldValue as Bool
        else -> Unit // ignore unknown field numbers
    } }

    return RspRoomSearch(pbandk.ListWithSize.Builder.fixed(roomList), isEnd, unknownFields)
}

fun ReqRoomRankList?.orDefault() = this ?: ReqRoomRankList.defaultInstance

private fun ReqRoomRankList.protoMergeImpl(plus: pbandk.Message?): ReqRoomRankList =
    plus?.let { it as? ReqRoomRankList }?.let {
        it.copy(unknownFields = unknownFields + plus.unknownFields)
    } ?: this

private fun ReqRoomRankList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomRankList {
    var rankType: Int = 0
    var dateType: Int = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) {
        1 -> rankType = _fieldValue as Int
        2 -> dateType = _fieldValue as Int
        else -> Unit // ignore unknown field numbers
    } }

    return ReqRoomRankList(rankType, dateType, unknownFields)
}

fun RspRoomRankList?.orDefault() = this ?: RspRoomRankList.defaultInstance

private fun RspRoomRankList.protoMergeImpl(plus: pbandk.Message?): RspRoomRankList =
    plus?.let { it as? RspRoomRankList }?.let {
        it.copy(roomRankInfoList = roomRankInfoList + it.roomRankInfoList, unknownFields = unknownFields + plus.unknownFields)
    } ?: this

private fun RspRoomRankList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomRankList {
    var roomRankInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomRankInfo>? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) {
        1 -> roomRankInfoList = (roomRankInfoList ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as kotlin.sequences.Sequence<RoomRankInfo> }
        else -> Unit // ignore unknown field numbers
    } }

    return RspRoomRankList(pbandk.ListWithSize.Builder.fixed(roomRankInfoList), unknownFields)
}
