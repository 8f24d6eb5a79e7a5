package cn.bellevio.bibi.proto

data class RspRoomHostList(
    val roomMemberList: RoomMember? = null,
    val hostCount: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val protoSize by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<RspRoomHostList> {
        val defaultInstance: RspRoomHostList by lazy { RspRoomHostList() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspRoomHostList = RspRoomHostList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRoomHostList> by lazy {
            val fieldsList = mutableListOf<pbandk.FieldDescriptor<RspRoomHostList, *>>()
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "room_member_list",
                number = 1,
                type = pbandk.FieldDescriptor.Type.Message(RoomMember.Companion),
                jsonName = "roomMemberList",
                value = RspRoomHostList::roomMemberList
            )
            // Declared uint32 but held in a Kotlin Int, so wire values above 2147483647 read back
            // negative; for example, 4294967295 becomes -1.
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "host_count",
                number = 2,
                type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "hostCount",
                value = RspRoomHostList::hostCount
            )
            pbandk.MessageDescriptor(
                messageClass = RspRoomHostList::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}
