/*
 * Models a protobuf message with no declared fields, so its only content is the unknown fields it
 * carries for pbandk. Decoding and merging both come down to handling that unknown-field map.
 */
package cn.bellevio.bibi.proto

data class Order(
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val protoSize by lazy { super.protoSize }

    override val descriptor get() = Companion.descriptor

    companion object : pbandk.Message.Companion<Order> {

        val defaultInstance by lazy { Order() }

        override fun decodeWith(u: pbandk.MessageDecoder) = Order.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<Order> by lazy {
            pbandk.MessageDescriptor(
                messageClass = Order::class,
                messageCompanion = this,
                fields = listOf(
                )
            )
        }
    }
}

// message cn.bellevio.bibi.proto.Order

public fun Order?.orDefault() = this ?: Order.defaultInstance

/**
 * A null or non-Order argument returns this. Otherwise map addition keeps both sides' unknown
 * fields, and the argument's entry wins on a shared field number.
 */
private fun Order.`protoMergeImpl`(plus: pbandk.Message?) = (plus as? Order)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun Order.Companion.`decodeWithImpl`(u: pbandk.MessageDecoder): Order {
    // The callback ignores every field. With an empty descriptor, the input's contents come back
    // only through the unknown-field map that readMessage returns.
    val unknownFields = u.readMessage(this) { _, _ -> }
    return Order(unknownFields)
}
