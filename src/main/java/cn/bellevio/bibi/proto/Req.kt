package cn.bellevio.bibi.proto

/**
 * Defaults are the proto3 zero values: enum value 0, no head, empty bytes and an empty string.
 * Fields left at these values are not written on encode. Unmatched field numbers go to
 * unknownFields, so re-encoding keeps them.
 */
data class Req(
    val type: MsgType = MsgType.fromValue(0),
    val head: Head? = null,
    val reqBytes: pbandk.ByteArr = pbandk.ByteArr.Companion.empty,
    val secToken: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance and then cached, which holds only because every property is a
     * val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<Req> {
        val defaultInstance by lazy { Req() }
        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<Req> by lazy {
            // Field numbers 1 to 4 are the wire tags and must not change. sec_token keeps its
            // proto name, while JSON uses secToken.
            pbandk.MessageDescriptor(
                messageClass = Req::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = MsgType),
                        jsonName = "type",
                        value = Req::type
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "head",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = Head),
                        jsonName = "head",
                        value = Req::head
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "reqBytes",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.Bytes(),
                        jsonName = "reqBytes",
                        value = Req::reqBytes
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "sec_token",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "secToken",
                        value = Req::secToken
                    )
                )
            )
        }
    }
}
