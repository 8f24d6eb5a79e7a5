/*
 * Represents a room member as a pbandk protobuf message holding a user base and a role. Decoding
 * collects field values into locals, merging combines two instances, and a lazily built descriptor
 * describes both fields to the runtime.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RoomMember(
    val userBase: UserBase? = null,
    val roleType: RoomRole = RoomRole.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed on first access and then cached; the value cannot go stale because every property
     * is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RoomMember> {
        val defaultInstance by lazy { RoomMember() }
        override fun decodeWith(u: MessageDecoder) = RoomMember.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RoomMember> by lazy {
            MessageDescriptor(
                messageClass = RoomMember::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_base",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserBase.Companion),
                        jsonName = "userBase",
                        value = RoomMember::userBase
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "role_type",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(enumCompanion = RoomRole.Companion),
                        jsonName = "roleType",
                        value = RoomMember::roleType
                    )
                )
            )
        }
    }
}

/**
 * Null receivers get the one shared default instance rather than a new object.
 */
fun RoomMember?.orDefault(): RoomMember = this ?: RoomMember.defaultInstance

/**
 * Merging takes roleType from the other message, merges both userBase values when this side has
 * one, and unions unknown fields, with the other side winning on duplicate keys. A null or
 * non-RoomMember argument returns this unchanged.
 */
private fun RoomMember.protoMergeImpl(plus: pbandk.Message?): RoomMember = (plus as? RoomMember)?.let {
    it.copy(
        userBase = userBase?.plus(plus.userBase) ?: plus.userBase,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RoomMember.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RoomMember {
    var userBase: UserBase? = null
    // If field 2 is absent, the role stays at enum value 0 and userBase stays null.
    var roleType: RoomRole = RoomRole.fromValue(0)

    // The lambda receives each decoded field; numbers other than 1 and 2 fall through the when
    // unchanged.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            1 -> userBase = fieldValue as UserBase
            2 -> roleType = fieldValue as RoomRole
        }
    }
    return RoomMember(userBase, roleType, unknownFields)
}
