@file:JvmName("MqttKt")

package cn.bellevio.bibi.proto

/**
 * A null receiver yields the shared defaultInstance, so callers read zero, empty or null field
 * values without a null check. Every orDefault in this file works the same way.
 */
public fun MQTTGlobalLevelUp?.orDefault(): MQTTGlobalLevelUp = this ?: MQTTGlobalLevelUp.defaultInstance

/**
 * Merges plus into this message. A null plus, or a message of any other type, leaves this
 * unchanged. The copy starts from plus, so its scalar and enum fields win outright, even when they
 * hold zero; only nested messages, repeated lists and unknown fields combine both sides.
 */
private fun MQTTGlobalLevelUp.protoMergeImpl(plus: pbandk.Message?): MQTTGlobalLevelUp = (plus as? MQTTGlobalLevelUp)?.let {
    // When this side has a userBase, the incoming one is merged into it through plus. When this
    // side has none, the incoming value is taken as it is, null included. Unknown fields are
    // combined with Kotlin Map plus, so an incoming entry replaces one under the same key.
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * Each local starts at the value an absent field takes: 0 for numbers and null for nested
 * messages. A field missing from the wire therefore keeps that value.
 */
private fun MQTTGlobalLevelUp.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGlobalLevelUp {
    var userBase: cn.bellevio.bibi.proto.UserBase? = null
    var oldLevel: Int = 0
    var newLevel: Int = 0
    var nextLevelExperience: Int = 0

    // readMessage calls this block once for each field read, in wire order. It returns the fields
    // the message does not know about, which are kept in unknownFields rather than lost. The when
    // only assigns the known numbers.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A later occurrence of field 1 replaces the earlier UserBase instead of merging into
            // it.
            1 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            // The cast throws ClassCastException if the decoder yields another type for this
            // number, so each case number and its cast must agree with the message's field types.
            2 -> oldLevel = fieldValue as Int
            3 -> newLevel = fieldValue as Int
            4 -> nextLevelExperience = fieldValue as Int
        }
    }

    // Arguments are positional and must follow the constructor's parameter order. oldLevel,
    // newLevel and nextLevelExperience are all Int, so a swap would still compile and silently mix
    // them.
    return MQTTGlobalLevelUp(
        userBase,
        oldLevel,
        newLevel,
        nextLevelExperience,
        unknownFields
    )
}

public fun MQTTGlobalMissionAwardSync?.orDefault(): MQTTGlobalMissionAwardSync = this ?: MQTTGlobalMissionAwardSync.defaultInstance

/**
 * This message has no nested or repeated fields. Merging only combines unknown fields and
 * otherwise yields the incoming message.
 */
private fun MQTTGlobalMissionAwardSync.protoMergeImpl(plus: pbandk.Message?): MQTTGlobalMissionAwardSync = (plus as? MQTTGlobalMissionAwardSync)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGlobalMissionAwardSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGlobalMissionAwardSync {
    // isShow uses the Bool enum of this package, not Kotlin Boolean. fromValue(0) gives its zero
    // entry as the value when field 1 is absent.
    var isShow: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> isShow = fieldValue as cn.bellevio.bibi.proto.Bool
        }
    }

    return MQTTGlobalMissionAwardSync(
        isShow,
        unknownFields
    )
}

public fun MQTTGlobalRoomOpen?.orDefault(): MQTTGlobalRoomOpen = this ?: MQTTGlobalRoomOpen.defaultInstance

/**
 * roomBaseInfo and userBase merge independently. When only the incoming side holds one of them,
 * that value is adopted as it is.
 */
private fun MQTTGlobalRoomOpen.protoMergeImpl(plus: pbandk.Message?): MQTTGlobalRoomOpen = (plus as? MQTTGlobalRoomOpen)?.let {
    it.copy(
        roomBaseInfo = roomBaseInfo?.plus(it.roomBaseInfo) ?: it.roomBaseInfo,
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGlobalRoomOpen.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGlobalRoomOpen {
    var roomId: Int = 0
    var roomBaseInfo: cn.bellevio.bibi.proto.RoomBaseInfo? = null
    var userBase: cn.bellevio.bibi.proto.UserBase? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> roomBaseInfo = fieldValue as cn.bellevio.bibi.proto.RoomBaseInfo
            3 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
        }
    }

    return MQTTGlobalRoomOpen(
        roomId,
        roomBaseInfo,
        userBase,
        unknownFields
    )
}

public fun MQTTGlobalUserRelationInfoSync?.orDefault(): MQTTGlobalUserRelationInfoSync = this ?: MQTTGlobalUserRelationInfoSync.defaultInstance

private fun MQTTGlobalUserRelationInfoSync.protoMergeImpl(plus: pbandk.Message?): MQTTGlobalUserRelationInfoSync = (plus as? MQTTGlobalUserRelationInfoSync)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGlobalUserRelationInfoSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGlobalUserRelationInfoSync {
    var fromUid: Int = 0
    var toUid: Int = 0
    var intimacyValue: Int = 0
    // Enum locals default to fromValue(0), the value an enum field takes when it is absent.
    var attentionStatus: cn.bellevio.bibi.proto.UserAttentionStatus = cn.bellevio.bibi.proto.UserAttentionStatus.fromValue(0)
    var thresholdGiftStatus: cn.bellevio.bibi.proto.ThresholdGiftStatus = cn.bellevio.bibi.proto.ThresholdGiftStatus.fromValue(0)
    var blackStatus: cn.bellevio.bibi.proto.UserBlackStatus = cn.bellevio.bibi.proto.UserBlackStatus.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // fromUid and toUid are both Int at the adjacent numbers 1 and 2. Swapping the case
            // numbers would still compile.
            1 -> fromUid = fieldValue as Int
            2 -> toUid = fieldValue as Int
            3 -> intimacyValue = fieldValue as Int
            4 -> attentionStatus = fieldValue as cn.bellevio.bibi.proto.UserAttentionStatus
            5 -> thresholdGiftStatus = fieldValue as cn.bellevio.bibi.proto.ThresholdGiftStatus
            6 -> blackStatus = fieldValue as cn.bellevio.bibi.proto.UserBlackStatus
        }
    }

    return MQTTGlobalUserRelationInfoSync(
        fromUid,
        toUid,
        intimacyValue,
        attentionStatus,
        thresholdGiftStatus,
        blackStatus,
        unknownFields
    )
}

public fun MQTTGlobalUserForbidSync?.orDefault(): MQTTGlobalUserForbidSync = this ?: MQTTGlobalUserForbidSync.defaultInstance

/**
 * forbidEndTime merges through Timestamp's plus when this side has one. Otherwise the incoming
 * value, possibly null, is taken, while forbidType comes from the incoming message alone.
 */
private fun MQTTGlobalUserForbidSync.protoMergeImpl(plus: pbandk.Message?): MQTTGlobalUserForbidSync = (plus as? MQTTGlobalUserForbidSync)?.let {
    it.copy(
        forbidEndTime = forbidEndTime?.plus(it.forbidEndTime) ?: it.forbidEndTime,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGlobalUserForbidSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGlobalUserForbidSync {
    var roomId: Int = 0
    var forbidType: cn.bellevio.bibi.proto.UserForbidType = cn.bellevio.bibi.proto.UserForbidType.fromValue(0)
    // Stays null when field 3 is absent, so a missing end time is distinguishable from a Timestamp
    // that holds zeros.
    var forbidEndTime: cn.bellevio.bibi.proto.Timestamp? = null
    var fromUid: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> forbidType = fieldValue as cn.bellevio.bibi.proto.UserForbidType
            3 -> forbidEndTime = fieldValue as cn.bellevio.bibi.proto.Timestamp
            4 -> fromUid = fieldValue as Int
        }
    }

    return MQTTGlobalUserForbidSync(
        roomId,
        forbidType,
        forbidEndTime,
        fromUid,
        unknownFields
    )
}

public fun MQTTGlobalRoomFloatingSync?.orDefault(): MQTTGlobalRoomFloatingSync = this ?: MQTTGlobalRoomFloatingSync.defaultInstance

/**
 * Repeated lists concatenate, with this message's seats first and the incoming ones after. Merging
 * syncs of 3 and 2 seats gives 5 entries, duplicates included, while roomId and isInRoom come from
 * the incoming message alone.
 */
private fun MQTTGlobalRoomFloatingSync.protoMergeImpl(plus: pbandk.Message?): MQTTGlobalRoomFloatingSync = (plus as? MQTTGlobalRoomFloatingSync)?.let {
    it.copy(
        roomSeatInfoList = roomSeatInfoList + it.roomSeatInfoList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGlobalRoomFloatingSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGlobalRoomFloatingSync {
    var roomId: Int = 0
    var isInRoom: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    // Stays null until field 3 first appears; the builder is created only then.
    var roomSeatInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomSeatInfo>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> isInRoom = fieldValue as cn.bellevio.bibi.proto.Bool
            // Field 3 may arrive in several chunks, as separate records or packed runs. addAll
            // appends each chunk in wire order to the same builder, so no earlier entries are
            // lost.
            3 -> roomSeatInfoList = (roomSeatInfoList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.RoomSeatInfo>) }
        }
    }

    // fixed turns the builder into the final list. When the field never appeared, the builder is
    // still null and is passed here as null.
    return MQTTGlobalRoomFloatingSync(
        roomId,
        isInRoom,
        pbandk.ListWithSize.Builder.fixed(roomSeatInfoList),
        unknownFields
    )
}

public fun MQTTRoomBroadcastSync?.orDefault(): MQTTRoomBroadcastSync = this ?: MQTTRoomBroadcastSync.defaultInstance

private fun MQTTRoomBroadcastSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomBroadcastSync = (plus as? MQTTRoomBroadcastSync)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomBroadcastSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomBroadcastSync {
    var type: cn.bellevio.bibi.proto.RoomBroadcastType = cn.bellevio.bibi.proto.RoomBroadcastType.fromValue(0)
    var content: pbandk.ByteArr = pbandk.ByteArr.empty

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> type = fieldValue as cn.bellevio.bibi.proto.RoomBroadcastType
            // content stays raw bytes. Nothing here decodes it, and it defaults to the empty
            // ByteArr.
            2 -> content = fieldValue as pbandk.ByteArr
        }
    }

    return MQTTRoomBroadcastSync(
        type,
        content,
        unknownFields
    )
}

public fun MQTTRoomGlobalChatSync?.orDefault(): MQTTRoomGlobalChatSync = this ?: MQTTRoomGlobalChatSync.defaultInstance

/**
 * MQTTRoomBroadcastSync has the same field layout, but it is a different type. Passing one here
 * fails the as? check, and this message comes back unchanged.
 */
private fun MQTTRoomGlobalChatSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomGlobalChatSync = (plus as? MQTTRoomGlobalChatSync)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomGlobalChatSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomGlobalChatSync {
    var type: cn.bellevio.bibi.proto.RoomGlobalChatType = cn.bellevio.bibi.proto.RoomGlobalChatType.fromValue(0)
    var content: pbandk.ByteArr = pbandk.ByteArr.empty

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> type = fieldValue as cn.bellevio.bibi.proto.RoomGlobalChatType
            2 -> content = fieldValue as pbandk.ByteArr
        }
    }

    return MQTTRoomGlobalChatSync(
        type,
        content,
        unknownFields
    )
}

public fun MQTTRoomUserEntry?.orDefault(): MQTTRoomUserEntry = this ?: MQTTRoomUserEntry.defaultInstance

private fun MQTTRoomUserEntry.protoMergeImpl(plus: pbandk.Message?): MQTTRoomUserEntry = (plus as? MQTTRoomUserEntry)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        decorationDetail = decorationDetail?.plus(it.decorationDetail) ?: it.decorationDetail,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomUserEntry.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomUserEntry {
    var roomId: Int = 0
    var uid: Int = 0
    var userBase: cn.bellevio.bibi.proto.UserBase? = null
    var decorationDetail: cn.bellevio.bibi.proto.DecorationPreview? = null
    var roomRole: cn.bellevio.bibi.proto.RoomRole = cn.bellevio.bibi.proto.RoomRole.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> uid = fieldValue as Int
            3 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            // A later field 4 replaces an earlier DecorationPreview rather than merging into it.
            4 -> decorationDetail = fieldValue as cn.bellevio.bibi.proto.DecorationPreview
            5 -> roomRole = fieldValue as cn.bellevio.bibi.proto.RoomRole
        }
    }

    return MQTTRoomUserEntry(
        roomId,
        uid,
        userBase,
        decorationDetail,
        roomRole,
        unknownFields
    )
}

public fun MQTTRoomUserExit?.orDefault(): MQTTRoomUserExit = this ?: MQTTRoomUserExit.defaultInstance

private fun MQTTRoomUserExit.protoMergeImpl(plus: pbandk.Message?): MQTTRoomUserExit = (plus as? MQTTRoomUserExit)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomUserExit.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomUserExit {
    var roomId: Int = 0
    var uid: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> uid = fieldValue as Int
        }
    }

    return MQTTRoomUserExit(
        roomId,
        uid,
        unknownFields
    )
}

public fun MQTTRoomSeatSync?.orDefault(): MQTTRoomSeatSync = this ?: MQTTRoomSeatSync.defaultInstance

private fun MQTTRoomSeatSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomSeatSync = (plus as? MQTTRoomSeatSync)?.let {
    it.copy(
        roomSeatInfoList = roomSeatInfoList + it.roomSeatInfoList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomSeatSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomSeatSync {
    var roomId: Int = 0
    var roomSeatInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomSeatInfo>? = null
    // operateType is a plain Int, not an enum, so any value passes through unchecked.
    var operateType: Int = 0
    // Defaults to the empty string, not null, when field 4 is absent.
    var describe: String = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> roomSeatInfoList = (roomSeatInfoList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.RoomSeatInfo>) }
            3 -> operateType = fieldValue as Int
            4 -> describe = fieldValue as String
        }
    }

    return MQTTRoomSeatSync(
        roomId,
        pbandk.ListWithSize.Builder.fixed(roomSeatInfoList),
        operateType,
        describe,
        unknownFields
    )
}

public fun MQTTRoomKickOffSeat?.orDefault(): MQTTRoomKickOffSeat = this ?: MQTTRoomKickOffSeat.defaultInstance

private fun MQTTRoomKickOffSeat.protoMergeImpl(plus: pbandk.Message?): MQTTRoomKickOffSeat = (plus as? MQTTRoomKickOffSeat)?.let {
    it.copy(
        roomSeatInfoList = roomSeatInfoList + it.roomSeatInfoList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomKickOffSeat.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomKickOffSeat {
    var roomId: Int = 0
    var uid: Int = 0
    var seatId: cn.bellevio.bibi.proto.RoomSeatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)
    // roomSeatInfoList is field 4 here, but field 2 in MQTTRoomSeatSync and field 3 in
    // MQTTGlobalRoomFloatingSync. Field numbers are set per message.
    var roomSeatInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomSeatInfo>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> uid = fieldValue as Int
            3 -> seatId = fieldValue as cn.bellevio.bibi.proto.RoomSeatId
            4 -> roomSeatInfoList = (roomSeatInfoList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.RoomSeatInfo>) }
        }
    }

    return MQTTRoomKickOffSeat(
        roomId,
        uid,
        seatId,
        pbandk.ListWithSize.Builder.fixed(roomSeatInfoList),
        unknownFields
    )
}

public fun MQTTRoomTakeSeatInvite?.orDefault(): MQTTRoomTakeSeatInvite = this ?: MQTTRoomTakeSeatInvite.defaultInstance

private fun MQTTRoomTakeSeatInvite.protoMergeImpl(plus: pbandk.Message?): MQTTRoomTakeSeatInvite = (plus as? MQTTRoomTakeSeatInvite)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomTakeSeatInvite.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomTakeSeatInvite {
    var roomId: Int = 0
    var seatId: cn.bellevio.bibi.proto.RoomSeatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)
    var fromUid: Int = 0
    var toUid: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> seatId = fieldValue as cn.bellevio.bibi.proto.RoomSeatId
            3 -> fromUid = fieldValue as Int
            4 -> toUid = fieldValue as Int
        }
    }

    return MQTTRoomTakeSeatInvite(
        roomId,
        seatId,
        fromUid,
        toUid,
        unknownFields
    )
}

public fun MQTTRoomTakeSeatInviteReply?.orDefault(): MQTTRoomTakeSeatInviteReply = this ?: MQTTRoomTakeSeatInviteReply.defaultInstance

private fun MQTTRoomTakeSeatInviteReply.protoMergeImpl(plus: pbandk.Message?): MQTTRoomTakeSeatInviteReply = (plus as? MQTTRoomTakeSeatInviteReply)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * Field numbers differ from MQTTRoomTakeSeatInvite. Here fromUid is 2 and seatId is 4, while in
 * the invite seatId is 2 and fromUid is 3, so the two cases tables must not be shared.
 */
private fun MQTTRoomTakeSeatInviteReply.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomTakeSeatInviteReply {
    var roomId: Int = 0
    var fromUid: Int = 0
    var toUid: Int = 0
    var seatId: cn.bellevio.bibi.proto.RoomSeatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)
    var isAccept: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> fromUid = fieldValue as Int
            3 -> toUid = fieldValue as Int
            4 -> seatId = fieldValue as cn.bellevio.bibi.proto.RoomSeatId
            5 -> isAccept = fieldValue as cn.bellevio.bibi.proto.Bool
        }
    }

    return MQTTRoomTakeSeatInviteReply(
        roomId,
        fromUid,
        toUid,
        seatId,
        isAccept,
        unknownFields
    )
}

public fun MQTTRoomSeatStateSync?.orDefault(): MQTTRoomSeatStateSync = this ?: MQTTRoomSeatStateSync.defaultInstance

/**
 * The seat list concatenates and fromUser merges, but seatId and seatState come from the incoming
 * message only.
 */
private fun MQTTRoomSeatStateSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomSeatStateSync = (plus as? MQTTRoomSeatStateSync)?.let {
    it.copy(
        roomSeatInfoList = roomSeatInfoList + it.roomSeatInfoList,
        fromUser = fromUser?.plus(it.fromUser) ?: it.fromUser,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomSeatStateSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomSeatStateSync {
    var roomId: Int = 0
    var seatId: cn.bellevio.bibi.proto.RoomSeatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)
    // seatState is a raw Int, unlike seatId, which is a RoomSeatId enum.
    var seatState: Int = 0
    var roomSeatInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomSeatInfo>? = null
    var fromUser: cn.bellevio.bibi.proto.UserBase? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> seatId = fieldValue as cn.bellevio.bibi.proto.RoomSeatId
            3 -> seatState = fieldValue as Int
            4 -> roomSeatInfoList = (roomSeatInfoList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.RoomSeatInfo>) }
            5 -> fromUser = fieldValue as cn.bellevio.bibi.proto.UserBase
        }
    }

    return MQTTRoomSeatStateSync(
        roomId,
        seatId,
        seatState,
        pbandk.ListWithSize.Builder.fixed(roomSeatInfoList),
        fromUser,
        unknownFields
    )
}

public fun MQTTRoomBaseInfoSync?.orDefault(): MQTTRoomBaseInfoSync = this ?: MQTTRoomBaseInfoSync.defaultInstance

private fun MQTTRoomBaseInfoSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomBaseInfoSync = (plus as? MQTTRoomBaseInfoSync)?.let {
    it.copy(
        roomBaseInfo = roomBaseInfo?.plus(it.roomBaseInfo) ?: it.roomBaseInfo,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomBaseInfoSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomBaseInfoSync {
    var roomId: Int = 0
    var roomBaseInfo: cn.bellevio.bibi.proto.RoomBaseInfo? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> roomBaseInfo = fieldValue as cn.bellevio.bibi.proto.RoomBaseInfo
        }
    }

    return MQTTRoomBaseInfoSync(
        roomId,
        roomBaseInfo,
        unknownFields
    )
}

public fun MQTTRoomUserInfoSync?.orDefault(): MQTTRoomUserInfoSync = this ?: MQTTRoomUserInfoSync.defaultInstance

private fun MQTTRoomUserInfoSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomUserInfoSync = (plus as? MQTTRoomUserInfoSync)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomUserInfoSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomUserInfoSync {
    var roomId: Int = 0
    var userBase: cn.bellevio.bibi.proto.UserBase? = null
    var roomRole: cn.bellevio.bibi.proto.RoomRole = cn.bellevio.bibi.proto.RoomRole.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            3 -> roomRole = fieldValue as cn.bellevio.bibi.proto.RoomRole
        }
    }

    return MQTTRoomUserInfoSync(
        roomId,
        userBase,
        roomRole,
        unknownFields
    )
}

public fun MQTTRoomKickOutRoom?.orDefault(): MQTTRoomKickOutRoom = this ?: MQTTRoomKickOutRoom.defaultInstance

private fun MQTTRoomKickOutRoom.protoMergeImpl(plus: pbandk.Message?): MQTTRoomKickOutRoom = (plus as? MQTTRoomKickOutRoom)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * Same field layout as MQTTRoomUserExit. Merge still accepts only an MQTTRoomKickOutRoom.
 */
private fun MQTTRoomKickOutRoom.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomKickOutRoom {
    var roomId: Int = 0
    var uid: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> uid = fieldValue as Int
        }
    }

    return MQTTRoomKickOutRoom(
        roomId,
        uid,
        unknownFields
    )
}

public fun MQTTRoomGiftSync?.orDefault(): MQTTRoomGiftSync = this ?: MQTTRoomGiftSync.defaultInstance

/**
 * toUserBaseList and toSeatIdList concatenate separately. Merging 2 + 1 recipients with 2 + 1 seat
 * ids keeps both lists at 3, but nothing here checks that the two lists have equal length or line
 * up entry by entry.
 */
private fun MQTTRoomGiftSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomGiftSync = (plus as? MQTTRoomGiftSync)?.let {
    it.copy(
        fromUserBase = fromUserBase?.plus(it.fromUserBase) ?: it.fromUserBase,
        toUserBaseList = toUserBaseList + it.toUserBaseList,
        toSeatIdList = toSeatIdList + it.toSeatIdList,
        giftInfo = giftInfo?.plus(it.giftInfo) ?: it.giftInfo,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomGiftSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomGiftSync {
    var roomId: Int = 0
    var fromUserBase: cn.bellevio.bibi.proto.UserBase? = null
    // Recipients and seat ids are decoded into two independent builders. Their lengths depend only
    // on what was sent.
    var toUserBaseList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.UserBase>? = null
    var fromSeatId: cn.bellevio.bibi.proto.RoomSeatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)
    var toSeatIdList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomSeatId>? = null
    // giftId is the only Long in this message. Field 6 must be cast to Long, because an Int cast
    // would throw.
    var giftId: Long = 0L
    var giftInfo: cn.bellevio.bibi.proto.Gift? = null
    var giftCount: Int = 0
    // giftCount and giftAmount are independent fields taken as sent. Neither is computed from the
    // other or from giftInfo here.
    var giftAmount: Int = 0
    var isMagicalGift: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var magicalGiftLevel: cn.bellevio.bibi.proto.MagicalGiftLevel = cn.bellevio.bibi.proto.MagicalGiftLevel.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> fromUserBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            3 -> toUserBaseList = (toUserBaseList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.UserBase>) }
            4 -> fromSeatId = fieldValue as cn.bellevio.bibi.proto.RoomSeatId
            5 -> toSeatIdList = (toSeatIdList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.RoomSeatId>) }
            6 -> giftId = fieldValue as Long
            7 -> giftInfo = fieldValue as cn.bellevio.bibi.proto.Gift
            8 -> giftCount = fieldValue as Int
            9 -> giftAmount = fieldValue as Int
            // isMagicalGift and magicalGiftLevel are separate fields. Decoding does not check that
            // they agree.
            10 -> isMagicalGift = fieldValue as cn.bellevio.bibi.proto.Bool
            11 -> magicalGiftLevel = fieldValue as cn.bellevio.bibi.proto.MagicalGiftLevel
        }
    }

    return MQTTRoomGiftSync(
        roomId,
        fromUserBase,
        pbandk.ListWithSize.Builder.fixed(toUserBaseList),
        fromSeatId,
        pbandk.ListWithSize.Builder.fixed(toSeatIdList),
        giftId,
        giftInfo,
        giftCount,
        giftAmount,
        isMagicalGift,
        magicalGiftLevel,
        unknownFields
    )
}

public fun MQTTRoomGiftBroadcast?.orDefault(): MQTTRoomGiftBroadcast = this ?: MQTTRoomGiftBroadcast.defaultInstance

private fun MQTTRoomGiftBroadcast.protoMergeImpl(plus: pbandk.Message?): MQTTRoomGiftBroadcast = (plus as? MQTTRoomGiftBroadcast)?.let {
    it.copy(
        fromUserBase = fromUserBase?.plus(it.fromUserBase) ?: it.fromUserBase,
        toUserBaseList = toUserBaseList + it.toUserBaseList,
        giftInfo = giftInfo?.plus(it.giftInfo) ?: it.giftInfo,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomGiftBroadcast.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomGiftBroadcast {
    var roomId: Int = 0
    var fromUserBase: cn.bellevio.bibi.proto.UserBase? = null
    var toUserBaseList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.UserBase>? = null
    var giftInfo: cn.bellevio.bibi.proto.Gift? = null
    var giftCount: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> fromUserBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            3 -> toUserBaseList = (toUserBaseList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.UserBase>) }
            4 -> giftInfo = fieldValue as cn.bellevio.bibi.proto.Gift
            5 -> giftCount = fieldValue as Int
        }
    }

    return MQTTRoomGiftBroadcast(
        roomId,
        fromUserBase,
        pbandk.ListWithSize.Builder.fixed(toUserBaseList),
        giftInfo,
        giftCount,
        unknownFields
    )
}

public fun MQTTRoomChatSync?.orDefault(): MQTTRoomChatSync = this ?: MQTTRoomChatSync.defaultInstance

private fun MQTTRoomChatSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomChatSync = (plus as? MQTTRoomChatSync)?.let {
    it.copy(
        fromChatUserInfo = fromChatUserInfo?.plus(it.fromChatUserInfo) ?: it.fromChatUserInfo,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomChatSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomChatSync {
    var roomId: Int = 0
    var fromChatUserInfo: cn.bellevio.bibi.proto.ChatUserInfo? = null
    var textContent: String = ""
    var msgType: cn.bellevio.bibi.proto.RoomPublicMsgType = cn.bellevio.bibi.proto.RoomPublicMsgType.fromValue(0)
    // bizData stays raw bytes, and msgType is kept beside it as sent. Decoding does not relate one
    // to the other.
    var bizData: pbandk.ByteArr = pbandk.ByteArr.empty

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> fromChatUserInfo = fieldValue as cn.bellevio.bibi.proto.ChatUserInfo
            3 -> textContent = fieldValue as String
            4 -> msgType = fieldValue as cn.bellevio.bibi.proto.RoomPublicMsgType
            5 -> bizData = fieldValue as pbandk.ByteArr
        }
    }

    return MQTTRoomChatSync(
        roomId,
        fromChatUserInfo,
        textContent,
        msgType,
        bizData,
        unknownFields
    )
}

public fun MQTTRoomSeatEmotionSync?.orDefault(): MQTTRoomSeatEmotionSync = this ?: MQTTRoomSeatEmotionSync.defaultInstance

private fun MQTTRoomSeatEmotionSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomSeatEmotionSync = (plus as? MQTTRoomSeatEmotionSync)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomSeatEmotionSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomSeatEmotionSync {
    var seatEmotionType: cn.bellevio.bibi.proto.RoomSeatEmotionType = cn.bellevio.bibi.proto.RoomSeatEmotionType.fromValue(0)
    var emotionId: Int = 0
    var fromSeatId: cn.bellevio.bibi.proto.RoomSeatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)
    var fromUid: Int = 0
    // roomId is field 5 here, not field 1 as in most messages in this file.
    var roomId: Int = 0
    // toolResult is a plain Int, passed through unchecked.
    var toolResult: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> seatEmotionType = fieldValue as cn.bellevio.bibi.proto.RoomSeatEmotionType
            2 -> emotionId = fieldValue as Int
            3 -> fromSeatId = fieldValue as cn.bellevio.bibi.proto.RoomSeatId
            4 -> fromUid = fieldValue as Int
            5 -> roomId = fieldValue as Int
            6 -> toolResult = fieldValue as Int
        }
    }

    return MQTTRoomSeatEmotionSync(
        seatEmotionType,
        emotionId,
        fromSeatId,
        fromUid,
        roomId,
        toolResult,
        unknownFields
    )
}

public fun MQTTRoomOnlineUserListSync?.orDefault(): MQTTRoomOnlineUserListSync = this ?: MQTTRoomOnlineUserListSync.defaultInstance

/**
 * roomUserCount is not tied to roomUserList. Merging a list of 20 with one of 30 gives 50 entries,
 * while roomUserCount is whatever the incoming message holds, for instance 30.
 */
private fun MQTTRoomOnlineUserListSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomOnlineUserListSync = (plus as? MQTTRoomOnlineUserListSync)?.let {
    it.copy(
        roomUserList = roomUserList + it.roomUserList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomOnlineUserListSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomOnlineUserListSync {
    var roomId: Int = 0
    var roomUserList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.UserBase>? = null
    // Stored as sent. Nothing here checks it against the size of roomUserList.
    var roomUserCount: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> roomUserList = (roomUserList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.UserBase>) }
            3 -> roomUserCount = fieldValue as Int
        }
    }

    return MQTTRoomOnlineUserListSync(
        roomId,
        pbandk.ListWithSize.Builder.fixed(roomUserList),
        roomUserCount,
        unknownFields
    )
}

public fun MQTTSystemWelfareInfoSync?.orDefault(): MQTTSystemWelfareInfoSync = this ?: MQTTSystemWelfareInfoSync.defaultInstance

private fun MQTTSystemWelfareInfoSync.protoMergeImpl(plus: pbandk.Message?): MQTTSystemWelfareInfoSync = (plus as? MQTTSystemWelfareInfoSync)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTSystemWelfareInfoSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTSystemWelfareInfoSync {
    var roomId: Int = 0
    // targetScore and currentScore are stored as sent. No bound is applied, so currentScore may
    // exceed targetScore.
    var targetScore: Int = 0
    var currentScore: Int = 0
    var stage: Int = 0
    var type: cn.bellevio.bibi.proto.RoomSystemWelfareType = cn.bellevio.bibi.proto.RoomSystemWelfareType.fromValue(0)
    // showWelfare is a Kotlin Boolean, unlike the Bool enum used elsewhere in this file, so field
    // 6 is cast to Boolean rather than Bool.
    var showWelfare: Boolean = false

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> targetScore = fieldValue as Int
            3 -> currentScore = fieldValue as Int
            4 -> stage = fieldValue as Int
            5 -> type = fieldValue as cn.bellevio.bibi.proto.RoomSystemWelfareType
            6 -> showWelfare = fieldValue as Boolean
        }
    }

    return MQTTSystemWelfareInfoSync(
        roomId,
        targetScore,
        currentScore,
        stage,
        type,
        showWelfare,
        unknownFields
    )
}

public fun MQTTSystemWelfareShow?.orDefault(): MQTTSystemWelfareShow = this ?: MQTTSystemWelfareShow.defaultInstance

private fun MQTTSystemWelfareShow.protoMergeImpl(plus: pbandk.Message?): MQTTSystemWelfareShow = (plus as? MQTTSystemWelfareShow)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTSystemWelfareShow.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTSystemWelfareShow {
    var roomId: Int = 0
    var stage: Int = 0
    var type: cn.bellevio.bibi.proto.RoomSystemWelfareType = cn.bellevio.bibi.proto.RoomSystemWelfareType.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> stage = fieldValue as Int
            3 -> type = fieldValue as cn.bellevio.bibi.proto.RoomSystemWelfareType
        }
    }

    return MQTTSystemWelfareShow(
        roomId,
        stage,
        type,
        unknownFields
    )
}

public fun MQTTGameWheelStateSync?.orDefault(): MQTTGameWheelStateSync = this ?: MQTTGameWheelStateSync.defaultInstance

/**
 * gameWheel merges and userList concatenates, while state is taken from the incoming message only.
 */
private fun MQTTGameWheelStateSync.protoMergeImpl(plus: pbandk.Message?): MQTTGameWheelStateSync = (plus as? MQTTGameWheelStateSync)?.let {
    it.copy(
        gameWheel = gameWheel?.plus(it.gameWheel) ?: it.gameWheel,
        userList = userList + it.userList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGameWheelStateSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGameWheelStateSync {
    var gameWheel: cn.bellevio.bibi.proto.GameWheel? = null
    var state: cn.bellevio.bibi.proto.GameWheelState = cn.bellevio.bibi.proto.GameWheelState.fromValue(0)
    // Bets from several chunks of field 3 accumulate in one builder, in wire order.
    var userList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.GameWheelBetInfo>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> gameWheel = fieldValue as cn.bellevio.bibi.proto.GameWheel
            2 -> state = fieldValue as cn.bellevio.bibi.proto.GameWheelState
            3 -> userList = (userList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.GameWheelBetInfo>) }
        }
    }

    return MQTTGameWheelStateSync(
        gameWheel,
        state,
        pbandk.ListWithSize.Builder.fixed(userList),
        unknownFields
    )
}

public fun MQTTGameWheelUserSync?.orDefault(): MQTTGameWheelUserSync = this ?: MQTTGameWheelUserSync.defaultInstance

private fun MQTTGameWheelUserSync.protoMergeImpl(plus: pbandk.Message?): MQTTGameWheelUserSync = (plus as? MQTTGameWheelUserSync)?.let {
    it.copy(
        gameWheel = gameWheel?.plus(it.gameWheel) ?: it.gameWheel,
        userList = userList + it.userList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGameWheelUserSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGameWheelUserSync {
    var gameWheel: cn.bellevio.bibi.proto.GameWheel? = null
    var userList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.GameWheelBetInfo>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> gameWheel = fieldValue as cn.bellevio.bibi.proto.GameWheel
            2 -> userList = (userList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.GameWheelBetInfo>) }
        }
    }

    return MQTTGameWheelUserSync(
        gameWheel,
        pbandk.ListWithSize.Builder.fixed(userList),
        unknownFields
    )
}

public fun MQTTGameWheelConfigSync?.orDefault(): MQTTGameWheelConfigSync = this ?: MQTTGameWheelConfigSync.defaultInstance

private fun MQTTGameWheelConfigSync.protoMergeImpl(plus: pbandk.Message?): MQTTGameWheelConfigSync = (plus as? MQTTGameWheelConfigSync)?.let {
    it.copy(
        config = config?.plus(it.config) ?: it.config,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGameWheelConfigSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGameWheelConfigSync {
    var gameId: Int = 0
    var config: cn.bellevio.bibi.proto.GameWheelConfig? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> gameId = fieldValue as Int
            2 -> config = fieldValue as cn.bellevio.bibi.proto.GameWheelConfig
        }
    }

    return MQTTGameWheelConfigSync(
        gameId,
        config,
        unknownFields
    )
}

public fun MQTTGameWheelProcessSync?.orDefault(): MQTTGameWheelProcessSync = this ?: MQTTGameWheelProcessSync.defaultInstance

/**
 * roundCount is not tied to roundList either. Merging 3 rounds with 2 gives 5 list entries, while
 * roundCount is the incoming value, for instance 2. serverTime merges through its own plus, not by
 * picking the later time.
 */
private fun MQTTGameWheelProcessSync.protoMergeImpl(plus: pbandk.Message?): MQTTGameWheelProcessSync = (plus as? MQTTGameWheelProcessSync)?.let {
    it.copy(
        gameWheel = gameWheel?.plus(it.gameWheel) ?: it.gameWheel,
        roundList = roundList + it.roundList,
        serverTime = serverTime?.plus(it.serverTime) ?: it.serverTime,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGameWheelProcessSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGameWheelProcessSync {
    var gameWheel: cn.bellevio.bibi.proto.GameWheel? = null
    var roundList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.GameWheelRound>? = null
    // Read as sent and never compared with the number of entries in roundList.
    var roundCount: Int = 0
    var serverTime: cn.bellevio.bibi.proto.Timestamp? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> gameWheel = fieldValue as cn.bellevio.bibi.proto.GameWheel
            2 -> roundList = (roundList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.GameWheelRound>) }
            3 -> roundCount = fieldValue as Int
            4 -> serverTime = fieldValue as cn.bellevio.bibi.proto.Timestamp
        }
    }

    return MQTTGameWheelProcessSync(
        gameWheel,
        pbandk.ListWithSize.Builder.fixed(roundList),
        roundCount,
        serverTime,
        unknownFields
    )
}

public fun MQTTGameWheelResultSync?.orDefault(): MQTTGameWheelResultSync = this ?: MQTTGameWheelResultSync.defaultInstance

private fun MQTTGameWheelResultSync.protoMergeImpl(plus: pbandk.Message?): MQTTGameWheelResultSync = (plus as? MQTTGameWheelResultSync)?.let {
    // gameWheel, winGift and serverTime each merge on their own. winnerUid, winAmount and
    // giftCount are the incoming values, zero included.
    it.copy(
        gameWheel = gameWheel?.plus(it.gameWheel) ?: it.gameWheel,
        winGift = winGift?.plus(it.winGift) ?: it.winGift,
        serverTime = serverTime?.plus(it.serverTime) ?: it.serverTime,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGameWheelResultSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGameWheelResultSync {
    var gameWheel: cn.bellevio.bibi.proto.GameWheel? = null
    // winnerUid stays 0 when field 2 is absent. Decoding does not tell that apart from an explicit
    // 0.
    var winnerUid: Int = 0
    var winAmount: Int = 0
    var winGift: cn.bellevio.bibi.proto.Gift? = null
    var giftCount: Int = 0
    var serverTime: cn.bellevio.bibi.proto.Timestamp? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> gameWheel = fieldValue as cn.bellevio.bibi.proto.GameWheel
            2 -> winnerUid = fieldValue as Int
            3 -> winAmount = fieldValue as Int
            4 -> winGift = fieldValue as cn.bellevio.bibi.proto.Gift
            5 -> giftCount = fieldValue as Int
            6 -> serverTime = fieldValue as cn.bellevio.bibi.proto.Timestamp
        }
    }

    return MQTTGameWheelResultSync(
        gameWheel,
        winnerUid,
        winAmount,
        winGift,
        giftCount,
        serverTime,
        unknownFields
    )
}

public fun MQTTGameDiceStateSync?.orDefault(): MQTTGameDiceStateSync = this ?: MQTTGameDiceStateSync.defaultInstance

private fun MQTTGameDiceStateSync.protoMergeImpl(plus: pbandk.Message?): MQTTGameDiceStateSync = (plus as? MQTTGameDiceStateSync)?.let {
    it.copy(
        gameDice = gameDice?.plus(it.gameDice) ?: it.gameDice,
        settleList = settleList + it.settleList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGameDiceStateSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGameDiceStateSync {
    var gameDice: cn.bellevio.bibi.proto.GameDice? = null
    var settleList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.GameDiceSettleInfo>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> gameDice = fieldValue as cn.bellevio.bibi.proto.GameDice
            // Settlement entries from every chunk of field 2 are appended in wire order.
            2 -> settleList = (settleList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.GameDiceSettleInfo>) }
        }
    }

    return MQTTGameDiceStateSync(
        gameDice,
        pbandk.ListWithSize.Builder.fixed(settleList),
        unknownFields
    )
}

public fun MQTTGameDiceAmountSync?.orDefault(): MQTTGameDiceAmountSync = this ?: MQTTGameDiceAmountSync.defaultInstance

private fun MQTTGameDiceAmountSync.protoMergeImpl(plus: pbandk.Message?): MQTTGameDiceAmountSync = (plus as? MQTTGameDiceAmountSync)?.let {
    // Both nested messages merge. If this side lacks roundAmount, the incoming one is used as it
    // is.
    it.copy(
        gameDice = gameDice?.plus(it.gameDice) ?: it.gameDice,
        roundAmount = roundAmount?.plus(it.roundAmount) ?: it.roundAmount,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGameDiceAmountSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGameDiceAmountSync {
    var gameDice: cn.bellevio.bibi.proto.GameDice? = null
    var roundAmount: cn.bellevio.bibi.proto.GameDiceAmount? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> gameDice = fieldValue as cn.bellevio.bibi.proto.GameDice
            2 -> roundAmount = fieldValue as cn.bellevio.bibi.proto.GameDiceAmount
        }
    }

    return MQTTGameDiceAmountSync(
        gameDice,
        roundAmount,
        unknownFields
    )
}

public fun MQTTGameDiceBroadcastSync?.orDefault(): MQTTGameDiceBroadcastSync = this ?: MQTTGameDiceBroadcastSync.defaultInstance

private fun MQTTGameDiceBroadcastSync.protoMergeImpl(plus: pbandk.Message?): MQTTGameDiceBroadcastSync = (plus as? MQTTGameDiceBroadcastSync)?.let {
    // broadcastContent is the only field. Merging appends the incoming entries after the existing
    // ones.
    it.copy(
        broadcastContent = broadcastContent + it.broadcastContent,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGameDiceBroadcastSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGameDiceBroadcastSync {
    var broadcastContent: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.GameDiceSettleBroadcast>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> broadcastContent = (broadcastContent ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.GameDiceSettleBroadcast>) }
        }
    }

    return MQTTGameDiceBroadcastSync(
        pbandk.ListWithSize.Builder.fixed(broadcastContent),
        unknownFields
    )
}

public fun MQTTRoomGameDiceBroadcastSync?.orDefault(): MQTTRoomGameDiceBroadcastSync = this ?: MQTTRoomGameDiceBroadcastSync.defaultInstance

private fun MQTTRoomGameDiceBroadcastSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomGameDiceBroadcastSync = (plus as? MQTTRoomGameDiceBroadcastSync)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomGameDiceBroadcastSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomGameDiceBroadcastSync {
    var userBase: cn.bellevio.bibi.proto.UserBase? = null
    var amount: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            // amount is 0 when field 2 is absent.
            2 -> amount = fieldValue as Int
        }
    }

    return MQTTRoomGameDiceBroadcastSync(
        userBase,
        amount,
        unknownFields
    )
}

public fun MQTTRoomMagicalGiftSync?.orDefault(): MQTTRoomMagicalGiftSync = this ?: MQTTRoomMagicalGiftSync.defaultInstance

/**
 * userBase and gift merge separately. roomId and magicalGiftLevel come from the incoming message.
 */
private fun MQTTRoomMagicalGiftSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomMagicalGiftSync = (plus as? MQTTRoomMagicalGiftSync)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        gift = gift?.plus(it.gift) ?: it.gift,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomMagicalGiftSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomMagicalGiftSync {
    var userBase: cn.bellevio.bibi.proto.UserBase? = null
    var gift: cn.bellevio.bibi.proto.Gift? = null
    var roomId: Int = 0
    // Defaults to the zero enum entry when field 4 is absent.
    var magicalGiftLevel: cn.bellevio.bibi.proto.MagicalGiftLevel = cn.bellevio.bibi.proto.MagicalGiftLevel.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            2 -> gift = fieldValue as cn.bellevio.bibi.proto.Gift
            3 -> roomId = fieldValue as Int
            4 -> magicalGiftLevel = fieldValue as cn.bellevio.bibi.proto.MagicalGiftLevel
        }
    }

    return MQTTRoomMagicalGiftSync(
        userBase,
        gift,
        roomId,
        magicalGiftLevel,
        unknownFields
    )
}
