/*
 * Defines a two-field protobuf request message for pbandk. The descriptor maps wire fields 1 and 2
 * to roomId and uid as uint32, decodeWith reads them back through decodeWithImpl, and plus merges
 * through protoMergeImpl. Every property is a val, so the default instance and the size can be
 * built lazily.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqRoomUserGet(
    val roomId: Int = 0,
    val uid: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(plus = other)

    override val descriptor: MessageDescriptor<ReqRoomUserGet> get() = Companion.descriptor

    /**
     * Computed once per instance, which holds because no property can change after construction.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomUserGet> {
        val defaultInstance: ReqRoomUserGet by lazy { ReqRoomUserGet() }


        override val descriptor: MessageDescriptor<ReqRoomUserGet> by lazy {
            MessageDescriptor(ReqRoomUserGet::class, this, listOf(FieldDescriptor(:: descriptor, 
  "room_id", 1, FieldDescriptor.Type.Primitive.UInt32(),
  ReqRoomUserGet::roomId, jsonName = "roomId"),
FieldDescriptor(:: descriptor, 
  "uid", 2, FieldDescriptor.Type.Primitive.UInt32(),
  ReqRoomUserGet::uid, jsonName = "uid")))
        }

        override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)    }
}

// endregion

// region ReqRoomUserGet

public fun ReqRoomUserGet?.orDefault(): ReqRoomUserGet = this ?: ReqRoomUserGet.defaultInstance

/**
 * Returns other with both unknown-field maps joined, and other's entry wins on a shared key; a
 * null or differently typed argument leaves this unchanged.
 */
private fun ReqRoomUserGet.protoMergeImpl(plus: Message?): ReqRoomUserGet = (plus as? ReqRoomUserGet)?.let {
    it.copy(unknownFields = this.unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomUserGet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomUserGet {
    var roomId = 0
    var uid = 0

    // A field missing from the input stays 0, and a number seen twice keeps its last value;
    // numbers outside the descriptor are collected by readMessage into the returned unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> uid = fieldValue as Int
        }
    }

    return ReqRoomUserGet(
        roomId,
        uid,
        unknownFields
    )
}
