/*
 * Defines a pbandk protobuf message with five fields (two uint32 ids, two nested messages and an
 * enum) plus any unrecognised fields kept for round-tripping. The companion's lazy descriptor
 * links wire field numbers 1–5 to the properties. Decoding runs through decodeWithImpl, which
 * gathers field values from the decoder callback and then builds one immutable instance. Merging
 * with plus runs through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

data class MQTTRoomUserEntry(
    val roomId: Int = 0,
    val uid: Int = 0,
    val userBase: UserBase? = null,
    val decorationDetail: DecorationPreview? = null,
    val roomRole: RoomRole = RoomRole.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Merging with null or with a message of another type returns this instance unchanged.
     */
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<MQTTRoomUserEntry> get() = Companion.descriptor
    /**
     * Computed on first access and then reused; every property is a val, so the cached size stays
     * valid for this instance.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override fun toString() = "MQTTRoomUserEntry(roomId=$roomId, uid=$uid, userBase=$userBase, decorationDetail=$decorationDetail, roomRole=$roomRole, unknownFields=$unknownFields)"

    companion object : pbandk.Message.Companion<MQTTRoomUserEntry> {
        /**
         * All fields at their defaults; orDefault returns this shared instance in place of null.
         */
        val defaultInstance: MQTTRoomUserEntry by lazy { MQTTRoomUserEntry() }
        override fun decodeWith(u: pbandk.MessageDecoder) = MQTTRoomUserEntry.decodeWithImpl(u)

        /**
         * Each field descriptor refers back through the property reference this::descriptor rather
         * than the value, so building the list does not re-enter this lazy initializer.
         */
        override val descriptor: pbandk.MessageDescriptor<MQTTRoomUserEntry> by lazy {
            pbandk.MessageDescriptor(
                messageClass = MQTTRoomUserEntry::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = MQTTRoomUserEntry::roomId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "uid",
                        value = MQTTRoomUserEntry::uid
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_base",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Message(UserBase.Companion),
                        jsonName = "userBase",
                        value = MQTTRoomUserEntry::userBase
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "decoration_detail",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Message(DecorationPreview.Companion),
                        jsonName = "decorationDetail",
                        value = MQTTRoomUserEntry::decorationDetail
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_role",
                        number = 5,
                        type = pbandk.FieldDescriptor.Type.Enum(RoomRole.Companion),
                        jsonName = "roomRole",
                        value = MQTTRoomUserEntry::roomRole
                    )
                )
            )
        }
    }
}

public fun MQTTRoomUserEntry?.orDefault(): MQTTRoomUserEntry = this ?: MQTTRoomUserEntry.defaultInstance

/**
 * Scalars come from the other message through copy, so merging roomId 5 with roomId 0 gives 0.
 * Nested messages merge through their own plus when this side is non-null; otherwise the other
 * side's value is taken. On a duplicate unknown-field key, the other side's entry wins.
 */
private fun MQTTRoomUserEntry.protoMergeImpl(plus: pbandk.Message?): MQTTRoomUserEntry = (plus as? MQTTRoomUserEntry)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        decorationDetail = decorationDetail?.plus(it.decorationDetail) ?: it.decorationDetail,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomUserEntry.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomUserEntry {
    var roomId: Int = 0
    var uid: Int = 0
    var userBase: cn.bellevio.bibi.proto.UserBase? = null
    var decorationDetail: cn.bellevio.bibi.proto.DecorationPreview? = null
    // Same default as the constructor, so an absent field 5 decodes to the same role as a default
    // instance.
    var roomRole: cn.bellevio.bibi.proto.RoomRole = cn.bellevio.bibi.proto.RoomRole.fromValue(0)

    // readMessage calls the lambda once per known field occurrence and returns the unknown fields.
    // If a number repeats, the last value wins, including for nested messages, which are replaced
    // here rather than merged.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> uid = fieldValue as Int
            3 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            4 -> decorationDetail = fieldValue as cn.bellevio.bibi.proto.DecorationPreview
            5 -> roomRole = fieldValue as cn.bellevio.bibi.proto.RoomRole
        }
    }

    // Arguments are positional and must stay in constructor order.
    return MQTTRoomUserEntry(
        roomId,
        uid,
        userBase,
        decorationDetail,
        roomRole,
        unknownFields
    )
}
