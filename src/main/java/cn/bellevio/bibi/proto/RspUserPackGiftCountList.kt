/*
 * A protobuf response message, built on pbandk, that carries a list of UserGift entries, a count,
 * an end flag held as the Bool enum and an optional Timestamp. The companion's descriptor ties
 * field numbers 1 to 4 to these properties for generic encoding and JSON naming, decodeWithImpl
 * builds an instance from a MessageDecoder, and protoMergeImpl backs the plus operator. Decoding
 * and merging both return new instances rather than changing existing ones.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspUserPackGiftCountList(
    val userPackGiftList: List<UserGift> = emptyList(),
    val count: Int = 0,
    val isEnd: Bool = Bool.fromValue(0),
    val now: Timestamp? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override val descriptor get() = Companion.descriptor

    /**
     * Computed once on first access and then reused; every property is a val, so a later read
     * returns the same size.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)

    companion object : pbandk.Message.Companion<RspUserPackGiftCountList> {
        // Created lazily and shared, so each orDefault call on null returns this same instance.
        val defaultInstance by lazy { RspUserPackGiftCountList() }

        override fun decodeWith(u: pbandk.MessageDecoder) = RspUserPackGiftCountList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspUserPackGiftCountList> by lazy {
            pbandk.MessageDescriptor(
                    messageClass = RspUserPackGiftCountList::class,
                    messageCompanion = this,
                    fields = listOf(
                        pbandk.FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "user_pack_gift_list",
                            number = 1,
                            type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = UserGift)),
                            jsonName = "userPackGiftList",
                            value = RspUserPackGiftCountList::userPackGiftList
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "count",
                            number = 2,
                            type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                            jsonName = "count",
                            value = RspUserPackGiftCountList::count
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "is_end",
                            number = 3,
                            type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Bool),
                            jsonName = "isEnd",
                            value = RspUserPackGiftCountList::isEnd
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "now",
                            number = 4,
                            type = pbandk.FieldDescriptor.Type.Message(messageCompanion = Timestamp),
                            jsonName = "now",
                            value = RspUserPackGiftCountList::now
                        )
                    )
                )
        }
    }
}

fun RspUserPackGiftCountList?.orDefault(): RspUserPackGiftCountList = this ?: RspUserPackGiftCountList.defaultInstance

/**
 * Lists are concatenated, so 2 gifts merged with 3 gives 5. now is merged recursively when both
 * sides have one, otherwise the other side's value is kept. count and isEnd come from the other
 * message through copy. For unknown fields, the other's entry wins on a clash. A null or different
 * message type returns this unchanged.
 */
private fun RspUserPackGiftCountList.protoMergeImpl(plus: Message?): RspUserPackGiftCountList = (plus as? RspUserPackGiftCountList)?.let {
    it.copy(
        userPackGiftList = userPackGiftList + it.userPackGiftList,
        now = now?.plus(it.now) ?: it.now,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspUserPackGiftCountList.Companion.decodeWithImpl(u: MessageDecoder): RspUserPackGiftCountList {
    // Stays null when no field 1 entry is read.
    var userPackGiftList: ListWithSize.Builder<UserGift>? = null
    var count: Int = 0
    var isEnd: Bool = Bool.fromValue(0)
    var now: Timestamp? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each occurrence of field 1 appends to the same builder, so entries spread over the
            // stream add up rather than replace each other.
            1 -> userPackGiftList = ((userPackGiftList as? ListWithSize.Builder<UserGift>) ?: ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<UserGift>) }
            // For scalar and enum fields a later occurrence overwrites an earlier one, so the last
            // value read wins.
            2 -> count = fieldValue as Int
            3 -> isEnd = fieldValue as Bool
            4 -> now = fieldValue as Timestamp
        }
    }

    // Fields with numbers other than 1 to 4 are not dropped; they come back from readMessage and
    // are kept in unknownFields.
    return RspUserPackGiftCountList(ListWithSize.Builder.fixed(userPackGiftList), count, isEnd, now, unknownFields)
}
