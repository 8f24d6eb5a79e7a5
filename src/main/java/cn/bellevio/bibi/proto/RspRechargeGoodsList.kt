package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * newbeePack stays null when field 2 is absent, so a missing pack is distinct from an empty Goods.
 * unknownFields holds unrecognised fields so they survive re-encoding.
 */
data class RspRechargeGoodsList(val goodsList: List<cn.bellevio.bibi.proto.Goods> = listOf(),
                                val newbeePack: cn.bellevio.bibi.proto.Goods? = null,
                                override val unknownFields: Map<Int, UnknownField> = mapOf()) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get()= Companion.descriptor

    companion object: Message.Companion<RspRechargeGoodsList> {
        override fun decodeWith(u: MessageDecoder) = RspRechargeGoodsList.decodeWithImpl(u)

        val defaultInstance by lazy { RspRechargeGoodsList() }
        /**
         * Lazy, and each field refers back through this::descriptor, so the descriptor is built on
         * first use rather than while the companion is set up. Numbers 1 and 2 identify the fields
         * on the wire.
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
