package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * isEnd defaults to the enum value 0; unknownFields keeps undeclared fields so re-encoding
 * preserves them.
 */
data class RspUserAttentionList(
    val userAttentionInfo: List<UserAttentionInfo> = emptyList(),
    val isEnd: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Caching the size is sound only because every property is an immutable val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserAttentionList> {
        val defaultInstance by lazy { RspUserAttentionList() }

        override fun decodeWith(u: MessageDecoder) = RspUserAttentionList.decodeWithImpl(u)

        /**
         * Built lazily because each field descriptor points back at this descriptor; field numbers
         * 1 and 2 are the wire tags, so changing them breaks decoding of existing data.
         */
        override val descriptor: MessageDescriptor<RspUserAttentionList> by lazy {
            MessageDescriptor(
                RspUserAttentionList::class,
                RspUserAttentionList,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_attention_info",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserAttentionInfo)),
                        jsonName = "userAttentionInfo",
                        value = RspUserAttentionList::userAttentionInfo
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_end",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(Bool),
                        jsonName = "isEnd",
                        value = RspUserAttentionList::isEnd
                    )
                )
            )
        }
    }
}
