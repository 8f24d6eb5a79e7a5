/*
 * Models a response with two repeated message lists, field 1 of user tag meta info entries and
 * field 2 of user tag meta entries, for the pbandk runtime. The lazy companion descriptor maps
 * each field number to its wire type, getter and JSON name. decodeWithImpl gathers entries into
 * builders while readMessage walks the input, and plus concatenates both lists.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspUserTagMetaList(
    val userTagMetaList: List<UserTagMetaInfo> = emptyList(),
    val userTagMeta: List<UserTagMeta> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed on first read and then reused, which relies on this instance's vals never changing
     * afterwards.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserTagMetaList> {
        val defaultInstance by lazy { RspUserTagMetaList() }

        override fun decodeWith(u: MessageDecoder) = RspUserTagMetaList.decodeWithImpl(u)

        /**
         * this::descriptor passes a reference to this lazy property rather than its value, so each
         * field descriptor can reach the finished message descriptor without re-entering this
         * initializer.
         */
        override val descriptor: MessageDescriptor<RspUserTagMetaList> by lazy {
            val fieldsList = ArrayList<FieldDescriptor<RspUserTagMetaList, *>>(2)
            fieldsList.add(
                FieldDescriptor(
                    this::descriptor,
                    "user_tag_meta_list",
                    1,
                    FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserTagMetaInfo)),
                    RspUserTagMetaList::userTagMetaList,
                    jsonName = "userTagMetaList"
                )
            )
            fieldsList.add(
                FieldDescriptor(
                    this::descriptor,
                    "user_tag_meta",
                    2,
                    FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserTagMeta)),
                    RspUserTagMetaList::userTagMeta,
                    jsonName = "userTagMeta"
                )
            )
            MessageDescriptor(
                RspUserTagMetaList::class,
                RspUserTagMetaList.Companion,
                fieldsList
            )
        }
    }
}

fun RspUserTagMetaList?.orDefault(): RspUserTagMetaList = this ?: RspUserTagMetaList.defaultInstance

/**
 * Appends the other message's entries after this one's, e.g. [a] merged with [b, c] gives [a, b,
 * c]; on a shared unknown field number the entry from plus wins, since Map plus keeps the
 * right-hand value.
 */
private fun RspUserTagMetaList.protoMergeImpl(plus: Message?): RspUserTagMetaList = (plus as? RspUserTagMetaList)?.copy(
    userTagMetaList = userTagMetaList + plus.userTagMetaList,
    userTagMeta = userTagMeta + plus.userTagMeta,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserTagMetaList.Companion.decodeWithImpl(u: MessageDecoder): RspUserTagMetaList {
    // Fields 1 and 2 keep separate builders, so their entries never mix.
    var userTagMetaList: ListWithSize.Builder<UserTagMetaInfo>? = null
    var userTagMeta: ListWithSize.Builder<UserTagMeta>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, value ->
        when (fieldNumber) {
            // A repeated field may arrive in several chunks; each chunk's sequence is appended to
            // the same builder, which is created on the first chunk.
            1 -> userTagMetaList = (userTagMetaList ?: ListWithSize.Builder()).apply { this += value as Sequence<UserTagMetaInfo> }
            2 -> userTagMeta = (userTagMeta ?: ListWithSize.Builder()).apply { this += value as Sequence<UserTagMeta> }
        }
    }
    // A field never seen leaves its builder null, and that null goes to fixed as is; field numbers
    // other than 1 and 2 match no branch and are left to the map readMessage returns.
    return RspUserTagMetaList(ListWithSize.Builder.fixed(userTagMetaList), ListWithSize.Builder.fixed(userTagMeta), unknownFields)
}
