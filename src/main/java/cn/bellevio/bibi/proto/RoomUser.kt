package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Immutable message; each field defaults to its protobuf zero value, and unknownFields keeps
 * unrecognised wire fields so they survive a decode-then-encode round trip.
 */
data class RoomUser(
    val userBase: UserBase? = null,
    val roleType: RoomRole = RoomRole.fromValue(0),
    val roomSeatInfo: RoomSeatInfo? = null,
    val isAttention: Bool = Bool.fromValue(0),
    val userRelation: UserRelation? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RoomUser = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RoomUser> get() = Companion.descriptor
    /**
     * Computed once and cached; this is valid only because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RoomUser> {
        val defaultInstance by lazy { RoomUser() }
        override fun decodeWith(u: MessageDecoder): RoomUser = RoomUser.decodeWithImpl(u)
        /**
         * Lazy, and each field refers back through the property reference
         * this@Companion::descriptor, so fields can point at the descriptor before it exists.
         * Field numbers, not names, identify data on the wire, so changing a number breaks
         * existing encoded messages.
         */
        override val descriptor: MessageDescriptor<RoomUser> by lazy {
            MessageDescriptor(
                messageClass = RoomUser::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor<RoomUser, UserBase?>(
                        messageDescriptor = this@Companion::descriptor,
                        name = "user_base",
                        number = 1,
                        type = FieldDescriptor.Type.Message(UserBase.Companion),
                        value = RoomUser::userBase,
                        jsonName = "userBase"
                    ),
                    FieldDescriptor<RoomUser, RoomRole>(
                        messageDescriptor = this@Companion::descriptor,
                        name = "role_type",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(RoomRole.Companion),
                        value = RoomUser::roleType,
                        jsonName = "roleType"
                    ),
                    FieldDescriptor<RoomUser, RoomSeatInfo?>(
                        messageDescriptor = this@Companion::descriptor,
                        name = "room_seat_info",
                        number = 3,
                        type = FieldDescriptor.Type.Message(RoomSeatInfo.Companion),
                        value = RoomUser::roomSeatInfo,
                        jsonName = "roomSeatInfo"
                    ),
                    FieldDescriptor<RoomUser, Bool>(
                        messageDescriptor = this@Companion::descriptor,
                        name = "is_attention",
                        number = 4,
                        type = FieldDescriptor.Type.Enum(Bool.Companion),
                        value = RoomUser::isAttention,
                        jsonName = "isAttention"
                    ),
                    FieldDescriptor<RoomUser, UserRelation?>(
                        messageDescriptor = this@Companion::descriptor,
                        name = "user_relation",
                        number = 5,
                        type = FieldDescriptor.Type.Message(UserRelation.Companion),
                        value = RoomUser::userRelation,
                        jsonName = "userRelation"
                    )
                )
            )
        }
    }
}
