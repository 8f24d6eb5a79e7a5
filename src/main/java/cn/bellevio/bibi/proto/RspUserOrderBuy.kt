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
	 * Computed once per instance; every field is a val, so the encoded size never changes after
	 * construction.
	 */
	override val protoSize by lazy { super.protoSize }

	override val descriptor: MessageDescriptor<RspUserOrderBuy> get() = Companion.descriptor

	companion object : Message.Companion<RspUserOrderBuy> {
		val defaultInstance: RspUserOrderBuy by lazy { RspUserOrderBuy() }

		override fun decodeWith(u: MessageDecoder) = RspUserOrderBuy.decodeWithImpl(u)

		override val descriptor: MessageDescriptor<RspUserOrderBuy> by lazy {
			// Field numbers 1 to 3 and their types fix the wire format. count is a uint32 held in
			// an Int, so values above Int.MAX_VALUE read back negative.
			MessageDescriptor(
				RspUserOrderBuy::class, this,
				listOf(
					FieldDescriptor(this::descriptor, "user_order_list", 1, FieldDescriptor.Type.Repeated<UserOrder>(FieldDescriptor.Type.Message(UserOrder.Companion)), RspUserOrderBuy::userOrderList, jsonName = "userOrderList"),
					FieldDescriptor(this::descriptor, "is_end", 2, FieldDescriptor.Type.Enum(Bool.Companion), RspUserOrderBuy::isEnd, jsonName = "isEnd"),
					FieldDescriptor(this::descriptor, "count", 3, FieldDescriptor.Type.Primitive.UInt32(), RspUserOrderBuy::count, jsonName = "count")
				)
			)
		}
	}
}
