/*
 * Holds a protobuf response of three packed uint32 lists of user ids by role, with its pbandk
 * descriptor, merge and decode logic. Decoding collects each field number's values into its own
 * builder, then freezes the builders into an immutable instance. Merging concatenates each list,
 * with the other message's values placed after this one's.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspRoomUserRoleSet(
    val adminUidList: List<Int> = emptyList(),
    val hostUidList: List<Int> = emptyList(),
    val hostAdminUidList: List<Int> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    /**
     * A null operand or a message of another type returns this instance unchanged.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    /**
     * Computed once on first access; every field is a val, so the cached size stays valid for this
     * instance.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomUserRoleSet> {

        /**
         * A shared empty instance, returned by orDefault for a null receiver.
         */
        val defaultInstance by lazy { RspRoomUserRoleSet() }

        override fun decodeWith(u: MessageDecoder) = RspRoomUserRoleSet.decodeWithImpl(u)

        /**
         * Each field refers back through the property reference this::descriptor, which is not
         * read while the list is built, so lazy initialization does not recurse.
         */
        override val descriptor: MessageDescriptor<RspRoomUserRoleSet> by lazy {
            // Field numbers 16, 17 and 18 must match the branches in decodeWithImpl.
            MessageDescriptor(
                messageClass = RspRoomUserRoleSet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "admin_uid_list",
                        number = 16,
                        type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Primitive.UInt32(), packed = true),
                        jsonName = "adminUidList",
                        value = RspRoomUserRoleSet::adminUidList
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "host_uid_list",
                        number = 17,
                        type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Primitive.UInt32(), packed = true),
                        jsonName = "hostUidList",
                        value = RspRoomUserRoleSet::hostUidList
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "host_admin_uid_list",
                        number = 18,
                        type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Primitive.UInt32(), packed = true),
                        jsonName = "hostAdminUidList",
                        value = RspRoomUserRoleSet::hostAdminUidList
                    )
                )
            )
        }
    }
}

fun RspRoomUserRoleSet?.orDefault() = this ?: RspRoomUserRoleSet.defaultInstance

// Repeated fields are concatenated, the other message's values coming last.
private fun RspRoomUserRoleSet.protoMergeImpl(plus: Message?): RspRoomUserRoleSet = (plus as? RspRoomUserRoleSet)?.let {
    // Every field is overwritten, so copying from the other message still yields concatenations,
    // e.g. admin [1,2] plus [3] gives [1,2,3]; for duplicate unknown-field keys the other
    // message's entry wins.
    it.copy(
        adminUidList = adminUidList + plus.adminUidList,
        hostUidList = hostUidList + plus.hostUidList,
        hostAdminUidList = hostAdminUidList + plus.hostAdminUidList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

/**
 * The casts below assume the decoder yields a Sequence<Int> for each packed uint32 field.
 */
@Suppress("UNCHECKED_CAST")
private fun RspRoomUserRoleSet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomUserRoleSet {
    // Each builder stays null until its field first appears on the wire.
    var adminUidList: ListWithSize.Builder<Int>? = null
    var hostUidList: ListWithSize.Builder<Int>? = null
    var hostAdminUidList: ListWithSize.Builder<Int>? = null

    // readMessage returns the map that is stored as unknownFields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A field may occur several times, and each occurrence appends to the same builder, so
            // values keep their wire order.
            16 -> adminUidList = (adminUidList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<Int> }
            17 -> hostUidList = (hostUidList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<Int> }
            18 -> hostAdminUidList = (hostAdminUidList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<Int> }
        }
    }
    // Arguments are positional and must follow the constructor order.
    return RspRoomUserRoleSet(
        ListWithSize.Builder.fixed(adminUidList),
        ListWithSize.Builder.fixed(hostUidList),
        ListWithSize.Builder.fixed(hostAdminUidList),
        unknownFields
    )
}
