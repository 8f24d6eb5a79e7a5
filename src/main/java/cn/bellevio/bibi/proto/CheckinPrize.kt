/*
 * Defines the check-in prize protobuf message with pbandk. The data class holds six fields plus
 * any unknown fields. A lazily built descriptor ties each field number to a property, a wire type
 * and a JSON name. Decoding starts from the proto3 defaults, lets the decoder overwrite them field
 * by field, and then builds one immutable instance. Merging with another message only combines
 * unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Every default is the proto3 zero value, with both enums taken from fromValue(0), so a decoded
 * message that lacks a field looks the same as one that has never set it.
 */
data class CheckinPrize(
    val dayIndex: CheckinDayType = CheckinDayType.fromValue(
        0
    ),
    val prizeType: ActivityPrizeType = ActivityPrizeType.fromValue(0),
    val prizeName: kotlin.String = "",
    val imageUrl: kotlin.String = "",
    val prizeId: kotlin.Int = 0,
    val count: kotlin.Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    /**
     * Computed on first access and then reused, which works because every property is a val and
     * cannot change afterwards.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<CheckinPrize> {

        val defaultInstance by lazy { CheckinPrize() }

        /**
         * The numbers 1 to 6 and the types here must agree with the when branches in
         * decodeWithImpl, because the decoder hands back values shaped by these types and the
         * casts there assume them.
         */
        override val descriptor: pbandk.MessageDescriptor<CheckinPrize> by lazy {
            MessageDescriptor(
                CheckinPrize::class,
                this,
                listOf(
                    FieldDescriptor(
                        this@Companion::descriptor,
                        "day_index",
                        1,
                        FieldDescriptor.Type.Enum(
                            CheckinDayType
                        ),
                        CheckinPrize::dayIndex,
                        jsonName = "dayIndex"
                    ),
                    FieldDescriptor(
                        this@Companion::descriptor,
                        "prize_type",
                        2,
                        FieldDescriptor.Type.Enum(ActivityPrizeType),
                        CheckinPrize::prizeType,
                        jsonName = "prizeType"
                    ),
                    FieldDescriptor(
                        this@Companion::descriptor,
                        "prize_name",
                        3,
                        FieldDescriptor.Type.Primitive.String(),
                        CheckinPrize::prizeName,
                        jsonName = "prizeName"
                    ),
                    FieldDescriptor(
                        this@Companion::descriptor,
                        "image_url",
                        4,
                        FieldDescriptor.Type.Primitive.String(),
                        CheckinPrize::imageUrl,
                        jsonName = "imageUrl"
                    ),
                    FieldDescriptor(
                        this@Companion::descriptor,
                        "prize_id",
                        5,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        CheckinPrize::prizeId,
                        jsonName = "prizeId"
                    ),
                    FieldDescriptor(
                        this@Companion::descriptor,
                        "count",
                        6,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        CheckinPrize::count,
                        jsonName = "count"
                    ),
                )
            )
        }

        override fun decodeWith(u: MessageDecoder): CheckinPrize =
            decodeWithImpl(u)

    }

}

/**
 * A null receiver yields the single shared defaultInstance rather than a new object.
 */
fun CheckinPrize?.orDefault(): cn.bellevio.bibi.proto.CheckinPrize =
    this ?: cn.bellevio.bibi.proto.CheckinPrize.defaultInstance

/**
 * When other is a CheckinPrize, the result keeps other's known fields and joins the two
 * unknown-field maps, with other's entry winning on a duplicate key. For example, {7→a} plus {7→b,
 * 9→c} gives {7→b, 9→c}. For null or any other type, this is returned unchanged.
 */
private fun CheckinPrize.protoMergeImpl(plus: Message?): CheckinPrize = (plus as? CheckinPrize)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun CheckinPrize.Companion.decodeWithImpl(u: MessageDecoder): CheckinPrize {
    var dayIndex: cn.bellevio.bibi.proto.CheckinDayType = cn.bellevio.bibi.proto
        .CheckinDayType
        .fromValue(0)
    var prizeType: cn.bellevio.bibi.proto.ActivityPrizeType = cn.bellevio.bibi.proto
        .ActivityPrizeType
        .fromValue(0)
    var prizeName: String = ""
    var imageUrl: String = ""
    var prizeId: Int = 0
    var count: Int = 0

    // The callback runs once per field read. If a number appears twice, the later value overwrites
    // the earlier one. Numbers outside 1 to 6 match no branch, and readMessage returns them as the
    // unknown-field map.
    val unknownFields = u.readMessage(this) { fieldNumber, _fieldValue ->
        when (fieldNumber) {
            1 -> dayIndex = _fieldValue as cn.bellevio.bibi.proto.CheckinDayType
            2 -> prizeType = _fieldValue as cn.bellevio.bibi.proto.ActivityPrizeType
            3 -> prizeName = _fieldValue as String
            4 -> imageUrl = _fieldValue as String
            5 -> prizeId = _fieldValue as Int
            6 -> count = _fieldValue as Int
        }
    }

    // The arguments are positional, so their order must follow the constructor's parameter order.
    return cn.bellevio.bibi.proto.CheckinPrize(
        dayIndex,
        prizeType,
        prizeName,
        imageUrl,
        prizeId,
        count,
        unknownFields
    )
}
