/*
 * Holds a decoration's price record as a protobuf message on the pbandk runtime: nine scalar and
 * enum fields, plus any unrecognized fields kept so they can be written back out. The companion's
 * descriptor maps each property to its wire number, type and JSON name, and the runtime reads that
 * descriptor for encoding, sizing and decoding. Decoding runs through decodeWith into
 * decodeWithImpl, which collects values in locals and builds one immutable instance at the end.
 * Merging with plus takes the other message's values wholesale and combines only the unknown
 * fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * 装饰品的价格结构
 * @property [decorationId] 装饰品 ID
 * @property [decorationPriceId] 装饰品价格 ID
 * @property [payType] [PayType] 付费种类
 * @property [price] 装饰品价格
 * @property [effectiveDays] 装饰品价格有效天数
 * @property [hasDiscount] 是否有折扣
 * @property [discountPrice] 打折后的价格
 * @property [discountStartTime] 打折开始时间
 * @property [discountEndTime] 打折结束时间
 */
data class DecorationPrice (
    val decorationId: Long = 0L,
    val decorationPriceId: Long = 0L,
    val payType: PayType = PayType.fromValue(0),
    val price: Int = 0,
    val effectiveDays: Int = 0,
    val hasDiscount: Bool = Bool.fromValue(0),
    val discountPrice: Int = 0,
    val discountStartTime: Int = 0,
    val discountEndTime: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl; a null argument or a message of another type returns this
     * instance unchanged.
     */
    override operator fun plus(other: Message?): DecorationPrice = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<DecorationPrice> get() = Companion.descriptor
    /**
     * Computed once per instance by Message's default logic, which works because every property is
     * a val and cannot change after construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<DecorationPrice> {
        /**
         * Shared instance with every field at its default, returned by orDefault for a null
         * receiver.
         */
        val defaultInstance: DecorationPrice by lazy { DecorationPrice() }
        override fun decodeWith(u: MessageDecoder): DecorationPrice = decodeWithImpl(u)

        /**
         * Built on first access and reused afterwards; the field numbers listed here must stay in
         * step with the branches in decodeWithImpl, or decoded values would land in the wrong
         * property.
         */
        override val descriptor: MessageDescriptor<DecorationPrice> by lazy {
            // UInt64 fields are held in Long and UInt32 fields in Int, so large wire values read
            // back as negative numbers. For example, a uint32 price of 3000000000 appears as
            // 3000000000 - 4294967296 = -1294967296.
            MessageDescriptor(
                messageClass = DecorationPrice::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = DecorationPrice.Companion::descriptor,
                        name = "decoration_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "decorationId",
                        value = DecorationPrice::decorationId
                    ),
                    FieldDescriptor(
                        messageDescriptor = DecorationPrice.Companion::descriptor,
                        name = "decoration_price_id",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "decorationPriceId",
                        value = DecorationPrice::decorationPriceId
                    ),
                    FieldDescriptor(
                        messageDescriptor = DecorationPrice.Companion::descriptor,
                        name = "pay_type",
                        number = 3,
                        type = FieldDescriptor.Type.Enum(PayType),
                        jsonName = "payType",
                        value = DecorationPrice::payType
                    ),
                    FieldDescriptor(
                        messageDescriptor = DecorationPrice.Companion::descriptor,
                        name = "price",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "price",
                        value = DecorationPrice::price
                    ),
                    FieldDescriptor(
                        messageDescriptor = DecorationPrice.Companion::descriptor,
                        name = "effective_days",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "effectiveDays",
                        value = DecorationPrice::effectiveDays
                    ),
                    FieldDescriptor(
                        messageDescriptor = DecorationPrice.Companion::descriptor,
                        name = "has_discount",
                        number = 6,
                        type = FieldDescriptor.Type.Enum(Bool),
                        jsonName = "hasDiscount",
                        value = DecorationPrice::hasDiscount
                    ),
                    FieldDescriptor(
                        messageDescriptor = DecorationPrice.Companion::descriptor,
                        name = "discount_price",
                        number = 7,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "discountPrice",
                        value = DecorationPrice::discountPrice
                    ),
                    FieldDescriptor(
                        messageDescriptor = DecorationPrice.Companion::descriptor,
                        name = "discount_start_time",
                        number = 8,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "discountStartTime",
                        value = DecorationPrice::discountStartTime
                    ),
                    FieldDescriptor(
                        messageDescriptor = DecorationPrice.Companion::descriptor,
                        name = "discount_end_time",
                        number = 9,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "discountEndTime",
                        value = DecorationPrice::discountEndTime
                    )
                )
            )
        }
    }
}

/**
 * Lets callers read fields without null checks; a null receiver yields the shared defaultInstance.
 */
public fun DecorationPrice?.orDefault(): cn.bellevio.bibi.proto.DecorationPrice = this ?: cn.bellevio.bibi.proto.DecorationPrice.defaultInstance

/**
 * Every field value comes from o, so a default value in o replaces a set value in this. Only
 * unknownFields are combined, and when both maps hold the same key, o's entry wins because Map
 * plus keeps the right-hand value.
 */
private fun DecorationPrice.protoMergeImpl(plus: pbandk.Message?): DecorationPrice = (plus as? DecorationPrice)?.let { o ->
    o.copy(
        unknownFields = this.unknownFields + o.unknownFields
    )
} ?: this

/**
 * Each local starts at the field's proto default, so a field absent from the input keeps that
 * default in the result.
 */
private fun DecorationPrice.Companion.decodeWithImpl(u: pbandk.MessageDecoder): DecorationPrice {
    var decorationId = 0L
    var decorationPriceId = 0L
    var payType: cn.bellevio.bibi.proto.PayType = cn.bellevio.bibi.proto.PayType.fromValue(0)
    var price = 0
    var effectiveDays = 0
    var hasDiscount: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var discountPrice = 0
    var discountStartTime = 0
    var discountEndTime = 0

    // readMessage invokes the lambda for each known field it reads and returns the fields it did
    // not recognize. If a field number occurs twice in the input, the later value overwrites the
    // earlier one.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // The casts rely on the descriptor's types: UInt64 arrives as Long, UInt32 as Int, and
            // enum fields as their enum class.
            1 -> decorationId = _fieldValue as kotlin.Long
            2 -> decorationPriceId = _fieldValue as kotlin.Long
            3 -> payType = _fieldValue as cn.bellevio.bibi.proto.PayType
            4 -> price = _fieldValue as kotlin.Int
            5 -> effectiveDays = _fieldValue as kotlin.Int
            6 -> hasDiscount = _fieldValue as cn.bellevio.bibi.proto.Bool
            7 -> discountPrice = _fieldValue as kotlin.Int
            8 -> discountStartTime = _fieldValue as kotlin.Int
            9 -> discountEndTime = _fieldValue as kotlin.Int
        }
    }
    // Arguments are positional, so their order must match the constructor's parameter order.
    return DecorationPrice(decorationId, decorationPriceId, payType, price, effectiveDays, hasDiscount, discountPrice, discountStartTime, discountEndTime, unknownFields)
}
