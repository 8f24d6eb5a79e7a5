package cn.bellevio.bibi.proto

data class ReqUserMissionRewardBoxOpen(
    val rewardBoxId: Long = 0L,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqUserMissionRewardBoxOpen> get() = Companion.descriptor
    /**
     * The size is computed on first access and then cached, which holds because every property is
     * a val.
     */
    override val protoSize by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<ReqUserMissionRewardBoxOpen> {
        val defaultInstance: ReqUserMissionRewardBoxOpen by lazy { ReqUserMissionRewardBoxOpen() }
        override fun decodeWith(u: pbandk.MessageDecoder) = ReqUserMissionRewardBoxOpen.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqUserMissionRewardBoxOpen> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqUserMissionRewardBoxOpen::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "reward_box_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "rewardBoxId",
                        value = ReqUserMissionRewardBoxOpen::rewardBoxId
                    )
                )
            )
        }
    }
}
