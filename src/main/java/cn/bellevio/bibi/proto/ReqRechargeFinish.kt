/*
 * Models a protobuf message with two enum fields and four string fields, numbered 1 to 6, on the
 * pbandk runtime. The companion's lazily built descriptor ties each field number and JSON name to
 * its property. That descriptor lets the runtime encode the message and hands decodeWithImpl typed
 * values to build a new instance. Fields missing from the input keep their defaults, and the map
 * that readMessage returns is kept as unknownFields. Merging with plus takes the other message's
 * known fields and combines both unknown-field maps.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * Every property default matches the starting value in decodeWithImpl, so decoding input that
 * carries no fields gives values equal to a default-constructed instance.
 */
@Suppress("NAME_SHADOWING")
data class ReqRechargeFinish(
    val rechargeType: RechargeType = RechargeType.fromValue(0),
    val rechargeFrom: RechargeFrom = RechargeFrom.fromValue(0),
    val purchaseToken: String = "",
    val goodsId: String = "",
    val packageName: String = "",
    val orderId: String = "",
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqRechargeFinish>
        get() = Companion.descriptor
    /**
     * The size is computed on first access and then reused, which holds because every property is
     * a val and cannot change afterwards.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqRechargeFinish> {
        /**
         * Built on first use and shared; orDefault returns this same instance in place of null.
         */
        val defaultInstance by lazy { ReqRechargeFinish() }

        override fun decodeWith(u: MessageDecoder) = ReqRechargeFinish.decodeWithImpl(u)

        /**
         * Lazy, so each field descriptor can hold this::descriptor as a reference back to the
         * message descriptor without reading it while it is still being built.
         */
        override val descriptor: MessageDescriptor<ReqRechargeFinish> by lazy {
            MessageDescriptor(
                messageClass = ReqRechargeFinish::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "recharge_type",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(RechargeType),
                        value = ReqRechargeFinish::rechargeType,
                        jsonName = "rechargeType"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "recharge_from",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(RechargeFrom),
                        value = ReqRechargeFinish::rechargeFrom,
                        jsonName = "rechargeFrom"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "purchase_token",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        value = ReqRechargeFinish::purchaseToken,
                        jsonName = "purchaseToken"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "goods_id",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        value = ReqRechargeFinish::goodsId,
                        jsonName = "goodsId"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "package_name",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        value = ReqRechargeFinish::packageName,
                        jsonName = "packageName"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "order_id",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        value = ReqRechargeFinish::orderId,
                        jsonName = "orderId"
                    )
                )
            )
        }
    }
}

public fun ReqRechargeFinish?.orDefault(): ReqRechargeFinish = this ?: ReqRechargeFinish.defaultInstance

/**
 * Returns this unchanged when plus is null or another message type. Otherwise the result copies
 * plus's known fields. Its unknown fields are this map followed by plus's map, where plus wins on
 * a shared key. Example: this has unknown {7=a} and plus has {7=b, 8=c}, so the result has {7=b,
 * 8=c}.
 */
private fun ReqRechargeFinish.protoMergeImpl(plus: Message?): ReqRechargeFinish = (plus as? ReqRechargeFinish)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqRechargeFinish.Companion.decodeWithImpl(u: MessageDecoder): ReqRechargeFinish {
    var rechargeType: RechargeType = RechargeType.fromValue(0)
    var rechargeFrom: RechargeFrom = RechargeFrom.fromValue(0)
    var purchaseToken: String = ""
    var goodsId: String = ""
    var packageName: String = ""
    var orderId: String = ""

    // The lambda runs once per decoded field, so a field number seen twice keeps its last value.
    // Numbers with no branch here are skipped by the when.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // These casts rely on the descriptor's declared types for field numbers 1 to 6.
            1 -> rechargeType = _fieldValue as RechargeType
            2 -> rechargeFrom = _fieldValue as RechargeFrom
            3 -> purchaseToken = _fieldValue as String
            4 -> goodsId = _fieldValue as String
            5 -> packageName = _fieldValue as String
            6 -> orderId = _fieldValue as String
        }
    }

    // Arguments are positional and must follow the constructor's parameter order.
    return ReqRechargeFinish(rechargeType, rechargeFrom, purchaseToken, goodsId, packageName, orderId, unknownFields)
}
