package cn.bellevio.bibi.proto

/**
 * Immutable protobuf message. The field numbers 1 to 3 in the descriptor are its wire identity, so
 * renumbering a field breaks decoding of existing data. Fields this schema does not know are kept
 * in unknownFields rather than dropped.
 */
data class RspDecorationCategoryList(
    val decorationCategoryList: List<cn.bellevio.bibi.proto.DecorationCategory> = emptyList(),
    val isEnd: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0),
    val count: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    /**
     * Computed once on first use; caching holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor get() = Companion.descriptor
    companion object : pbandk.Message.Companion<RspDecorationCategoryList> {
        val defaultInstance by lazy { RspDecorationCategoryList() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspDecorationCategoryList.decodeWithImpl(u)

        /**
         * Lazy because each field descriptor refers back to this descriptor through
         * this::descriptor.
         */
        override val descriptor: pbandk.MessageDescriptor<RspDecorationCategoryList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspDecorationCategoryList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "decoration_category_list",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.DecorationCategory.Companion)),
                        jsonName = "decorationCategoryList",
                        value = RspDecorationCategoryList::decorationCategoryList
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_end",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = cn.bellevio.bibi.proto.Bool.Companion),
                        jsonName = "isEnd",
                        value = RspDecorationCategoryList::isEnd
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "count",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "count",
                        value = RspDecorationCategoryList::count
                    )
                )
            )
        }
    }
}
