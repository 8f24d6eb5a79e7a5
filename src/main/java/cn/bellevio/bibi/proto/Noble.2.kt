package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

/**
 * Gives callers a non-null message; a null receiver yields the shared default instance.
 */
public fun ReqNobleList?.orDefault(): ReqNobleList = this ?: ReqNobleList.defaultInstance

/**
 * A non-null plus of the same type wins for every scalar field, even where it holds the default
 * value, because the copy is made from plus. Unknown fields from both sides are concatenated, this
 * side first. Any other plus, including null, returns this unchanged.
 */
private fun ReqNobleList.protoMergeImpl(plus: Message?): ReqNobleList = (plus as? ReqNobleList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

/**
 * Fields missing from the input keep the zero defaults set below. If a field number repeats, the
 * last value read wins.
 */
private fun ReqNobleList.Companion.decodeWithImpl(u: MessageDecoder): ReqNobleList {
    var nobleId = 0L
    var offset = 0
    var limit = 0

    // Field numbers with no branch here are not dropped; readMessage returns them as unknownFields
    // so they are kept.
    val unknownFields = u.readMessage(this) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> nobleId = fieldValue as Long
            2 -> offset = fieldValue as Int
            3 -> limit = fieldValue as Int
        }
    }

    return ReqNobleList(
        nobleId = nobleId,
        offset = offset,
        limit = limit,
        unknownFields = unknownFields
    )
}
public fun RspNobleList?.orDefault(): RspNobleList = this ?: RspNobleList.defaultInstance

/**
 * The repeated list is concatenated, this side first then plus. For example, 2 levels merged with
 * 3 levels gives 5, so duplicates are kept. The isEnd and count fields come from plus.
 */
private fun RspNobleList.protoMergeImpl(plus: Message?): RspNobleList = (plus as? RspNobleList)?.let {
    it.copy(
        nobleLevelList = nobleLevelList + plus.nobleLevelList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspNobleList.Companion.decodeWithImpl(u: MessageDecoder): RspNobleList {
    // Stays null until field 1 is first seen, so an absent field allocates no builder.
    var nobleLevelList: ListWithSize.Builder<NobleLevel>? = null
    // Bool.fromValue(0) is the default used when field 2 is absent.
    var isEnd = Bool.fromValue(0)
    var count = 0

    val unknownFields = u.readMessage(this) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            // Field 1 may appear several times on the wire, and each chunk is appended in arrival
            // order rather than replacing earlier ones.
            1 -> nobleLevelList = (nobleLevelList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<NobleLevel> }
            2 -> isEnd = fieldValue as Bool
            3 -> count = fieldValue as Int
        }
    }

    return RspNobleList(
        nobleLevelList = ListWithSize.Builder.fixed(nobleLevelList),
        isEnd = isEnd,
        count = count,
        unknownFields = unknownFields
    )
}
public fun ReqNobleGet?.orDefault(): ReqNobleGet = this ?: ReqNobleGet.defaultInstance

private fun ReqNobleGet.protoMergeImpl(plus: Message?): ReqNobleGet = (plus as? ReqNobleGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqNobleGet.Companion.decodeWithImpl(u: MessageDecoder): ReqNobleGet {
    var nobleId = 0L
    var privilegeId = 0L

    val unknownFields = u.readMessage(this) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> nobleId = fieldValue as Long
            2 -> privilegeId = fieldValue as Long
        }
    }

    return ReqNobleGet(
        nobleId = nobleId,
        privilegeId = privilegeId,
        unknownFields = unknownFields
    )
}
public fun RspNobleGet?.orDefault(): RspNobleGet = this ?: RspNobleGet.defaultInstance

private fun RspNobleGet.protoMergeImpl(plus: Message?): RspNobleGet = (plus as? RspNobleGet)?.let {
    // Nested messages merge recursively when this side has one. When this side is null, plus's
    // message is taken as it is, which may itself be null.
    it.copy(
        nobleLevel = nobleLevel?.plus(plus.nobleLevel) ?: plus.nobleLevel,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspNobleGet.Companion.decodeWithImpl(u: MessageDecoder): RspNobleGet {
    var nobleLevel: NobleLevel? = null

    val unknownFields = u.readMessage(this) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> nobleLevel = fieldValue as NobleLevel
        }
    }

    return RspNobleGet(
        nobleLevel = nobleLevel,
        unknownFields = unknownFields
    )
}
public fun ReqUserNobleBuy?.orDefault(): ReqUserNobleBuy = this ?: ReqUserNobleBuy.defaultInstance

private fun ReqUserNobleBuy.protoMergeImpl(plus: Message?): ReqUserNobleBuy = (plus as? ReqUserNobleBuy)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserNobleBuy.Companion.decodeWithImpl(u: MessageDecoder): ReqUserNobleBuy {
    var nobleId = 0L
    var type = 0

    val unknownFields = u.readMessage(this) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> nobleId = fieldValue as Long
            2 -> type = fieldValue as Int
        }
    }

    return ReqUserNobleBuy(
        nobleId = nobleId,
        type = type,
        unknownFields = unknownFields
    )
}
public fun RspUserNobleBuy?.orDefault(): RspUserNobleBuy = this ?: RspUserNobleBuy.defaultInstance

private fun RspUserNobleBuy.protoMergeImpl(plus: Message?): RspUserNobleBuy = (plus as? RspUserNobleBuy)?.let {
    it.copy(
        userNoble = userNoble?.plus(plus.userNoble) ?: plus.userNoble,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserNobleBuy.Companion.decodeWithImpl(u: MessageDecoder): RspUserNobleBuy {
    var userNoble: UserNoble? = null

    val unknownFields = u.readMessage(this) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> userNoble = fieldValue as UserNoble
        }
    }

    return RspUserNobleBuy(
        userNoble = userNoble,
        unknownFields = unknownFields
    )
}
public fun ReqUserNobleGet?.orDefault(): ReqUserNobleGet = this ?: ReqUserNobleGet.defaultInstance

private fun ReqUserNobleGet.protoMergeImpl(plus: Message?): ReqUserNobleGet = (plus as? ReqUserNobleGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserNobleGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserNobleGet {

    // This message declares no fields, so every field read ends up in unknownFields.
    val unknownFields = u.readMessage(this) { _, _: Any ->
    }

    return ReqUserNobleGet(
        unknownFields = unknownFields
    )
}
public fun RspUserNobleGet?.orDefault(): RspUserNobleGet = this ?: RspUserNobleGet.defaultInstance

private fun RspUserNobleGet.protoMergeImpl(plus: Message?): RspUserNobleGet = (plus as? RspUserNobleGet)?.let {
    it.copy(
        userNoble = userNoble?.plus(plus.userNoble) ?: plus.userNoble,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserNobleGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserNobleGet {
    var userNoble: UserNoble? = null

    val unknownFields = u.readMessage(this) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> userNoble = fieldValue as UserNoble
        }
    }

    return RspUserNobleGet(
        userNoble = userNoble,
        unknownFields = unknownFields
    )
}
public fun ReqUserNobleRenewalSet?.orDefault(): ReqUserNobleRenewalSet = this ?: ReqUserNobleRenewalSet.defaultInstance

private fun ReqUserNobleRenewalSet.protoMergeImpl(plus: Message?): ReqUserNobleRenewalSet =
    (plus as? ReqUserNobleRenewalSet)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun ReqUserNobleRenewalSet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserNobleRenewalSet {
    var isAutoRenewal = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> isAutoRenewal = fieldValue as Bool
        }
    }

    return ReqUserNobleRenewalSet(
        isAutoRenewal = isAutoRenewal,
        unknownFields = unknownFields
    )
}
public fun RspUserNobleRenewalSet?.orDefault(): RspUserNobleRenewalSet = this ?: RspUserNobleRenewalSet.defaultInstance

private fun RspUserNobleRenewalSet.protoMergeImpl(plus: Message?): RspUserNobleRenewalSet =
    (plus as? RspUserNobleRenewalSet)?.let {
        it.copy(
            userNoble = userNoble?.plus(plus.userNoble) ?: plus.userNoble,
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspUserNobleRenewalSet.Companion.decodeWithImpl(u: MessageDecoder): RspUserNobleRenewalSet {
    var userNoble: UserNoble? = null

    val unknownFields = u.readMessage(this) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> userNoble = fieldValue as UserNoble
        }
    }

    return RspUserNobleRenewalSet(
        userNoble = userNoble,
        unknownFields = unknownFields
    )
}
