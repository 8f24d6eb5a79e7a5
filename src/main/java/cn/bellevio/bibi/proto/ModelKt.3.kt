package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

private fun ChatUserInfo.Companion.decodeWithImpl(u: MessageDecoder): ChatUserInfo {
    var uid = 0
    var nick = ""
    // Enum fields start at value 0, the proto3 default, rather than null.
    var sex = Sex.fromValue(0)
    var level = 0
    var vipLevel = 0
    var nobleLevel = 0
    var levelImageUrl = ""
    var vipLevelImageUrl = ""
    var nobleLevelImageUrl = ""
    // RoomRole roomRoleType = 10;
    var roomRoleType: RoomRole = RoomRole.fromValue(0)
    var avatarUrl = ""
    var avatarFrameUrl = ""
    // Bool isAvatarFrameAnimation = 13;
    var isAvatarFrameAnimation: Bool = Bool.fromValue(0)
    var bubbleImageUrl = ""
    var displayUid = ""

    // Each field number keeps only the last value read, and a field that never appears keeps the
    // proto3 default set above. Numbers not listed here are not dropped: they come back in
    // unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> uid = fieldValue as Int
            2 -> nick = fieldValue as String
            3 -> sex = fieldValue as Sex
            4 -> level = fieldValue as Int
            5 -> vipLevel = fieldValue as Int
            6 -> nobleLevel = fieldValue as Int
            7 -> levelImageUrl = fieldValue as String
            8 -> vipLevelImageUrl = fieldValue as String
            9 -> nobleLevelImageUrl = fieldValue as String
            10 -> roomRoleType = fieldValue as RoomRole
            11 -> avatarUrl = fieldValue as String
            12 -> avatarFrameUrl = fieldValue as String
            13 -> isAvatarFrameAnimation = fieldValue as Bool
            14 -> bubbleImageUrl = fieldValue as String
            15 -> displayUid = fieldValue as String
        }
    }
    // The arguments are passed by position, so their order must match the ChatUserInfo
    // constructor. A field added to the message must be inserted at the same place here.
    return ChatUserInfo(
        uid, nick, sex, level, vipLevel, nobleLevel, levelImageUrl, vipLevelImageUrl,
        nobleLevelImageUrl, roomRoleType, avatarUrl, avatarFrameUrl, isAvatarFrameAnimation,
        bubbleImageUrl, displayUid,
        unknownFields = unknownFields
    )
}

/**
 * A missing message reads as the shared default instance, so callers never need a null check.
 */
fun Honor?.orDefault(): Honor = this ?: Honor.defaultInstance

/**
 * Scalar fields come wholly from plus, so a default value in plus still replaces this one. A null
 * plus, or one of another type, returns this unchanged.
 */
private fun Honor.protoMergeImpl(plus: Message?): Honor = plus?.let { it as? Honor }?.let {
    it.copy(unknownFields = unknownFields + it.unknownFields) }
        ?: this

private fun Honor.Companion.decodeWithImpl(u: MessageDecoder): Honor {
    var name = ""
    var imageUrl = ""
    var type = 0
    var description = ""
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> name = fieldValue as String
            2 -> imageUrl = fieldValue as String
            3 -> type = fieldValue as Int
            4 -> description = fieldValue as String
        }
    }
    return Honor(name, imageUrl, type, description, unknownFields)
}

fun UserHonor?.orDefault(): UserHonor = this ?: UserHonor.defaultInstance

private fun UserHonor.protoMergeImpl(plus: Message?): UserHonor = plus?.let { it as? UserHonor }
    ?.let {
        // The nested honor is merged rather than replaced. When this has no honor, plus's honor is
        // used as is.
        it.copy(
            honor = honor?.plus(it.honor) ?: it.honor,
            unknownFields = unknownFields + it.unknownFields) } ?: this

private fun UserHonor.Companion.decodeWithImpl(u: MessageDecoder): UserHonor {
    var honor: Honor? = null
    var type = 0
    var fromType = 0
    var describe = ""
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A later honor field replaces an earlier one instead of merging with it.
            1 -> honor = fieldValue as Honor
            2 -> type = fieldValue as Int
            3 -> fromType = fieldValue as Int
            4 -> describe = fieldValue as String
        }
    }
    return UserHonor(honor, type, fromType, describe, unknownFields)
}

fun VisitRecord?.orDefault(): VisitRecord = this ?: VisitRecord.defaultInstance

/**
 * Both nested messages are merged one by one. Unknown fields from both sides are kept.
 */
private fun VisitRecord.protoMergeImpl(plus: Message?): VisitRecord = plus?.let { it as? VisitRecord }
    ?.let {
        it.copy(
            visitTime = visitTime?.plus(it.visitTime) ?: it.visitTime,
            visitor = visitor?.plus(it.visitor) ?: it.visitor,
            unknownFields = unknownFields + it.unknownFields) } ?: this

private fun VisitRecord.Companion.decodeWithImpl(u: MessageDecoder): VisitRecord {
    var id = 0L
    var visitTime: Timestamp? = null
    var visitor: UserBase? = null
    var attentionStatus = 0
    var personalText = ""
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> id = fieldValue as Long
            2 -> visitTime = fieldValue as Timestamp
            3 -> visitor = fieldValue as UserBase
            4 -> attentionStatus = fieldValue as Int
            5 -> personalText = fieldValue as String
        }
    }
    return VisitRecord(id, visitTime, visitor, attentionStatus, personalText, unknownFields)
}

fun Photo?.orDefault(): Photo = this ?: Photo.defaultInstance

private fun Photo.protoMergeImpl(plus: Message?): Photo = plus?.let { it as? Photo }?.let {
    it.copy(unknownFields = unknownFields + it.unknownFields) } ?: this

private fun Photo.Companion.decodeWithImpl(u: MessageDecoder): Photo {
    var id = 0L
    var imageUrl = ""
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> id = fieldValue as Long
            2 -> imageUrl = fieldValue as String
        }
    }
    return Photo(id, imageUrl, unknownFields)
}

fun Blacklist?.orDefault(): Blacklist = this ?: Blacklist.defaultInstance

private fun Blacklist.protoMergeImpl(plus: Message?): Blacklist = plus?.let { it as? Blacklist }?.let {
    it.copy(toUser = toUser?.plus(it.toUser) ?: it.toUser, unknownFields = unknownFields + it.unknownFields) }
    ?: this

private fun Blacklist.Companion.decodeWithImpl(u: MessageDecoder): Blacklist {
    var id = 0L
    var fromUid = 0
    var toUser: UserBase? = null
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> id = fieldValue as Long
            2 -> fromUid = fieldValue as Int
            3 -> toUser = fieldValue as UserBase
        }
    }
    return Blacklist(id, fromUid, toUser, unknownFields)
}

fun UserTask?.orDefault(): UserTask = this ?: UserTask.defaultInstance

/**
 * Only finishedTime is merged; all other fields come from plus.
 */
private fun UserTask.protoMergeImpl(plus: Message?): UserTask = plus?.let { it as? UserTask }?.let {
        it.copy(
            finishedTime = finishedTime?.plus(it.finishedTime) ?: it.finishedTime,
            unknownFields = unknownFields + it.unknownFields) } ?: this
