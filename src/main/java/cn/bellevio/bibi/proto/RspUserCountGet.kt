package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspUserCountGet(
    val userCount: UserCount? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance. This is sound only because every property is a val, so the
     * encoded size cannot change after construction.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserCountGet> {
        val defaultInstance by lazy { RspUserCountGet() }

        override fun decodeWith(u: MessageDecoder) = RspUserCountGet.decodeWithImpl(u)

        /**
         * Lazy because the field descriptor points back to this property. Number 1 is the wire tag
         * and must stay fixed so that already encoded data still decodes.
         */
        override val descriptor: MessageDescriptor<RspUserCountGet> by lazy {
            MessageDescriptor(
                kotlinClass = RspUserCountGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_count",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserCount.Companion),
                        jsonName = "userCount",
                        value = RspUserCountGet::userCount
                    )
                )
            )
        }
    }
}
