/*
 * Request message carrying one item id as field 1, which pbandk encodes and decodes through the
 * descriptor below and decodeWithImpl. plus merges two requests, and orDefault turns a missing
 * request into a shared default with item id 0.
 */
package cn.bellevio.bibi.proto

data class ReqDebrisListExchange(
    val itemId: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqDebrisListExchange> {
        val defaultInstance by lazy { ReqDebrisListExchange() }
        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(u)

        /**
         * Built on first use. The field is declared as uint32 on the wire but held in a Kotlin
         * Int.
         */
        override val descriptor: pbandk.MessageDescriptor<ReqDebrisListExchange> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqDebrisListExchange::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "item_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "itemId",
                        value = ReqDebrisListExchange::itemId
                    )
                )
            )
        }
    }
}

public fun ReqDebrisListExchange?.orDefault(): ReqDebrisListExchange = this ?: ReqDebrisListExchange.defaultInstance

/**
 * Merging keeps the item id of plus and combines the unknown fields, with the entry from plus
 * winning for a number both hold. Any other message type leaves this unchanged.
 */
private fun ReqDebrisListExchange.protoMergeImpl(plus: pbandk.Message?): ReqDebrisListExchange = (plus as? ReqDebrisListExchange)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqDebrisListExchange.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqDebrisListExchange {
    var itemId = 0
    
    // An absent field leaves item id 0, and a repeated one keeps its last value.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> itemId = _fieldValue as Int
        }
    }
    return ReqDebrisListExchange(
        itemId = itemId,
        unknownFields = unknownFields
    )
}
