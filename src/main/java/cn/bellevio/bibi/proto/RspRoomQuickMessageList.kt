package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * A message without field 1 leaves the list empty, not null.
 */
data class RspRoomQuickMessageList(
    val roomQuickMessageList: List<RoomQuickMessage> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspRoomQuickMessageList> get() = Companion.descriptor
    /**
     * Computed once and then reused. This holds only because every property is a val, so the
     * encoded size cannot change after construction.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomQuickMessageList> {
        val defaultInstance by lazy { RspRoomQuickMessageList() }
        override fun decodeWith(u: MessageDecoder) = RspRoomQuickMessageList.decodeWithImpl(u)

        /**
         * Built lazily, and its field points back through this::descriptor, so the field can name
         * its owner before the descriptor exists. Number 1 must match the sender's schema, or the
         * list decodes as empty.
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
