/*
 * Holds one page of Props records from a protobuf reply, with the reply's isEnd flag and count,
 * and encodes, decodes and merges it through pbandk. The companion's descriptor lists field
 * numbers 1 to 3 for pbandk's generic code. decodeWith feeds the decoder into decodeWithImpl, and
 * plus goes to protoMergeImpl, which concatenates lists when two replies are combined.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

data class RspPropsList(
    val propsList: kotlin.collections.List<cn.bellevio.bibi.proto.Props> = emptyList(),
    val isEnd: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0),
    val count: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = cn.bellevio.bibi.proto.RspPropsList.descriptor
    /**
     * Computed at most once per instance, which holds because every property is a read-only val.
     */
    override val protoSize by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<cn.bellevio.bibi.proto.RspPropsList> {
        /**
         * Shared fallback returned by orDefault, built from the constructor defaults: an empty
         * list, the Bool for number 0 and a count of 0.
         */
        val defaultInstance by lazy { cn.bellevio.bibi.proto.RspPropsList() }
        override fun decodeWith(u: pbandk.MessageDecoder) = cn.bellevio.bibi.proto.RspPropsList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.RspPropsList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = cn.bellevio.bibi.proto.RspPropsList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "props_list",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.Props)),
                        jsonName = "propsList",
                        value = cn.bellevio.bibi.proto.RspPropsList::propsList
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_end",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = cn.bellevio.bibi.proto.Bool),
                        jsonName = "isEnd",
                        value = cn.bellevio.bibi.proto.RspPropsList::isEnd
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "count",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "count",
                        value = cn.bellevio.bibi.proto.RspPropsList::count
                    )
                )
            )
        }
    }
}

/**
 * Lets callers read fields from a nullable reply without null checks.
 */
fun RspPropsList?.orDefault() = this ?: RspPropsList.defaultInstance

/**
 * Starts from a copy of the other message, so its isEnd and count replace this one's. The lists
 * are concatenated with this message's items first, and on duplicate unknown-field keys the
 * other's entry wins. A null or non-RspPropsList argument returns this unchanged.
 */
private fun RspPropsList.protoMergeImpl(plus: Message?): RspPropsList = (plus as? RspPropsList)?.let {
    it.copy(
        propsList = propsList + it.propsList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspPropsList.Companion.decodeWithImpl(u: MessageDecoder): RspPropsList {
    // Stays null until field 1 appears, so a reply with no items allocates no builder.
    var propsList: pbandk.ListWithSize.Builder<Props>? = null
    var isEnd = Bool.fromValue(0)
    var count = 0

    // Field numbers not matched below reach no branch, and readMessage returns them as the
    // unknown-field map.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated field can arrive in several chunks, and each chunk is appended to the
            // same builder.
            1 -> propsList = (propsList ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as Sequence<Props> }
            // For fields 2 and 3 the last occurrence on the wire wins.
            2 -> isEnd = fieldValue as Bool
            3 -> count = fieldValue as Int
        }
    }

    // fixed handles a builder that was never created, when field 1 never appeared.
    return RspPropsList(pbandk.ListWithSize.Builder.fixed(propsList), isEnd, count, unknownFields)
}
