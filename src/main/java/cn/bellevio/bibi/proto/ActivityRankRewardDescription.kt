/*
 * Defines a pbandk protobuf message that pairs a uint32 rank (field 1) with a reward description
 * string (field 2). The companion's lazily built descriptor ties those field numbers to the
 * properties, and decoding goes through decodeWithImpl. The plus operator merges two messages
 * through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.UnknownField
import pbandk.ListWithSize
import pbandk.MessageDecoder

public data class ActivityRankRewardDescription(
    public val rank: Int = 0,
    public val rewardDesc: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ActivityRankRewardDescription = protoMergeImpl(this, other)
    override val descriptor: pbandk.MessageDescriptor<ActivityRankRewardDescription> get() = Companion.descriptor
    /**
     * Computed once on first access; every property is a val, so the cached size stays valid.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ActivityRankRewardDescription> {
        public val defaultInstance: ActivityRankRewardDescription by lazy { ActivityRankRewardDescription() }
        override fun decodeWith(u: pbandk.MessageDecoder): ActivityRankRewardDescription = decodeWithImpl(this, u)
        override val descriptor: pbandk.MessageDescriptor<ActivityRankRewardDescription> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ActivityRankRewardDescription::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "rank",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "rank",
                        value = ActivityRankRewardDescription::rank
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "reward_desc",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "rewardDesc",
                        value = ActivityRankRewardDescription::rewardDesc
                    )
                )
            )
        }
    }
}

/**
 * A null receiver gets the shared lazily created instance with rank 0 and an empty description.
 */
public fun ActivityRankRewardDescription?.orDefault(): ActivityRankRewardDescription = this
    ?: ActivityRankRewardDescription.defaultInstance

/**
 * A non-null message of this type replaces both known fields, and the unknown fields of both are
 * combined with plus's entries winning on the same key. For example, current(rank=1) +
 * other(rank=3) gives rank 3. Null or another message type returns current unchanged.
 */
private fun protoMergeImpl(current: ActivityRankRewardDescription, plus: Message?): ActivityRankRewardDescription =
    (plus as? ActivityRankRewardDescription)?.copy(
        unknownFields = current.unknownFields + plus.unknownFields
    ) ?: current

private fun decodeWithImpl(companion: ActivityRankRewardDescription.Companion, u: MessageDecoder):
    ActivityRankRewardDescription {
    var rank: Int = 0
    var rewardDesc: String = ""
    // The callback only records fields 1 and 2, and readMessage's result becomes the unknownFields
    // map. Fields absent from the input keep their defaults of 0 and "".
    val unknownFields: Map<Int, UnknownField> = u.readMessage(companion) { fieldNum, fieldValue ->
        when (fieldNum) {
            1 -> rank = fieldValue as Int
            2 -> rewardDesc = fieldValue as String
        }
    }
    return ActivityRankRewardDescription(rank, rewardDesc, unknownFields)
}
