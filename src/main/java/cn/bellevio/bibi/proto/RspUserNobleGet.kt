/*
 * Same shape as the buy response, for the get response: one optional UserNoble at field 1.
 * Decoding, merging with plus and orDefault work the same way, and field numbers other than 1 end
 * up in unknownFields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspUserNobleGet(
    val userNoble: UserNoble? = null,
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    /**
     * Cached after the first read, and this cannot go stale because the instance cannot change.
     */
    override val protoSize by lazy { super.protoSize }

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<RspUserNobleGet> {
        val defaultInstance by lazy { RspUserNobleGet() }

        override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)

        /**
         * Built once, on first use; the field descriptor refers back to it through
         * this::descriptor.
         */
        override val descriptor: MessageDescriptor<RspUserNobleGet> by lazy {
            MessageDescriptor(
                messageClass = RspUserNobleGet::class,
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
                        value = RspUserNobleGet::userNoble
                    )
                )
            )
        }
    }
}

public fun RspUserNobleGet?.orDefault(): RspUserNobleGet = this ?: RspUserNobleGet.defaultInstance

/**
 * Example: if this has userNoble A and plus has B, the result holds A + B; if this has none, the
 * result holds B; a non-RspUserNobleGet argument returns this.
 */
private fun RspUserNobleGet.protoMergeImpl(plus: Message?): RspUserNobleGet = (plus as? RspUserNobleGet)?.let {
    it.copy(
        userNoble = userNoble?.plus(plus.userNoble) ?: plus.userNoble,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserNobleGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserNobleGet {
    var userNoble: UserNoble? = null

    val unknownFields = u.readMessage(this) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            // The cast assumes the decoder has already turned field 1 into a UserNoble through the
            // descriptor's message type.
            1 -> userNoble = fieldValue as UserNoble
        }
    }

    return RspUserNobleGet(
        userNoble = userNoble,
        unknownFields = unknownFields
    )
}
