package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * If field 1 is absent, tagMetaList decodes to an empty list, the same as the default instance.
 */
data class ReqUserTagModify(val tagMetaList: List<UserTagMeta> = emptyList(), override val unknownFields: Map<Int, UnknownField> = emptyMap()) : Message {
    override operator fun plus(other: Message?): ReqUserTagModify = protoMergeImpl(other)

    /**
     * Computed once, on first access.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<ReqUserTagModify> get() = Companion.descriptor

    companion object : Message.Companion<ReqUserTagModify> {

        val defaultInstance: ReqUserTagModify by lazy { ReqUserTagModify() }

        override fun decodeWith(u: MessageDecoder): ReqUserTagModify = ReqUserTagModify.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserTagModify> by lazy {
            MessageDescriptor<ReqUserTagModify>(
                ReqUserTagModify::class,
                ReqUserTagModify.Companion,
                listOf(
                    FieldDescriptor(
                        ReqUserTagModify.Companion::descriptor,
                        "tag_meta_list",
                        1,
                        FieldDescriptor.Type.Repeated<UserTagMeta>(FieldDescriptor.Type.Message(UserTagMeta)),
                        ReqUserTagModify::tagMetaList,
                        false,
                        "tagMetaList"
                    )
                )
            )
        }
    }
}
