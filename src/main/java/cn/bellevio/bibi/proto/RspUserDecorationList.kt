/*
 * Holds a protobuf response whose only field is a repeated list of nested messages at field 1,
 * built on the pbandk runtime. decodeWith goes through decodeWithImpl, which gathers every
 * occurrence of field 1 into one list. The plus operator concatenates lists through
 * protoMergeImpl. The lazily built descriptor marks the field as Repeated, and orDefault swaps
 * null for the shared default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor

data class RspUserDecorationList(
    val userDecoration: List<UserDecorationTypeList> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val protoSize by lazy { super.protoSize }
    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<RspUserDecorationList> {
        val defaultInstance by lazy { RspUserDecorationList() }
        override fun decodeWith(u: MessageDecoder) = RspUserDecorationList.decodeWithImpl(u)
        override val descriptor: MessageDescriptor<RspUserDecorationList> by lazy {
            val fieldsList = mutableListOf<FieldDescriptor<RspUserDecorationList, *>>()
            fieldsList.add(
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "user_decoration",
                    number = 1,
                    type = FieldDescriptor.Type.Repeated(
                        valueType = FieldDescriptor.Type.Message(
                            messageCompanion = UserDecorationTypeList
                        )
                    ),
                    jsonName = "userDecoration",
                    value = RspUserDecorationList::userDecoration
                )
            )
            MessageDescriptor(
                messageClass = RspUserDecorationList::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

public fun RspUserDecorationList?.orDefault(): RspUserDecorationList = this ?: RspUserDecorationList.defaultInstance

/**
 * Merging appends the other message's elements after this one's. With lists [a] and [b], for
 * example, the result is [a, b]. A null or foreign message leaves this unchanged. On a duplicate
 * unknown field number, the other message's entry wins.
 */
private fun RspUserDecorationList.protoMergeImpl(plus: pbandk.Message?): RspUserDecorationList = (plus as? RspUserDecorationList)?.let {
    it.copy(
        userDecoration = userDecoration + plus.userDecoration,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserDecorationList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserDecorationList {
    // The builder stays null until field 1 is first seen. When the input has no such field, null
    // is what reaches fixed below.
    var userDecoration: pbandk.ListWithSize.Builder<UserDecorationTypeList>? = null
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Each occurrence of field 1 arrives as a Sequence, and its elements are appended to
            // the builder. Repeated occurrences therefore add up in wire order instead of
            // replacing one another.
            1 -> userDecoration = (userDecoration ?: pbandk.ListWithSize.Builder()).apply { this += (_fieldValue as Sequence<UserDecorationTypeList>) }
        }
    }
    // fixed turns the gathered builder into the list stored in the message.
    return RspUserDecorationList(
        userDecoration = pbandk.ListWithSize.Builder.fixed(userDecoration),
        unknownFields = unknownFields
    )
}
