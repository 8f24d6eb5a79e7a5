/*
 * Models a protobuf message holding an optional decoration category and a repeated list of
 * decorations, using the pbandk runtime. The companion's descriptor maps field numbers 1 and 2 to
 * the two properties. decodeWith hands decoding to decodeWithImpl, which gathers the field values
 * from the decoder and builds a single instance. The plus operator merges two messages through
 * protoMergeImpl, and orDefault turns null into a shared empty instance.
 */
package cn.bellevio.bibi.proto

data class DecorationTypeList(
    val decorationCategory: DecorationCategory? = null,
    val decoration: List<Decoration> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed on first access and then cached, which works because every property is
     * a read-only val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<DecorationTypeList> {
        /**
         * This is an all-default instance, created lazily and shared by every caller of orDefault.
         */
        val defaultInstance by lazy { DecorationTypeList() }
        override fun decodeWith(u: pbandk.MessageDecoder) = DecorationTypeList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<DecorationTypeList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = DecorationTypeList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "decoration_category",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = DecorationCategory.Companion),
                        value = DecorationTypeList::decorationCategory,
                        jsonName = "decorationCategory"
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "decoration",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = Decoration.Companion)),
                        value = DecorationTypeList::decoration,
                        jsonName = "decoration"
                    )
                )
            )
        }
    }
}

fun DecorationTypeList?.orDefault(): cn.bellevio.bibi.proto.DecorationTypeList = this ?: (cn.bellevio.bibi.proto.DecorationTypeList.defaultInstance)

/**
 * If plus is null or another message type, this is returned unchanged. Categories merge through
 * their own plus, or the other's category is taken when this has none. Decoration lists are
 * concatenated in order, with this message's items first. For unknown fields, the other message's
 * entry wins when both have the same key.
 */
private fun cn.bellevio.bibi.proto.DecorationTypeList.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.DecorationTypeList = (plus as? cn.bellevio.bibi.proto.DecorationTypeList)?.let {
    it.copy(
        decorationCategory = decorationCategory?.plus(plus.decorationCategory) ?: plus.decorationCategory,
        decoration = decoration + plus.decoration,
        unknownFields = unknownFields + plus.unknownFields
    )
}?: this

private fun cn.bellevio.bibi.proto.DecorationTypeList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): cn.bellevio.bibi.proto.DecorationTypeList {
    var newDecorationCategory: cn.bellevio.bibi.proto.DecorationCategory? = null
    var newDecoration: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.Decoration>? = null

    val unknownFields = u.readMessage(cn.bellevio.bibi.proto.DecorationTypeList) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If field 1 appears more than once, the last value replaces earlier ones rather than
            // merging with them.
            1 -> newDecorationCategory = fieldValue as cn.bellevio.bibi.proto.DecorationCategory
            // Each field-2 value arrives as a sequence and is appended to the builder. The builder
            // stays null until the first one arrives.
            2 -> newDecoration = (newDecoration ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as kotlin.sequences.Sequence<cn.bellevio.bibi.proto.Decoration> }
        }
    }

    return cn.bellevio.bibi.proto.DecorationTypeList(decorationCategory = newDecorationCategory, decoration = pbandk.ListWithSize.Builder.fixed(newDecoration), unknownFields = unknownFields)
}
