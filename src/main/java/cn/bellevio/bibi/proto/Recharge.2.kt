package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

/**
 * Gives the shared default instance in place of null.
 */
public fun ReqRechargeGoodsList?.orDefault(): ReqRechargeGoodsList = this ?: ReqRechargeGoodsList.defaultInstance

/**
 * The copy starts from plus, so plus's scalar fields replace this one's. Only the unknown fields
 * are combined. A null or differently typed plus returns this unchanged.
 */
private fun ReqRechargeGoodsList.protoMergeImpl(plus: Message?): ReqRechargeGoodsList = (plus as? ReqRechargeGoodsList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqRechargeGoodsList.Companion.decodeWithImpl(u: MessageDecoder): ReqRechargeGoodsList {
    // Absent fields keep their defaults, so the enum field falls back to its zero value.
    var rechargeFrom: RechargeFrom = RechargeFrom.fromValue(0)

    // Field numbers not matched below are kept in unknownFields, so re-encoding preserves them.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // The cast relies on the decoder typing each value from this message's field
            // descriptors. A mismatch throws ClassCastException.
            1 -> rechargeFrom = _fieldValue as RechargeFrom
        }
    }

    return ReqRechargeGoodsList(rechargeFrom, unknownFields)
}

public fun RspRechargeGoodsList?.orDefault(): RspRechargeGoodsList = this ?: RspRechargeGoodsList.defaultInstance

/**
 * Repeated goods are concatenated with this message's items first, and newbeePack is merged
 * recursively. Scalars not listed keep plus's values.
 */
private fun RspRechargeGoodsList.protoMergeImpl(plus: Message?): RspRechargeGoodsList = (plus as? RspRechargeGoodsList)?.let {
    it.copy(
        goodsList = goodsList + plus.goodsList,
        newbeePack = newbeePack?.plus(plus.newbeePack) ?: plus.newbeePack,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRechargeGoodsList.Companion.decodeWithImpl(u: MessageDecoder): RspRechargeGoodsList {
    var goodsList: ListWithSize.Builder<Goods>? = null
    var newbeePack: Goods? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A repeated field can arrive in several chunks on the wire, so each chunk is appended
            // to one builder instead of replacing it.
            1 -> goodsList = (goodsList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<Goods> }
            // If field 2 occurs more than once, the later value overwrites the earlier one here.
            2 -> newbeePack = _fieldValue as Goods
        }
    }

    // goodsList stays null when field 1 never appears, and fixed turns the builder into the final
    // list.
    return RspRechargeGoodsList(ListWithSize.Builder.fixed(goodsList), newbeePack, unknownFields)
}

public fun ReqUserRechargeList?.orDefault(): ReqUserRechargeList = this ?: ReqUserRechargeList.defaultInstance

private fun ReqUserRechargeList.protoMergeImpl(plus: Message?): ReqUserRechargeList = (plus as? ReqUserRechargeList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserRechargeList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserRechargeList {
    // Absent ints decode as 0, matching the default of an unset field.
    var offset = 0
    var limit = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> offset = _fieldValue as Int
            2 -> limit = _fieldValue as Int
        }
    }

    return ReqUserRechargeList(offset, limit, unknownFields)
}

public fun RspUserRechargeList?.orDefault(): RspUserRechargeList = this ?: RspUserRechargeList.defaultInstance

private fun RspUserRechargeList.protoMergeImpl(plus: Message?): RspUserRechargeList = (plus as? RspUserRechargeList)?.let {
    // Recharge records from plus are appended after this message's records. isEnd and count come
    // from plus.
    it.copy(
        userRechargeList = userRechargeList + plus.userRechargeList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserRechargeList.Companion.decodeWithImpl(u: MessageDecoder): RspUserRechargeList {
    var userRechargeList: ListWithSize.Builder<UserRecharge>? = null
    var isEnd: Bool = Bool.fromValue(0)
    var count = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> userRechargeList = (userRechargeList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<UserRecharge> }
            2 -> isEnd = _fieldValue as Bool
            3 -> count = _fieldValue as Int
        }
    }

    return RspUserRechargeList(ListWithSize.Builder.fixed(userRechargeList), isEnd, count, unknownFields)
}

public fun ReqRechargeCreate?.orDefault(): ReqRechargeCreate = this ?: ReqRechargeCreate.defaultInstance

private fun ReqRechargeCreate.protoMergeImpl(plus: Message?): ReqRechargeCreate = (plus as? ReqRechargeCreate)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqRechargeCreate.Companion.decodeWithImpl(u: MessageDecoder): ReqRechargeCreate {
    var rechargeType: RechargeType = RechargeType.fromValue(0)
    var rechargeFrom: RechargeFrom = RechargeFrom.fromValue(0)
    // Absent strings decode as empty.
    var purchaseToken: String = ""
    var goodsId: String = ""
    var packageName: String = ""
    var orderId: String = ""
    var buyerUid = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> rechargeType = _fieldValue as RechargeType
            2 -> rechargeFrom = _fieldValue as RechargeFrom
            3 -> purchaseToken = _fieldValue as String
            4 -> goodsId = _fieldValue as String
            5 -> packageName = _fieldValue as String
            6 -> orderId = _fieldValue as String
            7 -> buyerUid = _fieldValue as Int
        }
    }

    return ReqRechargeCreate(rechargeType, rechargeFrom, purchaseToken, goodsId, packageName, orderId, buyerUid, unknownFields)
}

public fun RspRechargeCreate?.orDefault(): RspRechargeCreate = this ?: RspRechargeCreate.defaultInstance

private fun RspRechargeCreate.protoMergeImpl(plus: Message?): RspRechargeCreate = (plus as? RspRechargeCreate)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRechargeCreate.Companion.decodeWithImpl(u: MessageDecoder): RspRechargeCreate {
    // This message declares no fields, so every field read is kept as unknown.
    val unknownFields = u.readMessage(this) { _, _ -> }

    return RspRechargeCreate(unknownFields)
}

public fun ReqRechargeFinish?.orDefault(): ReqRechargeFinish = this ?: ReqRechargeFinish.defaultInstance

private fun ReqRechargeFinish.protoMergeImpl(plus: Message?): ReqRechargeFinish = (plus as? ReqRechargeFinish)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqRechargeFinish.Companion.decodeWithImpl(u: MessageDecoder): ReqRechargeFinish {
    var rechargeType: RechargeType = RechargeType.fromValue(0)
    var rechargeFrom: RechargeFrom = RechargeFrom.fromValue(0)
    var purchaseToken: String = ""
    var goodsId: String = ""
    var packageName: String = ""
    var orderId: String = ""

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> rechargeType = _fieldValue as RechargeType
            2 -> rechargeFrom = _fieldValue as RechargeFrom
            3 -> purchaseToken = _fieldValue as String
            4 -> goodsId = _fieldValue as String
            5 -> packageName = _fieldValue as String
            6 -> orderId = _fieldValue as String
        }
    }

    return ReqRechargeFinish(rechargeType, rechargeFrom, purchaseToken, goodsId, packageName, orderId, unknownFields)
}

public fun RspRechargeFinish?.orDefault(): RspRechargeFinish = this ?: RspRechargeFinish.defaultInstance

private fun RspRechargeFinish.protoMergeImpl(plus: Message?): RspRechargeFinish = (plus as? RspRechargeFinish)?.let {
    // Each nested message merges recursively when both sides have it. Otherwise plus's value,
    // possibly null, is used.
    it.copy(
        userProperty = userProperty?.plus(plus.userProperty) ?: plus.userProperty,
        finishTime = finishTime?.plus(plus.finishTime) ?: plus.finishTime,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRechargeFinish.Companion.decodeWithImpl(u: MessageDecoder): RspRechargeFinish {
    var userProperty: UserProperty? = null
    var finishTime: Timestamp? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> userProperty = _fieldValue as UserProperty
            // The tags are wire field numbers from the schema, not positions, so the jump from 1
            // to 7 must stay as declared.
            7 -> finishTime = _fieldValue as Timestamp
        }
    }

    return RspRechargeFinish(userProperty, finishTime, unknownFields)
}
