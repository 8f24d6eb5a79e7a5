package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.UnknownField

/**
 * Null yields the shared default instance, built once on first use, not a new object.
 */
fun ReqOrderList?.orDefault(): ReqOrderList {
    return this ?: ReqOrderList.defaultInstance
}

data class ReqOrderList(
    val offset: Int,
    val limit: Int,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Null or a message of another type returns this unchanged. For example, ReqOrderList(10, 20)
     * + ReqOrderList(0, 5) gives (0, 5), because the other side's fields win even when they are
     * zero.
     */
    override operator fun plus(other: Message?): ReqOrderList = protoMergeImpl(other)
    override val fieldDescriptors get() = Companion.fieldDescriptors

    companion object : Message.Companion<ReqOrderList> {
        /**
         * Matches what decoding yields when neither field is present on the wire.
         */
        val defaultInstance: ReqOrderList by lazy { ReqOrderList(0, 0) }
        override fun decodeWith(u: MessageDecoder): ReqOrderList = ReqOrderList.decodeWithImpl(u)

        override val fieldDescriptors: List<FieldDescriptor<*>> = listOf(
            FieldDescriptor(
                name = "offset",
                number = 1,
                type = FieldDescriptor.Type.Primitive.Int32(),
                jsonName = "offset",
                value = ReqOrderList::offset
            ),
            FieldDescriptor(
                name = "limit",
                number = 2,
                type = FieldDescriptor.Type.Primitive.Int32(),
                jsonName = "limit",
                value = ReqOrderList::limit
            )
        )
    }
}

// Fields of the merged message win; only the unknown fields are combined.
private fun ReqOrderList.protoMergeImpl(plus: Message?): ReqOrderList = (plus as? ReqOrderList)?.copy(
        unknownFields = unknownFields + plus.unknownFields
) ?: this

/**
 * Fields missing from the input keep 0. If a field number appears more than once, the last value
 * read wins. Field numbers other than 1 and 2 go into unknownFields, so re-encoding keeps them.
 */
private fun ReqOrderList.Companion.decodeWithImpl(u: MessageDecoder): ReqOrderList {
    var offset: Int = 0
    var limit: Int = 0

    val unknownFields = u.readMessage(this) { fieldNum, _fieldValue ->
        when (fieldNum) {
            1 -> offset = _fieldValue as Int
            2 -> limit = _fieldValue as Int
        }
    }

    return ReqOrderList(offset, limit, unknownFields)
}


fun RspOrderList?.orDefault(): RspOrderList {
    return this ?: RspOrderList.defaultInstance
}

data class RspOrderList(
    val orderList: List<Order>,
    val isEnd: Bool,
    val count: Int,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Null or a message of another type returns this. Two orders plus three orders gives five,
     * with isEnd and count from the right-hand side.
     */
    override operator fun plus(other: Message?): RspOrderList = protoMergeImpl(other)
    override val fieldDescriptors get() = Companion.fieldDescriptors

    companion object : Message.Companion<RspOrderList> {
        val defaultInstance: RspOrderList by lazy { RspOrderList(emptyList(), Bool.fromValue(0), 0) }
        override fun decodeWith(u: MessageDecoder): RspOrderList = RspOrderList.decodeWithImpl(u)

        override val fieldDescriptors: List<FieldDescriptor<*>> = listOf(
            FieldDescriptor(
                name = "order_list",
                number = 1,
                type = FieldDescriptor.Type.Repeated<Order>(valueType = FieldDescriptor.Type.Message(messageCompanion = Order.Companion)),
                jsonName = "orderList",
                value = RspOrderList::orderList
            ),
            FieldDescriptor(
                name = "is_end",
                number = 2,
                type = FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion),
                jsonName = "isEnd",
                value = RspOrderList::isEnd
            ),
            FieldDescriptor(
                name = "count",
                number = 3,
                type = FieldDescriptor.Type.Primitive.Int32(),
                jsonName = "count",
                value = RspOrderList::count
            )
        )
    }
}

// The order lists are concatenated; the other fields come from the merged message.
private fun RspOrderList.protoMergeImpl(plus: Message?): RspOrderList = (plus as? RspOrderList)?.copy(
        orderList = orderList + plus.orderList,
        unknownFields = unknownFields + plus.unknownFields
) ?: this

/**
 * The field types here must match the descriptors above, because each cast assumes the decoder
 * produced that descriptor's type.
 */
private fun RspOrderList.Companion.decodeWithImpl(u: MessageDecoder): RspOrderList {
    // Stays null until the first field-1 entry. fixed(null) then gives an empty list for a
    // response with no orders.
    var orderList: pbandk.ListWithSize.Builder<Order>? = null
    // Absent is_end keeps the value Bool maps 0 to, the same as in defaultInstance.
    var isEnd: Bool = Bool.fromValue(0)
    var count: Int = 0

    val unknownFields = u.readMessage(this) { fieldNum, _fieldValue ->
        when (fieldNum) {
            // Appends rather than replaces, so entries from every field-1 occurrence accumulate in
            // wire order.
            1 -> orderList = (orderList ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as Sequence<Order> }
            2 -> isEnd = _fieldValue as Bool
            3 -> count = _fieldValue as Int
        }
    }

    // fixed freezes the builder, so the message holds a list that is no longer being appended to.
    return RspOrderList(pbandk.ListWithSize.Builder.fixed(orderList), isEnd, count, unknownFields)
}


fun ReqOrderGet?.orDefault(): ReqOrderGet {
    return this ?: ReqOrderGet.defaultInstance
}

data class ReqOrderGet(
    val orderId: Long,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqOrderGet = protoMergeImpl(other)
    override val fieldDescriptors get() = Companion.fieldDescriptors

    companion object : Message.Companion<ReqOrderGet> {
        val defaultInstance: ReqOrderGet by lazy { ReqOrderGet(0L) }
        override fun decodeWith(u: MessageDecoder): ReqOrderGet = ReqOrderGet.decodeWithImpl(u)

        override val fieldDescriptors: List<FieldDescriptor<*>> = listOf(
            FieldDescriptor(
                name = "order_id",
                number = 1,
                type = FieldDescriptor.Type.Primitive.Int64(),
                jsonName = "orderId",
                value = ReqOrderGet::orderId
            )
        )
    }
}

/**
 * orderId always comes from the right-hand message; only unknownFields are combined.
 */
private fun ReqOrderGet.protoMergeImpl(plus: Message?): ReqOrderGet = (plus as? ReqOrderGet)?.copy(
        unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqOrderGet.Companion.decodeWithImpl(u: MessageDecoder): ReqOrderGet {
    var orderId: Long = 0L

    val unknownFields = u.readMessage(this) { fieldNum, _fieldValue ->
        when (fieldNum) {
            1 -> orderId = _fieldValue as Long
        }
    }

    return ReqOrderGet(orderId, unknownFields)
}


fun RspOrderGet?.orDefault(): RspOrderGet {
    return this ?: RspOrderGet.defaultInstance
}

/**
 * order is null when field 1 is absent, which is also its value in defaultInstance.
 */
data class RspOrderGet(
    val order: Order? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merging a present order with an absent one keeps the present one; two present orders are
     * merged through Order's own plus.
     */
    override operator fun plus(other: Message?): RspOrderGet = protoMergeImpl(other)
    override val fieldDescriptors get() = Companion.fieldDescriptors

    companion object : Message.Companion<RspOrderGet> {
        val defaultInstance: RspOrderGet by lazy { RspOrderGet() }
        override fun decodeWith(u: MessageDecoder): RspOrderGet = RspOrderGet.decodeWithImpl(u)

        override val fieldDescriptors: List<FieldDescriptor<*>> = listOf(
            FieldDescriptor(
                name = "order",
                number = 1,
                type = FieldDescriptor.Type.Message(messageCompanion = Order.Companion),
                jsonName = "order",
                value = RspOrderGet::order
            )
        )
    }
}

// The nested order is merged when present, otherwise taken from the merged message.
private fun RspOrderGet.protoMergeImpl(plus: Message?): RspOrderGet = (plus as? RspOrderGet)?.copy(
        order = order?.plus(plus.order) ?: plus.order,
        unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspOrderGet.Companion.decodeWithImpl(u: MessageDecoder): RspOrderGet {
    var order: Order? = null

    val unknownFields = u.readMessage(this) { fieldNum, _fieldValue ->
        when (fieldNum) {
            // A later field-1 occurrence replaces the order read before it.
            1 -> order = _fieldValue as Order
        }
    }

    return RspOrderGet(order, unknownFields)
}


fun ReqUserOrderBuy?.orDefault(): ReqUserOrderBuy {
    return this ?: ReqUserOrderBuy.defaultInstance
}

data class ReqUserOrderBuy(
    val orderId: Long,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqUserOrderBuy = protoMergeImpl(other)
    override val fieldDescriptors get() = Companion.fieldDescriptors

    companion object : Message.Companion<ReqUserOrderBuy> {
        val defaultInstance: ReqUserOrderBuy by lazy { ReqUserOrderBuy(0L) }
        override fun decodeWith(u: MessageDecoder): ReqUserOrderBuy = ReqUserOrderBuy.decodeWithImpl(u)

        override val fieldDescriptors: List<FieldDescriptor<*>> = listOf(
            FieldDescriptor(
                name = "order_id",
                number = 1,
                type = FieldDescriptor.Type.Primitive.Int64(),
                jsonName = "orderId",
                value = ReqUserOrderBuy::orderId
            )
        )
    }
}

/**
 * orderId always comes from the right-hand message; only unknownFields are combined.
 */
private fun ReqUserOrderBuy.protoMergeImpl(plus: Message?): ReqUserOrderBuy = (plus as? ReqUserOrderBuy)?.copy(
        unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqUserOrderBuy.Companion.decodeWithImpl(u: MessageDecoder): ReqUserOrderBuy {
    var orderId: Long = 0L

    val unknownFields = u.readMessage(this) { fieldNum, _fieldValue ->
        when (fieldNum) {
            1 -> orderId = _fieldValue as Long
        }
    }

    return ReqUserOrderBuy(orderId, unknownFields)
}




fun RspUserOrderBuy?.orDefault(): RspUserOrderBuy {
    return this ?: RspUserOrderBuy.defaultInstance
}

data class RspUserOrderBuy(
    val userOrderList: List<UserOrder>,
    val isEnd: Bool,
    val count: Int,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserOrderBuy = protoMergeImpl(other)
    override val fieldDescriptors get() = Companion.fieldDescriptors

    companion object : Message.Companion<RspUserOrderBuy> {
        val defaultInstance: RspUserOrderBuy by lazy { RspUserOrderBuy(emptyList(), Bool.fromValue(0), 0) }
        override fun decodeWith(u: MessageDecoder): RspUserOrderBuy = RspUserOrderBuy.decodeWithImpl(u)

        override val fieldDescriptors: List<FieldDescriptor<*>> = listOf(
            FieldDescriptor(
                name = "user_order_list",
                number = 1,
                type = FieldDescriptor.Type.Repeated<UserOrder>(valueType = FieldDescriptor.Type.Message(messageCompanion = UserOrder.Companion)),
                jsonName = "userOrderList",
                value = RspUserOrderBuy::userOrderList
            ),
            FieldDescriptor(
                name = "is_end",
                number = 2,
                type = FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion),
                jsonName = "isEnd",
                value = RspUserOrderBuy::isEnd
            ),
            FieldDescriptor(
                name = "count",
                number = 3,
                type = FieldDescriptor.Type.Primitive.Int32(),
                jsonName = "count",
                value = RspUserOrderBuy::count
            )
        )
    }
}

/**
 * The user order lists are concatenated. isEnd and count come from the merged message, as in
 * RspOrderList.
 */
private fun RspUserOrderBuy.protoMergeImpl(plus: Message?): RspUserOrderBuy = (plus as? RspUserOrderBuy)?.copy(
        userOrderList = userOrderList + plus.userOrderList,
        unknownFields = unknownFields + plus.unknownFields
) ?: this

/**
 * Same decoding rules as RspOrderList: entries from repeated field 1 accumulate, absent scalars
 * keep their zero defaults, and fixed(null) gives an empty list.
 */
private fun RspUserOrderBuy.Companion.decodeWithImpl(u: MessageDecoder): RspUserOrderBuy {
    var userOrderList: pbandk.ListWithSize.Builder<UserOrder>? = null
    var isEnd: Bool = Bool.fromValue(0)
    var count: Int = 0

    val unknownFields = u.readMessage(this) { fieldNum, _fieldValue ->
        when (fieldNum) {
            1 -> userOrderList = (userOrderList ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as Sequence<UserOrder> }
            2 -> isEnd = _fieldValue as Bool
            3 -> count = _fieldValue as Int
        }
    }

    return RspUserOrderBuy(pbandk.ListWithSize.Builder.fixed(userOrderList), isEnd, count, unknownFields)
}
