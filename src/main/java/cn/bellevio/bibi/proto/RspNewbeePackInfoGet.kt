package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Both counters are uint32 on the wire but held as Int, so a value above Int.MAX_VALUE reads back
 * as a negative number.
 */
data class RspNewbeePackInfoGet(
    val purchasedCount: Int = 0,
    val goods: Goods? = null,
    val packGoodsList: List<PackGoods> = emptyList(),
    val countDown: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Cached on first use, which holds only because every field is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspNewbeePackInfoGet> {
        override fun decodeWith(u: MessageDecoder): RspNewbeePackInfoGet = RspNewbeePackInfoGet.decodeWithImpl(u)

        /**
         * Lazy because each FieldDescriptor refers back to this descriptor. Field numbers 1 to 4
         * are the wire contract and must not be renumbered.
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

        /**
         * Zero counts, no goods and an empty list.
         */
        val defaultInstance: RspNewbeePackInfoGet by lazy { RspNewbeePackInfoGet() }
    }
}
