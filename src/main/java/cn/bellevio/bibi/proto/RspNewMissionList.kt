package cn.bellevio.bibi.proto

/**
 * Both lists are tied to field numbers 1 and 2 on the wire, and renumbering them breaks decoding
 * of existing payloads. Tags this class does not recognize are kept in unknownFields, so they
 * survive re-encoding.
 */
data class RspNewMissionList(
    val dailyMissionList: List<cn.bellevio.bibi.proto.NewMission> = emptyList(),
    val newbieMissionList: List<cn.bellevio.bibi.proto.NewMission> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Merging follows protobuf rules, so repeated lists from other are appended, not replaced.
     */
    override operator fun plus(other: pbandk.Message?): RspNewMissionList = protoMergeImpl(other)
    /**
     * This is computed once per instance because the message is immutable.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspNewMissionList> {
        val defaultInstance: RspNewMissionList by lazy { RspNewMissionList() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspNewMissionList = RspNewMissionList.decodeWithImpl(u)

        /**
         * This is lazy because each field descriptor refers back to this descriptor.
         */
        override val descriptor: pbandk.MessageDescriptor<RspNewMissionList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspNewMissionList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "daily_mission_list",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.NewMission)),
                        jsonName = "dailyMissionList",
                        value = RspNewMissionList::dailyMissionList
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "newbie_mission_list",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Repeated(pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.NewMission)),
                        jsonName = "newbieMissionList",
                        value = RspNewMissionList::newbieMissionList
                    )
                )
            )
        }
    }
}
