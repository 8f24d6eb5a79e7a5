package cn.bellevio.bibi.proto

/**
 * Immutable protobuf message in which every field has a default, so RspRoomJoin() matches an empty
 * decoded payload. Unset userRoomRole is the zero enum value, and uint32 continuousJoinDays is
 * held in a signed Int.
 */
data class RspRoomJoin(
	val room: _root_.cn.bellevio.bibi.proto.RoomBaseInfo? = null,
	val lastActionTime: _root_.cn.bellevio.bibi.proto.Timestamp? = null,
	val continuousJoinDays: Int = 0,
	val roomLimitByNoble: List<_root_.cn.bellevio.bibi.proto.MyRoomLimitByNobleFight> = emptyList(),
	val roomSeatInfoList: List<_root_.cn.bellevio.bibi.proto.RoomSeatInfo> = emptyList(),
	val userRoomRole: _root_.cn.bellevio.bibi.proto.RoomRole = _root_.cn.bellevio.bibi.proto.RoomRole.fromValue(0),
	override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
	override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
	override val descriptor get() = Companion.descriptor
	/**
	 * Computed once and cached, which holds only because every property is a val and the size
	 * cannot change after construction.
	 */
	override val protoSize: Int by lazy { super.protoSize }

	companion object : pbandk.Message.Companion<RspRoomJoin> {
		val defaultInstance by lazy { RspRoomJoin() }
		override fun decodeWith(u: pbandk.MessageDecoder) = RspRoomJoin.decodeWithImpl(u)

		/**
		 * Lazy because each field descriptor points back to this::descriptor, which must not be
		 * read before it is assigned.
		 */
		override val descriptor: pbandk.MessageDescriptor<RspRoomJoin> by lazy {
				// The numbers are the wire tags, so renumbering breaks decoding of data encoded
				// with the old numbers.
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
