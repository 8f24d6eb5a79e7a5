/*
 * Models a protobuf request holding a single uint64 order_id (field 1) on the pbandk runtime. The
 * companion's lazily built descriptor tells pbandk how to encode and size the message. decodeWith
 * hands reading to decodeWithImpl, which keeps field 1 and returns every other field as
 * unknownFields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqUserOrderBuy(
    val orderId: Long = 0L,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    // Message implementation

    override fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<ReqUserOrderBuy>
        get() = Companion.descriptor

    /**
     * Computed once per instance, which holds because every field is a val and the encoded size
     * cannot change after construction.
     */
    override val protoSize by lazy { super.protoSize }

    override fun equals(other: Any?) = this === other || (other is ReqUserOrderBuy &&
        orderId == other.orderId &&
        unknownFields == other.unknownFields)

    override fun hashCode() = orderId.hashCode() * 31 + unknownFields.hashCode()

    override fun toString() = "ReqUserOrderBuy(" + (
        "orderId=$orderId, " +
        "unknownFields=$unknownFields").trim().removeSuffix(",") + ")"

    companion object : Message.Companion<ReqUserOrderBuy> {
        // Message Companion implementation

        override fun decodeWith(u: MessageDecoder) = ReqUserOrderBuy.decodeWithImpl(u)

        val defaultInstance by lazy { ReqUserOrderBuy() }

        override val descriptor: MessageDescriptor<ReqUserOrderBuy> by lazy {
            // this::descriptor is passed as a reference and not read, because this descriptor is
            // still being built at this point.
            MessageDescriptor(
                messageClass = ReqUserOrderBuy::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "order_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "orderId",
                        value = ReqUserOrderBuy::orderId
                    )
                )
            )
        }

    }

}

fun ReqUserOrderBuy?.orDefault(): ReqUserOrderBuy {
    return this ?: ReqUserOrderBuy.defaultInstance
}

/**
 * For another ReqUserOrderBuy, the result takes the other's orderId, even 0, and the union of both
 * unknown-field maps, with the other's entry winning on a shared number; null or another message
 * type returns this.
 */
private fun ReqUserOrderBuy.protoMergeImpl(plus: Message?): ReqUserOrderBuy = (plus as? ReqUserOrderBuy)?.copy(
        unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqUserOrderBuy.Companion.decodeWithImpl(u: MessageDecoder): ReqUserOrderBuy {
    var orderId: Long = 0L

    val unknownFields = u.readMessage(this) { fieldNum, _fieldValue ->
        when (fieldNum) {
            // The cast matches the UInt64 type declared for field 1. If the field repeats, the
            // last value wins, and if it is absent orderId stays 0.
            1 -> orderId = _fieldValue as Long
        }
    }

    return ReqUserOrderBuy(orderId, unknownFields)
}
