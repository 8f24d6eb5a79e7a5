/*
 * Defines a protobuf response message built on pbandk that holds a list of decoration categories,
 * an end flag and a count. The companion's lazy descriptor maps field numbers 1 to 3 onto the
 * properties for the pbandk runtime. Decoding goes through decodeWithImpl, which collects wire
 * fields into locals and then builds one immutable instance. plus merges two messages, and
 * orDefault replaces null with a single shared empty instance.
 */
package cn.bellevio.bibi.proto

data class RspDecorationCategoryList(
    val decorationCategoryList: List<cn.bellevio.bibi.proto.DecorationCategory> = emptyList(),
    val isEnd: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0),
    val count: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    /**
     * Computed on first access and then cached, which relies on every property being an immutable
     * val.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor get() = Companion.descriptor
    companion object : pbandk.Message.Companion<RspDecorationCategoryList> {
        /**
         * Built lazily once and shared by every orDefault call on null.
         */
        val defaultInstance by lazy { RspDecorationCategoryList() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspDecorationCategoryList.decodeWithImpl(u)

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

public fun RspDecorationCategoryList?.orDefault(): RspDecorationCategoryList = this ?: RspDecorationCategoryList.defaultInstance

/**
 * If other is the same message type, the result is a copy of other, so isEnd and count come from
 * other, while the list and unknown fields are this one's followed by other's: [a] plus [b] gives
 * [a, b]. For null or any other type, this is returned unchanged.
 */
private fun RspDecorationCategoryList.protoMergeImpl(plus: pbandk.Message?): RspDecorationCategoryList = (plus as? RspDecorationCategoryList)?.let {
    it.copy(
        decorationCategoryList = decorationCategoryList + plus.decorationCategoryList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspDecorationCategoryList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspDecorationCategoryList {
    var decorationCategoryList: pbandk.ListWithSize.Builder<DecorationCategory>? = null
    // These start values match the constructor defaults, so a field missing on the wire decodes to
    // the same value as in defaultInstance.
    var isEnd: Bool = Bool.fromValue(0)
    var count = 0
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Field 1 can arrive in several chunks, and each chunk is appended to a builder that
            // is created only on the first occurrence.
            1 -> decorationCategoryList = (decorationCategoryList ?: pbandk.ListWithSize.Builder()).apply { this += (_fieldValue as Sequence<DecorationCategory>) }
            2 -> isEnd = _fieldValue as Bool
            3 -> count = _fieldValue as Int
        }
    }
    // fixed turns the accumulated builder into the final list stored in the message.
    return RspDecorationCategoryList(
        decorationCategoryList = pbandk.ListWithSize.Builder.fixed(decorationCategoryList),
        isEnd = isEnd,
        count = count,
        unknownFields = unknownFields
    )
}
