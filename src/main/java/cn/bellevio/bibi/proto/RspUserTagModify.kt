package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspUserTagModify(
    val tagMetaList: List<UserTagMeta> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Cached on first use; the value is only valid while tagMetaList is not changed after
     * construction.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserTagModify> {
        val defaultInstance by lazy { RspUserTagModify() }

        override fun decodeWith(u: MessageDecoder) = RspUserTagModify.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserTagModify> by lazy {
            val fieldsList = ArrayList<FieldDescriptor<RspUserTagModify, *>>(1)
            fieldsList.add(
                FieldDescriptor(
                    this::descriptor,
                    "tag_meta_list",
                    1,
                    FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserTagMeta)),
                    RspUserTagModify::tagMetaList,
                    jsonName = "tagMetaList"
                )
            )
            MessageDescriptor(
                RspUserTagModify::class,
                RspUserTagModify.Companion,
                fieldsList
            )
        }
    }
}
