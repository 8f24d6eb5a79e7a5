/*
 * Models a protobuf message that holds a repeated list of ActivityRewardItem entries as field 1,
 * built on the pbandk runtime. The companion's descriptor tells pbandk how to encode and size the
 * message. decodeWith sends incoming bytes through decodeWithImpl, and plus merges two instances
 * through protoMergeImpl. Fields the schema does not know are kept in unknownFields, so they
 * survive a decode and re-encode.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ActivityGoldSeekerRankRewards(
    val item: List<cn.bellevio.bibi.proto.ActivityRewardItem> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): cn.bellevio.bibi.proto.ActivityGoldSeekerRankRewards = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.ActivityGoldSeekerRankRewards> get() = Companion.descriptor
    /**
     * The size is computed once from the descriptor and cached; every property is a read-only val,
     * so the cached value stays valid.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<cn.bellevio.bibi.proto.ActivityGoldSeekerRankRewards> {
        /**
         * Shared all-defaults instance with an empty item list, which orDefault returns in place
         * of null.
         */
        val defaultInstance: cn.bellevio.bibi.proto.ActivityGoldSeekerRankRewards by lazy { cn.bellevio.bibi.proto.ActivityGoldSeekerRankRewards() }
        override fun decodeWith(u: pbandk.MessageDecoder): cn.bellevio.bibi.proto.ActivityGoldSeekerRankRewards = cn.bellevio.bibi.proto.ActivityGoldSeekerRankRewards.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.ActivityGoldSeekerRankRewards> by lazy {
            pbandk.MessageDescriptor(
                messageClass = cn.bellevio.bibi.proto.ActivityGoldSeekerRankRewards::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "item",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.ActivityRewardItem)),
                        jsonName = "item",
                        value = cn.bellevio.bibi.proto.ActivityGoldSeekerRankRewards::item
                    )
                )
            )
        }

    }
}

fun ActivityGoldSeekerRankRewards?.orDefault(): ActivityGoldSeekerRankRewards = this ?: ActivityGoldSeekerRankRewards.defaultInstance

/**
 * A null or non-RankRewards argument returns this unchanged. Otherwise the items are concatenated
 * with this instance's first, so [A] + [B, C] gives [A, B, C]. If both sides hold the same unknown
 * field number, the entry from plus wins.
 */
private fun ActivityGoldSeekerRankRewards.protoMergeImpl(plus: Message?): ActivityGoldSeekerRankRewards = (plus as? ActivityGoldSeekerRankRewards)?.copy(
    item = item + plus.item,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ActivityGoldSeekerRankRewards.Companion.decodeWithImpl(u: MessageDecoder): ActivityGoldSeekerRankRewards {
    var item: ListWithSize.Builder<ActivityRewardItem>? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Field 1 can appear several times on the wire. The builder is created on first sight
            // and each occurrence appends its elements, so chunks of 2 and 3 items give 5.
            1 -> (item ?: ListWithSize.Builder()).also { item = it }.addAll(_fieldValue as Sequence<ActivityRewardItem>)
        }
    }

    return ActivityGoldSeekerRankRewards(ListWithSize.Builder.fixed(item), unknownFields)
}
