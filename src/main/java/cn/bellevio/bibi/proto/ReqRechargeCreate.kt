/*
 * Defines a protobuf message for a recharge request with seven fields (two enums, four strings,
 * one unsigned 32-bit id) and wires it into pbandk. The companion's lazily built descriptor lists
 * each field's number, wire type and property getter, which pbandk uses to encode and size the
 * message. Decoding goes through decodeWithImpl, which collects field values from the decoder and
 * builds an immutable instance. Merging with plus and null handling with orDefault are private or
 * extension helpers placed below the class.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * Every property is a val with a proto3-style default, so a field that never appears on the wire
 * keeps that default; the two enums default to whatever fromValue(0) returns.
 */
data class ReqRechargeCreate(
    val rechargeType: RechargeType = RechargeType.fromValue(0),
    val rechargeFrom: RechargeFrom = RechargeFrom.fromValue(0),
    val purchaseToken: String = "",
    val goodsId: String = "",
    val packageName: String = "",
    val orderId: String = "",
    val buyerUid: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    /**
     * Merging delegates to protoMergeImpl; a non-ReqRechargeCreate or null argument returns this
     * unchanged.
     */
    override operator fun plus(other: Message?): ReqRechargeCreate = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqRechargeCreate> get() = Companion.descriptor
    /**
     * Cached on first access, which stays correct only because no property can change after
     * construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqRechargeCreate> {
        /**
         * Shared all-default instance that orDefault hands out in place of null.
         */
        val defaultInstance: ReqRechargeCreate by lazy { ReqRechargeCreate() }
        override fun decodeWith(u: MessageDecoder): ReqRechargeCreate = ReqRechargeCreate.decodeWithImpl(u)

        /**
         * Built lazily and each field refers back through this::descriptor, so the fields can name
         * their owning descriptor while it is still being constructed.
         */
        override val descriptor: MessageDescriptor<ReqRechargeCreate> by lazy {
            MessageDescriptor(
                messageClass = ReqRechargeCreate::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "recharge_type",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(enumCompanion = RechargeType),
                        jsonName = "rechargeType",
                        value = ReqRechargeCreate::rechargeType
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "recharge_from",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(enumCompanion = RechargeFrom),
                        jsonName = "rechargeFrom",
                        value = ReqRechargeCreate::rechargeFrom
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "purchase_token",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "purchaseToken",
                        value = ReqRechargeCreate::purchaseToken
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "goods_id",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "goodsId",
                        value = ReqRechargeCreate::goodsId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "package_name",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "packageName",
                        value = ReqRechargeCreate::packageName
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "order_id",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "orderId",
                        value = ReqRechargeCreate::orderId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "buyer_uid",
                        number = 7,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "buyerUid",
                        value = ReqRechargeCreate::buyerUid
                    )
                )
            )
        }
    }
}

/**
 * Gives callers a non-null message: null becomes the shared default instance, never a fresh
 * allocation.
 */
public fun ReqRechargeCreate?.orDefault(): ReqRechargeCreate = this ?: ReqRechargeCreate.defaultInstance

/**
 * The result takes every known field from the other message, and its unknown fields are this map
 * plus the other's, with the other's entry winning when both hold the same field number.
 */
private fun ReqRechargeCreate.protoMergeImpl(plus: Message?): ReqRechargeCreate = (plus as? ReqRechargeCreate)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqRechargeCreate.Companion.decodeWithImpl(u: MessageDecoder): ReqRechargeCreate {
    // Local defaults mirror the constructor defaults, so a field absent from the input decodes to
    // the same value as ReqRechargeCreate().
    var rechargeType: RechargeType = RechargeType.fromValue(0)
    var rechargeFrom: RechargeFrom = RechargeFrom.fromValue(0)
    var purchaseToken: String = ""
    var goodsId: String = ""
    var packageName: String = ""
    var orderId: String = ""
    var buyerUid = 0

    // The lambda runs once per decoded field; a repeated field number simply overwrites the
    // earlier value, so the last occurrence wins. Numbers outside 1 to 7 match no branch, and the
    // map that readMessage returns is kept as unknownFields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> rechargeType = _fieldValue as RechargeType
            2 -> rechargeFrom = _fieldValue as RechargeFrom
            3 -> purchaseToken = _fieldValue as String
            4 -> goodsId = _fieldValue as String
            5 -> packageName = _fieldValue as String
            6 -> orderId = _fieldValue as String
            // Field 7 is described as UInt32 but stored in a Kotlin Int, so the decoder's value is
            // cast straight to Int.
            7 -> buyerUid = _fieldValue as Int
        }
    }

    // Arguments are positional and must follow the constructor's declaration order.
    return ReqRechargeCreate(rechargeType, rechargeFrom, purchaseToken, goodsId, packageName, orderId, buyerUid, unknownFields)
}
