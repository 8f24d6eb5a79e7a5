/*
 * RspUserTagGet is a protobuf message for pbandk that holds a repeated list of UserTagMeta in
 * field 1, plus unrecognised fields. It decodes through decodeWithImpl, which collects every
 * occurrence of field 1 into a builder. Merging through plus appends lists. The lazy descriptor
 * records the field as a repeated message so that the library can encode and describe it.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspUserTagGet(
    val tagMetaList: List<UserTagMeta> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = RspUserTagGet.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserTagGet> {
        /**
         * Created on first use and then shared by every orDefault call on null.
         */
        val defaultInstance by lazy { RspUserTagGet() }

        override fun decodeWith(u: MessageDecoder) = RspUserTagGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserTagGet> by lazy {
            MessageDescriptor(
                RspUserTagGet::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "tag_meta_list",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserTagMeta.Companion)),
                        jsonName = "tagMetaList",
                        value = RspUserTagGet::tagMetaList
                    )
                )
            )
        }
    }
}

fun RspUserTagGet?.orDefault(): RspUserTagGet = this ?: RspUserTagGet.defaultInstance

/**
 * The lists are joined with this message's items first, so [a] merged with [b, c] gives [a, b, c].
 * Unknown fields are combined with map +, so the other side wins on a duplicate field number.
 */
private fun RspUserTagGet.protoMergeImpl(plus: Message?): RspUserTagGet = (plus as? RspUserTagGet)?.let {
    it.copy(
        tagMetaList = tagMetaList + it.tagMetaList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

/**
 * Needed because the decoder hands repeated values over untyped, so the cast to Sequence<UserTagMeta>
 * cannot be checked.
 */
@Suppress("UNCHECKED_CAST")
private fun RspUserTagGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserTagGet {
    // The builder stays null until field 1 is read, and in that case null is what gets passed to
    // fixed.
    var tagMetaList: ListWithSize.Builder<UserTagMeta>? = null

    val unknownFields = u.readMessage(
        this,
        { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // Each occurrence of field 1 arrives as a Sequence and is appended in the order it
                // arrives. For example, occurrences carrying 2 items and then 1 item give 3 items,
                // where a plain assignment would keep only the last.
                1 -> tagMetaList = (tagMetaList ?: ListWithSize.Builder<UserTagMeta>()).apply {
                    this += fieldValue as Sequence<UserTagMeta>
                }
            }
        }
    )

    return RspUserTagGet(
        tagMetaList = ListWithSize.Builder.fixed(tagMetaList),
        unknownFields = unknownFields
    )
}
