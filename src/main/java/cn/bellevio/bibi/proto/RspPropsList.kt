package cn.bellevio.bibi.proto

/**
 * Field numbers 1 to 3 are the wire contract, and renumbering breaks existing payloads. count is
 * uint32 on the wire but held in an Int, so values above 2147483647 read as negative. isEnd
 * defaults to the enum's zero value, matching the proto3 default.
 */
data class RspPropsList(
    val propsList: kotlin.collections.List<cn.bellevio.bibi.proto.Props> = emptyList(),
    val isEnd: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0),
    val count: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = cn.bellevio.bibi.proto.RspPropsList.descriptor
    /**
     * Computed once per instance, which is correct only because every property is immutable.
     */
    override val protoSize by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<cn.bellevio.bibi.proto.RspPropsList> {
        val defaultInstance by lazy { cn.bellevio.bibi.proto.RspPropsList() }
        override fun decodeWith(u: pbandk.MessageDecoder) = cn.bellevio.bibi.proto.RspPropsList.decodeWithImpl(u)

        /**
         * Lazy because each field refers back to the message through this::descriptor.
         */
        override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.RspPropsList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = cn.bellevio.bibi.proto.RspPropsList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "props_list",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated<cn.bellevio.bibi.proto.Props>(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.Props)),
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
