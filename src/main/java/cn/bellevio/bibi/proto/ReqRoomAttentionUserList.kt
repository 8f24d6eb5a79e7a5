/*
 * Defines a protobuf request message holding three uint32 fields: room id (field 1), offset (field
 * 2) and limit (field 3). It serializes and deserializes through pbandk. The companion's lazy
 * descriptor ties each field number to its property. decodeWithImpl rebuilds an instance from a
 * decoder, and protoMergeImpl combines two instances.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqRoomAttentionUserList(
	val roomId: Int = 0,
	val offset: Int = 0,
	val limit: Int = 0,
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	override val descriptor: MessageDescriptor<ReqRoomAttentionUserList> get() = Companion.descriptor
	/**
	 * The data class cannot change after construction, so the encoded size is computed once on
	 * first access and then reused.
	 */
	override val protoSize by lazy { super.protoSize }
	
	companion object : Message.Companion<ReqRoomAttentionUserList> {
		val defaultInstance by lazy { ReqRoomAttentionUserList() }
		override fun decodeWith(u: MessageDecoder): ReqRoomAttentionUserList = decodeWithImpl(u)
		override val descriptor: MessageDescriptor<ReqRoomAttentionUserList> by lazy {
			MessageDescriptor(
				ReqRoomAttentionUserList::class,
				this,
				listOf(
					FieldDescriptor(
						this::descriptor,
						"room_id",
						1, FieldDescriptor.Type.Primitive.UInt32(),
						ReqRoomAttentionUserList::roomId,
						jsonName = "roomId"
					),
					FieldDescriptor(
						this::descriptor,
						"offset",
						2, FieldDescriptor.Type.Primitive.UInt32(),
						ReqRoomAttentionUserList::offset,
						jsonName = "offset"
					),
					FieldDescriptor(
						this::descriptor,
						"limit",
						3, FieldDescriptor.Type.Primitive.UInt32(),
						ReqRoomAttentionUserList::limit,
						jsonName = "limit"
					)
				)
			)
		}
	}
}

/**
 * A null receiver gets the single shared instance whose three fields are all zero.
 */
fun ReqRoomAttentionUserList?.orDefault(): ReqRoomAttentionUserList =
    this ?: ReqRoomAttentionUserList.defaultInstance

/**
 * The result takes roomId, offset and limit from the other message. Its unknown fields are the
 * union of both maps, with the other's entries winning on a duplicate key. A null or differently
 * typed argument returns this unchanged.
 */
private fun ReqRoomAttentionUserList.protoMergeImpl(plus: pbandk.Message?): ReqRoomAttentionUserList =
    (plus as? ReqRoomAttentionUserList)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun ReqRoomAttentionUserList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomAttentionUserList {
    // A field missing from the input stays 0. If a field number repeats, the last value read wins.
    var roomId = 0
    var offset = 0
    var limit = 0

    val unknownFields =
        u.readMessage(ReqRoomAttentionUserList) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                1 -> roomId = fieldValue as Int
                2 -> offset = fieldValue as Int
                3 -> limit = fieldValue as Int
            }
        }

    return ReqRoomAttentionUserList(roomId, offset, limit, unknownFields)
}
