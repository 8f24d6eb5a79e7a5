/*
 * Models a protobuf response that carries a room, a last-action timestamp and a list of seat
 * entries, and wires it into pbandk. Decoding goes from the companion's decodeWith to
 * decodeWithImpl, which reads field numbers 1 to 3 and builds the instance. Merging through plus
 * goes to protoMergeImpl. The lazily built descriptor maps each field number to its property, so
 * pbandk can encode and size the message from that table.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspRoomSeatMicUpDown(
	val room: RoomBaseInfo? = null,
	val lastActionTime: Timestamp? = null,
	val roomSeatInfoList: List<RoomSeatInfo> = emptyList(),
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	/**
	 * Computed once per instance on first access; caching is sound because every property is a
	 * val.
	 */
	override val protoSize by lazy { super.protoSize }
	override val descriptor get() = Companion.descriptor

	
	companion object : Message.Companion<RspRoomSeatMicUpDown> {
		val defaultInstance by lazy { RspRoomSeatMicUpDown() }

		override fun decodeWith(u: MessageDecoder) = RspRoomSeatMicUpDown.decodeWithImpl(u)

		/**
		 * Lazy because each FieldDescriptor refers back to this property through this::descriptor.
		 * The field numbers and types listed here must match the cases handled in decodeWithImpl.
		 */
		override val descriptor: MessageDescriptor<RspRoomSeatMicUpDown> by lazy {
			MessageDescriptor(
				messageClass = RspRoomSeatMicUpDown::class,
				messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "room",
						number = 1,
						type = FieldDescriptor.Type.Message(RoomBaseInfo.Companion),
						jsonName = "room",
						value = RspRoomSeatMicUpDown::room
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "last_action_time",
						number = 2,
						type = FieldDescriptor.Type.Message(Timestamp.Companion),
						jsonName = "lastActionTime",
						value = RspRoomSeatMicUpDown::lastActionTime
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "room_seat_info_list",
						number = 3,
						type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(RoomSeatInfo.Companion)),
						jsonName = "roomSeatInfoList",
						value = RspRoomSeatMicUpDown::roomSeatInfoList
					)
				)
			)
		}
	}
}

/**
 * Null maps to the single shared empty instance from the companion, so callers get a message
 * without a null check.
 */
public fun RspRoomSeatMicUpDown?.orDefault(): cn.bellevio.bibi.proto.RspRoomSeatMicUpDown = this ?: cn.bellevio.bibi.proto.RspRoomSeatMicUpDown.defaultInstance

/**
 * Null or a message of another type leaves this unchanged. A nested message merges recursively
 * when this side has one; otherwise the other side's value is taken. Lists concatenate with this
 * side first, so [s1] + [s2] gives [s1, s2]. For unknown fields with the same number, the other
 * side's entry wins.
 */
private fun RspRoomSeatMicUpDown.protoMergeImpl(plus: pbandk.Message?): RspRoomSeatMicUpDown = (plus as? cn.bellevio.bibi.proto.RspRoomSeatMicUpDown)?.let {
    it.copy(
        room = room?.plus(plus.room) ?: plus.room,
        lastActionTime = lastActionTime?.plus(plus.lastActionTime) ?: plus.lastActionTime,
        roomSeatInfoList = roomSeatInfoList + plus.roomSeatInfoList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRoomSeatMicUpDown.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomSeatMicUpDown {
    var room: cn.bellevio.bibi.proto.RoomBaseInfo? = null
    var lastActionTime: cn.bellevio.bibi.proto.Timestamp? = null
    var roomSeatInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomSeatInfo>? = null

    // readMessage calls the lambda once for each field it reads and returns what it collected for
    // numbers not handled here. For fields 1 and 2, a later occurrence replaces an earlier one.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) {
        1 -> room = _fieldValue as RoomBaseInfo
        2 -> lastActionTime = _fieldValue as Timestamp
        // Field 3 can arrive in several chunks, each given as a sequence, so the builder is
        // created on first use and appended to after that.
        3 -> roomSeatInfoList = (roomSeatInfoList ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as kotlin.sequences.Sequence<RoomSeatInfo> }
        else -> Unit // ignore unknown field numbers
    } }

    // fixed turns the accumulated builder into the list stored on the message.
    return RspRoomSeatMicUpDown(room, lastActionTime, pbandk.ListWithSize.Builder.fixed(roomSeatInfoList), unknownFields)
}
