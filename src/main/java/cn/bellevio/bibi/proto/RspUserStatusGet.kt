/*
 * RspUserStatusGet is a protobuf message for pbandk with a single optional UserStatus in field 1,
 * plus any fields the decoder did not recognise. Bytes come in through the companion's decodeWith,
 * which hands off to decodeWithImpl and MessageDecoder.readMessage. Merging goes through plus and
 * protoMergeImpl. The lazily built descriptor is the field table the library uses for this type.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspUserStatusGet(
    val userStatus: UserStatus? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Null, or a message of any other type, leaves this instance unchanged.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed once and then cached, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserStatusGet> {
        val defaultInstance by lazy { RspUserStatusGet() }

        override fun decodeWith(u: MessageDecoder) = RspUserStatusGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserStatusGet> by lazy {
            MessageDescriptor(
                RspUserStatusGet::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "UserStatus",
                        number = 1,
                        type = FieldDescriptor.Type.Message(UserStatus.Companion),
                        jsonName = "UserStatus",
                        value = RspUserStatusGet::userStatus
                    )
                )
            )
        }
    }
}

/**
 * A missing response becomes one shared empty instance.
 */
public fun RspUserStatusGet?.orDefault(): RspUserStatusGet = this ?: RspUserStatusGet.defaultInstance

/**
 * When both sides have a status, the two are merged through UserStatus.plus; otherwise the other
 * side's value is taken, even if it is null. Unknown fields are combined with map +, so the other
 * side wins on a duplicate field number.
 */
private fun RspUserStatusGet.protoMergeImpl(plus: Message?): RspUserStatusGet = (plus as? RspUserStatusGet)?.let {
    it.copy(
        userStatus = userStatus?.plus(it.userStatus) ?: it.userStatus,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserStatusGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserStatusGet {
    var userStatus: UserStatus? = null

    val unknownFields = u.readMessage(
        this,
        { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // If field 1 appears more than once, each later value replaces the earlier one.
                // Any other field number ends up only in the map that readMessage returns.
                1 -> userStatus = fieldValue as UserStatus
            }
        }
    )

    return RspUserStatusGet(
        userStatus = userStatus,
        unknownFields = unknownFields
    )
}
