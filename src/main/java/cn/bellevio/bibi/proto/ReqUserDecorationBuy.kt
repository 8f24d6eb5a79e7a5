/*
 * Models a protobuf request holding a decoration id, a price id and a target uid, using pbandk.
 * The companion's descriptor maps each property to a wire number and type, decodeWithImpl builds
 * instances from a decoder, and plus merges two instances through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * uint64 is held in Long and uint32 in Int; every field defaults to 0.
 */
data class ReqUserDecorationBuy(val decorationId:Long = 0, val decorationPriceId:Long = 0, val toUid:Int = 0, override val unknownFields:Map<Int, pbandk.UnknownField> = mapOf()): pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    /**
     * Cached on first access, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }
    companion object: pbandk.Message.Companion<ReqUserDecorationBuy> { val defaultInstance by lazy { ReqUserDecorationBuy() }
        override fun decodeWith(u: pbandk.MessageDecoder) = ReqUserDecorationBuy.decodeWithImpl(u)
        override val descriptor: MessageDescriptor<ReqUserDecorationBuy> by lazy {
            MessageDescriptor(ReqUserDecorationBuy::class, this, listOf(
                FieldDescriptor(messageDescriptor = this::descriptor, name = "decoration_id", number = 1, type = FieldDescriptor.Type.Primitive.UInt64(), jsonName = "decorationId", value = ReqUserDecorationBuy::decorationId),
                FieldDescriptor(messageDescriptor = this::descriptor, name = "decoration_price_id", number = 2, type = FieldDescriptor.Type.Primitive.UInt64(), jsonName = "decorationPriceId", value = ReqUserDecorationBuy::decorationPriceId),
                FieldDescriptor(messageDescriptor = this::descriptor, name = "to_uid", number = 3, type = FieldDescriptor.Type.Primitive.UInt32(), jsonName = "toUid", value = ReqUserDecorationBuy::toUid)
            ))
        }
    }
    override val descriptor get() = Companion.descriptor
}

/**
 * Null gives the shared all-zero default instance.
 */
public fun ReqUserDecorationBuy?.orDefault(): ReqUserDecorationBuy = this ?: ReqUserDecorationBuy.defaultInstance

/**
 * Null or another message type returns this unchanged; otherwise all three fields come from the
 * other message, and unknown fields are joined, with the other's entry winning on a shared number.
 */
private fun ReqUserDecorationBuy.protoMergeImpl(plus: pbandk.Message?): ReqUserDecorationBuy = (plus as? ReqUserDecorationBuy)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserDecorationBuy.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserDecorationBuy {
    var decorationId: Long = 0L
    var decorationPriceId: Long = 0L
    var toUid: Int = 0
    
    // A repeated field number keeps its last value; other numbers end up in the map that
    // readMessage returns.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> decorationId = _fieldValue as Long
            2 -> decorationPriceId = _fieldValue as Long
            3 -> toUid = _fieldValue as Int
        }
    }
    return ReqUserDecorationBuy(
        decorationId = decorationId,
        decorationPriceId = decorationPriceId,
        toUid = toUid,
        unknownFields = unknownFields
    )
}
