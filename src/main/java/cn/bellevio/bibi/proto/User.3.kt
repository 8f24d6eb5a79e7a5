package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

private fun ReqUserSearch.Companion.decodeWithImpl(u: MessageDecoder): ReqUserSearch {
    // These are the proto3 defaults, kept when a field is absent from the input. If a field number
    // repeats, the last value read wins.
    var keyword: String = ""
    var offset: Int = 0
    var limit: Int = 0

    // readMessage returns every field not matched below, so those fields are kept and written back
    // on a later encode.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> keyword = _fieldValue as String
            2 -> offset = _fieldValue as Int
            3 -> limit = _fieldValue as Int
        }
    }
    return ReqUserSearch(keyword = keyword, offset = offset, limit = limit, unknownFields = unknownFields)
}

/**
 * A null receiver maps to the shared default instance, so callers can read fields without null
 * checks.
 */
fun ReqUserSearch?.orDefault(): ReqUserSearch = this ?: ReqUserSearch.defaultInstance

/**
 * If plus is null or a different message type, this message is returned unchanged.
 */
@Suppress("UNCHECKED_CAST")
private fun ReqUserSearch.protoMergeImpl(plus: Message?): ReqUserSearch = (plus as? ReqUserSearch)?.let {
    // Copying from plus means keyword, offset and limit all take plus's values. Only the unknown
    // fields keep this message's entries, which are placed before plus's.
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserSearch.Companion.decodeWithImpl(u: MessageDecoder): RspUserSearch {
    // This stays null unless field 1 occurs on the wire.
    var userBaseList: ListWithSize.Builder<UserBase>? = null
    // This is the enum's zero value, used when field 2 is absent.
    var isEnd: Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Field 1 may arrive in several chunks. Each chunk is appended in wire order, and the
            // builder is created only when the first one is read.
            1 -> userBaseList = (userBaseList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<UserBase> }
            2 -> isEnd = _fieldValue as Bool
        }
    }
    // fixed turns the builder into the list stored on the message. A null builder, where field 1
    // never appeared, gives an empty list.
    return RspUserSearch(userBaseList = ListWithSize.Builder.fixed(userBaseList), isEnd = isEnd, unknownFields = unknownFields)
}

fun RspUserSearch?.orDefault(): RspUserSearch = this ?: RspUserSearch.defaultInstance

@Suppress("UNCHECKED_CAST")
private fun RspUserSearch.protoMergeImpl(plus: Message?): RspUserSearch = (plus as? RspUserSearch)?.let {
    // The merged list holds this message's entries first, then plus's. isEnd comes from plus.
    it.copy(
        userBaseList = userBaseList + plus.userBaseList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserBaseModify.Companion.decodeWithImpl(u: MessageDecoder): ReqUserBaseModify {
    var userBase: UserBase? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> userBase = _fieldValue as UserBase
        }
    }
    return ReqUserBaseModify(userBase = userBase, unknownFields = unknownFields)
}

private fun RspUserBaseModify.Companion.decodeWithImpl(u: MessageDecoder): RspUserBaseModify {
    var userBase: UserBase? = null
    var userCount: UserCount? = null
    var success: Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> userBase = _fieldValue as UserBase
            2 -> userCount = _fieldValue as UserCount
            3 -> success = _fieldValue as Bool
        }
    }
    return RspUserBaseModify(userBase = userBase, userCount = userCount, success = success, unknownFields = unknownFields)
}

fun RspUserBaseModify?.orDefault(): RspUserBaseModify = this ?: RspUserBaseModify.defaultInstance

@Suppress("UNCHECKED_CAST")
private fun RspUserBaseModify.protoMergeImpl(plus: Message?): RspUserBaseModify = (plus as? RspUserBaseModify)?.let {
    // Nested messages are merged recursively when this side has one. Otherwise plus's value is
    // taken, even if it is null. The success field comes from plus.
    it.copy(
        userBase = userBase?.plus(plus.userBase) ?: plus.userBase,
        userCount = userCount?.plus(plus.userCount) ?: plus.userCount,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserHonorList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserHonorList {
    var uid: Int = 0
    var offset: Int = 0
    var limit: Int = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> uid = _fieldValue as Int
            2 -> offset = _fieldValue as Int
            3 -> limit = _fieldValue as Int
        }
    }
    return ReqUserHonorList(uid = uid, offset = offset, limit = limit, unknownFields = unknownFields)
}

fun ReqUserHonorList?.orDefault(): ReqUserHonorList = this ?: ReqUserHonorList.defaultInstance

@Suppress("UNCHECKED_CAST")
private fun ReqUserHonorList.protoMergeImpl(plus: Message?): ReqUserHonorList = (plus as? ReqUserHonorList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserHonorList.Companion.decodeWithImpl(u: MessageDecoder): RspUserHonorList {
    var userHonor: ListWithSize.Builder<UserHonor>? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> userHonor = (userHonor ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<UserHonor> }
        }
    }
    return RspUserHonorList(userHonor = ListWithSize.Builder.fixed(userHonor), unknownFields = unknownFields)
}

fun RspUserHonorList?.orDefault(): RspUserHonorList = this ?: RspUserHonorList.defaultInstance

@Suppress("UNCHECKED_CAST")
private fun RspUserHonorList.protoMergeImpl(plus: Message?): RspUserHonorList = (plus as? RspUserHonorList)?.let {
    it.copy(
        userHonor = userHonor + plus.userHonor,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserChatConditionInfoGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserChatConditionInfoGet {
    var uid: Int = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> uid = _fieldValue as Int
        }
    }
    return ReqUserChatConditionInfoGet(uid = uid, unknownFields = unknownFields)
}

fun ReqUserChatConditionInfoGet?.orDefault(): ReqUserChatConditionInfoGet = this ?: ReqUserChatConditionInfoGet.defaultInstance

@Suppress("UNCHECKED_CAST")
private fun ReqUserChatConditionInfoGet.protoMergeImpl(plus: Message?): ReqUserChatConditionInfoGet =
    (plus as? ReqUserChatConditionInfoGet)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspUserChatConditionInfoGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserChatConditionInfoGet {
    var intimacyValue: Int = 0
    var thresholdGiftId: Long = 0L
    var blackStatus: UserBlackStatus = UserBlackStatus.fromValue(0)
    var isSendThresholdGift: Bool = Bool.fromValue(0)
    var inRoomId: Int = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> intimacyValue = _fieldValue as Int
            2 -> thresholdGiftId = _fieldValue as Long
            3 -> blackStatus = _fieldValue as UserBlackStatus
            4 -> isSendThresholdGift = _fieldValue as Bool
            5 -> inRoomId = _fieldValue as Int
        }
    }
    return RspUserChatConditionInfoGet(intimacyValue = intimacyValue, thresholdGiftId = thresholdGiftId, blackStatus = blackStatus, isSendThresholdGift = isSendThresholdGift, inRoomId = inRoomId, unknownFields = unknownFields)
}

fun RspUserChatConditionInfoGet?.orDefault(): RspUserChatConditionInfoGet = this ?: RspUserChatConditionInfoGet.defaultInstance

@Suppress("UNCHECKED_CAST")
private fun RspUserChatConditionInfoGet.protoMergeImpl(plus: Message?): RspUserChatConditionInfoGet =
    (plus as? RspUserChatConditionInfoGet)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

fun ReqUserRelationInfoGet?.orDefault(): ReqUserRelationInfoGet = this ?: ReqUserRelationInfoGet.defaultInstance
