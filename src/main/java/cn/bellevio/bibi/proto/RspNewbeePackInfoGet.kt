/*
 * Defines a protobuf message with a purchase count, an optional goods entry, a list of pack goods
 * and a countdown, all built on the pbandk runtime. Decoding reads fields one by one through the
 * companion's descriptor. Merging with `plus` combines two instances. `orDefault` swaps a null for
 * a shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspNewbeePackInfoGet(
    val purchasedCount: Int = 0,
    val goods: Goods? = null,
    val packGoodsList: List<PackGoods> = emptyList(),
    val countDown: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * The size is computed once and cached, which is sound because every property is a `val`.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspNewbeePackInfoGet> {
        override fun decodeWith(u: MessageDecoder): RspNewbeePackInfoGet = RspNewbeePackInfoGet.decodeWithImpl(u)

        /**
         * The field numbers and types listed here drive both encoding and the callback order in
         * `decodeWithImpl`.
         */
        override val descriptor: MessageDescriptor<RspNewbeePackInfoGet> by lazy {
            MessageDescriptor(
                    RspNewbeePackInfoGet::class,
                    RspNewbeePackInfoGet.Companion,
                    listOf(
                            FieldDescriptor(RspNewbeePackInfoGet.Companion::descriptor, "purchased_count", 1, FieldDescriptor.Type.Primitive.UInt32(), RspNewbeePackInfoGet::purchasedCount, jsonName = "purchasedCount"),
                            FieldDescriptor(RspNewbeePackInfoGet.Companion::descriptor, "goods", 2, FieldDescriptor.Type.Message(Goods), RspNewbeePackInfoGet::goods, jsonName = "goods"),
                            FieldDescriptor(RspNewbeePackInfoGet.Companion::descriptor, "pack_goods_list", 3, FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(PackGoods)), RspNewbeePackInfoGet::packGoodsList, jsonName = "packGoodsList"),
                            FieldDescriptor(RspNewbeePackInfoGet.Companion::descriptor, "count_down", 4, FieldDescriptor.Type.Primitive.UInt32(), RspNewbeePackInfoGet::countDown, jsonName = "countDown")
                    )
            )
        }

        val defaultInstance: RspNewbeePackInfoGet by lazy { RspNewbeePackInfoGet() }
    }
}

/**
 * Scalars come from `plus`, so merging a count of 2 with a count of 5 gives 5. `goods` is merged
 * recursively, lists are concatenated and unknown fields are joined, with `plus` winning on key
 * clashes. A null or different message type returns `this` unchanged.
 */
private fun RspNewbeePackInfoGet.protoMergeImpl(plus: Message?): RspNewbeePackInfoGet = (plus as? RspNewbeePackInfoGet)?.let {
    it.copy(
                goods = this.goods?.plus(plus.goods) ?: plus.goods,
        packGoodsList = this.packGoodsList + plus.packGoodsList,
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun RspNewbeePackInfoGet.Companion.decodeWithImpl(u: MessageDecoder): RspNewbeePackInfoGet {
    var purchasedCount = 0
    var goods: Goods? = null
    var packGoodsList: pbandk.ListWithSize.Builder<PackGoods>? = null
    var countDown = 0

    // The lambda runs once per field read. Field numbers not matched here are returned as unknown
    // fields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                                1 -> purchasedCount = (fieldValue as Int)
                // A repeated occurrence of field 2 replaces the earlier value rather than merging
                // with it.
                2 -> goods = (fieldValue as Goods)
                // Field 3 can arrive in several chunks, and the builder appends each chunk in
                // order.
                3 -> packGoodsList = (packGoodsList ?: pbandk.ListWithSize.Builder()).also { it += (fieldValue as Sequence<PackGoods>) }
                4 -> countDown = (fieldValue as Int)
                            }
        }
    return RspNewbeePackInfoGet(
purchasedCount = purchasedCount,
        goods = goods,
        packGoodsList = pbandk.ListWithSize.Builder.fixed(packGoodsList),
        countDown = countDown,
        unknownFields = unknownFields
    )
}

/**
 * A null receiver gets the lazily built default instance, with zeros and empty collections.
 */
fun RspNewbeePackInfoGet?.orDefault(): RspNewbeePackInfoGet = this ?: RspNewbeePackInfoGet.defaultInstance
