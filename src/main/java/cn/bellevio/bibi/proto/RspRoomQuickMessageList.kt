/*
 * Holds a protobuf response whose single repeated field, number 1, carries RoomQuickMessage
 * entries, and wires it into pbandk's encoding, decoding and merging. Decoding goes through
 * decodeWithImpl, which gathers every field 1 chunk into one builder and then freezes it into the
 * list. Merging with plus goes through protoMergeImpl. orDefault maps a null reference to one
 * shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspRoomQuickMessageList(
    val roomQuickMessageList: List<RoomQuickMessage> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    /**
     * Any argument that is null or of another message type leaves this instance returned
     * unchanged.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspRoomQuickMessageList> get() = Companion.descriptor
    /**
     * Computed once on first access, which holds because every field is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomQuickMessageList> {
        /**
         * Built on first use and then shared by every orDefault call on null.
         */
        val defaultInstance by lazy { RspRoomQuickMessageList() }
        override fun decodeWith(u: MessageDecoder) = RspRoomQuickMessageList.decodeWithImpl(u)

        /**
         * Field 1's descriptor keeps a property reference back to this descriptor rather than its
         * value.
         */
        override val descriptor: MessageDescriptor<RspRoomQuickMessageList> by lazy {
            MessageDescriptor(
                messageClass = RspRoomQuickMessageList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_quick_message_list",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(RoomQuickMessage)),
                        jsonName = "roomQuickMessageList",
                        value = RspRoomQuickMessageList::roomQuickMessageList
                    )
                )
            )
        }
    }
}

public fun RspRoomQuickMessageList?.orDefault(): RspRoomQuickMessageList =
    this ?: RspRoomQuickMessageList.defaultInstance

// Repeated fields are concatenated rather than replaced.
private fun RspRoomQuickMessageList.protoMergeImpl(plus: Message?): RspRoomQuickMessageList =
    (plus as? RspRoomQuickMessageList)?.copy(
        roomQuickMessageList = roomQuickMessageList + plus.roomQuickMessageList,
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

/**
 * Needed for the unchecked cast of fieldValue to Sequence<RoomQuickMessage>.
 */
@Suppress("UNCHECKED_CAST")
private fun RspRoomQuickMessageList.Companion.decodeWithImpl(u: MessageDecoder): RspRoomQuickMessageList {
    // Stays null until the first field 1 arrives.
    var roomQuickMessageList: ListWithSize.Builder<RoomQuickMessage>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each occurrence appends rather than replaces, so entries split across several field
            // 1 records accumulate in stream order; for example, chunks [a] then [b, c] give [a,
            // b, c].
            1 -> roomQuickMessageList = (roomQuickMessageList ?: ListWithSize.Builder()).apply {
                this += fieldValue as Sequence<RoomQuickMessage>
            }
        }
    }
    return RspRoomQuickMessageList(ListWithSize.Builder.fixed(roomQuickMessageList), unknownFields)
}
