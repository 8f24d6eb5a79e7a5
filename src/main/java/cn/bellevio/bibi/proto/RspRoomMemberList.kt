/*
 * Models a room member list response as a pbandk protobuf message with a repeated RoomMember field
 * and an isEnd enum flag. The companion descriptor binds field numbers 1 and 2 to the two
 * properties. decodeWithImpl reads those fields from a decoder, and protoMergeImpl backs the plus
 * operator.
 */
package cn.bellevio.bibi.proto

data class RspRoomMemberList(
	val roomMemberList: List<RoomMember> = emptyList(),
	val isEnd: Bool = Bool.fromValue(0),
	override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
	override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
	override val descriptor get() = Companion.descriptor
	/**
	 * Computed once on first access; this holds because every field is a val.
	 */
	override val protoSize by lazy { super.protoSize }

	companion object : pbandk.Message.Companion<RspRoomMemberList> {
		val defaultInstance by lazy { RspRoomMemberList() }
		override fun decodeWith(u: pbandk.MessageDecoder) = RspRoomMemberList.decodeWithImpl(u)

		override val descriptor: pbandk.MessageDescriptor<RspRoomMemberList> by lazy {
			pbandk.MessageDescriptor(
				messageClass = RspRoomMemberList::class,
				messageCompanion = this,
				fields = listOf(
					pbandk.FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "room_member_list",
						number = 1,
						type = pbandk.FieldDescriptor.Type.Repeated(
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

public fun RspRoomMemberList?.orDefault(): RspRoomMemberList = this ?: RspRoomMemberList.defaultInstance

/**
 * A null or different message type returns this unchanged. copy starts from other, so other's
 * isEnd wins, and members are concatenated in order, e.g. [a] + [b] gives [a, b].
 */
private fun RspRoomMemberList.protoMergeImpl(plus: pbandk.Message?): RspRoomMemberList = (plus as? RspRoomMemberList)?.let {
    it.copy(
        roomMemberList = roomMemberList + it.roomMemberList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspRoomMemberList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomMemberList {
    var roomMemberList: pbandk.ListWithSize.Builder<RoomMember>? = null
    // Stays at value 0 if field 2 never appears.
    var isEnd = Bool.fromValue(0)

    val unknownFields = u.readMessage(RspRoomMemberList) { fieldNum, fieldVal ->
        when (fieldNum) {
            // Each field 1 occurrence appends to one lazily created builder, so split repeated
            // entries accumulate.
            1 -> roomMemberList = (roomMemberList ?: pbandk.ListWithSize.Builder()).apply { plusAssign(fieldVal as Sequence<RoomMember>) }
            // A repeated field 2 keeps the last value read.
            2 -> isEnd = fieldVal as Bool
        }
    }

    return RspRoomMemberList(pbandk.ListWithSize.Builder.fixed(roomMemberList), isEnd, unknownFields)
}
