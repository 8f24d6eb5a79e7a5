package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Field numbers 1 to 3 below must match the sender's schema; a changed number sends values to the
 * wrong field or into unknownFields.
 */
data class RspGiftList(
    val giftList: List<Gift> = emptyList(),
    val isEnd: Bool = Bool.fromValue(0),
    val count: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspGiftList> {
        val defaultInstance by lazy { RspGiftList() }
        override fun decodeWith(u: MessageDecoder) = RspGiftList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspGiftList> by lazy {
            MessageDescriptor(
                RspGiftList::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_list",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Message(Gift.Companion)),
                        jsonName = "giftList",
                        value = RspGiftList::giftList
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_end",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(Bool.Companion),
                        jsonName = "isEnd",
                        value = RspGiftList::isEnd
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "count",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "count",
                        value = RspGiftList::count
                    )
                )
            )
        }
    }
}
