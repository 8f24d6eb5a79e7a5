/*
 * Defines an immutable protobuf message, built on the pbandk runtime, that holds an id, a consume
 * amount, an acquired property type and its amount, and keeps any unrecognised wire fields. The
 * companion's descriptor maps wire field numbers 1 to 4 to these properties and their wire types.
 * Decoding fills local defaults from the decoder's callback and then builds one instance. Merging
 * and orDefault return instances and change nothing in place.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * Every property defaults to the proto3 zero value, so PointGoods() equals defaultInstance, and an
 * unset enum field is PropertyType.UNKNOWN.
 */
data class PointGoods(
    val id: Long = 0,
    val consumeAmount: Int = 0,
    val acquirePropertyType: PropertyType = PropertyType.fromValue(0),
    val acquirePropertyAmount: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): PointGoods = protoMergeImpl(this, other)
    override val descriptor: MessageDescriptor<PointGoods> get() = Companion.descriptor
    /**
     * Computed once per instance on first access, which holds because every field is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<PointGoods> {
        val defaultInstance: PointGoods by lazy { PointGoods() }

        override fun decodeWith(u: MessageDecoder): PointGoods = decodeWithImpl(this, u)

        /**
         * Built lazily because each FieldDescriptor holds a reference back to this descriptor
         * property, so it can point to itself before the descriptor exists.
         */
        override val descriptor: MessageDescriptor<PointGoods> by lazy {
            MessageDescriptor(
                PointGoods::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "id",
                        value = PointGoods::id
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "consume_amount",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "consumeAmount",
                        value = PointGoods::consumeAmount
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "acquire_property_type",
                        number = 3,
                        type = FieldDescriptor.Type.Enum(
                            enumCompanion = PropertyType.Companion
                        ),
                        jsonName = "acquirePropertyType",
                        value = PointGoods::acquirePropertyType
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "acquire_property_amount",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "acquirePropertyAmount",
                        value = PointGoods::acquirePropertyAmount
                    )
                )
            )
        }
    }
}

/**
 * Lets callers treat a missing message as the shared all-default instance without a null check.
 */
public fun PointGoods?.orDefault(): PointGoods = this ?: PointGoods.defaultInstance

/**
 * When plus is a PointGoods, the result takes all of plus's field values, not just the set ones,
 * and joins both unknown-field maps, with plus winning on a shared field number. A null or any
 * other message type returns current unchanged.
 */
private fun protoMergeImpl(current: PointGoods, plus: Message?): PointGoods = (plus as? PointGoods)?.copy(
    unknownFields = current.unknownFields + plus.unknownFields
) ?: current

private fun decodeWithImpl(companion: PointGoods.Companion, u: MessageDecoder): PointGoods {
    var id: Long = 0
    var consumeAmount: Int = 0
    var acquirePropertyType: PropertyType = PropertyType.fromValue(0)
    var acquirePropertyAmount: Int = 0
    // Each field the decoder reports overwrites its local, so when a number repeats the last value
    // wins. Unmatched numbers are ignored here and come back in the returned map. The casts assume
    // the decoder passes the Kotlin type matching each descriptor entry, such as Long for UInt64.
    val unknownFields: Map<Int, UnknownField> = u.readMessage(companion) { fieldNum, fieldValue ->
        when (fieldNum) {
            1 -> id = fieldValue as Long
            2 -> consumeAmount = fieldValue as Int
            3 -> acquirePropertyType = fieldValue as PropertyType
            4 -> acquirePropertyAmount = fieldValue as Int
        }
    }
    return PointGoods(id, consumeAmount, acquirePropertyType, acquirePropertyAmount, unknownFields)
}
