/*
 * Holds a pbandk protobuf response made of a list of UserAttentionInfo entries and an is_end enum
 * flag. The companion's lazily built descriptor maps field numbers 1 and 2 to these properties.
 * decodeWith passes the reading to decodeWithImpl. plus merges two messages through
 * protoMergeImpl, and orDefault replaces null with one shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspUserAttentionList(
    val userAttentionInfo: List<UserAttentionInfo> = emptyList(),
    val isEnd: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed on first access and then cached, which relies on every property being a
     * val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserAttentionList> {
        val defaultInstance by lazy { RspUserAttentionList() }

        override fun decodeWith(u: MessageDecoder) = RspUserAttentionList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserAttentionList> by lazy {
            MessageDescriptor(
                RspUserAttentionList::class,
                RspUserAttentionList,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_attention_info",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserAttentionInfo)),
                        jsonName = "userAttentionInfo",
                        value = RspUserAttentionList::userAttentionInfo
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_end",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(Bool),
                        jsonName = "isEnd",
                        value = RspUserAttentionList::isEnd
                    )
                )
            )
        }
    }
}

fun RspUserAttentionList?.orDefault(): RspUserAttentionList = this ?: RspUserAttentionList.defaultInstance

// Repeated fields are concatenated, the other fields are taken from the merged-in message
private fun RspUserAttentionList.protoMergeImpl(plus: Message?): RspUserAttentionList = (plus as? RspUserAttentionList)?.let {
    it.copy(
        userAttentionInfo = userAttentionInfo + plus.userAttentionInfo,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserAttentionList.Companion.decodeWithImpl(u: MessageDecoder): RspUserAttentionList {
    // This stays null until field 1 is read, so an absent field creates no builder.
    var userAttentionInfo: ListWithSize.Builder<UserAttentionInfo>? = null
    var isEnd: Bool = Bool.fromValue(0)

    // Field numbers other than 1 and 2 match no branch and end up in the returned unknownFields
    // map.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Field 1 may occur several times; each Sequence is appended, so entries build up in
            // wire order.
            1 -> userAttentionInfo = (userAttentionInfo ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<UserAttentionInfo> }
            // If field 2 appears more than once, the last value read wins.
            2 -> isEnd = _fieldValue as Bool
        }
    }
    return RspUserAttentionList(ListWithSize.Builder.fixed(userAttentionInfo), isEnd, unknownFields)
}
