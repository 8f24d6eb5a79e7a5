/*
 * Defines pbandk-style protobuf messages for paging through orders, fetching one order by id, and
 * buying one order. Each data class holds its decoded fields plus unrecognized ones. Its companion
 * supplies a lazily built default instance, a decodeWith that hands the decoder to decodeWithImpl,
 * and a fieldDescriptors list. That list ties wire numbers and JSON names to properties. Instance
 * fieldDescriptors return the companion's list, so each class's schema exists once, and merging
 * with plus goes to protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.UnknownField

/**
 * Paging request. offset and limit are plain Int32 fields with no range check here, so negative or
 * zero values pass through unchanged.
 */
data class ReqOrderList(
    val offset: Int,
    val limit: Int,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqOrderList = protoMergeImpl(other)
    override val fieldDescriptors get() = Companion.fieldDescriptors

    companion object : Message.Companion<ReqOrderList> {
        /**
         * Built only on first use. Both fields are 0, the same value proto3 gives an absent Int32.
         */
        val defaultInstance: ReqOrderList by lazy { ReqOrderList(0, 0) }
        override fun decodeWith(u: MessageDecoder): ReqOrderList = ReqOrderList.decodeWithImpl(u)

        /**
         * These numbers are the wire contract: a peer sending 1 as offset and 2 as limit depends
         * on them, so renumbering would swap or drop values.
         */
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

/**
 * Paging reply. count is a separate Int32 field and is not derived from orderList.size here.
 */
data class RspOrderList(
    val orderList: List<Order>,
    val isEnd: Bool,
    val count: Int,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspOrderList = protoMergeImpl(other)
    override val fieldDescriptors get() = Companion.fieldDescriptors

    companion object : Message.Companion<RspOrderList> {
        /**
         * The default pairs an empty list with Bool.fromValue(0) and count 0.
         */
        val defaultInstance: RspOrderList by lazy { RspOrderList(emptyList(), Bool.fromValue(0), 0) }
        override fun decodeWith(u: MessageDecoder): RspOrderList = RspOrderList.decodeWithImpl(u)

        override val fieldDescriptors: List<FieldDescriptor<*>> = listOf(
            FieldDescriptor(
                name = "order_list",
                number = 1,
                type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Message(messageCompanion = Order.Companion)),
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

/**
 * Single Int64 order id. The default is 0L, and nothing here rejects it.
 */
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
 * order is nullable and defaults to null, so a reply without field 1 leaves it null and callers
 * must check before use.
 */
data class RspOrderGet(
    val order: Order? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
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

/**
 * Same layout as ReqOrderGet, a single Int64 at number 1, but a separate type.
 */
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
 * Purchase reply with the same isEnd and count fields at numbers 2 and 3 as RspOrderList, but its
 * list holds UserOrder entries.
 */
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
                type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Message(messageCompanion = UserOrder.Companion)),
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
