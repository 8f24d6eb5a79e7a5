/*
 * Defines a protobuf request that holds a single 64-bit order id, with pbandk hooks for its
 * descriptor, merging and decoding. Decoding fills a local variable from field 1 and builds the
 * instance. Merging returns the other message's order id together with both sets of unknown
 * fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.UnknownField

data class ReqOrderGet(
    val orderId: Long = 0L,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    
    override val descriptor: pbandk.MessageDescriptor<ReqOrderGet>
        get() = Companion.descriptor
    
    override val protoSize by lazy { super.protoSize }
    
    companion object : pbandk.Message.Companion<ReqOrderGet> {
        val defaultInstance: ReqOrderGet by lazy { ReqOrderGet() }
        
        override fun decodeWith(u: pbandk.MessageDecoder) = ReqOrderGet.decodeWithImpl(u)
        
        override val descriptor: pbandk.MessageDescriptor<ReqOrderGet> by lazy {
            val fieldsList = listOf(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "order_id",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt64(),
                    value = ReqOrderGet::orderId,
                    jsonName = "orderId"
                )
            )
            
            pbandk.MessageDescriptor(
                messageClass = ReqOrderGet::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

/**
 * Maps null to the shared, lazily created default, whose orderId is 0.
 */
fun ReqOrderGet?.orDefault(): ReqOrderGet {
    return this ?: ReqOrderGet.defaultInstance
}

/**
 * Given ReqOrderGet(5, {}) + ReqOrderGet(7, {9: x}), the result is ReqOrderGet(7, {9: x}); a null
 * or differently typed argument returns this.
 */
private fun ReqOrderGet.protoMergeImpl(plus: Message?): ReqOrderGet = (plus as? ReqOrderGet)?.copy(
        unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqOrderGet.Companion.decodeWithImpl(u: MessageDecoder): ReqOrderGet {
    var orderId: Long = 0L

    val unknownFields = u.readMessage(this) { fieldNum, _fieldValue ->
        when (fieldNum) {
            // The UInt64 descriptor type decodes to Long, so this cast matches field 1; a repeated
            // field 1 keeps its last value.
            1 -> orderId = _fieldValue as Long
        }
    }

    // Positional arguments follow the constructor order: orderId, then unknownFields.
    return ReqOrderGet(orderId, unknownFields)
}
