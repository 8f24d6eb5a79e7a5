package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * The empty default is what a message carrying no tag_meta_list entries decodes to.
 */
data class RspUserTagGet(
    val tagMetaList: List<UserTagMeta> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Computed once per instance and cached.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserTagGet> {
        val defaultInstance by lazy { RspUserTagGet() }

        override fun decodeWith(u: MessageDecoder) = RspUserTagGet.decodeWithImpl(u)

        /**
         * Number 1 is the wire tag, so changing it stops this type from reading data encoded with
         * the old schema.
         */
        override val descriptor: MessageDescriptor<RspUserTagGet> by lazy {
            MessageDescriptor(
                RspUserTagGet::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "tag_meta_list",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserTagMeta.Companion)),
                        jsonName = "tagMetaList",
                        value = RspUserTagGet::tagMetaList
                    )
                )
            )
        }
    }
}
