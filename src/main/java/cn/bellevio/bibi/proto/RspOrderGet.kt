package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspOrderGet(
    val order: Order? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<RspOrderGet> {
        override fun decodeWith(u: MessageDecoder): RspOrderGet = RspOrderGet.decodeWithImpl(u)

        /**
         * One shared empty instance, built on first use.
         */
        val defaultInstance: RspOrderGet by lazy { RspOrderGet() }

        override val descriptor: MessageDescriptor<RspOrderGet> by lazy {
            MessageDescriptor(
                RspOrderGet::class,
                RspOrderGet.Companion,
                listOf(
                    FieldDescriptor(
                        RspOrderGet.Companion::descriptor,
                        "order",
                        1,
                        FieldDescriptor.Type.Message(Order.Companion),
                        RspOrderGet::order,
                        false,
                        "order"
                    )
                )
            )
        }
    }
}
