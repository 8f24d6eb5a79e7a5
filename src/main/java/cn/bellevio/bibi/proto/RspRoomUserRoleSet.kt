package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * UIDs are uint32 on the wire but held as Int, so any UID above 2147483647 reads back negative.
 * Convert with toUInt() before comparing or printing.
 */
data class RspRoomUserRoleSet(
    val adminUidList: List<Int> = emptyList(),
    val hostUidList: List<Int> = emptyList(),
    val hostAdminUidList: List<Int> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    /**
     * The size is computed on first access and then cached, which relies on every property being a
     * val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomUserRoleSet> {

        val defaultInstance by lazy { RspRoomUserRoleSet() }

        override fun decodeWith(u: MessageDecoder) = RspRoomUserRoleSet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomUserRoleSet> by lazy {
            // Field numbers 16 to 18 take two-byte tags (16 << 3 = 128, past the one-byte varint
            // range). Each list is packed into one length-delimited record, and an empty list
            // writes nothing.
            MessageDescriptor(
                messageClass = RspRoomUserRoleSet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "admin_uid_list",
                        number = 16,
                        type = FieldDescriptor.Type.Repeated<Int>(valueType = FieldDescriptor.Type.Primitive.UInt32(), packed = true),
                        jsonName = "adminUidList",
                        value = RspRoomUserRoleSet::adminUidList
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "host_uid_list",
                        number = 17,
                        type = FieldDescriptor.Type.Repeated<Int>(valueType = FieldDescriptor.Type.Primitive.UInt32(), packed = true),
                        jsonName = "hostUidList",
                        value = RspRoomUserRoleSet::hostUidList
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "host_admin_uid_list",
                        number = 18,
                        type = FieldDescriptor.Type.Repeated<Int>(valueType = FieldDescriptor.Type.Primitive.UInt32(), packed = true),
                        jsonName = "hostAdminUidList",
                        value = RspRoomUserRoleSet::hostAdminUidList
                    )
                )
            )
        }
    }
}
