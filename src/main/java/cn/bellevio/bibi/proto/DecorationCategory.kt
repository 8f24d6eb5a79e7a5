package cn.bellevio.bibi.proto

/**
 * Proto message whose defaults are the proto3 zero values, so an absent field decodes to 0 or "".
 * unknownFields keeps fields with numbers not listed in the descriptor, so they survive a decode
 * and re-encode.
 */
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
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    /**
     * Computed once per instance. Every property is a val, so the size cannot go stale, and copy()
     * builds a new instance that computes its own.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<DecorationCategory> {
        val defaultInstance by lazy { DecorationCategory() }
        override fun decodeWith(u: pbandk.MessageDecoder) = DecorationCategory.decodeWithImpl(u)

        /**
         * Lazy because each field refers back through this::descriptor. That is a property
         * reference, which avoids building the descriptor recursively during initialisation.
         */
        override val descriptor: pbandk.MessageDescriptor<DecorationCategory> by lazy {
            // Field numbers are the wire identity and must not be reused or renumbered. UInt64 ids
            // sit in Long and UInt32 level and sort sit in Int, so values above the signed maximum
            // read as negative.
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
