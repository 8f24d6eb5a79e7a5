package cn.bellevio.bibi.proto

data class RspRoomMemberList(
	val roomMemberList: List<RoomMember> = emptyList(),
	val isEnd: Bool = Bool.fromValue(0),
	override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
	override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
	override val descriptor get() = Companion.descriptor
	/**
	 * Computed once per instance and cached, which holds because every field is a val, so the
	 * encoded size never changes after construction.
	 */
	override val protoSize by lazy { super.protoSize }

	companion object : pbandk.Message.Companion<RspRoomMemberList> {
		val defaultInstance by lazy { RspRoomMemberList() }
		override fun decodeWith(u: pbandk.MessageDecoder) = RspRoomMemberList.decodeWithImpl(u)

		/**
		 * Fields point back through the reference this::descriptor, not its value, so building the
		 * descriptor never reads the lazy property being initialized.
		 */
		override val descriptor: pbandk.MessageDescriptor<RspRoomMemberList> by lazy {
			pbandk.MessageDescriptor(
				messageClass = RspRoomMemberList::class,
				messageCompanion = this,
				fields = listOf(
					pbandk.FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "room_member_list",
						number = 1,
						type = pbandk.FieldDescriptor.Type.Repeated<RoomMember>(
							valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = RoomMember)
						),
						jsonName = "roomMemberList",
						value = RspRoomMemberList::roomMemberList
					),
					pbandk.FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "is_end",
						number = 2,
						type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Bool),
						jsonName = "isEnd",
						value = RspRoomMemberList::isEnd
					)
				)
			)
		}
	}
}
