/*
 * Defines a protobuf response carrying a RoomMember under field 1 and a uint32 host count under
 * field 2, and connects it to the pbandk runtime. The companion's descriptor maps field numbers,
 * names and wire types to the properties. decodeWithImpl reads fields into local variables and
 * then builds the message. plus merges two responses, keeping unknown fields from both.
 */
package cn.bellevio.bibi.proto

import pbandk.MessageDecoder

data class RspRoomHostList(
    val roomMemberList: RoomMember? = null,
    val hostCount: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<RspRoomHostList> {
        val defaultInstance: RspRoomHostList by lazy { RspRoomHostList() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspRoomHostList = RspRoomHostList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRoomHostList> by lazy {
            val fieldsList = mutableListOf<pbandk.FieldDescriptor<RspRoomHostList, *>>()
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "room_member_list",
                number = 1,
                type = pbandk.FieldDescriptor.Type.Message(RoomMember.Companion),
                jsonName = "roomMemberList",
                value = RspRoomHostList::roomMemberList
            )
            // pbandk carries this uint32 field as a Kotlin Int, which matches the cast in
            // decodeWithImpl.
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "host_count",
                number = 2,
                type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "hostCount",
                value = RspRoomHostList::hostCount
            )
            pbandk.MessageDescriptor(
                messageClass = RspRoomHostList::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

fun RspRoomHostList?.orDefault(): RspRoomHostList = this ?: RspRoomHostList.defaultInstance

/**
 * A null or foreign message leaves this unchanged. The copy starts from plus, so hostCount comes
 * from plus: 3 merged with 5 gives 5. roomMemberList is merged with this side as the base, or
 * taken from plus when this side has none. Unknown fields are unioned, and plus wins on equal
 * keys.
 */
private fun RspRoomHostList.protoMergeImpl(plus: pbandk.Message?): RspRoomHostList = (plus as? RspRoomHostList)?.let {
    it.copy(
        roomMemberList = roomMemberList?.plus(plus.roomMemberList) ?: plus.roomMemberList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRoomHostList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomHostList {
    // These locals start at the constructor defaults, so a missing field decodes to the same value
    // that defaultInstance holds.
    var roomMemberList: RoomMember? = null
    var hostCount = 0

    val unknownFields =
        u.readMessage(RspRoomHostList) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                1 -> roomMemberList = fieldValue as RoomMember
                2 -> hostCount = fieldValue as Int
            }
        }

    return RspRoomHostList(roomMemberList, hostCount, unknownFields)
}
