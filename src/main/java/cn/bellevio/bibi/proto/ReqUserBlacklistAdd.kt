/*
 * Holds a protobuf request message (built on pbandk) with one repeated uint32 field of user ids,
 * declared packed. The companion decoder gathers every occurrence of field 1 into a builder and
 * stores other field numbers as unknown fields. The plus operator concatenates the id lists of two
 * instances, and orDefault swaps a null reference for the shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserBlacklistAdd(
    val toUids: List<Int> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserBlacklistAdd> {
        val defaultInstance by lazy { ReqUserBlacklistAdd() }

        override fun decodeWith(u: MessageDecoder) = ReqUserBlacklistAdd.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserBlacklistAdd> by lazy {
            // The wire type is uint32, but the ids are held as Kotlin Int, with the flag marking
            // the field as packed.
            val fieldsList = listOf(
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "to_uids",
                    number = 1,
                    type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Primitive.UInt32(), true),
                    jsonName = "toUids",
                    value = ReqUserBlacklistAdd::toUids
                )
            )
            MessageDescriptor(messageClass = ReqUserBlacklistAdd::class, messageCompanion = this@Companion, fields = fieldsList)
        }
    }
}

/**
 * A null receiver yields the lazily created shared default, so callers get no new allocation.
 */
@PublishedApi
internal fun ReqUserBlacklistAdd?.orDefault() = this ?: ReqUserBlacklistAdd.defaultInstance

/**
 * Lists are joined in order with duplicates kept, so [1, 2] plus [2, 3] gives [1, 2, 2, 3].
 */
private fun ReqUserBlacklistAdd.protoMergeImpl(plus: Message?): ReqUserBlacklistAdd = (plus as? ReqUserBlacklistAdd)?.let {
    it.copy(
        toUids = toUids + plus.toUids,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserBlacklistAdd.Companion.decodeWithImpl(u: MessageDecoder): ReqUserBlacklistAdd {
    // The builder stays null until field 1 first appears.
    var toUids: ListWithSize.Builder<Int>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each chunk is appended to the same builder, so chunks [5, 6] and then [7] give [5,
            // 6, 7].
            1 -> toUids = (toUids ?: ListWithSize.Builder()).apply { this += (fieldValue as Sequence<Int>) }
            else -> Unit
        }
    }

    // fixed turns the accumulated builder into the list stored on the message.
    return ReqUserBlacklistAdd(
        toUids = ListWithSize.Builder.fixed(toUids),
        unknownFields = unknownFields
    )
}
