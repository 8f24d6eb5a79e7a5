package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Field numbers 1 and 2 in the descriptor below are the wire tags. unknownFields holds any other
 * tags that were read, so they are kept when the message is encoded again.
 */
data class UserDecorationTypeList(
    val decorationCategory: DecorationCategory? = null,
    val userDecorationBaseInfo: List<UserDecorationBaseInfo> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): UserDecorationTypeList = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<UserDecorationTypeList>
        get() = UserDecorationTypeList.descriptor

    companion object : Message.Companion<UserDecorationTypeList> {
        /**
         * One shared empty message, with a null category and an empty list.
         */
        val defaultInstance: UserDecorationTypeList by lazy { UserDecorationTypeList() }
        override fun decodeWith(u: MessageDecoder): UserDecorationTypeList = UserDecorationTypeList.decodeWithImpl(u)

        /**
         * Fields point back through the reference this::descriptor, so building this lazy value
         * never reads itself. Renumbering a field breaks data already encoded.
         */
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
