@file:JvmName("RoomKt")

package cn.bellevio.bibi.proto

// orDefault, protoMerge and decode helpers for the room share, report, recommend-status
// and hot-manager-status messages.
fun RspRoomShare?.orDefault(): RspRoomShare =
    this ?: RspRoomShare.defaultInstance

/**
 * Merges a later message into this one. Scalar fields come from plus because the copy starts from
 * it. A message field is combined when this side is set, and otherwise takes plus's value: a null
 * lastActionTime here with T in plus gives T. A null plus, or one of another type, returns this
 * unchanged.
 */
private fun RspRoomShare.protoMergeImpl(plus: pbandk.Message?): RspRoomShare = plus?.let { it as? RspRoomShare }?.let {
    // Unknown fields are concatenated with this message's entries first, then those of plus.
    it.copy(room = room?.plus(it.room) ?: it.room, lastActionTime = lastActionTime?.plus(it.lastActionTime) ?: it.lastActionTime, unknownFields = unknownFields + it.unknownFields)
} ?: this

private fun RspRoomShare.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomShare {
    // Absent message fields stay null, so a field that was never sent differs from one sent empty.
    var room: RoomBaseInfo? = null
    var lastActionTime: Timestamp? = null

    // Only field numbers 1 and 2 are assigned. Any other number leaves the locals untouched, and
    // whatever readMessage returns is kept as unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The cast throws ClassCastException if the decoder yields another type for this
            // number. A repeated field 1 replaces the earlier room rather than merging into it.
            1 -> room = fieldValue as RoomBaseInfo
            2 -> lastActionTime = fieldValue as Timestamp
        }
    }

    return RspRoomShare(room = room, lastActionTime = lastActionTime, unknownFields = unknownFields)
}

fun ReqRoomReport?.orDefault(): ReqRoomReport =
    this ?: ReqRoomReport.defaultInstance

private fun ReqRoomReport.protoMergeImpl(plus: pbandk.Message?): ReqRoomReport = plus?.let { it as? ReqRoomReport }?.let {
    // With no message fields, every field is taken from plus and only the unknown fields are
    // combined.
    it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

private fun ReqRoomReport.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomReport {
    // Fields missing from the input keep zero, the enum entry for value 0, or an empty string.
    var roomId: Int = 0
    var phoneSystem: PhoneSystem = PhoneSystem.fromValue(0)
    var toUid: Int = 0
    var reasonId: Int = 0
    var isAddBlack: Bool = Bool.fromValue(0)
    var reportImageKey: String = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> phoneSystem = fieldValue as PhoneSystem
            3 -> toUid = fieldValue as Int
            4 -> reasonId = fieldValue as Int
            5 -> isAddBlack = fieldValue as Bool
            6 -> reportImageKey = fieldValue as String
        }
    }

    return ReqRoomReport(
        roomId = roomId,
        phoneSystem = phoneSystem,
        toUid = toUid,
        reasonId = reasonId,
        isAddBlack = isAddBlack,
        reportImageKey = reportImageKey,
        unknownFields = unknownFields
    )
}

fun RspRoomReport?.orDefault(): RspRoomReport =
    this ?: RspRoomReport.defaultInstance

private fun RspRoomReport.protoMergeImpl(plus: pbandk.Message?): RspRoomReport = plus?.let { it as? RspRoomReport }?.let {
    it.copy(room = room?.plus(it.room) ?: it.room, lastActionTime = lastActionTime?.plus(it.lastActionTime) ?: it.lastActionTime, unknownFields = unknownFields + it.unknownFields)
} ?: this

private fun RspRoomReport.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomReport {
    var room: RoomBaseInfo? = null
    var lastActionTime: Timestamp? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> room = fieldValue as RoomBaseInfo
            2 -> lastActionTime = fieldValue as Timestamp
        }
    }

    return RspRoomReport(room = room, lastActionTime = lastActionTime, unknownFields = unknownFields)
}

fun ReqRoomRecommendStatusGet?.orDefault(): ReqRoomRecommendStatusGet =
    this ?: ReqRoomRecommendStatusGet.defaultInstance

private fun ReqRoomRecommendStatusGet.protoMergeImpl(plus: pbandk.Message?): ReqRoomRecommendStatusGet = plus?.let { it as? ReqRoomRecommendStatusGet }?.let {
    it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

private fun ReqRoomRecommendStatusGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomRecommendStatusGet {
    var roomId: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
        }
    }

    return ReqRoomRecommendStatusGet(roomId = roomId, unknownFields = unknownFields)
}

fun RspRoomRecommendStatusGet?.orDefault(): RspRoomRecommendStatusGet =
    this ?: RspRoomRecommendStatusGet.defaultInstance

private fun RspRoomRecommendStatusGet.protoMergeImpl(plus: pbandk.Message?): RspRoomRecommendStatusGet = plus?.let { it as? RspRoomRecommendStatusGet }?.let {
    it.copy(status = status?.plus(it.status) ?: it.status, unknownFields = unknownFields + it.unknownFields)
} ?: this

private fun RspRoomRecommendStatusGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomRecommendStatusGet {
    var status: RoomRecommendStatus? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> status = fieldValue as RoomRecommendStatus
        }
    }

    return RspRoomRecommendStatusGet(status = status, unknownFields = unknownFields)
}

fun ReqRoomRecommendStatusModify?.orDefault(): ReqRoomRecommendStatusModify =
    this ?: ReqRoomRecommendStatusModify.defaultInstance

private fun ReqRoomRecommendStatusModify.protoMergeImpl(plus: pbandk.Message?): ReqRoomRecommendStatusModify = plus?.let { it as? ReqRoomRecommendStatusModify }?.let {
    // The start and end times merge independently. A time that is null on this side takes the
    // value from plus.
    it.copy(startTime = startTime?.plus(it.startTime) ?: it.startTime, endTime = endTime?.plus(it.endTime) ?: it.endTime, unknownFields = unknownFields + it.unknownFields)
} ?: this

private fun ReqRoomRecommendStatusModify.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomRecommendStatusModify {
    var roomId: Int = 0
    // type is a plain Int, not an enum, so any number decodes as is.
    var type: Int = 0
    var startTime: Timestamp? = null
    var endTime: Timestamp? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> type = fieldValue as Int
            3 -> startTime = fieldValue as Timestamp
            4 -> endTime = fieldValue as Timestamp
        }
    }

    return ReqRoomRecommendStatusModify(roomId = roomId, type = type, startTime = startTime, endTime = endTime, unknownFields = unknownFields)
}

fun RspRoomRecommendStatusModify?.orDefault(): RspRoomRecommendStatusModify =
    this ?: RspRoomRecommendStatusModify.defaultInstance

private fun RspRoomRecommendStatusModify.protoMergeImpl(plus: pbandk.Message?): RspRoomRecommendStatusModify = plus?.let { it as? RspRoomRecommendStatusModify }?.let {
    it.copy(status = status?.plus(it.status) ?: it.status, unknownFields = unknownFields + it.unknownFields)
} ?: this

private fun RspRoomRecommendStatusModify.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomRecommendStatusModify {
    var status: RoomRecommendStatus? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> status = fieldValue as RoomRecommendStatus
        }
    }

    return RspRoomRecommendStatusModify(status = status, unknownFields = unknownFields)
}

fun ReqRoomHotManagerStatusGet?.orDefault(): ReqRoomHotManagerStatusGet =
    this ?: ReqRoomHotManagerStatusGet.defaultInstance

private fun ReqRoomHotManagerStatusGet.protoMergeImpl(plus: pbandk.Message?): ReqRoomHotManagerStatusGet = plus?.let { it as? ReqRoomHotManagerStatusGet }?.let {
    it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this
