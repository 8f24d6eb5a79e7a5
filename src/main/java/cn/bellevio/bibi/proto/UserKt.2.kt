package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

@Suppress(
    "NAME_SHADOWING",
    "PropertyName",
    "UndocumentedPublicProperty",
    "UndocumentedPublicFunction",
    "ConstPropertyName"
)
/**
 * A null receiver returns the shared default instance rather than a new object.
 */
fun ReqUserBaseGet?.orDefault(): ReqUserBaseGet = this ?: ReqUserBaseGet.defaultInstance

/**
 * When plus is the same type, the result keeps plus's uid and appends plus's unknown fields after
 * this one's. Any other type, or null, returns this unchanged.
 */
private fun ReqUserBaseGet.protoMergeImpl(plus: Message?): ReqUserBaseGet = (plus as? ReqUserBaseGet)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqUserBaseGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserBaseGet {
    // If field 1 is absent, uid stays 0, the proto3 default, so it cannot be told apart from an
    // explicit 0.
    var uid = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The cast relies on the decoder giving an Int for field 1. Unmatched field numbers go
            // to unknownFields.
            1 -> uid = fieldValue as Int
        }
    }

    return ReqUserBaseGet(uid, unknownFields)
}

fun RspUserBaseGet?.orDefault(): RspUserBaseGet = this ?: RspUserBaseGet.defaultInstance

private fun RspUserBaseGet.protoMergeImpl(plus: Message?): RspUserBaseGet = (plus as? RspUserBaseGet)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserBaseGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserBaseGet {
    var userBase: UserBase? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userBase = fieldValue as UserBase
        }
    }

    return RspUserBaseGet(userBase, unknownFields)
}

fun ReqUserHomeInfoGet?.orDefault(): ReqUserHomeInfoGet = this ?: ReqUserHomeInfoGet.defaultInstance

private fun ReqUserHomeInfoGet.protoMergeImpl(plus: Message?): ReqUserHomeInfoGet = (plus as? ReqUserHomeInfoGet)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqUserHomeInfoGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserHomeInfoGet {
    var uid = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> uid = fieldValue as Int
        }
    }

    return ReqUserHomeInfoGet(uid, unknownFields)
}

fun RspUserHomeInfoGet?.orDefault(): RspUserHomeInfoGet = this ?: RspUserHomeInfoGet.defaultInstance

private fun RspUserHomeInfoGet.protoMergeImpl(plus: Message?): RspUserHomeInfoGet = (plus as? RspUserHomeInfoGet)?.let {
    // Nested messages merge recursively when both sides are set, otherwise plus's value is kept.
    // Lists are concatenated with this first. attentionStatus and isInBlack are taken from plus.
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        userDetail = userDetail?.plus(it.userDetail) ?: it.userDetail,
        userCount = userCount?.plus(it.userCount) ?: it.userCount,
        userProperty = userProperty?.plus(it.userProperty) ?: it.userProperty,
        userHonorList = userHonorList + it.userHonorList,
        userTagList = userTagList + it.userTagList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserHomeInfoGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserHomeInfoGet {
    var userBase: UserBase? = null
    var userDetail: UserDetail? = null
    var userCount: UserCount? = null
    var userProperty: UserProperty? = null
    var userHonorList: ListWithSize.Builder<UserHonorInfo>? = null
    var userTagList: ListWithSize.Builder<UserTag>? = null
    var attentionStatus = 0
    // If field 8 is absent, isInBlack stays the Bool with value 0.
    var isInBlack = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If a singular field repeats on the wire, the last value read replaces the earlier
            // one here.
            1 -> userBase = fieldValue as UserBase
            2 -> userDetail = fieldValue as UserDetail
            3 -> userCount = fieldValue as UserCount
            4 -> userProperty = fieldValue as UserProperty
            // A repeated field can arrive in several chunks, so each chunk is appended to one
            // builder. The builder is created on the first chunk.
            5 -> userHonorList = (userHonorList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<UserHonorInfo> }
            6 -> userTagList = (userTagList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<UserTag> }
            7 -> attentionStatus = fieldValue as Int
            8 -> isInBlack = fieldValue as Bool
        }
    }

    return RspUserHomeInfoGet(
        userBase,
        userDetail,
        userCount,
        userProperty,
        ListWithSize.Builder.fixed(userHonorList),
        ListWithSize.Builder.fixed(userTagList),
        attentionStatus,
        isInBlack,
        unknownFields
    )
}

fun ReqUserInfoDelete?.orDefault(): ReqUserInfoDelete = this ?: ReqUserInfoDelete.defaultInstance

private fun ReqUserInfoDelete.protoMergeImpl(plus: Message?): ReqUserInfoDelete = (plus as? ReqUserInfoDelete)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqUserInfoDelete.Companion.decodeWithImpl(u: MessageDecoder): ReqUserInfoDelete {
    var uid = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> uid = fieldValue as Int
        }
    }

    return ReqUserInfoDelete(uid, unknownFields)
}

fun RspUserInfoDelete?.orDefault(): RspUserInfoDelete = this ?: RspUserInfoDelete.defaultInstance

private fun RspUserInfoDelete.protoMergeImpl(plus: Message?): RspUserInfoDelete = (plus as? RspUserInfoDelete)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun RspUserInfoDelete.Companion.decodeWithImpl(u: MessageDecoder): RspUserInfoDelete {
    // No known fields: every field read ends up in unknownFields
    val unknownFields = u.readMessage(this) { _, _ -> }

    return RspUserInfoDelete(unknownFields)
}

fun ReqUserTagGet?.orDefault(): ReqUserTagGet = this ?: ReqUserTagGet.defaultInstance

private fun ReqUserTagGet.protoMergeImpl(plus: Message?): ReqUserTagGet = (plus as? ReqUserTagGet)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqUserTagGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserTagGet {
    var uid = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> uid = fieldValue as Int
        }
    }

    return ReqUserTagGet(uid, unknownFields)
}

fun RspUserTagGet?.orDefault(): RspUserTagGet = this ?: RspUserTagGet.defaultInstance
