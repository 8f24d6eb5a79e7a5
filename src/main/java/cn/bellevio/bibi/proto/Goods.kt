/*
 * Defines the Goods protobuf message for the pbandk runtime as an immutable data class with six
 * fields, plus a lazily built descriptor that ties each property to its field number and wire
 * type. Decoding goes through the companion's decodeWith, which fills local variables from each
 * field the decoder reports and builds one Goods at the end. Fields missing from the descriptor
 * are kept in unknownFields. Merging with plus combines only the unknown-field maps.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Each default equals the protobuf zero value, so Goods() matches a message decoded from empty
 * input.
 */
data class Goods(
    val id: Long = 0L,
    val name: String = "",
    val price: Int = 0,
    val rmAmount: Int = 0,
    val goodsId: String = "",
    val type: RechargeType = RechargeType.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): Goods = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<Goods> get() = Companion.descriptor
    /**
     * Computed once on first access, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<Goods> {
        /**
         * Shared empty instance that orDefault returns when its receiver is null.
         */
        val defaultInstance: Goods by lazy { Goods() }
        override fun decodeWith(u: MessageDecoder): Goods = Goods.decodeWithImpl(u)

        /**
         * The field numbers and types listed here must agree with the when branches and casts in
         * decodeWithImpl.
         */
        override val descriptor: MessageDescriptor<Goods> by lazy {
            MessageDescriptor(
                messageClass = Goods::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "id",
                        value = Goods::id
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "name",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "name",
                        value = Goods::name
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "price",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "price",
                        value = Goods::price
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "rm_amount",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "rmAmount",
                        value = Goods::rmAmount
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "goods_id",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "goodsId",
                        value = Goods::goodsId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 6,
                        type = FieldDescriptor.Type.Enum(
                            enumCompanion = RechargeType.Companion
                        ),
                        jsonName = "type",
                        value = Goods::type
                    )
                )
            )
        }
    }
}

// message cn.bellevio.bibi.proto.Goods

public fun Goods?.orDefault() = this ?: Goods.defaultInstance

/**
 * If plus is a Goods, this keeps this message's own field values and adds the other's unknown
 * fields, with the other's entries replacing any that share a field number. For null or any other
 * message type, this is returned unchanged.
 */
private fun Goods.`protoMergeImpl`(plus: pbandk.Message?) = (plus as? Goods)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun Goods.Companion.`decodeWithImpl`(u: pbandk.MessageDecoder): Goods {
    // These start at the constructor defaults, so any field absent from the input decodes to its
    // zero value.
    var id = 0L
    var name = ""
    var price = 0
    var rmAmount = 0
    var goodsId = ""
    var type: cn.bellevio.bibi.proto.RechargeType = cn.bellevio.bibi.proto.RechargeType.fromValue(0)

    // Each callback assigns by field number, so if a number appears twice, the later value wins.
    // Numbers outside 1 to 6 fall through the when, and the decoder returns them in the map
    // instead.
    val unknownFields = u.readMessage(this) { fieldNo, fieldValue ->
        when (fieldNo) {
            // An unsigned 64-bit value is held in a signed Long, so values above
            // 9223372036854775807 read as negative.
            1 -> id = fieldValue as Long
            2 -> name = fieldValue as String
            // An unsigned 32-bit value is held in a signed Int, so, for example, 3000000000 reads
            // as -1294967296.
            3 -> price = fieldValue as Int
            4 -> rmAmount = fieldValue as Int
            5 -> goodsId = fieldValue as String
            6 -> type = fieldValue as cn.bellevio.bibi.proto.RechargeType
        }
    }
    // The arguments are positional and must follow the constructor's parameter order.
    return Goods(id, name, price, rmAmount, goodsId, type, unknownFields)
}
