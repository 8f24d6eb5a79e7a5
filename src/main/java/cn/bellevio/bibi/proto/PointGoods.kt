package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Wire fields 1 to 4 hold the values below. id is uint64 and the amounts are uint32, so values
 * above Long.MAX_VALUE or Int.MAX_VALUE come out negative.
 */
data class PointGoods(
    val id: Long = 0,
    val consumeAmount: Int = 0,
    val acquirePropertyType: PropertyType = PropertyType.fromValue(0),
    val acquirePropertyAmount: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): PointGoods = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<PointGoods> get() = Companion.descriptor
    /**
     * Computed once per instance. Every field is a val, so the cached size stays correct.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<PointGoods> {
        val defaultInstance: PointGoods by lazy { PointGoods() }

        override fun decodeWith(u: MessageDecoder): PointGoods = PointGoods.decodeWithImpl(u)

        /**
         * Lazy because each FieldDescriptor refers back to this descriptor through
         * this::descriptor.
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
