/*
 * Defines a protobuf message, built on the pbandk runtime, that holds a room id, a repeated list
 * of RoomUser entries and a user count. The companion's descriptor binds field numbers 1 to 3 to
 * the Kotlin properties. decodeWith hands the work to decodeWithImpl, which reads fields from a
 * MessageDecoder and builds an instance. plus merges two messages through protoMergeImpl, and
 * orDefault swaps a null receiver for one shared default instance that is built lazily.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class MQTTRoomOnlineUserListSync(
    val roomId: Int = 0,
    val roomUserList: List<RoomUser> = emptyList(),
    val roomUserCount: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override val descriptor: MessageDescriptor<MQTTRoomOnlineUserListSync> get() = Companion.descriptor
    /**
     * The size is worked out on first access and then cached, which depends on every property
     * being a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?): MQTTRoomOnlineUserListSync = protoMergeImpl(other)

    companion object : Message.Companion<MQTTRoomOnlineUserListSync> {
        // This one instance is built on first use and is what orDefault returns for null.
        val defaultInstance: MQTTRoomOnlineUserListSync by lazy { MQTTRoomOnlineUserListSync() }

        override fun decodeWith(u: MessageDecoder): MQTTRoomOnlineUserListSync = MQTTRoomOnlineUserListSync.decodeWithImpl(u)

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
                        type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Message(messageCompanion = RoomUser.Companion)),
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

public fun MQTTRoomOnlineUserListSync?.orDefault(): MQTTRoomOnlineUserListSync = this ?: MQTTRoomOnlineUserListSync.defaultInstance

/**
 * When other is this type, its roomId and roomUserCount win and the lists are joined this-first,
 * so [a] plus [b] gives [a, b]. Unknown fields are combined with other's entries winning on the
 * same key. A null or different message type returns this unchanged.
 */
private fun MQTTRoomOnlineUserListSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomOnlineUserListSync = (plus as? MQTTRoomOnlineUserListSync)?.let {
    it.copy(
        roomUserList = roomUserList + it.roomUserList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomOnlineUserListSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomOnlineUserListSync {
    var roomId: Int = 0
    // This stays null until a field 2 entry is read.
    var roomUserList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomUser>? = null
    var roomUserCount: Int = 0

    // Field numbers other than 1 to 3 match no branch, and the map the decoder returns becomes
    // unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            // Each field 2 occurrence appends to the same builder, so entries split across the
            // input add up in the order they arrive.
            2 -> roomUserList = (roomUserList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.RoomUser>) }
            3 -> roomUserCount = fieldValue as Int
        }
    }

    // Scalars absent from the input keep their default of 0.
    return MQTTRoomOnlineUserListSync(
        roomId,
        pbandk.ListWithSize.Builder.fixed(roomUserList),
        roomUserCount,
        unknownFields
    )
}
