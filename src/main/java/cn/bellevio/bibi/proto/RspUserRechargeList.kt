/*
 * Models a protobuf response that carries a list of UserRecharge entries, an end flag as a Bool
 * enum and a uint32 count, using pbandk. The companion's lazy descriptor ties field numbers 1 to 3
 * to the properties. decodeWithImpl reads the fields from a MessageDecoder into locals and then
 * builds the message. protoMergeImpl backs the plus operator, and orDefault replaces null with one
 * shared default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspUserRechargeList(
    val userRechargeList: List<UserRecharge> = emptyList(),
    val isEnd: Bool = Bool.fromValue(0),
    val count: Int = 0,

    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): RspUserRechargeList = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<RspUserRechargeList> get() = Companion.descriptor
    /**
     * The class is immutable, so the encoded size is computed once on first access and then
     * reused.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspUserRechargeList> {
        val defaultInstance: RspUserRechargeList by lazy { RspUserRechargeList() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspUserRechargeList = RspUserRechargeList.decodeWithImpl(u)

        /**
         * Each field descriptor points back to this lazy descriptor through this::descriptor.
         */
        override val descriptor: pbandk.MessageDescriptor<RspUserRechargeList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspUserRechargeList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_recharge_list",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(pbandk.FieldDescriptor.Type.Message(UserRecharge.Companion)),
                        jsonName = "userRechargeList",
                        value = RspUserRechargeList::userRechargeList
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_end",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(Bool.Companion),
                        jsonName = "isEnd",
                        value = RspUserRechargeList::isEnd
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "count",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "count",
                        value = RspUserRechargeList::count
                    )
                )
            )
        }
    }
}

public fun RspUserRechargeList?.orDefault(): RspUserRechargeList = this ?: RspUserRechargeList.defaultInstance

/**
 * When other is an RspUserRechargeList, the result is a copy of other, so isEnd and count come
 * from other. The lists are joined, this one first, so [a] + [b, c] gives [a, b, c], and other's
 * unknown fields win on a shared key. A null or a different message type returns this unchanged.
 */
private fun RspUserRechargeList.protoMergeImpl(plus: Message?): RspUserRechargeList = (plus as? RspUserRechargeList)?.let {
    it.copy(
        userRechargeList = userRechargeList + plus.userRechargeList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserRechargeList.Companion.decodeWithImpl(u: MessageDecoder): RspUserRechargeList {
    var userRechargeList: ListWithSize.Builder<UserRecharge>? = null
    var isEnd: Bool = Bool.fromValue(0)
    var count = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A repeated field can arrive in several chunks, so each chunk is appended to one
            // builder, which is created on the first chunk.
            1 -> userRechargeList = (userRechargeList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<UserRecharge> }
            2 -> isEnd = _fieldValue as Bool
            // The uint32 wire value is held in a Kotlin Int.
            3 -> count = _fieldValue as Int
        }
    }

    // userRechargeList is still null here if field 1 never appeared. Field numbers other than 1 to
    // 3 match no branch above, and the map that readMessage returns is stored as unknownFields.
    return RspUserRechargeList(ListWithSize.Builder.fixed(userRechargeList), isEnd, count, unknownFields)
}
