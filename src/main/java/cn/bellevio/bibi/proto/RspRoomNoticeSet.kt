package cn.bellevio.bibi.proto

@Suppress(
    "DEPRECATION"
)
data class RspRoomNoticeSet(
    val room: cn.bellevio.bibi.proto.RoomBaseInfo? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    /**
     * Cached on first read. The message is immutable, so a size computed once stays valid.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspRoomNoticeSet> {
        val defaultInstance by lazy { RspRoomNoticeSet() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspRoomNoticeSet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRoomNoticeSet> by lazy {
            // Field number 1 must match the sender's schema. Under any other number, incoming
            // bytes land in unknownFields and room stays null.
            pbandk.MessageDescriptor(
                messageClass = RspRoomNoticeSet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.RoomBaseInfo.Companion),
                        value = RspRoomNoticeSet::room,
                        jsonName = "room"
                    )
                )
            )
        }
    }

    override val descriptor: pbandk.MessageDescriptor<RspRoomNoticeSet> get() = Companion.descriptor
}
