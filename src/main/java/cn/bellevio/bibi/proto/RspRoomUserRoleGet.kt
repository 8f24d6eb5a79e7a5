/*
 * Models a response holding one unsigned 32-bit role number, stored as Int, with pbandk decoding
 * and merging. The companion descriptor binds field 1 to role. decodeWith goes through
 * decodeWithImpl and plus goes through protoMergeImpl; orDefault returns a shared empty instance
 * whose role is 0.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspRoomUserRoleGet(
    val role: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {

    override operator fun plus(other: pbandk.Message?): RspRoomUserRoleGet = protoMergeImpl(other)

    override val protoSize by lazy { super.protoSize }

    override val descriptor: pbandk.MessageDescriptor<RspRoomUserRoleGet>
        get() = RspRoomUserRoleGet.descriptor

    companion object : pbandk.Message.Companion<RspRoomUserRoleGet> {
        val defaultInstance: RspRoomUserRoleGet by lazy { RspRoomUserRoleGet() }

        override fun decodeWith(u: pbandk.MessageDecoder) = RspRoomUserRoleGet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRoomUserRoleGet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspRoomUserRoleGet::class,
                messageCompanion = this,
                fields = listOf(
                        pbandk.FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "role",
                            number = 1,
                            type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                            jsonName = "role",
                            value = RspRoomUserRoleGet::role
                        )
                    )
            )
        }
    }
}

fun RspRoomUserRoleGet?.orDefault() = this ?: RspRoomUserRoleGet.defaultInstance

/**
 * The result copies the argument, so its role replaces this one's even when it is 0. Only the
 * unknown-field maps are combined, with the argument's entries winning on equal keys. A null or
 * other message type yields this.
 */
private fun RspRoomUserRoleGet.protoMergeImpl(plus: Message?): RspRoomUserRoleGet = (plus as? RspRoomUserRoleGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspRoomUserRoleGet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomUserRoleGet {
    // Stays 0 when field 1 is absent from the input.
    var role = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // The UInt32 value is cast straight to Int, and a repeated field 1 keeps the last
            // value.
            1 -> role = _fieldValue as Int
        }
    }
    return RspRoomUserRoleGet(role, unknownFields)
}
