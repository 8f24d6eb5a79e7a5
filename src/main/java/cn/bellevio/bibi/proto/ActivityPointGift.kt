/*
 * Defines a protobuf message that pairs an optional Gift with an unsigned 32-bit point count, for
 * the pbandk runtime. The companion's descriptor ties field numbers 1 and 2 to the two properties.
 * Decoding goes through decodeWithImpl, which gathers field values from the decoder into local
 * variables and then builds the instance. Merging with plus goes through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.UnknownField

public data class ActivityPointGift(
    public val gift: Gift? = null,
    public val points: Int = 0,
    public override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    public override operator fun plus(other: pbandk.Message?): ActivityPointGift = protoMergeImpl(this, other)
    public override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.ActivityPointGift> get() = Companion.descriptor
    /**
     * Computed once on first access and then reused.
     */
    public override val protoSize: Int by lazy { super.protoSize }
    public companion object : pbandk.Message.Companion<cn.bellevio.bibi.proto.ActivityPointGift> {
        public override fun decodeWith(u: pbandk.MessageDecoder): ActivityPointGift = decodeWithImpl(this, u)

        public val defaultInstance: ActivityPointGift by lazy { ActivityPointGift() }
        public override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.ActivityPointGift> by lazy {
            pbandk.MessageDescriptor(
                cn.bellevio.bibi.proto.ActivityPointGift::class,
                this,
                listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.Gift.Companion),
                        jsonName = "gift",
                        value = cn.bellevio.bibi.proto.ActivityPointGift::gift
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "points",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "points",
                        value = cn.bellevio.bibi.proto.ActivityPointGift::points
                    )
                )
            )
        }
    }
}

/**
 * Null becomes the shared empty instance, with no gift and 0 points.
 */
public fun ActivityPointGift?.orDefault(): ActivityPointGift = this ?: ActivityPointGift
    .defaultInstance

/**
 * The copy starts from plus, so points is taken from plus. When current has a gift it is combined
 * with plus.gift through Gift.plus; otherwise plus.gift is used. In the unknown-field map, entries
 * from plus replace ones with the same key. A null or non-ActivityPointGift argument returns
 * current unchanged.
 */
private fun protoMergeImpl(current: ActivityPointGift, plus: Message?): ActivityPointGift =
    (plus as? ActivityPointGift)?.copy(
        gift = current.gift?.plus(plus.gift) ?: plus.gift,
        unknownFields = current.unknownFields + plus.unknownFields
    ) ?: current

private fun decodeWithImpl(companion: ActivityPointGift.Companion, u: MessageDecoder):
    ActivityPointGift {
    var gift: Gift? = null
    var points: Int = 0
    // readMessage calls the lambda for each decoded field and returns the unknown fields. If field
    // 1 appears twice, the later value replaces the earlier one instead of merging with it.
    val unknownFields: Map<Int, UnknownField> = u.readMessage(companion) { fieldNum, fieldValue ->
        when (fieldNum) {
            1 -> gift = fieldValue as Gift
            // The wire type is unsigned but the value is held in a signed Int, so 4294967295 comes
            // out as -1.
            2 -> points = fieldValue as Int
        }
    }
    return ActivityPointGift(gift, points, unknownFields)
}
