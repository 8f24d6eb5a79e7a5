/*
 * A room user is modelled as a protobuf message on the pbandk runtime, with five fields and any
 * unknown fields it carries. The companion's lazily built descriptor maps each field number to its
 * property, wire type and JSON name. Decoding goes through decodeWithImpl, which gathers fields
 * into locals and builds one immutable instance. Merging goes through protoMergeImpl, which
 * returns a new copy and never changes either input.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Message fields default to null, meaning absent. The two enum fields default to the value whose
 * number is 0.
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
     * The size is computed once per instance and then reused; this holds because every property is
     * a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RoomUser> {
        /**
         * A single shared empty instance, handed out by orDefault so that callers avoid allocating
         * a fresh one.
         */
        val defaultInstance by lazy { RoomUser() }
        override fun decodeWith(u: MessageDecoder): RoomUser = RoomUser.decodeWithImpl(u)
        /**
         * Each field descriptor points back through the property reference
         * this@Companion::descriptor rather than reading the value, so building this list does not
         * recurse into the lazy initializer.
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

fun RoomUser?.orDefault(): RoomUser = this ?: RoomUser.defaultInstance

/**
 * If other is null or not a RoomUser, this is returned unchanged. The copy starts from other, so
 * roleType and isAttention always take other's values. For example, this.roleType at 1 merged with
 * other.roleType at 0 gives 0. Message fields are merged when this side is non-null and otherwise
 * taken from other. For unknown fields with the same number, other's entry wins.
 */
private fun RoomUser.protoMergeImpl(plus: pbandk.Message?): RoomUser = (plus as? RoomUser)?.let {
    it.copy(
        userBase = userBase?.plus(plus.userBase) ?: plus.userBase,
        roomSeatInfo = roomSeatInfo?.plus(plus.roomSeatInfo) ?: plus.roomSeatInfo,
        userRelation = userRelation?.plus(plus.userRelation) ?: plus.userRelation,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RoomUser.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RoomUser {
    var userBase: UserBase? = null
    var roleType: RoomRole = RoomRole.fromValue(0)
    var roomSeatInfo: RoomSeatInfo? = null
    var isAttention: Bool = Bool.fromValue(0)
    var userRelation: UserRelation? = null

    // The lambda runs once per decoded field, so a field repeated on the wire overwrites the
    // earlier value and the last one wins. Numbers that do not match any branch are ignored here,
    // and the unknown fields come from whatever readMessage returns.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            1 -> userBase = fieldValue as UserBase
            2 -> roleType = fieldValue as RoomRole
            3 -> roomSeatInfo = fieldValue as RoomSeatInfo
            4 -> isAttention = fieldValue as Bool
            5 -> userRelation = fieldValue as UserRelation
        }
    }
    return RoomUser(userBase, roleType, roomSeatInfo, isAttention, userRelation, unknownFields)
}
