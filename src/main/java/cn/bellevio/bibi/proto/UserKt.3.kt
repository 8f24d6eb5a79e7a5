@file:JvmName("UserKt")

package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

/**
 * When plus is null or not an RspUserTagModify... no, an RspUserTagGet, the receiver comes back
 * unchanged and nothing is merged.
 */
private fun RspUserTagGet.protoMergeImpl(plus: Message?): RspUserTagGet = (plus as? RspUserTagGet)?.let {
    // The copy starts from plus, so tagMetaList is the receiver's entries followed by plus's. In
    // unknownFields, plus wins on a shared field number.
    it.copy(
        tagMetaList = tagMetaList + it.tagMetaList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

/**
 * Needed because the decoder hands repeated values over untyped, so the cast to Sequence<TagMeta>
 * cannot be checked.
 */
@Suppress("UNCHECKED_CAST")
private fun RspUserTagGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserTagGet {
    var tagMetaList: ListWithSize.Builder<TagMeta>? = null

    val unknownFields = u.readMessage(
        this,
        { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // Field 1 can arrive in several chunks. The builder is created on the first one
                // and every later chunk is appended, so the order on the wire is kept.
                1 -> tagMetaList = (tagMetaList ?: ListWithSize.Builder<TagMeta>()).apply {
                    this += fieldValue as Sequence<TagMeta>
                }
            }
        }
    )

    // tagMetaList is still null here when field 1 never appeared.
    return RspUserTagGet(
        tagMetaList = ListWithSize.Builder.fixed(tagMetaList),
        unknownFields = unknownFields
    )
}

/**
 * A null receiver maps to the shared defaultInstance, so callers never get null back.
 */
public fun ReqUserTagModify?.orDefault(): ReqUserTagModify = this ?: ReqUserTagModify.defaultInstance

private fun ReqUserTagModify.protoMergeImpl(plus: Message?): ReqUserTagModify = (plus as? ReqUserTagModify)?.let {
    it.copy(
        tagMetaList = tagMetaList + it.tagMetaList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqUserTagModify.Companion.decodeWithImpl(u: MessageDecoder): ReqUserTagModify {
    var tagMetaList: ListWithSize.Builder<TagMeta>? = null

    val unknownFields = u.readMessage(
        this,
        { fieldNumber, fieldValue ->
            when (fieldNumber) {
                1 -> tagMetaList = (tagMetaList ?: ListWithSize.Builder<TagMeta>()).apply {
                    this += fieldValue as Sequence<TagMeta>
                }
            }
        }
    )

    return ReqUserTagModify(
        tagMetaList = ListWithSize.Builder.fixed(tagMetaList),
        unknownFields = unknownFields
    )
}

public fun RspUserTagModify?.orDefault(): RspUserTagModify = this ?: RspUserTagModify.defaultInstance

private fun RspUserTagModify.protoMergeImpl(plus: Message?): RspUserTagModify = (plus as? RspUserTagModify)?.let {
    it.copy(
        tagMetaList = tagMetaList + it.tagMetaList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserTagModify.Companion.decodeWithImpl(u: MessageDecoder): RspUserTagModify {
    var tagMetaList: ListWithSize.Builder<TagMeta>? = null

    val unknownFields = u.readMessage(
        this,
        { fieldNumber, fieldValue ->
            when (fieldNumber) {
                1 -> tagMetaList = (tagMetaList ?: ListWithSize.Builder<TagMeta>()).apply {
                    this += fieldValue as Sequence<TagMeta>
                }
            }
        }
    )

    return RspUserTagModify(
        tagMetaList = ListWithSize.Builder.fixed(tagMetaList),
        unknownFields = unknownFields
    )
}

public fun ReqUserPropertyGet?.orDefault(): ReqUserPropertyGet = this ?: ReqUserPropertyGet.defaultInstance

/**
 * The copy starts from plus, so uid comes from plus even when plus holds 0. Only unknownFields are
 * combined.
 */
private fun ReqUserPropertyGet.protoMergeImpl(plus: Message?): ReqUserPropertyGet = (plus as? ReqUserPropertyGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserPropertyGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserPropertyGet {
    // 0 is the value kept when field 1 is absent, so a missing uid and a uid of 0 decode alike.
    var uid = 0

    val unknownFields = u.readMessage(
        this,
        { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // If field 1 appears more than once, each occurrence overwrites the last, so the
                // final one wins.
                1 -> uid = fieldValue as Int
            }
        }
    )

    return ReqUserPropertyGet(
        uid = uid,
        unknownFields = unknownFields
    )
}

public fun RspUserPropertyGet?.orDefault(): RspUserPropertyGet = this ?: RspUserPropertyGet.defaultInstance

/**
 * Two non-null userProperty values are merged through plus. If the receiver's is null, plus's
 * value is taken as is.
 */
private fun RspUserPropertyGet.protoMergeImpl(plus: Message?): RspUserPropertyGet = (plus as? RspUserPropertyGet)?.let {
    it.copy(
        userProperty = userProperty?.plus(it.userProperty) ?: it.userProperty,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserPropertyGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserPropertyGet {
    var userProperty: UserProperty? = null

    val unknownFields = u.readMessage(
        this,
        { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // Each occurrence of field 1 replaces the earlier one rather than merging into it.
                1 -> userProperty = fieldValue as UserProperty
            }
        }
    )

    return RspUserPropertyGet(
        userProperty = userProperty,
        unknownFields = unknownFields
    )
}

public fun ReqUserStatusGet?.orDefault(): ReqUserStatusGet = this ?: ReqUserStatusGet.defaultInstance

private fun ReqUserStatusGet.protoMergeImpl(plus: Message?): ReqUserStatusGet = (plus as? ReqUserStatusGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserStatusGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserStatusGet {
    var uid = 0

    val unknownFields = u.readMessage(
        this,
        { fieldNumber, fieldValue ->
            when (fieldNumber) {
                1 -> uid = fieldValue as Int
            }
        }
    )

    return ReqUserStatusGet(
        uid = uid,
        unknownFields = unknownFields
    )
}

public fun RspUserStatusGet?.orDefault(): RspUserStatusGet = this ?: RspUserStatusGet.defaultInstance

/**
 * Same rule as userProperty: merge when both are set, otherwise take plus's userStatus.
 */
private fun RspUserStatusGet.protoMergeImpl(plus: Message?): RspUserStatusGet = (plus as? RspUserStatusGet)?.let {
    it.copy(
        userStatus = userStatus?.plus(it.userStatus) ?: it.userStatus,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserStatusGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserStatusGet {
    var userStatus: UserStatus? = null

    val unknownFields = u.readMessage(
        this,
        { fieldNumber, fieldValue ->
            when (fieldNumber) {
                1 -> userStatus = fieldValue as UserStatus
            }
        }
    )

    return RspUserStatusGet(
        userStatus = userStatus,
        unknownFields = unknownFields
    )
}

public fun ReqUserHatGet?.orDefault(): ReqUserHatGet = this ?: ReqUserHatGet.defaultInstance

private fun ReqUserHatGet.protoMergeImpl(plus: Message?): ReqUserHatGet = (plus as? ReqUserHatGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserHatGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserHatGet {
    var uid = 0

    val unknownFields = u.readMessage(
        this,
        { fieldNumber, fieldValue ->
            when (fieldNumber) {
                1 -> uid = fieldValue as Int
            }
        }
    )

    return ReqUserHatGet(
        uid = uid,
        unknownFields = unknownFields
    )
}

public fun RspUserHatGet?.orDefault(): RspUserHatGet = this ?: RspUserHatGet.defaultInstance

/**
 * Same rule for userHat: merge when both are set, otherwise take plus's value.
 */
private fun RspUserHatGet.protoMergeImpl(plus: Message?): RspUserHatGet = (plus as? RspUserHatGet)?.let {
    it.copy(
        userHat = userHat?.plus(it.userHat) ?: it.userHat,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserHatGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserHatGet {
    var userHat: UserHat? = null

    val unknownFields = u.readMessage(
        this,
        { fieldNumber, fieldValue ->
            when (fieldNumber) {
                1 -> userHat = fieldValue as UserHat
            }
        }
    )

    return RspUserHatGet(
        userHat = userHat,
        unknownFields = unknownFields
    )
}

public fun ReqUserSettingGet?.orDefault(): ReqUserSettingGet = this ?: ReqUserSettingGet.defaultInstance

private fun ReqUserSettingGet.protoMergeImpl(plus: Message?): ReqUserSettingGet = (plus as? ReqUserSettingGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserSettingGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserSettingGet {
    // No known fields: everything read ends up in unknownFields
    val unknownFields = u.readMessage(this) { _, _ -> }
    return ReqUserSettingGet(
        unknownFields = unknownFields
    )
}

public fun RspUserSettingGet?.orDefault(): RspUserSettingGet = this ?: RspUserSettingGet.defaultInstance
