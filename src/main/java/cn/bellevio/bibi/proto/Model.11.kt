package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

// Default-value, merge and decode helpers for the user level, share, relation, live start and game messages.
private fun UserLevelConfig.protoMergeImpl(plus: Message?): UserLevelConfig = (plus as? UserLevelConfig)?.let {
    // Known fields all come from plus, not merged field by field. Only unknown fields are
    // combined, and plus wins on a field number both share. A null plus or one of another type
    // returns this unchanged.
    it.copy(
        unknownFields = (unknownFields + plus.unknownFields)
    )
} ?: this

/**
 * Each local starts at its proto3 default, so a field absent from the wire decodes as 0 or "". If
 * a field number appears twice, the later value overwrites the earlier one.
 */
private fun UserLevelConfig.Companion.decodeWithImpl(u: MessageDecoder): UserLevelConfig {
    var level = 0
    var xp = 0
    var rewardRm = 0
    var rewardVm = 0
    var textColor = ""
    var maleRewardHeadPendantUrl = ""
    var maleRewardEntryEffectUrl = ""
    var femaleRewardHeadPendantUrl = ""
    var femaleRewardEntryEffectUrl = ""
    var limitActiveTaskXpPerDay = 0
    var levelIconUrl = ""
    var onlineTaskXpOnce = 0
    var messageTaskXpOnce = 0
    var consumeTaskXpOnce = 0

    // Passing this lets readMessage look up each field's type from the companion's descriptors, so
    // every cast below matches what it yields. Field numbers with no branch are kept in
    // unknownFields for re-encoding.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> level = fieldValue as Int
            2 -> xp = fieldValue as Int
            3 -> rewardRm = fieldValue as Int
            4 -> rewardVm = fieldValue as Int
            5 -> textColor = fieldValue as String
            6 -> maleRewardHeadPendantUrl = fieldValue as String
            7 -> maleRewardEntryEffectUrl = fieldValue as String
            8 -> femaleRewardHeadPendantUrl = fieldValue as String
            9 -> femaleRewardEntryEffectUrl = fieldValue as String
            10 -> limitActiveTaskXpPerDay = fieldValue as Int
            11 -> levelIconUrl = fieldValue as String
            12 -> onlineTaskXpOnce = fieldValue as Int
            13 -> messageTaskXpOnce = fieldValue as Int
            14 -> consumeTaskXpOnce = fieldValue as Int
            else -> Unit
        }
    }

    return UserLevelConfig(
        level = level,
        xp = xp,
        rewardRm = rewardRm,
        rewardVm = rewardVm,
        textColor = textColor,
        maleRewardHeadPendantUrl = maleRewardHeadPendantUrl,
        maleRewardEntryEffectUrl = maleRewardEntryEffectUrl,
        femaleRewardHeadPendantUrl = femaleRewardHeadPendantUrl,
        femaleRewardEntryEffectUrl = femaleRewardEntryEffectUrl,
        limitActiveTaskXpPerDay = limitActiveTaskXpPerDay,
        levelIconUrl = levelIconUrl,
        onlineTaskXpOnce = onlineTaskXpOnce,
        messageTaskXpOnce = messageTaskXpOnce,
        consumeTaskXpOnce = consumeTaskXpOnce,
        unknownFields = unknownFields,
    )
}

/**
 * Same rule as UserLevelConfig: known fields are taken whole from plus, and only unknown fields
 * are joined.
 */
private fun ShareConfigOutApp.protoMergeImpl(plus: Message?): ShareConfigOutApp = (plus as? ShareConfigOutApp)?.let {
    it.copy(
        unknownFields = (unknownFields + plus.unknownFields)
    )
} ?: this

/**
 * Field 2 is 64-bit, hence Long with a 0L default. Any number other than 1 to 4 goes to
 * unknownFields.
 */
private fun ShareConfigOutApp.Companion.decodeWithImpl(u: MessageDecoder): ShareConfigOutApp {
    var jumpUrl = ""
    var param = 0L
    var text = ""
    var imageUrl = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> jumpUrl = fieldValue as String
            2 -> param = fieldValue as Long
            3 -> text = fieldValue as String
            4 -> imageUrl = fieldValue as String
        }
    }

    return ShareConfigOutApp(
        jumpUrl = jumpUrl,
        param = param,
        text = text,
        imageUrl = imageUrl,
        unknownFields = unknownFields,
    )
}

private fun ShareConfigInApp.protoMergeImpl(plus: Message?): ShareConfigInApp = (plus as? ShareConfigInApp)?.let {
    it.copy(
        unknownFields = (unknownFields + plus.unknownFields)
    )
} ?: this

/**
 * Same layout as ShareConfigOutApp, except field 1 is scene rather than jumpUrl.
 */
private fun ShareConfigInApp.Companion.decodeWithImpl(u: MessageDecoder): ShareConfigInApp {
    var scene = ""
    var param = 0L
    var text = ""
    var imageUrl = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> scene = fieldValue as String
            2 -> param = fieldValue as Long
            3 -> text = fieldValue as String
            4 -> imageUrl = fieldValue as String
        }
    }

    return ShareConfigInApp(
        scene = scene,
        param = param,
        text = text,
        imageUrl = imageUrl,
        unknownFields = unknownFields,
    )
}

private fun UserRelation.protoMergeImpl(plus: Message?): UserRelation = (plus as? UserRelation)?.let {
    it.copy(
        unknownFields = (unknownFields + plus.unknownFields)
    )
} ?: this

private fun UserRelation.Companion.decodeWithImpl(u: MessageDecoder): UserRelation {
    // Enum fields start at the value for 0, the proto3 default, when their field is absent.
    var userAttentionStatus = UserAttentionStatus.fromValue(0)
    var intimacyValue = 0
    var thresholdGiftStatus = ThresholdGiftStatus.fromValue(0)
    var userBlackStatus = UserBlackStatus.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userAttentionStatus = fieldValue as UserAttentionStatus
            2 -> intimacyValue = fieldValue as Int
            3 -> thresholdGiftStatus = fieldValue as ThresholdGiftStatus
            4 -> userBlackStatus = fieldValue as UserBlackStatus
        }
    }

    return UserRelation(
        userAttentionStatus = userAttentionStatus,
        intimacyValue = intimacyValue,
        thresholdGiftStatus = thresholdGiftStatus,
        userBlackStatus = userBlackStatus,
        unknownFields = unknownFields,
    )
}

private fun StartLiveMsg.protoMergeImpl(plus: Message?): StartLiveMsg = (plus as? StartLiveMsg)?.let {
    it.copy(
        unknownFields = (unknownFields + plus.unknownFields)
    )
} ?: this

private fun StartLiveMsg.Companion.decodeWithImpl(u: MessageDecoder): StartLiveMsg {
    var roomId = 0
    var roomName = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> roomName = fieldValue as String
        }
    }

    return StartLiveMsg(
        roomId = roomId,
        roomName = roomName,
        unknownFields = unknownFields,
    )
}

private fun GameBase.protoMergeImpl(plus: Message?): GameBase = (plus as? GameBase)?.let {
    it.copy(
        unknownFields = (unknownFields + plus.unknownFields)
    )
} ?: this

/**
 * State and type decode as enums, and an absent one falls back to fromValue(0).
 */
private fun GameBase.Companion.decodeWithImpl(u: MessageDecoder): GameBase {
    var gameId = 0
    var serverId = 0
    var name = ""
    var describe = ""
    var iconUrl = ""
    var state = GameState.fromValue(0)
    var type = GameType.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> gameId = fieldValue as Int
            2 -> serverId = fieldValue as Int
            3 -> name = fieldValue as String
            4 -> describe = fieldValue as String
            5 -> iconUrl = fieldValue as String
            6 -> state = fieldValue as GameState
            7 -> type = fieldValue as GameType
            else -> Unit
        }
    }

    return GameBase(
        gameId = gameId,
        serverId = serverId,
        name = name,
        describe = describe,
        iconUrl = iconUrl,
        state = state,
        type = type,
        unknownFields = unknownFields,
    )
}

/**
 * These never return null. A missing message becomes the shared default instance, whose fields all
 * hold their defaults, so callers can read fields without null checks.
 */
fun UserLevelConfig?.orDefault(): UserLevelConfig = this ?: UserLevelConfig.defaultInstance

fun ShareConfigOutApp?.orDefault(): ShareConfigOutApp = this ?: ShareConfigOutApp.defaultInstance

fun ShareConfigInApp?.orDefault(): ShareConfigInApp = this ?: ShareConfigInApp.defaultInstance

fun UserRelation?.orDefault(): UserRelation = this ?: UserRelation.defaultInstance

fun StartLiveMsg?.orDefault(): StartLiveMsg = this ?: StartLiveMsg.defaultInstance

fun GameBase?.orDefault(): GameBase = this ?: GameBase.defaultInstance
