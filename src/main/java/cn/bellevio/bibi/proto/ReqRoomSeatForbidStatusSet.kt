/*
 * Defines a request message that holds one optional nested RoomSeatInfo under field number 1,
 * along with its pbandk descriptor, merge logic and decode logic. decodeWith hands a
 * MessageDecoder to decodeWithImpl, which fills the field. plus hands the other message to
 * protoMergeImpl. The descriptor ties the field number, JSON name and property accessor together
 * for the library's generic encoding.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqRoomSeatForbidStatusSet(
    val roomSeatInfo: RoomSeatInfo? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	/**
	 * The size is computed on first read and then cached per instance, which holds because every
	 * property is an immutable val.
	 */
	override val protoSize: Int by lazy { super.protoSize }

	override operator fun plus(other: Message?): ReqRoomSeatForbidStatusSet = protoMergeImpl(other)

	override val descriptor: MessageDescriptor<ReqRoomSeatForbidStatusSet>
		get() = Companion.descriptor

	companion object : Message.Companion<ReqRoomSeatForbidStatusSet> {
		val defaultInstance: ReqRoomSeatForbidStatusSet by lazy { ReqRoomSeatForbidStatusSet() }

		override fun decodeWith(u: MessageDecoder): ReqRoomSeatForbidStatusSet = ReqRoomSeatForbidStatusSet.decodeWithImpl(u)

		override val descriptor: MessageDescriptor<ReqRoomSeatForbidStatusSet> by lazy {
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

// endregion

// region ReqRoomSeatForbidStatusSet
fun ReqRoomSeatForbidStatusSet?.orDefault(): ReqRoomSeatForbidStatusSet = this ?: ReqRoomSeatForbidStatusSet.defaultInstance

/**
 * Merges only when other is the same type, and a null or any other type returns this unchanged.
 * The nested info is combined with RoomSeatInfo.plus when this side has it, and otherwise other's
 * value is used. Unknown fields from both are joined, and other's entry wins when both have the
 * same field number.
 */
private fun ReqRoomSeatForbidStatusSet.protoMergeImpl(plus: Message?): ReqRoomSeatForbidStatusSet = plus?.let {
    (plus as? ReqRoomSeatForbidStatusSet)?.let {
        it.copy(
            roomSeatInfo = (roomSeatInfo?.plus(plus.roomSeatInfo) ?: plus.roomSeatInfo),
            unknownFields = unknownFields + plus.unknownFields
        ) ?: this
    } ?: this
} ?: this

private fun ReqRoomSeatForbidStatusSet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomSeatForbidStatusSet {
    var roomSeatInfo: RoomSeatInfo? = null
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // If field 1 appears more than once, each occurrence overwrites the last, so only the
            // final value is kept.
            1 -> roomSeatInfo = _fieldValue as RoomSeatInfo
        }
    }
    return ReqRoomSeatForbidStatusSet(roomSeatInfo, unknownFields)
}
