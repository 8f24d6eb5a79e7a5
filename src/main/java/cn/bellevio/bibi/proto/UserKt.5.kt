@file:JvmName("UserKt")

package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

@Suppress("UNCHECKED_CAST")
private fun ReqUserAttentionList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserAttentionList {
    var offset = 0
    var limit = 0

    // Field numbers other than 1 and 2 fall through the when. readMessage returns them as
    // unknownFields, so they survive a later re-encode.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // If a field number repeats, the assignment keeps the last value read.
            1 -> offset = _fieldValue as Int
            2 -> limit = _fieldValue as Int
        }
    }
    return ReqUserAttentionList(offset, limit, unknownFields)
}


/**
 * A null receiver yields the shared defaultInstance, so callers never have to handle null.
 */
fun RspUserAttentionList?.orDefault(): RspUserAttentionList = this ?: RspUserAttentionList.defaultInstance

// Repeated fields are concatenated, the other fields are taken from the merged-in message
private fun RspUserAttentionList.protoMergeImpl(plus: Message?): RspUserAttentionList = (plus as? RspUserAttentionList)?.let {
    // A null plus, or one of another message type, returns this unchanged.
    it.copy(
        userAttentionInfo = userAttentionInfo + plus.userAttentionInfo,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

/**
 * The cast to Sequence<UserAttentionInfo> cannot be checked at runtime because of erasure, hence
 * the suppression.
 */
@Suppress("UNCHECKED_CAST")
private fun RspUserAttentionList.Companion.decodeWithImpl(u: MessageDecoder): RspUserAttentionList {
    var userAttentionInfo: ListWithSize.Builder<UserAttentionInfo>? = null
    // The wire may omit field 2 entirely, so this starting value is what the result holds when it
    // never appears.
    var isEnd: Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Field 1 can arrive in several chunks, so each decoded sequence is appended rather
            // than replacing earlier elements. The builder stays null until the first chunk.
            1 -> userAttentionInfo = (userAttentionInfo ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<UserAttentionInfo> }
            2 -> isEnd = _fieldValue as Bool
        }
    }
    // Constructor arguments are positional, so this order must match the class's parameter order,
    // not the field numbers.
    return RspUserAttentionList(ListWithSize.Builder.fixed(userAttentionInfo), isEnd, unknownFields)
}


fun ReqUserFansList?.orDefault(): ReqUserFansList = this ?: ReqUserFansList.defaultInstance

/**
 * With no repeated or nested fields, every scalar comes from plus. Merging offset 0, limit 10 with
 * offset 20, limit 5 gives offset 20, limit 5.
 */
private fun ReqUserFansList.protoMergeImpl(plus: Message?): ReqUserFansList = (plus as? ReqUserFansList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqUserFansList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserFansList {
    var offset = 0
    var limit = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> offset = _fieldValue as Int
            2 -> limit = _fieldValue as Int
        }
    }
    return ReqUserFansList(offset, limit, unknownFields)
}


fun RspUserFansList?.orDefault(): RspUserFansList = this ?: RspUserFansList.defaultInstance

private fun RspUserFansList.protoMergeImpl(plus: Message?): RspUserFansList = (plus as? RspUserFansList)?.let {
    it.copy(
        userFansInfo = userFansInfo + plus.userFansInfo,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserFansList.Companion.decodeWithImpl(u: MessageDecoder): RspUserFansList {
    var userFansInfo: ListWithSize.Builder<UserFansInfo>? = null
    var isEnd: Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> userFansInfo = (userFansInfo ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<UserFansInfo> }
            2 -> isEnd = _fieldValue as Bool
        }
    }
    return RspUserFansList(ListWithSize.Builder.fixed(userFansInfo), isEnd, unknownFields)
}


fun ReqUserAttentionUserStatusSet?.orDefault(): ReqUserAttentionUserStatusSet = this ?: ReqUserAttentionUserStatusSet.defaultInstance

private fun ReqUserAttentionUserStatusSet.protoMergeImpl(plus: Message?): ReqUserAttentionUserStatusSet = (plus as? ReqUserAttentionUserStatusSet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqUserAttentionUserStatusSet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserAttentionUserStatusSet {
    var uid = 0
    var type = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> uid = _fieldValue as Int
            2 -> type = _fieldValue as Int
        }
    }
    return ReqUserAttentionUserStatusSet(uid, type, unknownFields)
}


fun RspUserAttentionUserStatusSet?.orDefault(): RspUserAttentionUserStatusSet = this ?: RspUserAttentionUserStatusSet.defaultInstance

private fun RspUserAttentionUserStatusSet.protoMergeImpl(plus: Message?): RspUserAttentionUserStatusSet = (plus as? RspUserAttentionUserStatusSet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserAttentionUserStatusSet.Companion.decodeWithImpl(u: MessageDecoder): RspUserAttentionUserStatusSet {
    // Both flags start from value 0 and keep it when their field is absent from the input.
    var isConcerned: Bool = Bool.fromValue(0)
    var success: Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> isConcerned = _fieldValue as Bool
            2 -> success = _fieldValue as Bool
        }
    }
    return RspUserAttentionUserStatusSet(isConcerned, success, unknownFields)
}


fun ReqUserDetailModify?.orDefault(): ReqUserDetailModify = this ?: ReqUserDetailModify.defaultInstance

// Nested messages are merged recursively when both sides have one
private fun ReqUserDetailModify.protoMergeImpl(plus: Message?): ReqUserDetailModify = (plus as? ReqUserDetailModify)?.let {
    it.copy(
        userDetail = userDetail?.plus(plus.userDetail) ?: plus.userDetail,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqUserDetailModify.Companion.decodeWithImpl(u: MessageDecoder): ReqUserDetailModify {
    var userDetail: UserDetail? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> userDetail = _fieldValue as UserDetail
        }
    }
    return ReqUserDetailModify(userDetail, unknownFields)
}


fun RspUserDetailModify?.orDefault(): RspUserDetailModify = this ?: RspUserDetailModify.defaultInstance

private fun RspUserDetailModify.protoMergeImpl(plus: Message?): RspUserDetailModify = (plus as? RspUserDetailModify)?.let {
    it.copy(
        userDetail = userDetail?.plus(plus.userDetail) ?: plus.userDetail,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserDetailModify.Companion.decodeWithImpl(u: MessageDecoder): RspUserDetailModify {
    var userDetail: UserDetail? = null
    var success: Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> userDetail = _fieldValue as UserDetail
            2 -> success = _fieldValue as Bool
        }
    }
    return RspUserDetailModify(userDetail, success, unknownFields)
}


fun ReqUserBaseModify?.orDefault(): ReqUserBaseModify = this ?: ReqUserBaseModify.defaultInstance

private fun ReqUserBaseModify.protoMergeImpl(plus: Message?): ReqUserBaseModify = (plus as? ReqUserBaseModify)?.let {
    it.copy(
        userBase = userBase?.plus(plus.userBase) ?: plus.userBase,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this
