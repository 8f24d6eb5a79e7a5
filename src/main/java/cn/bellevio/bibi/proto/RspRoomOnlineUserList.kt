/*
 * Models a protobuf message, decoded, merged and described with pbandk, that holds a repeated list
 * of RoomUser entries (field 1) and an isEnd enum flag (field 2). decodeWith hands decoding to
 * decodeWithImpl and plus hands merging to protoMergeImpl. The instance descriptor returns the
 * companion's lazily built one, which lists both fields with their JSON names.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

@Suppress(
    "DEPRECATION"
)
data class RspRoomOnlineUserList(
    val roomUserList: List<cn.bellevio.bibi.proto.RoomUser> = emptyList(),
    val isEnd: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(
        0
    ),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspRoomOnlineUserList> {
        val defaultInstance by lazy { RspRoomOnlineUserList() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspRoomOnlineUserList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRoomOnlineUserList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspRoomOnlineUserList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_user_list",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(
                            valueType = pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.RoomUser.Companion)
                        ),
                        value = RspRoomOnlineUserList::roomUserList,
                        jsonName = "roomUserList"
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_end",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(cn.bellevio.bibi.proto.Bool.Companion),
                        value = RspRoomOnlineUserList::isEnd,
                        jsonName = "isEnd"
                    )
                )
            )
        }
    }

    override val descriptor: pbandk.MessageDescriptor<RspRoomOnlineUserList> get() = Companion.descriptor
}

// endregion

// region RspRoomOnlineUserList

public fun RspRoomOnlineUserList?.orDefault(): RspRoomOnlineUserList = this ?: RspRoomOnlineUserList.defaultInstance

/**
 * Lists are concatenated with this message's users first, so merging two users with three gives
 * five. Because the copy starts from the other message, its isEnd replaces this one's, and its
 * unknown fields win on duplicate keys. Any argument that is not this type, including null, leaves
 * this unchanged.
 */
private fun RspRoomOnlineUserList.protoMergeImpl(plus: Message?): RspRoomOnlineUserList = (plus as? RspRoomOnlineUserList)?.let {
    it.copy(
        roomUserList = this.roomUserList + plus.roomUserList,
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRoomOnlineUserList.Companion.decodeWithImpl(u: MessageDecoder): RspRoomOnlineUserList {
    // The builder stays null until a field 1 arrives, so a message without users creates no
    // builder.
    var roomUserList: ListWithSize.Builder<RoomUser>? = null
    var isEnd: Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each field 1 occurrence delivers a sequence that is appended to the builder, so
            // users spread over several entries accumulate in arrival order.
            1 -> roomUserList = (roomUserList ?: ListWithSize.Builder()).apply {
                this += fieldValue as Sequence<RoomUser>
            }
            // If field 2 never arrives, isEnd keeps the fromValue(0) value, the same value the
            // constructor uses by default.
            2 -> isEnd = fieldValue as Bool
        }
    }

    // fixed turns the collected builder, or null when no field 1 arrived, into the list stored on
    // the message.
    return RspRoomOnlineUserList(
        ListWithSize.Builder.fixed(roomUserList),
        isEnd,
        unknownFields
    )
}
