package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * An empty list encodes to no bytes, so decoding yields an empty list, never null.
 */
public data class RspRoomTagList(
    val roomTagMetaList: List<RoomTagMeta> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspRoomTagList = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspRoomTagList> get() = RspRoomTagList.descriptor
    public companion object : Message.Companion<RspRoomTagList> {
        public val defaultInstance: RspRoomTagList by lazy { RspRoomTagList() }
        override fun decodeWith(u: MessageDecoder): RspRoomTagList = RspRoomTagList.decodeWithImpl(u)

        /**
         * As a repeated message field, each RoomTagMeta is written as its own tag-1 entry.
         * Renumbering breaks existing encoded data.
         */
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

    /**
     * Cached for each instance. The list is a val, so the size stays fixed once computed.
     */
    override val protoSize by lazy { super.protoSize }
}
