/*
 * Defines a protobuf message, built on the pbandk runtime, that pairs an optional decoration
 * category with a repeated list of base-info entries. Decoding goes from decodeWith to
 * decodeWithImpl, which collects field values and then builds one instance. The lazily built
 * descriptor maps fields 1 and 2 to the properties and their JSON names. plus merges two instances
 * field by field, and orDefault replaces null with a shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class UserDecorationTypeList(
    val decorationCategory: DecorationCategory? = null,
    val userDecorationBaseInfo: List<UserDecorationBaseInfo> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * A null argument, or a message of another type, leaves this instance unchanged.
     */
    override operator fun plus(other: Message?): UserDecorationTypeList = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<UserDecorationTypeList>
        get() = UserDecorationTypeList.descriptor

    companion object : Message.Companion<UserDecorationTypeList> {
        val defaultInstance: UserDecorationTypeList by lazy { UserDecorationTypeList() }
        override fun decodeWith(u: MessageDecoder): UserDecorationTypeList = UserDecorationTypeList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<UserDecorationTypeList> by lazy {
            MessageDescriptor(
                messageClass = UserDecorationTypeList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(messageDescriptor = this::descriptor, name = "decoration_category", number = 1, type = FieldDescriptor.Type.Message(messageCompanion = DecorationCategory), jsonName = "decorationCategory", value = UserDecorationTypeList::decorationCategory),
                    FieldDescriptor(messageDescriptor = this::descriptor, name = "user_decoration_base_info", number = 2, type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Message(messageCompanion = UserDecorationBaseInfo)), jsonName = "userDecorationBaseInfo", value = UserDecorationTypeList::userDecorationBaseInfo)
                )
            )
        }
    }
}

/**
 * A null receiver yields the one lazily created default, which has a null category and an empty
 * list.
 */
fun UserDecorationTypeList?.orDefault(): cn.bellevio.bibi.proto.UserDecorationTypeList = this ?: (cn.bellevio.bibi.proto.UserDecorationTypeList.defaultInstance)

/**
 * A category present on both sides is merged recursively. Lists are concatenated with this list's
 * entries first. When both maps hold the same unknown-field number, the entry from plus wins.
 */
private fun cn.bellevio.bibi.proto.UserDecorationTypeList.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.UserDecorationTypeList = (plus as? cn.bellevio.bibi.proto.UserDecorationTypeList)?.let {
    it.copy(
        decorationCategory = decorationCategory?.plus(plus.decorationCategory) ?: plus.decorationCategory,
        userDecorationBaseInfo = userDecorationBaseInfo + plus.userDecorationBaseInfo,
        unknownFields = unknownFields + plus.unknownFields
    )
}?: this

private fun cn.bellevio.bibi.proto.UserDecorationTypeList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): cn.bellevio.bibi.proto.UserDecorationTypeList {
    var newDecorationCategory: cn.bellevio.bibi.proto.DecorationCategory? = null
    var newUserDecorationBaseInfo: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.UserDecorationBaseInfo>? = null

    val unknownFields = u.readMessage(cn.bellevio.bibi.proto.UserDecorationTypeList) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated field 1 overwrites the earlier value instead of merging, so the last
            // occurrence wins.
            1 -> newDecorationCategory = fieldValue as cn.bellevio.bibi.proto.DecorationCategory
            // The builder is created on the first field-2 value, and later values append in wire
            // order.
            2 -> newUserDecorationBaseInfo = (newUserDecorationBaseInfo ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as kotlin.sequences.Sequence<cn.bellevio.bibi.proto.UserDecorationBaseInfo> }
        }
    }

    return cn.bellevio.bibi.proto.UserDecorationTypeList(decorationCategory = newDecorationCategory, userDecorationBaseInfo = pbandk.ListWithSize.Builder.fixed(newUserDecorationBaseInfo), unknownFields = unknownFields)
}
