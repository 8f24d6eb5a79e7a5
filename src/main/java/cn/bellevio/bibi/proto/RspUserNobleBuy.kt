package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * A null userNoble means field 1 is absent. unknownFields holds fields with other numbers so they
 * are written back when re-encoded.
 */
data class RspUserNobleBuy(
    val userNoble: UserNoble? = null,
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    /**
     * Computed once per instance. That works because every property is a val and cannot change.
     */
    override val protoSize by lazy { super.protoSize }

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<RspUserNobleBuy> {
        val defaultInstance by lazy { RspUserNobleBuy() }

        override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)

        /**
         * Lazy because the field descriptor points back through this::descriptor, which is read
         * later rather than during construction.
         */
        override val descriptor: MessageDescriptor<RspUserNobleBuy> by lazy {
            MessageDescriptor(
                messageClass = RspUserNobleBuy::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_noble",
                        number = 1,
                        type = FieldDescriptor.Type.Message(
                            messageCompanion = UserNoble.Companion
                        ),
                        jsonName = "userNoble",
                        value = RspUserNobleBuy::userNoble
                    )
                )
            )
        }
    }
}
