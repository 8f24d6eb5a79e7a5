/*
 * Defines a protobuf message naming a room, a user id and a role in that room, built on pbandk.
 * The companion descriptor ties field numbers 1 to 3 to the properties and drives encoding and
 * sizing. Decoding reads fields by number into locals and then builds the message, while `plus`
 * merges another instance into this one.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqRoomUserRoleSet(
    val roomId: Int = 0,
    val uid: Int = 0,
    val roomRole: RoomRole = RoomRole.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    override operator fun plus(other: Message?): ReqRoomUserRoleSet = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<ReqRoomUserRoleSet> get() = Companion.descriptor

    /**
     * Computed once per instance, which holds because every property is a read-only val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomUserRoleSet> {
        override fun decodeWith(u: MessageDecoder): ReqRoomUserRoleSet = decodeWithImpl(u)

        val defaultInstance: ReqRoomUserRoleSet by lazy { ReqRoomUserRoleSet() }

        override val descriptor: MessageDescriptor<ReqRoomUserRoleSet> by lazy {
            MessageDescriptor(
                ReqRoomUserRoleSet::class,
                Companion,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "roomId",
                        value = ReqRoomUserRoleSet::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "uid",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "uid",
                        value = ReqRoomUserRoleSet::uid
                    ),
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "room_role",
                        number = 3,
                        type = FieldDescriptor.Type.Enum(
                            enumCompanion = RoomRole.Companion,
                            hasPresence = false
                        ),
                        jsonName = "roomRole",
                        value = ReqRoomUserRoleSet::roomRole
                    )
                )
            )
        }
    }
}

/**
 * Treats a null message as the shared default, where every field is zero.
 */
fun ReqRoomUserRoleSet?.orDefault() = this ?: ReqRoomUserRoleSet.defaultInstance

/**
 * When merging, the other message's fields win and the unknown-field maps are joined. If both maps
 * hold the same field number, the other message's entry replaces this one's. Any argument that is
 * null or of another type returns this unchanged.
 */
private fun ReqRoomUserRoleSet.protoMergeImpl(plus: Message?): ReqRoomUserRoleSet = (plus as? ReqRoomUserRoleSet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqRoomUserRoleSet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomUserRoleSet {
    var roomId = 0
    var uid = 0
    var roomRole: RoomRole = RoomRole.fromValue(0)

    // The callback runs once for each field read. A field number seen twice keeps its last value,
    // and absent fields keep their zero defaults.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // The casts hold because the descriptor declares field 1 as UInt32, which is read into
            // an Int.
            1 -> roomId = _fieldValue as Int
            2 -> uid = _fieldValue as Int
            3 -> roomRole = _fieldValue as RoomRole
        }
    }
    return ReqRoomUserRoleSet(roomId, uid, roomRole, unknownFields)
}
