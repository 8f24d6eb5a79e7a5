package cn.bellevio.bibi.proto

/**
 * An absent room field decodes to an empty list, and unrecognized field numbers are kept in
 * unknownFields.
 */
data class RspMemberRoomList(
    val room: List<RoomBaseInfo> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): RspMemberRoomList = protoMergeImpl(other)
    override val protoSize: Int by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<RspMemberRoomList> {
        val defaultInstance: RspMemberRoomList by lazy { RspMemberRoomList() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspMemberRoomList = RspMemberRoomList.decodeWithImpl(u)

        /**
         * Room is field 1 on the wire, and renumbering it breaks decoding of existing data.
         */
        override val descriptor: pbandk.MessageDescriptor<RspMemberRoomList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspMemberRoomList::class,
                messageCompanion = this,
                fields = listOf(
                        pbandk.FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "room",
                            number = 1,
                            type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(RoomBaseInfo.Companion)),
                            jsonName = "room",
                            value = RspMemberRoomList::room
                        )
                    )
            )
        }
    }
    /**
     * Every instance returns the one shared companion descriptor.
     */
    override val descriptor: pbandk.MessageDescriptor<RspMemberRoomList>
        get() = Companion.descriptor
}
