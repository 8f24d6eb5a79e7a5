/*
 * Models the admin-list reply, with an optional RoomMember message under field 1 and a uint32
 * maxCount under field 2. The companion's descriptor drives encoding and size, decodeWith routes
 * to decodeWithImpl, and plus routes to protoMergeImpl, which folds a second reply into this one.
 * orDefault swaps null for a lazily built instance with both fields at their defaults.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class RspGetRoomAdminList(
    val roomMemberList: RoomMember? = null,
    val maxCount: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspGetRoomAdminList = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspGetRoomAdminList> get() = Companion.descriptor
    /**
     * Computed once on first read; every property is a val, so the size never changes.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<RspGetRoomAdminList> {
        public val defaultInstance: RspGetRoomAdminList by lazy { RspGetRoomAdminList() }
        override fun decodeWith(u: MessageDecoder): RspGetRoomAdminList = RspGetRoomAdminList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspGetRoomAdminList> by lazy {
            MessageDescriptor(
                messageClass = RspGetRoomAdminList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_member_list",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = RoomMember.Companion),
                        jsonName = "roomMemberList",
                        value = RspGetRoomAdminList::roomMemberList
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "max_count",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "maxCount",
                        value = RspGetRoomAdminList::maxCount
                    )
                )
            )
        }
    }
}

// Decoders, default-instance fallbacks and merge steps for the admin-list, kick,
// seat-forbid and seat mic up/down messages.

private fun RspGetRoomAdminList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspGetRoomAdminList {
    // Null means field 1 never appeared; a later occurrence of field 1 replaces an earlier one
    // rather than merging with it.
    var roomMemberList: cn.bellevio.bibi.proto.RoomMember? = null
    var maxCount = 0

    // Field numbers not matched below are not assigned to any variable and come back in the
    // returned unknownFields map.
    val unknownFields = u.readMessage(RspGetRoomAdminList) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roomMemberList = _fieldValue as cn.bellevio.bibi.proto.RoomMember
            2 -> maxCount = _fieldValue as Int
        }
    }

    return RspGetRoomAdminList(roomMemberList, maxCount, unknownFields)
}

fun RspGetRoomAdminList?.orDefault(): RspGetRoomAdminList = this ?: RspGetRoomAdminList.defaultInstance

/**
 * A null or other message type returns this. Otherwise maxCount comes from plus, roomMemberList is
 * this side's value combined with plus's through RoomMember.plus when this side has one and plus's
 * value when it does not, and unknown fields are joined with plus's entry kept on a shared field
 * number.
 */
private fun RspGetRoomAdminList.protoMergeImpl(plus: Message?): RspGetRoomAdminList = (plus as? RspGetRoomAdminList)?.copy(roomMemberList =
this.roomMemberList?.plus(plus.roomMemberList) ?: plus.roomMemberList, unknownFields = unknownFields + plus.unknownFields
) ?: this
