/*
 * Describes a request that carries a room id and a uid as uint32 fields 1 and 2, which pbandk
 * encodes and decodes through the companion's descriptor and decodeWithImpl. Merging with plus,
 * the lazy default instance and the cached size follow the same immutable data class pattern.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqRoomUserRoleGet(
    val roomId: Int = 0,
    val uid: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(plus = other)

    override val descriptor: MessageDescriptor<ReqRoomUserRoleGet> get() = Companion.descriptor

    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomUserRoleGet> {
        /**
         * Built on first use; orDefault returns this shared all-zero instance for a null receiver.
         */
        val defaultInstance: ReqRoomUserRoleGet by lazy { ReqRoomUserRoleGet() }


        override val descriptor: MessageDescriptor<ReqRoomUserRoleGet> by lazy {
            MessageDescriptor(ReqRoomUserRoleGet::class, this, listOf(FieldDescriptor(:: descriptor, 
  "room_id", 1, FieldDescriptor.Type.Primitive.UInt32(),
  ReqRoomUserRoleGet::roomId, jsonName = "roomId"),
FieldDescriptor(:: descriptor, 
  "uid", 2, FieldDescriptor.Type.Primitive.UInt32(),
  ReqRoomUserRoleGet::uid, jsonName = "uid")))
        }

        override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)    }
}

fun ReqRoomUserRoleGet?.orDefault() = this ?: ReqRoomUserRoleGet.defaultInstance

/**
 * Only a ReqRoomUserRoleGet argument merges, and its roomId and uid are taken as they are rather
 * than combined with this one's.
 */
private fun ReqRoomUserRoleGet.protoMergeImpl(plus: Message?): ReqRoomUserRoleGet = (plus as? ReqRoomUserRoleGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqRoomUserRoleGet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomUserRoleGet {
    var roomId = 0
    var uid = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // These branches must match the field numbers in the descriptor above, and the cast
            // relies on uint32 values arriving as Int.
            1 -> roomId = _fieldValue as Int
            2 -> uid = _fieldValue as Int
        }
    }
    return ReqRoomUserRoleGet(roomId, uid, unknownFields)
}
