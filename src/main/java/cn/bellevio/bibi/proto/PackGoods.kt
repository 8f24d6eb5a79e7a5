/*
 * PackGoods is an immutable protobuf message with seven scalar fields plus any unrecognised wire
 * fields, serialised through pbandk. The companion's lazily built descriptor maps field numbers 1
 * to 7 to wire types and property getters. Decoding runs through decodeWithImpl, which collects
 * values into locals and then builds one instance. The plus operator merges another message into
 * this one, and orDefault swaps null for a shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ByteArr
import pbandk.ListWithSize

data class PackGoods(
    val type: PackGoodsType = PackGoodsType.fromValue(0),
    val id: Long = 0L,
    val name: String = "",
    val count: Int = 0,
    val effectiveDays: Int = 0,
    val imageUrl: String = "",
    val value: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): PackGoods = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<PackGoods> get() = Companion.descriptor
    /**
     * The size is computed at most once per instance, which holds because every property is a
     * read-only val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<PackGoods> {
        /**
         * A single lazily created all-default instance is shared by every caller of orDefault.
         */
        val defaultInstance: PackGoods by lazy { PackGoods() }
        override fun decodeWith(u: MessageDecoder): PackGoods = decodeWithImpl(u)

        /**
         * Each field points back through the property reference this::descriptor rather than the
         * value, so building this list never reads the descriptor while it is still being
         * initialised.
         */
        override val descriptor: MessageDescriptor<PackGoods> by lazy {
            MessageDescriptor(
                messageClass = PackGoods::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(enumCompanion = PackGoodsType),
                        jsonName = "type",
                        value = PackGoods::type
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "id",
                        value = PackGoods::id
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "name",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "name",
                        value = PackGoods::name
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "count",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "count",
                        value = PackGoods::count
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "effective_days",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "effectiveDays",
                        value = PackGoods::effectiveDays
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "image_url",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "imageUrl",
                        value = PackGoods::imageUrl
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "value",
                        number = 7,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "value",
                        value = PackGoods::value
                    )
                )
            )
        }
    }
}

/**
 * Callers get a non-null message, such as an absent nested field, without allocating a new default
 * each time.
 */
fun PackGoods?.orDefault(): PackGoods = this ?: PackGoods.defaultInstance

private fun PackGoods.Companion.decodeWithImpl(u: MessageDecoder): PackGoods {
    var type: PackGoodsType = PackGoodsType.fromValue(0)
    var id_ = 0L
    var name = ""
    var count = 0
    var effectiveDays = 0
    var imageUrl = ""
    var value_ = 0

    // Arguments are evaluated in written order, so readMessage fills the locals before they are
    // passed below. It returns the fields it could not match.
    return PackGoods(
        unknownFields = u.readMessage(this) { fieldNumber, value ->
            when (fieldNumber) {
                // Each cast relies on the decoder producing the Kotlin type declared for that
                // field number. If a number repeats, the last value wins; a missing field keeps
                // its default.
                1 -> type = value as PackGoodsType
                2 -> id_ = value as Long
                3 -> name = value as String
                4 -> count = value as Int
                5 -> effectiveDays = value as Int
                6 -> imageUrl = value as String
                7 -> value_ = value as Int
            }
        },
        type = type,
        id = id_,
        name = name,
        count = count,
        effectiveDays = effectiveDays,
        imageUrl = imageUrl,
        value = value_
    )
}

/**
 * Other field values are copied wholesale, so this.count 5 merged with other.count 0 yields 0. On
 * key collisions in the unknown-field map, the plus side wins. A null or non-PackGoods argument
 * returns this unchanged.
 */
private fun PackGoods.protoMergeImpl(plus: Message?): PackGoods = (plus as? PackGoods)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this
