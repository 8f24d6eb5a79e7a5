/*
 * Defines the user-search response as an immutable protobuf message: a repeated list of UserBase
 * entries and an is_end enum flag. The companion's descriptor maps field 1 and field 2 to these
 * properties, and the library uses it for encoding and sizing. decodeWithImpl builds an instance
 * from a decoder, and protoMergeImpl backs the plus operator. orDefault swaps a null reference for
 * one shared lazily built empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

public data class RspUserSearch(
    public val userBaseList: kotlin.collections.List<UserBase> = emptyList(),
    public val isEnd: Bool = Bool.fromValue(0),
    override val unknownFields: kotlin.collections.Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserSearch = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserSearch> get() = Companion.descriptor
    /**
     * Computed once and then cached, which holds only because every property is a val and the
     * instance cannot change after it is built.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<RspUserSearch> {
        public val defaultInstance: RspUserSearch by lazy {
            RspUserSearch()
        }

        override fun decodeWith(u: MessageDecoder): RspUserSearch = RspUserSearch.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserSearch> by lazy {
            MessageDescriptor(
                messageClass = RspUserSearch::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "user_base_list",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(
                            valueType = FieldDescriptor.Type.Message(
                                messageCompanion = UserBase
                            )
                        ),
                        jsonName = "userBaseList",
                        value = RspUserSearch::userBaseList
                    ),
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "is_end",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(
                            enumCompanion = Bool
                        ),
                        jsonName = "isEnd",
                        value = RspUserSearch::isEnd
                    )
                )
            )
        }
    }
}

/**
 * The cast is unchecked because the decoder hands each field value over as an untyped value, and
 * the descriptor's field types decide what it really holds.
 */
@Suppress("UNCHECKED_CAST")
private fun RspUserSearch.Companion.decodeWithImpl(u: MessageDecoder): RspUserSearch {
    // The builder stays null until field 1 is seen, so a response with no users never allocates
    // one.
    var userBaseList: ListWithSize.Builder<UserBase>? = null
    // If field 2 never arrives, isEnd keeps the same numeric-0 default that the constructor uses.
    var isEnd: Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A repeated field can arrive in several chunks, and each chunk's sequence is appended
            // in order, so chunks [a] then [b, c] give [a, b, c].
            1 -> userBaseList = (userBaseList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<UserBase> }
            // If is_end appears more than once, each occurrence overwrites the last, so the final
            // one wins.
            2 -> isEnd = _fieldValue as Bool
        }
    }
    return RspUserSearch(userBaseList = ListWithSize.Builder.fixed(userBaseList), isEnd = isEnd, unknownFields = unknownFields)
}

fun RspUserSearch?.orDefault(): RspUserSearch = this ?: RspUserSearch.defaultInstance

@Suppress("UNCHECKED_CAST")
private fun RspUserSearch.protoMergeImpl(plus: Message?): RspUserSearch = (plus as? RspUserSearch)?.let {
    it.copy(
        userBaseList = userBaseList + plus.userBaseList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this
