package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * isEnd defaults to enum number 0, the value a missing field decodes to.
 */
data class RspRoomAttentionList(
    val roomAttentionInfoList: List<RoomAttentionInfo> = emptyList(),
    val isEnd: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merges by protobuf rules, so list entries from other are appended after this message's
     * entries.
     */
    override operator fun plus(other: Message?): RspRoomAttentionList = protoMergeImpl(other)
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomAttentionList> {
        val defaultInstance by lazy { RspRoomAttentionList() }

        override fun decodeWith(u: MessageDecoder): RspRoomAttentionList = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomAttentionList> by lazy {
            // Numbers 1 and 2 are wire tags, so renumbering them breaks decoding of data already
            // encoded.
            MessageDescriptor(
                RspRoomAttentionList::class,
                RspRoomAttentionList,
                listOf(
                    FieldDescriptor(this::descriptor, "room_attention_info_list", 1, FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(RoomAttentionInfo.Companion)), RspRoomAttentionList::roomAttentionInfoList, jsonName = "roomAttentionInfoList"),
                    FieldDescriptor(this::descriptor, "is_end", 2, FieldDescriptor.Type.Enum(Bool.Companion), RspRoomAttentionList::isEnd, jsonName = "isEnd") ) )
        }
    }
}
