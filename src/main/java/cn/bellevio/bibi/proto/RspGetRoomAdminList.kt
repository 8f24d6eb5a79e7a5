package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Null means field 1 was absent. maxCount holds a uint32 in an Int, so 0 cannot be told apart from
 * unset.
 */
public data class RspGetRoomAdminList(
    val roomMemberList: RoomMember? = null,
    val maxCount: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspGetRoomAdminList = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspGetRoomAdminList> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<RspGetRoomAdminList> {
        /**
         * One shared empty instance is enough because the class is immutable.
         */
        public val defaultInstance: RspGetRoomAdminList by lazy { RspGetRoomAdminList() }
        override fun decodeWith(u: MessageDecoder): RspGetRoomAdminList = RspGetRoomAdminList.decodeWithImpl(u)

        /**
         * Lazy, and each field refers back through this::descriptor rather than its value, so the
         * list can be built before the descriptor itself exists.
         */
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
