package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class RspRoomList(
    public val roomList: List<RoomBaseInfo> = emptyList(),
    public val isEnd: Bool = Bool.fromValue(0),
    public override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    public override operator fun plus(other: Message?): RspRoomList = protoMergeImpl(other)

    /**
     * Caching holds because every field is a val, so the encoded size cannot change after
     * construction.
     */
    public override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<RspRoomList> {
        public val defaultInstance: RspRoomList by lazy { RspRoomList() }

        public override fun decodeWith(u: MessageDecoder): RspRoomList = RspRoomList.decodeWithImpl(u)

        public override val descriptor: MessageDescriptor<RspRoomList> by lazy {
            MessageDescriptor(
                messageClass = RspRoomList::class,
                messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "room_list",
						number = 1,
						type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(RoomBaseInfo)),
						jsonName = "roomList",
						value = RspRoomList::roomList
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "is_end",
						number = 2,
						type = FieldDescriptor.Type.Enum(Bool),
						jsonName = "isEnd",
						value = RspRoomList::isEnd
					)
				)
            )
        }
    }
}
