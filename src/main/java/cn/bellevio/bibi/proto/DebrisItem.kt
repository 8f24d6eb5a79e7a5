/*
 * Defines a protobuf message with seven fields, built on pbandk, along with the code to decode it,
 * give a default for it and merge two copies. The companion's descriptor maps each property to a
 * field number and a wire type. decodeWithImpl reads fields by those numbers into local defaults,
 * builds one instance and keeps unrecognized fields. The plus operator hands off to
 * protoMergeImpl, and orDefault swaps in a shared empty instance when the value is null.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.ListWithSize
import pbandk.Message

/**
 * Every default is a proto3 zero value. The uint32 fields are held in Kotlin Int, so a wire value
 * of 4294967295 reads back as -1.
 */
public data class DebrisItem(
    val itemId: Int = 0,
    val name: String = "",
    val leftTime: cn.bellevio.bibi.proto.Timestamp? = null,
    val price: Int = 0,
    val inDate: Int = 0,
    val itemImg: String = "",
    val type: cn.bellevio.bibi.proto.DecorationType = cn.bellevio.bibi.proto.DecorationType.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): DebrisItem = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<DebrisItem> get() = Companion.descriptor
    /**
     * The size is computed on first access and then cached for the instance. This relies on every
     * property being a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<DebrisItem> {
        /**
         * This is the single empty instance that orDefault returns when the value is null.
         */
        val defaultInstance: DebrisItem by lazy { DebrisItem() }
        override fun decodeWith(u: MessageDecoder): DebrisItem = DebrisItem.decodeWithImpl(u)

        /**
         * The descriptor is built lazily because each FieldDescriptor points back at it through
         * this::descriptor. The numbers 1 to 7 here must match the branches in decodeWithImpl.
         */
        override val descriptor: MessageDescriptor<DebrisItem> by lazy {
            MessageDescriptor(
                messageClass = DebrisItem::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "item_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "itemId",
                        value = DebrisItem::itemId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "name",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "name",
                        value = DebrisItem::name
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "left_time",
                        number = 3,
                        type = FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.Timestamp.Companion),
                        jsonName = "leftTime",
                        value = DebrisItem::leftTime
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "price",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "price",
                        value = DebrisItem::price
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "in_date",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "inDate",
                        value = DebrisItem::inDate
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "item_img",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "itemImg",
                        value = DebrisItem::itemImg
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 7,
                        type = FieldDescriptor.Type.Enum(enumCompanion = cn.bellevio.bibi.proto.DecorationType.Companion),
                        jsonName = "type",
                        value = DebrisItem::type
                    )
                )
            )
        }
    }
}

private fun DebrisItem.Companion.decodeWithImpl(u: pbandk.MessageDecoder): DebrisItem {
    var itemId = 0
    var name = ""
    var leftTime: Timestamp? = null
    var price = 0
    var inDate = 0
    var itemImg = ""
    var type = DecorationType.fromValue(0)

    // The lambda runs once for each field read. If a field number appears twice, the later value
    // overwrites the earlier one. A number with no branch changes no local.
    val unknownFields = u.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            // Each cast assumes the decoder produced the Kotlin type that the descriptor declares
            // for that number.
            1 -> itemId = fieldVal as Int
            2 -> name = fieldVal as String
            3 -> leftTime = fieldVal as Timestamp
            4 -> price = fieldVal as Int
            5 -> inDate = fieldVal as Int
            6 -> itemImg = fieldVal as String
            7 -> type = fieldVal as DecorationType
        }
    }
    // Any field absent from the input keeps its default, so an empty input produces a value equal
    // to defaultInstance.
    return DebrisItem(itemId, name, leftTime, price, inDate, itemImg, type, unknownFields)
}

fun DebrisItem?.orDefault(): DebrisItem = this ?: DebrisItem.defaultInstance

/**
 * The result is a copy of plus, so its scalar and enum fields replace this one's. leftTime is
 * merged when this side has one and otherwise taken from plus. In the unknownFields map, entries
 * from plus win on duplicate keys. A null plus, or one that is not a DebrisItem, returns this
 * unchanged.
 */
private fun DebrisItem.protoMergeImpl(plus: Message?): DebrisItem = (plus as? DebrisItem)?.copy(
    leftTime = leftTime?.plus(plus.leftTime) ?: plus.leftTime,
    unknownFields = unknownFields + plus.unknownFields
) ?: this
