/*
 * Models a category record as a protobuf message with seven fields and converts it to and from the
 * wire format through the pbandk library. The companion's lazily built descriptor records each
 * field's number, wire type and JSON name for pbandk. Decoding goes from decodeWith to a private
 * helper, which fills local variables from a per-field callback and then calls the constructor
 * once. Merging with plus and the null fallback orDefault are small extension functions that sit
 * beside the class.
 */
package cn.bellevio.bibi.proto

data class DecorationCategory(
    val id: Long = 0L,
    val name: String = "",
    val parentId: Long = 0L,
    val type: DecorationType = DecorationType.fromValue(0),
    val level: Int = 0,
    val sort: Int = 0,
    val color: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Delegates to protoMergeImpl, which returns this unchanged when the argument is null or is
     * not a DecorationCategory.
     */
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * By lazy computes the size at most once per instance, and every property is a val, so the
     * cached value matches the fields it was computed from.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<DecorationCategory> {
        /**
         * A single shared instance whose fields all hold the constructor defaults, for example id
         * 0, name "" and level 0.
         */
        val defaultInstance by lazy { DecorationCategory() }
        override fun decodeWith(u: pbandk.MessageDecoder) = DecorationCategory.decodeWithImpl(u)

        /**
         * Each FieldDescriptor receives the property reference this::descriptor rather than its
         * value, so building the list does not read the descriptor while it is still being
         * initialized.
         */
        override val descriptor: pbandk.MessageDescriptor<DecorationCategory> by lazy {
            pbandk.MessageDescriptor(
                messageClass = DecorationCategory::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "id",
                        value = DecorationCategory::id
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "name",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "name",
                        value = DecorationCategory::name
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "parent_id",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "parentId",
                        value = DecorationCategory::parentId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = DecorationType),
                        jsonName = "type",
                        value = DecorationCategory::type
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "level",
                        number = 5,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "level",
                        value = DecorationCategory::level
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "sort",
                        number = 6,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "sort",
                        value = DecorationCategory::sort
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "color",
                        number = 7,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "color",
                        value = DecorationCategory::color
                    )
                )
            )
        }
    }
}

/**
 * A null receiver yields the shared defaultInstance, so callers get id 0 and name "" instead of
 * null.
 */
fun DecorationCategory?.orDefault(): cn.bellevio.bibi.proto.DecorationCategory = this ?: (cn.bellevio.bibi.proto.DecorationCategory.defaultInstance)

private fun cn.bellevio.bibi.proto.DecorationCategory.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.DecorationCategory = (plus as? cn.bellevio.bibi.proto.DecorationCategory)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
}?: this

// Top-level helpers that decode and merge several protobuf message types: the decoders read
// each field into local variables and build the message, and the merge helpers combine two messages.

@Suppress("UNCHECKED_CAST")
private fun DecorationCategory.Companion.decodeWithImpl(u: pbandk.MessageDecoder): DecorationCategory {
    // These locals start at the constructor defaults, so a field missing from the input decodes to
    // the same value that DecorationCategory() would hold.
    var id = 0L
    var name = ""
    var parentId = 0L
    var type: DecorationType = DecorationType.fromValue(0)
    var level = 0
    var sort = 0
    var color = ""

    // The lambda runs for each decoded field. Field numbers outside 1..7 match no branch, and the
    // map returned here becomes unknownFields. If a number appears twice, the later assignment
    // overwrites the earlier one.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each cast depends on the type in the descriptor: UInt64 fields arrive as Long and
            // UInt32 fields as Int, and a value of any other class throws ClassCastException.
            1 -> id = fieldValue as Long
            2 -> name = fieldValue as String
            3 -> parentId = fieldValue as Long
            // Field 4 is declared as an enum with the DecorationType companion, so its value is
            // cast straight to DecorationType.
            4 -> type = fieldValue as DecorationType
            5 -> level = fieldValue as Int
            6 -> sort = fieldValue as Int
            7 -> color = fieldValue as String
        }
    }

    // The message is built only once, after the whole input has been read, so it holds the last
    // value seen for each field.
    return DecorationCategory (
        id = id,
        name = name,
        parentId = parentId,
        type = type,
        level = level,
        sort = sort,
        color = color,
        unknownFields = unknownFields
    )
}
