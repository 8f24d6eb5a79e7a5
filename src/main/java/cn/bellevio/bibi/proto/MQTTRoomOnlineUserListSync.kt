package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Fields 1 to 3 mirror the proto schema. Fields this descriptor does not list are kept in
 * unknownFields, so they survive re-encoding.
 */
data class MQTTRoomOnlineUserListSync(
    val roomId: Int = 0,
    val roomUserList: List<RoomUser> = emptyList(),
    val roomUserCount: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Every instance shares the companion's descriptor, so the field table is built once.
     */
    override val descriptor: MessageDescriptor<MQTTRoomOnlineUserListSync> get() = Companion.descriptor
    /**
     * The message is immutable, so the encoded size is computed once and cached.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?): MQTTRoomOnlineUserListSync = protoMergeImpl(other)

    companion object : Message.Companion<MQTTRoomOnlineUserListSync> {
        val defaultInstance: MQTTRoomOnlineUserListSync by lazy { MQTTRoomOnlineUserListSync() }

        override fun decodeWith(u: MessageDecoder): MQTTRoomOnlineUserListSync = MQTTRoomOnlineUserListSync.decodeWithImpl(u)

        // Lazy because each field descriptor refers back to this descriptor. The field numbers are
        // the wire contract. Both uint32 fields map to Int, so values above Int.MAX_VALUE read as
        // negative.
        override val descriptor: MessageDescriptor<MQTTRoomOnlineUserListSync> by lazy {
            MessageDescriptor(
                MQTTRoomOnlineUserListSync::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = MQTTRoomOnlineUserListSync.Companion::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = MQTTRoomOnlineUserListSync::roomId,
                        jsonName = "roomId"
                    ),
                    FieldDescriptor(
                        messageDescriptor = MQTTRoomOnlineUserListSync.Companion::descriptor,
                        name = "room_user_list",
                        number = 2,
                        type = FieldDescriptor.Type.Repeated<RoomUser>(valueType = FieldDescriptor.Type.Message(messageCompanion = RoomUser.Companion)),
                        value = MQTTRoomOnlineUserListSync::roomUserList,
                        jsonName = "roomUserList"
                    ),
                    FieldDescriptor(
                        messageDescriptor = MQTTRoomOnlineUserListSync.Companion::descriptor,
                        name = "room_user_count",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = MQTTRoomOnlineUserListSync::roomUserCount,
                        jsonName = "roomUserCount"
                    )
                )
            )
        }
    }
}
