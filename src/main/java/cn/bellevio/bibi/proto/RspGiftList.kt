/*
 * Models a paged protobuf response: a list of Gift messages, an end flag as the Bool enum and a
 * uint32 count held as an Int. The companion's decodeWith runs decodeWithImpl, which grows the
 * list while the decoder reports fields; plus runs protoMergeImpl; the lazy descriptor maps each
 * property to its field number, type and JSON name.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspGiftList(
    val giftList: List<Gift> = emptyList(),
    val isEnd: Bool = Bool.fromValue(0),
    val count: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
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

fun RspGiftList?.orDefault(): RspGiftList = this ?: RspGiftList.defaultInstance

/**
 * The copy starts from the other message, so its isEnd and count win, while lists concatenate in
 * order and its unknown fields override ours on equal numbers; e.g. [g1] with count 2 plus [g2]
 * with count 5 gives [g1, g2] and count 5.
 */
private fun RspGiftList.protoMergeImpl(plus: Message?): RspGiftList = (plus as? RspGiftList)?.let {
    it.copy(
        giftList = giftList + it.giftList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspGiftList.Companion.decodeWithImpl(u: MessageDecoder): RspGiftList {
    // Stays null until field 1 is first seen; each later occurrence appends its decoded sequence,
    // so elements split across several entries accumulate in wire order.
    var giftList: ListWithSize.Builder<Gift>? = null
    var isEnd: Bool = Bool.fromValue(0)
    var count: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> giftList = ((giftList as? ListWithSize.Builder<Gift>) ?: ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<Gift>) }
            2 -> isEnd = fieldValue as Bool
            3 -> count = fieldValue as Int
        }
    }

    // The builder, still null if no field 1 was read, is passed to fixed to produce the list given
    // to the constructor.
    return RspGiftList(ListWithSize.Builder.fixed(giftList), isEnd, count, unknownFields)
}
