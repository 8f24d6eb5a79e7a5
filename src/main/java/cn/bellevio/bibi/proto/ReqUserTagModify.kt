/*
 * A pbandk protobuf message carrying a repeated UserTagMeta field, wire number 1, exposed as
 * tagMetaList. The descriptor ties that number to the property, decodeWithImpl gathers each
 * occurrence of it into a builder before freezing the list, and plus concatenates the lists so
 * that merging keeps the entries of both messages.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserTagModify(val tagMetaList: List<UserTagMeta> = emptyList(), override val unknownFields: Map<Int, UnknownField> = emptyMap()) : Message {
    override operator fun plus(other: Message?): ReqUserTagModify = protoMergeImpl(other)

    override val protoSize: Int by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<ReqUserTagModify> get() = Companion.descriptor

    companion object : Message.Companion<ReqUserTagModify> {

        val defaultInstance: ReqUserTagModify by lazy { ReqUserTagModify() }

        override fun decodeWith(u: MessageDecoder): ReqUserTagModify = ReqUserTagModify.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserTagModify> by lazy {
            MessageDescriptor<ReqUserTagModify>(
                ReqUserTagModify::class,
                ReqUserTagModify.Companion,
                listOf(
                    FieldDescriptor(
                        ReqUserTagModify.Companion::descriptor,
                        "tag_meta_list",
                        1,
                        FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserTagMeta)),
                        ReqUserTagModify::tagMetaList,
                        false,
                        "tagMetaList"
                    )
                )
            )
        }
    }
}

public fun ReqUserTagModify?.orDefault(): ReqUserTagModify = this ?: ReqUserTagModify.defaultInstance

/**
 * The other message's entries go after this one's, e.g. [a] + [b, c] gives [a, b, c]; unknown
 * fields from plus win on matching numbers, and a null or foreign-typed argument returns this.
 */
private fun ReqUserTagModify.protoMergeImpl(plus: Message?): ReqUserTagModify = (plus as? ReqUserTagModify)?.let {
    it.copy(
        tagMetaList = tagMetaList + it.tagMetaList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqUserTagModify.Companion.decodeWithImpl(u: MessageDecoder): ReqUserTagModify {
    // Stays null until field 1 is seen, so a message without it never creates a builder.
    var tagMetaList: ListWithSize.Builder<UserTagMeta>? = null

    val unknownFields = u.readMessage(
        this,
        { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // Field 1 may appear several times on the wire; each occurrence appends to the
                // same builder rather than replacing earlier entries.
                1 -> tagMetaList = (tagMetaList ?: ListWithSize.Builder<UserTagMeta>()).apply {
                    this += fieldValue as Sequence<UserTagMeta>
                }
            }
        }
    )

    // The builder is still null here when field 1 never appeared, and fixed receives it in that
    // state too.
    return ReqUserTagModify(
        tagMetaList = ListWithSize.Builder.fixed(tagMetaList),
        unknownFields = unknownFields
    )
}
