package cn.bellevio.bibi.proto

/**
 * roomId is a signed Int but travels as uint32, so ids of 2^31 and above read back as negative
 * numbers.
 */
data class ReqRoomTypeSet(
    val roomId: Int = 0,
    val roomType: RoomType = RoomType.fromValue(0),
    val isNotifyAttentionUser: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqRoomTypeSet = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqRoomTypeSet> get() = Companion.descriptor
    /**
     * Computed once per instance. copy() yields a new instance with its own cache.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqRoomTypeSet> {
        val defaultInstance by lazy { ReqRoomTypeSet() }
        override fun decodeWith(u: pbandk.MessageDecoder): ReqRoomTypeSet = ReqRoomTypeSet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqRoomTypeSet> by lazy {
            // Numbers 1 to 3 identify each value on the wire, so renumbering breaks bytes written
            // with the old numbers. Companion::descriptor is passed as a reference, not read, so
            // building this list inside the lazy block does not recurse into it.
            val fieldsList = listOf<pbandk.FieldDescriptor<ReqRoomTypeSet, *>>(
                pbandk.FieldDescriptor(
                    messageDescriptor = Companion::descriptor,
                    name = "room_id",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "roomId",
                    value = ReqRoomTypeSet::roomId
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = Companion::descriptor,
                    name = "room_type",
                    number = 2,
                    type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = RoomType),
                    jsonName = "roomType",
                    value = ReqRoomTypeSet::roomType
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = Companion::descriptor,
                    name = "is_notify_attention_user",
                    number = 3,
                    type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Bool),
                    jsonName = "isNotifyAttentionUser",
                    value = ReqRoomTypeSet::isNotifyAttentionUser
                )
            )
            pbandk.MessageDescriptor(
                messageClass = ReqRoomTypeSet::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}
