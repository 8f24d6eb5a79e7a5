package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * A null roomSeatInfo means field 1 is absent and is not written.
 */
data class ReqRoomSeatForbidStatusSet(
    val roomSeatInfo: RoomSeatInfo? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message<ReqRoomSeatForbidStatusSet> {
	/**
	 * Computed once, which holds because every property is a val.
	 */
	override val protoSize: Int by lazy { super.protoSize }

	override operator fun plus(other: Message<*>?): ReqRoomSeatForbidStatusSet = protoMergeImpl(other)

	override val descriptor: MessageDescriptor<ReqRoomSeatForbidStatusSet>
		get() = Companion.descriptor

	companion object : Message.Companion<ReqRoomSeatForbidStatusSet> {
		val defaultInstance: ReqRoomSeatForbidStatusSet by lazy { ReqRoomSeatForbidStatusSet() }

		override fun decodeWith(u: MessageDecoder): ReqRoomSeatForbidStatusSet = ReqRoomSeatForbidStatusSet.decodeWithImpl(u)

		override val descriptor: MessageDescriptor<ReqRoomSeatForbidStatusSet> by lazy {
			// Fields refer back through the Companion::descriptor reference, so this list can be
			// built while the descriptor itself is still being built.
			MessageDescriptor(
				messageClass = ReqRoomSeatForbidStatusSet::class,
				messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = Companion::descriptor,
						name = "room_seat_info",
						number = 1,
						type = FieldDescriptor.Type.Message(RoomSeatInfo),
						jsonName = "roomSeatInfo",
						value = ReqRoomSeatForbidStatusSet::roomSeatInfo
					)
				)
			)
		}
	}
}
