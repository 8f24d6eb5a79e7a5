/*
 * Models a protobuf response message with pbandk: a repeated UserOrder list, an is_end Bool enum
 * and a uint32 count. Decoding gathers fields into locals and then builds one immutable instance.
 * Merging appends the lists and unknown fields and takes the other message's scalars.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspUserOrderBuy(
    val userOrderList: List<UserOrder> = emptyList(),
	val isEnd: Bool = Bool.fromValue(0),
	val count: Int = 0,
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	/**
	 * Computed once per instance, which holds because every field is immutable.
	 */
	override val protoSize by lazy { super.protoSize }

	override val descriptor: MessageDescriptor<RspUserOrderBuy> get() = Companion.descriptor

	companion object : Message.Companion<RspUserOrderBuy> {
		val defaultInstance: RspUserOrderBuy by lazy { RspUserOrderBuy() }

		override fun decodeWith(u: MessageDecoder) = RspUserOrderBuy.decodeWithImpl(u)

		override val descriptor: MessageDescriptor<RspUserOrderBuy> by lazy {
			MessageDescriptor(
				RspUserOrderBuy::class, this,
				listOf(
					FieldDescriptor(this::descriptor, "user_order_list", 1, FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserOrder.Companion)), RspUserOrderBuy::userOrderList, jsonName = "userOrderList"),
					FieldDescriptor(this::descriptor, "is_end", 2, FieldDescriptor.Type.Enum(Bool.Companion), RspUserOrderBuy::isEnd, jsonName = "isEnd"),
					FieldDescriptor(this::descriptor, "count", 3, FieldDescriptor.Type.Primitive.UInt32(), RspUserOrderBuy::count, jsonName = "count")
				)
			)
		}
	}
}

fun RspUserOrderBuy?.orDefault(): RspUserOrderBuy {
    return this ?: RspUserOrderBuy.defaultInstance
}

/**
 * A null or differently typed argument returns the receiver unchanged. Because copy is called on
 * plus, isEnd and count come from plus, and lists join receiver-first.
 */
private fun RspUserOrderBuy.protoMergeImpl(plus: Message?): RspUserOrderBuy = (plus as? RspUserOrderBuy)?.copy(
        userOrderList = userOrderList + plus.userOrderList,
        unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspUserOrderBuy.Companion.decodeWithImpl(u: MessageDecoder): RspUserOrderBuy {
    var userOrderList: pbandk.ListWithSize.Builder<UserOrder>? = null
    var isEnd: Bool = Bool.fromValue(0)
    var count: Int = 0

    // Field numbers other than 1 to 3 fall through the when, and readMessage returns them as the
    // unknown-field map.
    val unknownFields = u.readMessage(this) { fieldNum, _fieldValue ->
        when (fieldNum) {
            // A repeated field may arrive in several chunks, so each chunk is appended to one
            // builder, created on the first chunk.
            1 -> userOrderList = (userOrderList ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as Sequence<UserOrder> }
            2 -> isEnd = _fieldValue as Bool
            // A uint32 above Int.MAX_VALUE reads back as a negative Int.
            3 -> count = _fieldValue as Int
        }
    }

    return RspUserOrderBuy(pbandk.ListWithSize.Builder.fixed(userOrderList), isEnd, count, unknownFields)
}
