/*
 * Models a protobuf response holding one optional UserBase message at field number 1, with the
 * pbandk hooks for describing, decoding, merging and sizing it. The companion's lazy descriptor
 * binds field 1 to userBase. Decoding reads against that descriptor and keeps every other field as
 * an unknown field. plus folds another instance in field by field.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspRoomMatchUserList(
    val userBase: UserBase? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl; a null or differently typed argument gives back this unchanged.
     */
    override operator fun plus(other: Message?): RspRoomMatchUserList {
        return protoMergeImpl(other)
    }

    override val descriptor: MessageDescriptor<RspRoomMatchUserList>
        get() = Companion.descriptor

    companion object : Message.Companion<RspRoomMatchUserList> {
        val defaultInstance by lazy { RspRoomMatchUserList() }

        override val descriptor: MessageDescriptor<RspRoomMatchUserList> by lazy {
            MessageDescriptor(
                RspRoomMatchUserList::class,
                this,
                listOf(
                    FieldDescriptor(
                        Companion::descriptor,
                        "user_base", 1, FieldDescriptor.Type.Message(UserBase),
                        RspRoomMatchUserList::userBase,
                        jsonName = "userBase"
                    )
                )
            )
        }
        override fun decodeWith(u: MessageDecoder): RspRoomMatchUserList {
            return decodeWithImpl(u)
        }
    }

    /**
     * The superclass computes the size once, on first access, and later reads reuse it, since
     * every field is a val.
     */
    private val protoSizeDelegate by lazy { super.protoSize }
    override val protoSize: Int
        get() = protoSizeDelegate
}

fun RspRoomMatchUserList?.orDefault(): RspRoomMatchUserList = this ?: RspRoomMatchUserList.defaultInstance

private fun RspRoomMatchUserList.protoMergeImpl(plus: pbandk.Message?): RspRoomMatchUserList =
    (plus as? RspRoomMatchUserList)?.let {
        it.copy(
            userBase = userBase?.plus(plus.userBase) ?: plus.userBase,
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspRoomMatchUserList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomMatchUserList {
    var userBase: UserBase? = null

    val unknownFields =
        u.readMessage(RspRoomMatchUserList) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                1 -> userBase = fieldValue as UserBase
            }
        }

    return RspRoomMatchUserList(userBase, unknownFields)
}
