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
    override operator fun plus(other: Message?): RspRoomMatchUserList {
        return protoMergeImpl(other)
    }

    override val descriptor: MessageDescriptor<RspRoomMatchUserList>
        get() = Companion.descriptor

    companion object : Message.Companion<RspRoomMatchUserList> {
        val defaultInstance by lazy { RspRoomMatchUserList() }

        override val descriptor: MessageDescriptor<RspRoomMatchUserList> by lazy {
            // Field number 1 is the wire tag. Changing it breaks decoding of data written with the
            // old number.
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
     * The size is computed once on first read and then cached. This holds because every property
     * is a val, so the encoded size cannot change afterward.
     */
    private val protoSizeDelegate by lazy { super.protoSize }
    override val protoSize: Int
        get() = protoSizeDelegate
}
