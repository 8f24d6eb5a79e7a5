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
	 * Cached once per instance; this holds only because every property is a val, so the encoded
	 * size cannot change.
	 */
	override val protoSize by lazy { super.protoSize }

	
	companion object : Message.Companion<RspRoomSeatMicUpDown> {
		val defaultInstance by lazy { RspRoomSeatMicUpDown() }

		override fun decodeWith(u: MessageDecoder) = RspRoomSeatMicUpDown.decodeWithImpl(u)

		/**
		 * Lazy because each field descriptor refers back to this descriptor through
		 * this::descriptor.
		 */
		override val descriptor: MessageDescriptor<RspRoomSeatMicUpDown> by lazy {
			// Field numbers are wire tags; renumbering breaks decoding of messages already encoded
			// with the old numbers.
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
