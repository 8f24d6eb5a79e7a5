package cn.bellevio.bibi.proto

// Helpers for several room message types: merging two messages, decoding a message from its
// wire form, and returning a default instance when a value is null.

private fun RoomRecommendStatus.protoMergeImpl(plus: pbandk.Message?): RoomRecommendStatus = (plus as? RoomRecommendStatus)?.let {
    // Nested timestamps are merged with the argument's when this side has one; otherwise the
    // argument's value is taken as is. Unknown fields from both messages are kept, this side's
    // first. A null or differently typed argument returns this unchanged.
    it.copy(
        startTime = startTime?.plus(plus.startTime) ?: plus.startTime,
        endTime = endTime?.plus(plus.endTime) ?: plus.endTime,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RoomRecommendStatus.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RoomRecommendStatus {
    // Each variable starts at its default, so a field absent from the input decodes as 0, an empty
    // string, enum value 0 or null.
    var isRecommend: Bool = Bool.fromValue(0)
    var startTime: Timestamp? = null
    var endTime: Timestamp? = null

    // Field numbers not listed fall through the when, and readMessage returns them as unknown
    // fields. A field seen more than once keeps the last value read, because each case assigns
    // rather than merges.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            1 -> isRecommend = fieldValue as Bool
            2 -> startTime = fieldValue as Timestamp
            3 -> endTime = fieldValue as Timestamp
        }
    }
    return RoomRecommendStatus(isRecommend, startTime, endTime, unknownFields)
}

/**
 * A null receiver yields the shared default instance, so callers always get a non-null message.
 */
fun MyRoomLimitByNobleFight?.orDefault(): MyRoomLimitByNobleFight = this ?: MyRoomLimitByNobleFight.defaultInstance

private fun MyRoomLimitByNobleFight.protoMergeImpl(plus: pbandk.Message?): MyRoomLimitByNobleFight = (plus as? MyRoomLimitByNobleFight)?.let {
    // Copying from the argument means all of its scalar fields win, even when they hold zero or
    // empty values. Only the unknown fields are combined.
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun MyRoomLimitByNobleFight.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MyRoomLimitByNobleFight {
    var type: Int = 0
    var message: String = ""
    var limitState: Int = 0
    var roomID: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            1 -> type = fieldValue as Int
            2 -> message = fieldValue as String
            3 -> limitState = fieldValue as Int
            4 -> roomID = fieldValue as Int
        }
    }
    return MyRoomLimitByNobleFight(type, message, limitState, roomID, unknownFields)
}

fun RoomAttentionInfo?.orDefault(): RoomAttentionInfo = this ?: RoomAttentionInfo.defaultInstance

private fun RoomAttentionInfo.protoMergeImpl(plus: pbandk.Message?): RoomAttentionInfo = (plus as? RoomAttentionInfo)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RoomAttentionInfo.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RoomAttentionInfo {
    var roomID: Int = 0
    var roomName: String = ""
    var roomLevel: Int = 0
    var roomDescribe: String = ""
    var isOnline: Bool = Bool.fromValue(0)
    var roomCoverImageURL: String = ""
    var isAttention: Bool = Bool.fromValue(0)
    var displayRoomID: String = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            1 -> roomID = fieldValue as Int
            2 -> roomName = fieldValue as String
            3 -> roomLevel = fieldValue as Int
            4 -> roomDescribe = fieldValue as String
            5 -> isOnline = fieldValue as Bool
            6 -> roomCoverImageURL = fieldValue as String
            7 -> isAttention = fieldValue as Bool
            8 -> displayRoomID = fieldValue as String
        }
    }
    return RoomAttentionInfo(roomID, roomName, roomLevel, roomDescribe, isOnline, roomCoverImageURL, isAttention, displayRoomID, unknownFields)
}

fun RoomUser?.orDefault(): RoomUser = this ?: RoomUser.defaultInstance

private fun RoomUser.protoMergeImpl(plus: pbandk.Message?): RoomUser = (plus as? RoomUser)?.let {
    // Each nested message is merged on its own. A null on this side takes the argument's value;
    // otherwise the argument is merged into it. Scalars such as roleType and isAttention come from
    // the argument.
    it.copy(
        userBase = userBase?.plus(plus.userBase) ?: plus.userBase,
        roomSeatInfo = roomSeatInfo?.plus(plus.roomSeatInfo) ?: plus.roomSeatInfo,
        userRelation = userRelation?.plus(plus.userRelation) ?: plus.userRelation,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RoomUser.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RoomUser {
    var userBase: UserBase? = null
    // Enum fields start from value 0, which proto3 treats as the unset value.
    var roleType: RoomRole = RoomRole.fromValue(0)
    var roomSeatInfo: RoomSeatInfo? = null
    var isAttention: Bool = Bool.fromValue(0)
    var userRelation: UserRelation? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            1 -> userBase = fieldValue as UserBase
            2 -> roleType = fieldValue as RoomRole
            3 -> roomSeatInfo = fieldValue as RoomSeatInfo
            4 -> isAttention = fieldValue as Bool
            5 -> userRelation = fieldValue as UserRelation
        }
    }
    return RoomUser(userBase, roleType, roomSeatInfo, isAttention, userRelation, unknownFields)
}

fun RoomMember?.orDefault(): RoomMember = this ?: RoomMember.defaultInstance

private fun RoomMember.protoMergeImpl(plus: pbandk.Message?): RoomMember = (plus as? RoomMember)?.let {
    it.copy(
        userBase = userBase?.plus(plus.userBase) ?: plus.userBase,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RoomMember.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RoomMember {
    var userBase: UserBase? = null
    var roleType: RoomRole = RoomRole.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            1 -> userBase = fieldValue as UserBase
            2 -> roleType = fieldValue as RoomRole
        }
    }
    return RoomMember(userBase, roleType, unknownFields)
}

fun RoomRankInfo?.orDefault(): RoomRankInfo = this ?: RoomRankInfo.defaultInstance

private fun RoomRankInfo.protoMergeImpl(plus: pbandk.Message?): RoomRankInfo = (plus as? RoomRankInfo)?.let {
    it.copy(
        room = room?.plus(plus.room) ?: plus.room,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RoomRankInfo.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RoomRankInfo {
    var room: RoomBaseInfo? = null
    var rank: Int = 0
    var value: Long = 0L
    var isAttention: Bool = Bool.fromValue(0)
    var isPlay: Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            1 -> room = fieldValue as RoomBaseInfo
            2 -> rank = fieldValue as Int
            3 -> value = fieldValue as Long
            4 -> isAttention = fieldValue as Bool
            5 -> isPlay = fieldValue as Bool
        }
    }
    return RoomRankInfo(room, rank, value, isAttention, isPlay, unknownFields)
}

fun RoomQuickMessage?.orDefault(): RoomQuickMessage = this ?: RoomQuickMessage.defaultInstance
