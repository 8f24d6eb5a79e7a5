/*
 * Wraps a list of room tag entries as a pbandk protobuf message with one repeated field, number 1.
 * The companion descriptor lets pbandk encode and size the list generically. decodeWithImpl
 * gathers entries from the wire into a ListWithSize builder. protoMergeImpl appends lists, and
 * orDefault supplies a shared empty instance for null.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

public data class RspRoomTagList(
    val roomTagMetaList: List<RoomTagMeta> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspRoomTagList = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspRoomTagList> get() = RspRoomTagList.descriptor
    public companion object : Message.Companion<RspRoomTagList> {
        public val defaultInstance: RspRoomTagList by lazy { RspRoomTagList() }
        override fun decodeWith(u: MessageDecoder): RspRoomTagList = RspRoomTagList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomTagList> by lazy {
            MessageDescriptor(
                messageClass = RspRoomTagList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_tag_meta_list",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(
                            valueType = FieldDescriptor.Type.Message(
                                messageCompanion = RoomTagMeta
                            )
                        ),
                        value = RspRoomTagList::roomTagMetaList,
                        jsonName = "roomTagMetaList"
                    )
                )
            )
        }
    }

    override val protoSize by lazy { super.protoSize }
}

public fun RspRoomTagList?.orDefault(): RspRoomTagList = this ?: RspRoomTagList.defaultInstance

/**
 * Merging concatenates the lists in order: this holding [a, b] and the other holding [c] gives [a,
 * b, c]. A non-matching or null argument returns this.
 */
private fun RspRoomTagList.protoMergeImpl(plus: pbandk.Message?): RspRoomTagList = (plus as? RspRoomTagList)?.let {
    it.copy(
        roomTagMetaList = roomTagMetaList + it.roomTagMetaList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

// region RspRoomTagList

private fun RspRoomTagList.Companion.decodeWithImpl(u: MessageDecoder): RspRoomTagList {
    // The builder stays null until field 1 first appears.
    var roomTagMetaList: ListWithSize.Builder<RoomTagMeta>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The decoder hands over field 1 as a sequence of entries per occurrence. Each
            // occurrence is appended to the same builder, so entries split across several
            // occurrences end up in one list in wire order.
            1 -> roomTagMetaList = (roomTagMetaList ?: ListWithSize.Builder()).apply {
                this += fieldValue as Sequence<RoomTagMeta>
            }
        }
    }

    // Freezes the builder into the final list. The non-null List parameter means a message without
    // field 1 still yields a list.
    return RspRoomTagList(
        ListWithSize.Builder.fixed(roomTagMetaList),
        unknownFields
    )
}
