/*
 * Defines a protobuf message, handled through pbandk, that carries a room id, an optional user
 * record and the user's role in that room. The companion's descriptor maps wire field numbers 1 to
 * 3 onto the three properties. Decoding reads those numbers into locals and builds one immutable
 * instance. Merging with plus combines two instances, with the right-hand message taking priority.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * 同步房间内用户信息及角色
 */
data class MQTTRoomUserInfoSync(
    val roomId: Int = 0,
    val userBase: UserBase? = null,
    val roomRole: RoomRole = RoomRole.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {

    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * The value is computed on first use and then cached, which holds because every property is
     * immutable.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<MQTTRoomUserInfoSync> get() = Companion.descriptor

    companion object : Message.Companion<MQTTRoomUserInfoSync> {

        override fun decodeWith(u: MessageDecoder): MQTTRoomUserInfoSync = MQTTRoomUserInfoSync.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<MQTTRoomUserInfoSync> by lazy {
            // Each field descriptor reaches its parent through a lambda rather than a direct
            // value, so the parent is only read after this lazy initializer has finished.
            MessageDescriptor(
                messageClass=MQTTRoomUserInfoSync::class, messageCompanion=this,
                fields=listOf(
                    FieldDescriptor(
                        messageDescriptor={descriptor}, name="room_id", number=1,
                        type=FieldDescriptor.Type.Primitive.UInt32(), jsonName="roomId",
                        value=MQTTRoomUserInfoSync::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor={descriptor}, name="user_base", number=2,
                        type=FieldDescriptor.Type.Message(messageCompanion=UserBase.Companion), jsonName="userBase",
                        value=MQTTRoomUserInfoSync::userBase
                    ),
                    FieldDescriptor(
                        messageDescriptor={descriptor}, name="room_role", number=3,
                        type=FieldDescriptor.Type.Enum(enumCompanion=RoomRole.Companion), jsonName="roomRole",
                        value=MQTTRoomUserInfoSync::roomRole
                    )
                )
            )
        }

        val defaultInstance by lazy { MQTTRoomUserInfoSync() }
    }
}

/**
 * Turns a null reference into the shared all-default instance, so callers never build an empty
 * message of their own.
 */
public fun MQTTRoomUserInfoSync?.orDefault(): MQTTRoomUserInfoSync = this ?: MQTTRoomUserInfoSync.defaultInstance

/**
 * Any argument that is null or of another message type returns this message unchanged.
 */
private fun MQTTRoomUserInfoSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomUserInfoSync = (plus as? MQTTRoomUserInfoSync)?.let {
    // Scalars come from the argument even when they hold defaults, so this.roomId 5 merged with
    // roomId 0 gives 0. userBase merges recursively when this side has one. When the same
    // unknown-field number appears on both sides, the argument's entry wins.
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomUserInfoSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomUserInfoSync {
    var roomId: Int = 0
    var userBase: cn.bellevio.bibi.proto.UserBase? = null
    var roomRole: cn.bellevio.bibi.proto.RoomRole = cn.bellevio.bibi.proto.RoomRole.fromValue(0)

    // Field numbers outside 1 to 3 are skipped here. readMessage returns whatever unknown fields
    // it collected, and these are kept in the result.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            3 -> roomRole = fieldValue as cn.bellevio.bibi.proto.RoomRole
        }
    }

    return MQTTRoomUserInfoSync(
        roomId,
        userBase,
        roomRole,
        unknownFields
    )
}
