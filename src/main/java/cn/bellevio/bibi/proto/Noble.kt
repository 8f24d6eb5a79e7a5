/*
 * Defines a protobuf message of six scalar fields plus any unrecognized fields, shaped for the
 * pbandk runtime. Decoding runs through decodeWith, which collects values by field number and then
 * builds the instance. Encoding, size and JSON go through the lazily built descriptor's field
 * list. The companion also keeps one shared default instance, which orDefault returns for null.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Unsigned proto types are held in signed Long and Int, so values above the signed maximum read
 * back as negative.
 */
data class Noble(
    val id: Long = 0L,
    val level: Long = 0L,
    val name: String = "",
    val price: Int = 0,
    val autoRenewalPrice: Int = 0,
    val monthRenewalPrice: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): Noble = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<Noble> get() = Companion.descriptor
    /**
     * Cached on first access; every property is val, so the size cannot go stale.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<Noble> {
        val defaultInstance: Noble by lazy { Noble() }
        override fun decodeWith(u: MessageDecoder): Noble = decodeWithImpl(u)

        /**
         * Each field points back through this::descriptor, not the value, because the descriptor
         * is still being built while this list is made.
         */
        override val descriptor: MessageDescriptor<Noble> by lazy {
            MessageDescriptor(
                messageClass = Noble::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "id",
                        value = Noble::id
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "level",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "level",
                        value = Noble::level
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "name",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "name",
                        value = Noble::name
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "price",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "price",
                        value = Noble::price
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "auto_renewal_price",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "autoRenewalPrice",
                        value = Noble::autoRenewalPrice
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "month_renewal_price",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "monthRenewalPrice",
                        value = Noble::monthRenewalPrice
                    )
                )
            )
        }
    }
}

public fun Noble?.orDefault(): Noble = this ?: Noble.defaultInstance

/**
 * A Noble argument supplies every known field, even default ones, and Map plus lets its unknown
 * entries win on duplicate numbers. For example, if this has price 5 and unknown field 9, and
 * other has price 0 and fields 9 and 10, the result has price 0 and other's 9 and 10. A null or
 * non-Noble argument returns this.
 */
private fun Noble.protoMergeImpl(plus: Message?): Noble = (plus as? Noble)?.let {
    it.copy(
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun Noble.Companion.decodeWithImpl(u: MessageDecoder): Noble {
    // Proto3 defaults, so absent fields decode as zero or empty.
    var id = 0L
    var level = 0L
    var name = ""
    var price = 0
    var autoRenewalPrice = 0
    var monthRenewalPrice = 0

    // readMessage runs the lambda per field read, so a repeated number keeps its last value;
    // numbers not matched come back in the returned map.
    val unknownFields = u.readMessage(Noble) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            // Casts expect Long for UInt64 and Int for UInt32, as the descriptor declares.
            1 -> id = fieldValue as Long
            2 -> level = fieldValue as Long
            3 -> name = fieldValue as String
            4 -> price = fieldValue as Int
            5 -> autoRenewalPrice = fieldValue as Int
            6 -> monthRenewalPrice = fieldValue as Int
        }
    }
    return Noble(id,level,name,price,autoRenewalPrice,monthRenewalPrice,unknownFields)}
