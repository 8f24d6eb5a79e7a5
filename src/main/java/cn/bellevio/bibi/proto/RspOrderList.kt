/*
 * Holds an order-list response as an immutable pbandk message with three fields: repeated Order
 * entries (1), an is_end enum (2) and an unsigned 32-bit count (3). The companion's lazily built
 * descriptor ties each field number to its property and wire type. decodeWith hands the field loop
 * to decodeWithImpl, which builds the instance from the values the decoder reports. Merging
 * through plus concatenates order lists, and orDefault swaps null for one shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspOrderList(
    val orderList: List<Order> = emptyList(),
    val isEnd: Bool = Bool.fromValue(0),
    val count: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merging with null, or with a message of any other type, returns this unchanged; otherwise
     * the existing comment on protoMergeImpl describes the result.
     */
    override operator fun plus(other: Message?): RspOrderList = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspOrderList> get() = RspOrderList.descriptor
    /**
     * Computed once on first use, which holds because every property is a val and the instance
     * never changes.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspOrderList> {
        val defaultInstance: RspOrderList by lazy { RspOrderList() }
        override fun decodeWith(u: MessageDecoder): RspOrderList = RspOrderList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspOrderList> by lazy {
            MessageDescriptor(
                messageClass = RspOrderList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        name = "order_list",
                        number = 1,
                        messageDescriptor = this::descriptor,
                        jsonName = "orderList",
                        value = RspOrderList::orderList,
                        type = FieldDescriptor.Type.Repeated(
                            valueType = FieldDescriptor.Type.Message(
                                messageCompanion = Order
                            )
                        )
                    ),
                    FieldDescriptor(
                        name = "is_end",
                        number = 2,
                        messageDescriptor = this::descriptor,
                        jsonName = "isEnd",
                        value = RspOrderList::isEnd,
                        type = FieldDescriptor.Type.Enum(
                            enumCompanion = Bool
                        )
                    ),
                    FieldDescriptor(
                        name = "count",
                        number = 3,
                        messageDescriptor = this::descriptor,
                        jsonName = "count",
                        value = RspOrderList::count,
                        type = FieldDescriptor.Type.Primitive.UInt32()
                    )
                )
            )
        }
    }
}

fun RspOrderList?.orDefault(): RspOrderList {
    return this ?: RspOrderList.defaultInstance
}

// The order lists are concatenated; the other fields come from the merged message.
private fun RspOrderList.protoMergeImpl(plus: Message?): RspOrderList = (plus as? RspOrderList)?.copy(
        orderList = orderList + plus.orderList,
        unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspOrderList.Companion.decodeWithImpl(u: MessageDecoder): RspOrderList {
    // Stays null until field 1 is first read, so a builder is only created when at least one order
    // entry arrives.
    var orderList: pbandk.ListWithSize.Builder<Order>? = null
    var isEnd: Bool = Bool.fromValue(0)
    var count: Int = 0

    val unknownFields = u.readMessage(this) { fieldNum, _fieldValue ->
        when (fieldNum) {
            // Each field-1 occurrence appends its orders after the earlier ones; two occurrences
            // carrying 2 and 3 orders give 5 orders in wire order.
            1 -> orderList = (orderList ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as Sequence<Order> }
            // If is_end or count appears more than once, the last value read wins.
            2 -> isEnd = _fieldValue as Bool
            3 -> count = _fieldValue as Int
        }
    }

    // The map returned by readMessage becomes unknownFields; field numbers outside 1 to 3 do
    // nothing in the callback above.
    return RspOrderList(pbandk.ListWithSize.Builder.fixed(orderList), isEnd, count, unknownFields)
}
