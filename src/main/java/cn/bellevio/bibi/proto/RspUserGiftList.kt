/*
 * Defines a protobuf message, built on pbandk, that holds a repeated list of UserGift entries, an
 * is_end enum flag and a uint32 count. The companion's descriptor maps field numbers 1 to 3 onto
 * the properties for binary and JSON encoding. decodeWithImpl rebuilds an instance from a
 * MessageDecoder, and plus merges two instances.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.ListWithSize

data class RspUserGiftList(val userGift: List<UserGift> = listOf(), val isEnd: Bool = Bool.fromValue(0), val count: Int = 0, override val unknownFields: Map<Int, pbandk.UnknownField> = mapOf()) : Message {
    /**
     * Computed once on first access and reused, which works because every property is an immutable
     * val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?): RspUserGiftList = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<RspUserGiftList> get() = Companion.descriptor

    companion object : Message.Companion<RspUserGiftList> {
        val defaultInstance: RspUserGiftList by lazy { RspUserGiftList() }

        override val descriptor: MessageDescriptor<RspUserGiftList> by lazy {
            MessageDescriptor(
                RspUserGiftList::class,
                this,
                listOf(
                    FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserGift.Companion), packed = false).let { FieldDescriptor(this::descriptor, "user_gift", 1, it, RspUserGiftList::userGift, jsonName = "userGift") },
                    FieldDescriptor.Type.Enum(Bool.Companion).let { FieldDescriptor(this::descriptor, "is_end", 2, it, RspUserGiftList::isEnd, jsonName = "isEnd") },
                    FieldDescriptor.Type.Primitive.UInt32().let { FieldDescriptor(this::descriptor, "count", 3, it, RspUserGiftList::count, false, jsonName = "count") }
                )
            )
        }

        override fun decodeWith(u: MessageDecoder): RspUserGiftList = decodeWithImpl(u)
    }
}

fun RspUserGiftList?.orDefault(): RspUserGiftList = this ?: RspUserGiftList.defaultInstance

/**
 * Only the gift lists and unknown fields are concatenated, so [a] + [b] gives [a, b]; isEnd and
 * count come from the other message because copy is called on it. A null or non-RspUserGiftList
 * argument returns this unchanged.
 */
private fun RspUserGiftList.protoMergeImpl(plus: Message?): RspUserGiftList = (plus as? RspUserGiftList)?.let {
    it.copy(
        userGift = userGift + it.userGift,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspUserGiftList.Companion.decodeWithImpl(u: MessageDecoder): RspUserGiftList {
    var userGift: ListWithSize.Builder<UserGift>? = null
    var isEnd: Bool = Bool.fromValue(0)
    var count: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated field can arrive in several chunks, so each chunk is appended to one
            // builder, which is created on the first chunk.
            1 -> userGift = ((userGift as? ListWithSize.Builder<UserGift>) ?: ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<UserGift>) }
            2 -> isEnd = fieldValue as Bool
            3 -> count = fieldValue as Int
        }
    }

    // Fields absent from the input keep their defaults: isEnd is Bool.fromValue(0) and count is 0.
    return RspUserGiftList(ListWithSize.Builder.fixed(userGift), isEnd, count, unknownFields)
}
