/*
 * Describes a protobuf request carrying two uint32 fields, room_id (1) and uid (2), for the pbandk
 * runtime. The companion's lazily built descriptor drives encoding, size and JSON names, and
 * decodeWithImpl reads both values from a decoder. protoMergeImpl serves the plus operator, and
 * orDefault swaps null for a shared instance whose fields are both 0.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserRoomAttentionStatusGet(
        val roomId: Int = 0,
        val uid: Int = 0,
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val protoSize by lazy { super.protoSize }
    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<ReqUserRoomAttentionStatusGet> {
        val defaultInstance: ReqUserRoomAttentionStatusGet by lazy { ReqUserRoomAttentionStatusGet() }
        override fun decodeWith(u: MessageDecoder) = ReqUserRoomAttentionStatusGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserRoomAttentionStatusGet> by lazy {
            MessageDescriptor(
                    messageClass = ReqUserRoomAttentionStatusGet::class,
                    messageCompanion = this,
                    fields = listOf(
                            FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "room_id",
                                    number = 1,
                                    type = FieldDescriptor.Type.Primitive.UInt32(),
                                    jsonName = "roomId",
                                    value = ReqUserRoomAttentionStatusGet::roomId
                            ),
                            FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "uid",
                                    number = 2,
                                    type = FieldDescriptor.Type.Primitive.UInt32(),
                                    jsonName = "uid",
                                    value = ReqUserRoomAttentionStatusGet::uid
                            )
                    )
            )
        }
    }
}

/**
 * Null or other message types return this. Otherwise the result is a copy of the other message, so
 * its roomId and uid replace these even when they are 0, while unknown fields are joined with the
 * other's entries winning on a shared key.
 */
private fun ReqUserRoomAttentionStatusGet.protoMergeImpl(plus: Message?): ReqUserRoomAttentionStatusGet = (plus as? ReqUserRoomAttentionStatusGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqUserRoomAttentionStatusGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserRoomAttentionStatusGet {
    // Absent fields stay 0, matching the constructor defaults.
    var roomId = 0
    var uid = 0

    // Field numbers other than 1 and 2 are not assigned here; the map that readMessage returns is
    // kept as unknownFields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // The uint32 values arrive as Kotlin Int, so a value above Int.MAX_VALUE reads back
            // negative, e.g. 4294967295 becomes -1.
            1 -> roomId = _fieldValue as Int
            2 -> uid = _fieldValue as Int
        }
    }
    return ReqUserRoomAttentionStatusGet(roomId, uid, unknownFields)
}

fun ReqUserRoomAttentionStatusGet?.orDefault(): ReqUserRoomAttentionStatusGet =
  this ?: ReqUserRoomAttentionStatusGet.defaultInstance
