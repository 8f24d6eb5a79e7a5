package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspUserTagMetaList(
    val userTagMetaList: List<UserTagMetaInfo> = emptyList(),
    val userTagMeta: List<UserTagMeta> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance, since every property is a read-only val; the cached size stays
     * correct only if the lists passed in are not changed afterwards.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserTagMetaList> {
        val defaultInstance by lazy { RspUserTagMetaList() }

        override fun decodeWith(u: MessageDecoder) = RspUserTagMetaList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserTagMetaList> by lazy {
            // Capacity 2 matches the two fields added below.
            val fieldsList = ArrayList<FieldDescriptor<RspUserTagMetaList, *>>(2)
            fieldsList.add(
                FieldDescriptor(
                    this::descriptor,
                    "user_tag_meta_list",
                    1,
                    FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserTagMetaInfo)),
                    RspUserTagMetaList::userTagMetaList,
                    jsonName = "userTagMetaList"
                )
            )
            fieldsList.add(
                FieldDescriptor(
                    this::descriptor,
                    "user_tag_meta",
                    2,
                    FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserTagMeta)),
                    RspUserTagMetaList::userTagMeta,
                    jsonName = "userTagMeta"
                )
            )
            MessageDescriptor(
                RspUserTagMetaList::class,
                RspUserTagMetaList.Companion,
                fieldsList
            )
        }
    }
}
