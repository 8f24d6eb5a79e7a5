/*
 * Holds the response to a room join as a pbandk protobuf message. The companion's descriptor ties
 * each property to its wire number, name and type. decodeWithImpl gathers fields from a decoder
 * into locals and then builds one immutable instance. protoMergeImpl folds a second instance into
 * this one.
 */
package cn.bellevio.bibi.proto

data class RspRoomJoin(
	val room: cn.bellevio.bibi.proto.RoomBaseInfo? = null,
	val lastActionTime: cn.bellevio.bibi.proto.Timestamp? = null,
	val continuousJoinDays: Int = 0,
	val roomLimitByNoble: List<cn.bellevio.bibi.proto.MyRoomLimitByNobleFight> = emptyList(),
	val roomSeatInfoList: List<cn.bellevio.bibi.proto.RoomSeatInfo> = emptyList(),
	val userRoomRole: cn.bellevio.bibi.proto.RoomRole = cn.bellevio.bibi.proto.RoomRole.fromValue(0),
	override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
	override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
	override val descriptor get() = Companion.descriptor
	/**
	 * The size is computed on first use and then cached, which holds because every property is a
	 * read-only val.
	 */
	override val protoSize: Int by lazy { super.protoSize }

	companion object : pbandk.Message.Companion<RspRoomJoin> {
		/**
		 * Instance with every property at its default, shared by orDefault so a null response need
		 * not allocate a new object.
		 */
		val defaultInstance by lazy { RspRoomJoin() }
		override fun decodeWith(u: pbandk.MessageDecoder) = RspRoomJoin.decodeWithImpl(u)

		/**
		 * Built lazily because each FieldDescriptor points back to this same descriptor through
		 * this::descriptor; field 3 travels as an unsigned 32-bit varint but is kept in a Kotlin
		 * Int.
		 */
		override val descriptor: pbandk.MessageDescriptor<RspRoomJoin> by lazy {
				pbandk.MessageDescriptor(
					messageClass = RspRoomJoin::class,
					messageCompanion = this,
					fields = listOf(
				pbandk.FieldDescriptor(
					messageDescriptor = this::descriptor,
					name = "room",
					number = 1,
					type = pbandk.FieldDescriptor.Type.Message(RoomBaseInfo.Companion),
					jsonName = "room",
					value = RspRoomJoin::room
				),
				pbandk.FieldDescriptor(
					messageDescriptor = this::descriptor,
					name = "last_action_time",
					number = 2,
					type = pbandk.FieldDescriptor.Type.Message(Timestamp.Companion),
					jsonName = "lastActionTime",
					value = RspRoomJoin::lastActionTime
				),
				pbandk.FieldDescriptor(
					messageDescriptor = this::descriptor,
					name = "continuous_join_days",
					number = 3,
					type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
					jsonName = "continuousJoinDays",
					value = RspRoomJoin::continuousJoinDays
				),
				pbandk.FieldDescriptor(
					messageDescriptor = this::descriptor,
					name = "roomLimitByNoble",
					number = 4,
					type = pbandk.FieldDescriptor.Type.Repeated(pbandk.FieldDescriptor.Type.Message(MyRoomLimitByNobleFight.Companion)),
					jsonName = "roomLimitByNoble",
					value = RspRoomJoin::roomLimitByNoble
				),
				pbandk.FieldDescriptor(
					messageDescriptor = this::descriptor,
					name = "room_seat_info_list",
					number = 5,
					type = pbandk.FieldDescriptor.Type.Repeated(pbandk.FieldDescriptor.Type.Message(RoomSeatInfo.Companion)),
					jsonName = "roomSeatInfoList",
					value = RspRoomJoin::roomSeatInfoList
				),
				pbandk.FieldDescriptor(
					messageDescriptor = this::descriptor,
					name = "user_room_role",
					number = 6,
					type = pbandk.FieldDescriptor.Type.Enum(RoomRole.Companion),
					jsonName = "userRoomRole",
					value = RspRoomJoin::userRoomRole
				)
			)
				)
		}
	}
}

/**
 * Returns this unchanged when plus is null or another message type. The copy starts from the other
 * message, so its continuousJoinDays and userRoomRole always win, even when they are defaults:
 * merging 3 days with 0 days gives 0. Message fields merge recursively when both are set and
 * otherwise take whichever is set. Lists concatenate with this side first. Unknown fields from the
 * other side replace ones with the same key.
 */
private fun RspRoomJoin.protoMergeImpl(plus: pbandk.Message?): RspRoomJoin = (plus as? RspRoomJoin)?.let {
    it.copy(
        room = room?.plus(it.room) ?: it.room,
        lastActionTime = lastActionTime?.plus(it.lastActionTime) ?: it.lastActionTime,
        roomLimitByNoble = roomLimitByNoble + it.roomLimitByNoble,
        roomSeatInfoList = roomSeatInfoList + it.roomSeatInfoList,
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun RspRoomJoin.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomJoin {
    var room: cn.bellevio.bibi.proto.RoomBaseInfo? = null
    var lastActionTime: cn.bellevio.bibi.proto.Timestamp? = null
    var continuousJoinDays = 0
    // Builders stay null until the first chunk of their field arrives, so a missing list costs no
    // allocation.
    var roomLimitByNoble: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.MyRoomLimitByNobleFight>? = null
    var roomSeatInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomSeatInfo>? = null
    var userRoomRole: cn.bellevio.bibi.proto.RoomRole = cn.bellevio.bibi.proto.RoomRole.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A singular field that repeats on the wire is plain assignment here, so the last
            // value the decoder hands over is kept.
            1 -> room = fieldValue as cn.bellevio.bibi.proto.RoomBaseInfo
            2 -> lastActionTime = fieldValue as cn.bellevio.bibi.proto.Timestamp
            3 -> continuousJoinDays = fieldValue as Int
            // A repeated field may arrive in several chunks, and each one is appended in arrival
            // order.
            4 -> roomLimitByNoble = (roomLimitByNoble ?: pbandk.ListWithSize.Builder())
                .apply { this += fieldValue as Sequence<cn.bellevio.bibi.proto.MyRoomLimitByNobleFight> }

            5 -> roomSeatInfoList = (roomSeatInfoList ?: pbandk.ListWithSize.Builder())
                .apply { this += fieldValue as Sequence<cn.bellevio.bibi.proto.RoomSeatInfo> }

            6 -> userRoomRole = fieldValue as cn.bellevio.bibi.proto.RoomRole
        }
    }
    return RspRoomJoin(
        room,
        lastActionTime,
        continuousJoinDays,
        pbandk.ListWithSize.Builder.fixed(roomLimitByNoble),
        pbandk.ListWithSize.Builder.fixed(roomSeatInfoList),
        userRoomRole,
        unknownFields
    )
}

/**
 * Lets callers read fields without null checks and get the shared default instance when there is
 * no response.
 */
fun RspRoomJoin?.orDefault(): RspRoomJoin = this ?: RspRoomJoin.defaultInstance
