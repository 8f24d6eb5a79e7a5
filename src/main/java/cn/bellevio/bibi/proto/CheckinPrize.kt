package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Enum defaults come from fromValue(0), so an absent day_index or prize_type reads as the enum
 * entry for 0. unknownFields keeps fields this class does not declare, so they survive a decode
 * and re-encode.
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
     * Computed once per instance; every property is a val, so the cached size stays valid.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<CheckinPrize> {

        val defaultInstance by lazy { CheckinPrize() }

        override val descriptor by lazy {
            // Field numbers and wire types must match the encoded data, so renumbering breaks
            // reading existing bytes. prize_id and count are uint32 on the wire but held as Int,
            // so 4294967295 reads as -1.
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
            decodeWithImpl(this, u)

    }

}
