/*
 * Defines a protobuf request message holding a room id and a user id, sent as uint32 fields 1 and
 * 2. The companion's decodeWith builds instances from a decoder, and its lazily built descriptor
 * ties field numbers and JSON names to the properties. Merging with plus keeps the other message's
 * values and combines both unknown-field maps.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

data class ReqRoomRoleGet(
    val roomId: Int = 0,
    val uid: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqRoomRoleGet = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqRoomRoleGet>
        get() = Companion.descriptor
    /**
     * Computed once on first use, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override fun equals(other: Any?) = other is ReqRoomRoleGet &&
        roomId == other.roomId &&
        uid == other.uid &&
        unknownFields == other.unknownFields
    override fun hashCode(): Int {
        var result = 0
        // With roomId 1, uid 2 and an empty map (hash 0), this gives 31 * (31 * 1 + 2) + 0 = 1023.
        result = 31 * result + roomId.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }
    override fun toString(): String = "ReqRoomRoleGet(roomId=$roomId, uid=$uid, unknownFields=$unknownFields)"
    companion object : pbandk.Message.Companion<ReqRoomRoleGet> {
        val defaultInstance: ReqRoomRoleGet by lazy { ReqRoomRoleGet() }
        override fun decodeWith(u: pbandk.MessageDecoder) = ReqRoomRoleGet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqRoomRoleGet> by lazy {
            pbandk.MessageDescriptor(
                ReqRoomRoleGet::class,
                this,
                listOf(
                    pbandk.FieldDescriptor(
                        this::descriptor,
                        "room_id",
                        1,
                        pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        ReqRoomRoleGet::roomId,
                        jsonName = "roomId"
                    ),
                    pbandk.FieldDescriptor(
                        this::descriptor,
                        "uid",
                        2,
                        pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        ReqRoomRoleGet::uid,
                        jsonName = "uid"
                    )
                )
            )
        }
    }
}

/**
 * A null receiver yields the shared lazy instance whose fields are all 0.
 */
fun ReqRoomRoleGet?.orDefault(): ReqRoomRoleGet = this ?: ReqRoomRoleGet.defaultInstance

/**
 * A null or foreign message returns this unchanged; otherwise the other message's ids win, and on
 * equal keys its unknown fields override ours.
 */
private fun ReqRoomRoleGet.protoMergeImpl(plus: Message?): ReqRoomRoleGet = (plus as? ReqRoomRoleGet)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqRoomRoleGet.Companion.decodeWithImpl(decoder: MessageDecoder): ReqRoomRoleGet {
    var roomId_ = 0
    var uid_ = 0
    // Both ids default to 0 when absent, a repeated tag keeps its last value, and other tags are
    // left out of the when.
    val unknownFields = decoder.readMessage(this) { fieldNum, value ->  
        when (fieldNum) {
            1 -> roomId_ = value as Int
            2 -> uid_ = value as Int
        }
    }
    return ReqRoomRoleGet(roomId = roomId_, uid = uid_, unknownFields = unknownFields)
}
