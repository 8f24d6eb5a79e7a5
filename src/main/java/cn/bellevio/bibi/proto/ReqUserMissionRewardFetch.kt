package cn.bellevio.bibi.proto

data class ReqUserMissionRewardFetch(
    val missionId: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqUserMissionRewardFetch> get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<ReqUserMissionRewardFetch> {
        val defaultInstance: ReqUserMissionRewardFetch by lazy { ReqUserMissionRewardFetch() }
        override fun decodeWith(u: pbandk.MessageDecoder) = ReqUserMissionRewardFetch.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqUserMissionRewardFetch> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqUserMissionRewardFetch::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "mission_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "missionId",
                        value = ReqUserMissionRewardFetch::missionId
                    )
                )
            )
        }
    }
}
