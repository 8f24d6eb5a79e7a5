package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ExtInfo(
    val type: String = "",
    val value: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * The size is computed once and cached, which relies on every field being an immutable val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?): ExtInfo = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<ExtInfo> get() = Companion.descriptor

    companion object : Message.Companion<ExtInfo> {
        val defaultInstance: ExtInfo by lazy { ExtInfo() }

        override fun decodeWith(u: MessageDecoder): ExtInfo = ExtInfo.decodeWithImpl(u)

        /**
         * Field numbers 1 and 2 are the wire tags, so renumbering them stops earlier encoded
         * messages from decoding into the same properties.
         */
        override val descriptor: MessageDescriptor<ExtInfo> by lazy {
            MessageDescriptor(
                ExtInfo::class, Companion,
                listOf(
                    FieldDescriptor(
                        Companion::descriptor,
                        "type",
                        1,
                        FieldDescriptor.Type.Primitive.String(),
                        ExtInfo::type,
                        jsonName = "type"
                    ),
                    FieldDescriptor(
                        Companion::descriptor,
                        "value",
                        2,
                        FieldDescriptor.Type.Primitive.String(),
                        ExtInfo::value,
                        jsonName = "value"
                    )
                )
            )
        }
    }
}
