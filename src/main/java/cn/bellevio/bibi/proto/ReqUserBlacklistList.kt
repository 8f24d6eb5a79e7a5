package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqUserBlacklistList(
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqUserBlacklistList> get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserBlacklistList> {
        val defaultInstance by lazy { ReqUserBlacklistList() }
        override fun decodeWith(u: MessageDecoder) = ReqUserBlacklistList.decodeWithImpl(u)

        /**
         * Built lazily because each field descriptor points back to it through this::descriptor.
         */
        override val descriptor: MessageDescriptor<ReqUserBlacklistList> by lazy {
            MessageDescriptor(
                messageClass = ReqUserBlacklistList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "offset",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqUserBlacklistList::offset,
                        jsonName = "offset"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "limit",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqUserBlacklistList::limit,
                        jsonName = "limit"
                    )
                )
            )
        }
    }
}
