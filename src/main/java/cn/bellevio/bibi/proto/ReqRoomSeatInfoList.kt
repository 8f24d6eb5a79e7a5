/*
 * Defines a request message holding a single room id, sent as an unsigned 32-bit value on the wire
 * and held as an Int in Kotlin, with its pbandk descriptor, merge logic and decode logic.
 * decodeWith forwards to decodeWithImpl, and plus forwards to protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqRoomSeatInfoList(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override val protoSize: Int by lazy { super.protoSize }

	override operator fun plus(other: Message?): ReqRoomSeatInfoList = protoMergeImpl(other)

	override val descriptor: MessageDescriptor<ReqRoomSeatInfoList>
		get() = Companion.descriptor

	companion object : Message.Companion<ReqRoomSeatInfoList> {
		val defaultInstance: ReqRoomSeatInfoList by lazy { ReqRoomSeatInfoList() }

		override fun decodeWith(u: MessageDecoder): ReqRoomSeatInfoList = ReqRoomSeatInfoList.decodeWithImpl(u)

		override val descriptor: MessageDescriptor<ReqRoomSeatInfoList> by lazy {
			MessageDescriptor(
				messageClass = ReqRoomSeatInfoList::class,
				messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = Companion::descriptor,
						name = "room_id",
						number = 1,
						type = FieldDescriptor.Type.Primitive.UInt32(),
						jsonName = "roomId",
						value = ReqRoomSeatInfoList::roomId
					)
				)
			)
		}
	}
}

public fun ReqRoomSeatInfoList?.orDefault(): ReqRoomSeatInfoList = this ?: ReqRoomSeatInfoList.defaultInstance

/**
 * When other is the same type, the result is a copy of other, so its roomId replaces this one even
 * when that value is 0. Unknown fields from both are joined, and other's entry wins when both have
 * the same field number. Any other input returns this.
 */
private fun ReqRoomSeatInfoList.protoMergeImpl(plus: pbandk.Message?): ReqRoomSeatInfoList = (plus as? ReqRoomSeatInfoList)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqRoomSeatInfoList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomSeatInfoList {
    // Stays 0 when field 1 is absent from the input, which matches the proto3 default.
    var roomId = 0

    val unknownFields = u.readMessage(ReqRoomSeatInfoList) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> roomId = fieldVal as Int
        }
    }

    return ReqRoomSeatInfoList(roomId, unknownFields)
}
