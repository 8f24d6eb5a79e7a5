package cn.bellevio.bibi.proto

public data class ReqRoomOnlineUserList(
        val roomId: kotlin.Int = 0,
        val offset: kotlin.Int = 0,
        val limit: kotlin.Int = 0,
        val key: kotlin.String = "",
        val onSeatState: kotlin.Int = 0,
        override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Returns a new merged instance; this one is unchanged.
     */
    override operator fun plus(other: pbandk.Message?): ReqRoomOnlineUserList = protoMergeImpl(other)
    /**
     * Computed once per instance; every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : pbandk.Message.Companion<ReqRoomOnlineUserList> {
        /**
         * Matches the constructor defaults, so it equals ReqRoomOnlineUserList().
         */
        public val defaultInstance: ReqRoomOnlineUserList by lazy { ReqRoomOnlineUserList(0, 0, 0, "", 0) }

        override fun decodeWith(u: pbandk.MessageDecoder): ReqRoomOnlineUserList = decodeWithImpl(u)

        /**
         * The fields pass this@Companion::descriptor as a reference rather than its value, so
         * building this lazy descriptor never reads itself while it is still being initialised.
         */
        override val descriptor: pbandk.MessageDescriptor<ReqRoomOnlineUserList> by lazy {
            val fieldsList = mutableListOf<pbandk.FieldDescriptor<ReqRoomOnlineUserList, *>>()
            // The wire type is unsigned 32-bit but the property is a signed Int, so a wire value
            // of 4294967295 reads as -1. Field numbers, not names, identify fields on the wire.
            fieldsList +=
                    pbandk.FieldDescriptor(
                            messageDescriptor = this@Companion::descriptor,
                            name = "room_id",
                            number = 1,
                            type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                            jsonName = "roomId",
                            value = ReqRoomOnlineUserList::roomId
                    )
            fieldsList +=
                    pbandk.FieldDescriptor(
                            messageDescriptor = this@Companion::descriptor,
                            name = "offset",
                            number = 2,
                            type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                            jsonName = "offset",
                            value = ReqRoomOnlineUserList::offset
                    )
            fieldsList +=
                    pbandk.FieldDescriptor(
                            messageDescriptor = this@Companion::descriptor,
                            name = "limit",
                            number = 3,
                            type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                            jsonName = "limit",
                            value = ReqRoomOnlineUserList::limit
                    )
            fieldsList +=
                    pbandk.FieldDescriptor(
                            messageDescriptor = this@Companion::descriptor,
                            name = "key",
                            number = 4,
                            type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                            jsonName = "key",
                            value = ReqRoomOnlineUserList::key
                    )
            fieldsList +=
                    pbandk.FieldDescriptor(
                            messageDescriptor = this@Companion::descriptor,
                            name = "on_seat_state",
                            number = 5,
                            type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                            jsonName = "onSeatState",
                            value = ReqRoomOnlineUserList::onSeatState
                    )
            pbandk.MessageDescriptor(
                    messageClass = ReqRoomOnlineUserList::class,
                    messageCompanion = this,
                    fields = fieldsList
            )
        }
    }
}
