/*
 * Models a response with one repeated field, number 1, of user tag meta entries, in the same
 * pbandk pattern as the tag meta list response: a lazy descriptor for the runtime, a builder-based
 * decoder and a list-concatenating merge.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspUserTagModify(
    val tagMetaList: List<UserTagMeta> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * A null or differently typed argument yields this unchanged.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserTagModify> {
        val defaultInstance by lazy { RspUserTagModify() }

        override fun decodeWith(u: MessageDecoder) = RspUserTagModify.decodeWithImpl(u)

        /**
         * Capacity 1 matches the single field added below; jsonName gives the key that field 1
         * uses in JSON form.
         */
        override val descriptor: MessageDescriptor<RspUserTagModify> by lazy {
            val fieldsList = ArrayList<FieldDescriptor<RspUserTagModify, *>>(1)
            fieldsList.add(
                FieldDescriptor(
                    this::descriptor,
                    "tag_meta_list",
                    1,
                    FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserTagMeta)),
                    RspUserTagModify::tagMetaList,
                    jsonName = "tagMetaList"
                )
            )
            MessageDescriptor(
                RspUserTagModify::class,
                RspUserTagModify.Companion,
                fieldsList
            )
        }
    }
}

public fun RspUserTagModify?.orDefault(): RspUserTagModify = this ?: RspUserTagModify.defaultInstance

/**
 * Here it and plus are the same object, so the copy starts from the other message and replaces its
 * list with this list followed by its own, e.g. [x] and [y] give [x, y].
 */
private fun RspUserTagModify.protoMergeImpl(plus: Message?): RspUserTagModify = (plus as? RspUserTagModify)?.let {
    it.copy(
        tagMetaList = tagMetaList + it.tagMetaList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserTagModify.Companion.decodeWithImpl(u: MessageDecoder): RspUserTagModify {
    var tagMetaList: ListWithSize.Builder<UserTagMeta>? = null

    val unknownFields = u.readMessage(
        this,
        { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // The builder is created on the first chunk of field 1, and later chunks are
                // appended to it in input order.
                1 -> tagMetaList = (tagMetaList ?: ListWithSize.Builder<UserTagMeta>()).apply {
                    this += fieldValue as Sequence<UserTagMeta>
                }
            }
        }
    )

    // Any other field number matches no branch and is left to the map readMessage returns.
    return RspUserTagModify(
        tagMetaList = ListWithSize.Builder.fixed(tagMetaList),
        unknownFields = unknownFields
    )
}
