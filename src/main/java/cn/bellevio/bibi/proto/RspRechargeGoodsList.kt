/*
 * Models a protobuf response that carries a repeated list of Goods as field 1 and an optional
 * single newbee pack Goods as field 2. A pbandk companion supplies decoding and a lazily built
 * descriptor. decodeWithImpl reads fields into local accumulators before building the immutable
 * data class, plus merges through protoMergeImpl, and orDefault swaps null for a shared empty
 * instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspRechargeGoodsList(val goodsList: List<cn.bellevio.bibi.proto.Goods> = listOf(),
                                val newbeePack: cn.bellevio.bibi.proto.Goods? = null,
                                override val unknownFields: Map<Int, UnknownField> = mapOf()) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get()= Companion.descriptor

    companion object: Message.Companion<RspRechargeGoodsList> {
        override fun decodeWith(u: MessageDecoder) = RspRechargeGoodsList.decodeWithImpl(u)

        /**
         * Built once on first access and then shared, so orDefault returns this same object for
         * every null receiver.
         */
        val defaultInstance by lazy { RspRechargeGoodsList() }
        /**
         * Each FieldDescriptor refers back through the property reference this::descriptor rather
         * than a value, so the fields can name the descriptor that is still being built.
         */
        override val descriptor: MessageDescriptor<RspRechargeGoodsList> by lazy {
            MessageDescriptor(
                messageClass = RspRechargeGoodsList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "goods_list",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.Goods.Companion)),
                        jsonName = "goodsList",
                        value = RspRechargeGoodsList::goodsList
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "newbee_pack",
                        number = 2,
                        type = FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.Goods.Companion),
                        jsonName = "newbeePack",
                        value = RspRechargeGoodsList::newbeePack
                    )
                )
            )
        }
    }
}

public fun RspRechargeGoodsList?.orDefault(): RspRechargeGoodsList = this ?: RspRechargeGoodsList.defaultInstance

/**
 * Any argument that is not an RspRechargeGoodsList, including null, returns this unchanged.
 * Otherwise the argument's goods follow this's goods, so two plus one gives three in that order.
 * newbeePack is merged when this has one and is otherwise taken from the argument, and the
 * argument wins on colliding unknown field numbers.
 */
private fun RspRechargeGoodsList.protoMergeImpl(plus: Message?): RspRechargeGoodsList = (plus as? RspRechargeGoodsList)?.let {
    it.copy(
        goodsList = goodsList + plus.goodsList,
        newbeePack = newbeePack?.plus(plus.newbeePack) ?: plus.newbeePack,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRechargeGoodsList.Companion.decodeWithImpl(u: MessageDecoder): RspRechargeGoodsList {
    // Stays null until field 1 is seen, and each later chunk of field 1 is appended to the same
    // builder in wire order.
    var goodsList: ListWithSize.Builder<Goods>? = null
    var newbeePack: Goods? = null

    // Field numbers other than 1 and 2 match no branch and end up in the map that readMessage
    // returns.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> goodsList = (goodsList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<Goods> }
            // A later occurrence of field 2 overwrites an earlier one.
            2 -> newbeePack = _fieldValue as Goods
        }
    }

    return RspRechargeGoodsList(ListWithSize.Builder.fixed(goodsList), newbeePack, unknownFields)
}
