package cn.bellevio.bibi.proto

/**
 * Merge where plus wins. Copy starts from plus, so its scalar fields replace this one's. Message
 * fields merge with this as the base and plus on top, or take plus's value when this has none.
 * Unknown fields of both are kept, this one's first. A null plus or one of another type returns
 * this unchanged.
 */
private fun UserProps.`protoMergeImpl`(plus: pbandk.Message?) = (plus as? UserProps)?.let {
    it.copy(
        propsInfo = propsInfo?.plus(plus.propsInfo) ?: plus.propsInfo,
        endTime = endTime?.plus(plus.endTime) ?: plus.endTime,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun UserProps.Companion.`decodeWithImpl`(u: pbandk.MessageDecoder): UserProps {
    // Locals start at proto3 defaults, so a field missing from the input stays zero, empty or
    // null.
    var uid = 0
    var propsId = 0
    var propsInfo: cn.bellevio.bibi.proto.Props? = null
    var endTime: cn.bellevio.bibi.proto.Timestamp? = null
    var restUseCountToday = 0
    var restUseCount = 0

    // Each occurrence overwrites its local, so a repeated field number keeps the last value. A
    // nested message seen twice is replaced, not merged. The map readMessage returns is kept as
    // unknownFields.
    val unknownFields = u.readMessage(this) { fieldNo, fieldValue ->
        when (fieldNo) {
            // Each cast expects the decoder to yield the Kotlin type of that field's declared
            // kind. A different type throws ClassCastException.
            1 -> uid = fieldValue as Int
            2 -> propsId = fieldValue as Int
            3 -> propsInfo = fieldValue as cn.bellevio.bibi.proto.Props
            4 -> endTime = fieldValue as cn.bellevio.bibi.proto.Timestamp
            5 -> restUseCountToday = fieldValue as Int
            6 -> restUseCount = fieldValue as Int
        }
    }
    // Arguments are positional, so their order must follow the constructor's parameter order.
    return UserProps(uid, propsId, propsInfo, endTime, restUseCountToday, restUseCount, unknownFields)
}

// message cn.bellevio.bibi.proto.Order

public fun Order?.orDefault() = this ?: Order.defaultInstance

/**
 * Order declares no fields, so a merge only appends plus's unknown fields after this one's.
 */
private fun Order.`protoMergeImpl`(plus: pbandk.Message?) = (plus as? Order)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun Order.Companion.`decodeWithImpl`(u: pbandk.MessageDecoder): Order {
    // The lambda ignores every field number, so the message's content exists only in
    // unknownFields.
    val unknownFields = u.readMessage(this) { _, _ -> }
    return Order(unknownFields)
}

// message cn.bellevio.bibi.proto.UserOrder

public fun UserOrder?.orDefault() = this ?: UserOrder.defaultInstance

private fun UserOrder.`protoMergeImpl`(plus: pbandk.Message?) = (plus as? UserOrder)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun UserOrder.Companion.`decodeWithImpl`(u: pbandk.MessageDecoder): UserOrder {
    val unknownFields = u.readMessage(this) { _, _ -> }
    return UserOrder(unknownFields)
}

// message cn.bellevio.bibi.proto.Goods

public fun Goods?.orDefault() = this ?: Goods.defaultInstance

private fun Goods.`protoMergeImpl`(plus: pbandk.Message?) = (plus as? Goods)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun Goods.Companion.`decodeWithImpl`(u: pbandk.MessageDecoder): Goods {
    var id = 0L
    var name = ""
    var price = 0
    var rmAmount = 0
    var goodsId = ""
    // An enum default comes from number 0, the proto3 default, rather than a named constant.
    var type: cn.bellevio.bibi.proto.RechargeType = cn.bellevio.bibi.proto.RechargeType.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> id = fieldValue as Long
            2 -> name = fieldValue as String
            3 -> price = fieldValue as Int
            4 -> rmAmount = fieldValue as Int
            5 -> goodsId = fieldValue as String
            6 -> type = fieldValue as cn.bellevio.bibi.proto.RechargeType
        }
    }
    return Goods(id, name, price, rmAmount, goodsId, type, unknownFields)
}

// message cn.bellevio.bibi.proto.UserRecharge

public fun UserRecharge?.orDefault() = this ?: UserRecharge.defaultInstance

private fun UserRecharge.`protoMergeImpl`(plus: pbandk.Message?) = (plus as? UserRecharge)?.let {
    it.copy(
        finishTime = finishTime?.plus(plus.finishTime) ?: plus.finishTime,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun UserRecharge.Companion.`decodeWithImpl`(u: pbandk.MessageDecoder): UserRecharge {
    var rechargeId = ""
    var uid = 0
    var goodsId = ""
    var rechargeType: cn.bellevio.bibi.proto.RechargeType = cn.bellevio.bibi.proto.RechargeType.fromValue(0)
    var orderId = ""
    var status: cn.bellevio.bibi.proto.RechargeStatus = cn.bellevio.bibi.proto.RechargeStatus.fromValue(0)
    var finishTime: cn.bellevio.bibi.proto.Timestamp? = null
    var channel = ""
    var phoneSystem: cn.bellevio.bibi.proto.PhoneSystem = cn.bellevio.bibi.proto.PhoneSystem.fromValue(0)
    var rechargeFrom: cn.bellevio.bibi.proto.RechargeFrom = cn.bellevio.bibi.proto.RechargeFrom.fromValue(0)
    var price = 0
    var rmAmount = 0

    val unknownFields = u.readMessage(this) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> rechargeId = fieldValue as String
            2 -> uid = fieldValue as Int
            3 -> goodsId = fieldValue as String
            4 -> rechargeType = fieldValue as cn.bellevio.bibi.proto.RechargeType
            5 -> orderId = fieldValue as String
            6 -> status = fieldValue as cn.bellevio.bibi.proto.RechargeStatus
            7 -> finishTime = fieldValue as cn.bellevio.bibi.proto.Timestamp
            8 -> channel = fieldValue as String
            9 -> phoneSystem = fieldValue as cn.bellevio.bibi.proto.PhoneSystem
            10 -> rechargeFrom = fieldValue as cn.bellevio.bibi.proto.RechargeFrom
            11 -> price = fieldValue as Int
            12 -> rmAmount = fieldValue as Int
        }
    }
    // The constructor is positional, so the arguments must stay in its declared parameter order.
    return UserRecharge(
        rechargeId,
        uid,
        goodsId,
        rechargeType,
        orderId,
        status,
        finishTime,
        channel,
        phoneSystem,
        rechargeFrom,
        price,
        rmAmount,
        unknownFields
    )
}

// message cn.bellevio.bibi.proto.Recharge

public fun Recharge?.orDefault() = this ?: Recharge.defaultInstance

private fun Recharge.`protoMergeImpl`(plus: pbandk.Message?) = (plus as? Recharge)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun Recharge.Companion.`decodeWithImpl`(u: pbandk.MessageDecoder): Recharge {
    var rechargeId = ""
    // Status is a plain Int here, unlike the RechargeStatus enum used in UserRecharge.
    var status = 0
    var channel = ""
    var phoneSystem: cn.bellevio.bibi.proto.PhoneSystem = cn.bellevio.bibi.proto.PhoneSystem.fromValue(0)
    var rechargeFrom: cn.bellevio.bibi.proto.RechargeFrom = cn.bellevio.bibi.proto.RechargeFrom.fromValue(0)
    var uid = 0

    val unknownFields = u.readMessage(this) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> rechargeId = fieldValue as String
            2 -> status = fieldValue as Int
            3 -> channel = fieldValue as String
            4 -> phoneSystem = fieldValue as cn.bellevio.bibi.proto.PhoneSystem
            5 -> rechargeFrom = fieldValue as cn.bellevio.bibi.proto.RechargeFrom
            6 -> uid = fieldValue as Int
        }
    }
    return Recharge(rechargeId, status, channel, phoneSystem, rechargeFrom, uid, unknownFields)
}

// message cn.bellevio.bibi.proto.NobleLevel

public fun NobleLevel?.orDefault() = this ?: NobleLevel.defaultInstance

/**
 * Both nested messages merge the same way: plus's values sit on top of this one's, and a side that
 * is null takes the other side's value.
 */
private fun NobleLevel.`protoMergeImpl`(plus: pbandk.Message?) = (plus as? NobleLevel)?.let {
    it.copy(
        noble = noble?.plus(plus.noble) ?: plus.noble,
        noblePrivilege = noblePrivilege?.plus(plus.noblePrivilege) ?: plus.noblePrivilege,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun NobleLevel.Companion.`decodeWithImpl`(u: pbandk.MessageDecoder): NobleLevel {
    var noble: cn.bellevio.bibi.proto.Noble? = null
    var noblePrivilege: cn.bellevio.bibi.proto.NoblePrivilege? = null

    val unknownFields = u.readMessage(this) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> noble = fieldValue as cn.bellevio.bibi.proto.Noble
            2 -> noblePrivilege = fieldValue as cn.bellevio.bibi.proto.NoblePrivilege
        }
    }
    return NobleLevel(noble, noblePrivilege, unknownFields)
}
