/*
 * Defines a response message holding a single room role, with pbandk glue to decode, merge and
 * describe it; decodeWith goes through decodeWithImpl and plus through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspRoomRoleGet(
    val roleType: RoomRole = RoomRole.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspRoomRoleGet = protoMergeImpl(other)
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomRoleGet> {
        val defaultInstance by lazy { RspRoomRoleGet() }
        override fun decodeWith(u: MessageDecoder): RspRoomRoleGet = RspRoomRoleGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomRoleGet> by lazy {
            MessageDescriptor(
                messageClass = RspRoomRoleGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "role_type",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(enumCompanion = RoomRole.Companion),
                        value = RspRoomRoleGet::roleType,
                        jsonName = "roleType"
                    )
                )
            )
        }
    }

    override val descriptor get() = RspRoomRoleGet.descriptor
}

fun RspRoomRoleGet?.orDefault(): RspRoomRoleGet = this ?: RspRoomRoleGet.defaultInstance

/**
 * The result is a copy of the other message, so its roleType replaces this one's even when it is
 * the zero value. Unknown fields combine, with the other message's entries winning on shared
 * numbers. Null or non-matching input returns this.
 */
private fun RspRoomRoleGet.protoMergeImpl(plus: Message?): RspRoomRoleGet = (plus as? RspRoomRoleGet)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspRoomRoleGet.Companion.decodeWithImpl(decoder: MessageDecoder): RspRoomRoleGet {
    var roleType_: RoomRole = RoomRole.fromValue(0)
    // Field 1 is the only known number, and any other lands in the returned unknownFields. A
    // repeated field 1 keeps its last value.
    val unknownFields = decoder.readMessage(this) { fieldNum, value ->  
        when (fieldNum) {
            1 -> roleType_ = value as RoomRole
        }
    }
    return RspRoomRoleGet(roleType = roleType_, unknownFields = unknownFields)
}
