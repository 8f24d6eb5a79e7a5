/*
 * Holds a protobuf message with one repeated field of DecorationTypeList entries plus any
 * unrecognized fields, plugged into the pbandk runtime. The companion's lazy descriptor binds
 * field number 1 to decorationTypeList. Decoding runs through decodeWithImpl, and plus delegates
 * to protoMergeImpl, which appends lists rather than replacing them.
 */
package cn.bellevio.bibi.proto

data class RspDecorationAllList(
    val decorationTypeList: List<DecorationTypeList> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }
    
    companion object : pbandk.Message.Companion<RspDecorationAllList> {
        val defaultInstance by lazy { RspDecorationAllList() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspDecorationAllList.decodeWithImpl(u)
        override val descriptor: pbandk.MessageDescriptor<RspDecorationAllList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspDecorationAllList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "decoration_type_list",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(pbandk.FieldDescriptor.Type.Message(DecorationTypeList.Companion)),
                        jsonName = "decorationTypeList",
                        value = RspDecorationAllList::decorationTypeList
                    )
                )
            )
        }
    }
}

public fun RspDecorationAllList?.orDefault(): RspDecorationAllList = this ?: RspDecorationAllList.defaultInstance

/**
 * A null or differently typed message leaves this unchanged. Otherwise the other message's entries
 * follow these, so 2 entries plus 3 gives 5, and on a duplicate key the other message's unknown
 * field wins.
 */
private fun RspDecorationAllList.protoMergeImpl(plus: pbandk.Message?): RspDecorationAllList = (plus as? RspDecorationAllList)?.let {
    it.copy(
        decorationTypeList = decorationTypeList + plus.decorationTypeList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspDecorationAllList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspDecorationAllList {
    // Stays null until field 1 is first read, so the builder is only created when that field
    // appears.
    var decorationTypeList: pbandk.ListWithSize.Builder<DecorationTypeList>? = null
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Field 1 can occur several times in the input, and each batch is appended to the same
            // builder so earlier entries are kept.
            1 -> decorationTypeList = (decorationTypeList ?: pbandk.ListWithSize.Builder()).apply { this += (_fieldValue as Sequence<DecorationTypeList>) }
        }
    }
    // The map returned by readMessage is stored here as the message's unknown fields.
    return RspDecorationAllList(
        decorationTypeList = pbandk.ListWithSize.Builder.fixed(decorationTypeList),
        unknownFields = unknownFields
    )
}
