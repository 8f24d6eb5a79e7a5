/*
 * Defines a protobuf request that carries a 64-bit noble id plus an offset and a limit, along with
 * the pbandk code to describe, merge and decode it. The companion's lazily built descriptor maps
 * field numbers 1 to 3 to the properties. Decoding collects each field into a local variable and
 * then builds one immutable instance. Merging keeps the other message's values and combines the
 * unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ReqNobleList(
    val nobleId: Long = 0L,
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    
    /**
     * Delegates to protoMergeImpl, so a + b yields b's known fields rather than a field-by-field
     * merge.
     */
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    
    override val descriptor: pbandk.MessageDescriptor<ReqNobleList>
        get() = Companion.descriptor
    
    /**
     * Computed once per instance on first read; caching holds because every property is a val, so
     * the encoded size cannot change.
     */
    override val protoSize by lazy { super.protoSize }
    
    companion object : pbandk.Message.Companion<ReqNobleList> {
        val defaultInstance: ReqNobleList by lazy { ReqNobleList() }
        
        override fun decodeWith(u: pbandk.MessageDecoder) = ReqNobleList.decodeWithImpl(u)
        
        override val descriptor: pbandk.MessageDescriptor<ReqNobleList> by lazy {
            val fieldsList = listOf(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "noble_id",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt64(),
                    value = ReqNobleList::nobleId,
                    jsonName = "nobleId"
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "offset",
                    number = 2,
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    value = ReqNobleList::offset,
                    jsonName = "offset"
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "limit",
                    number = 3,
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    value = ReqNobleList::limit,
                    jsonName = "limit"
                )
            )
            
            pbandk.MessageDescriptor(
                messageClass = ReqNobleList::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

public fun ReqNobleList?.orDefault(): ReqNobleList = this ?: ReqNobleList.defaultInstance

/**
 * For another ReqNobleList, this copies the argument and joins the unknown fields; on a key clash
 * the argument's entry wins, since Map plus keeps the right-hand value. A null or differently
 * typed argument returns this unchanged.
 */
private fun ReqNobleList.protoMergeImpl(plus: Message?): ReqNobleList = (plus as? ReqNobleList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqNobleList.Companion.decodeWithImpl(u: MessageDecoder): ReqNobleList {
    // Fields absent from the input keep these zero defaults.
    var nobleId = 0L
    var offset = 0
    var limit = 0

    // The callback runs once per known field in wire order, so a repeated field number leaves its
    // last value. Numbers outside 1 to 3 fall through the when and come back in the returned map.
    val unknownFields = u.readMessage(this) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> nobleId = fieldValue as Long
            2 -> offset = fieldValue as Int
            3 -> limit = fieldValue as Int
        }
    }

    return ReqNobleList(
        nobleId = nobleId,
        offset = offset,
        limit = limit,
        unknownFields = unknownFields
    )
}
