/*
 * Represents a response holding an optional UserProperty as a pbandk message with a single field,
 * number 1. decodeWith and plus pass the work to the private decodeWithImpl and protoMergeImpl,
 * which must match that field number.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

public data class RspUserGiftGive(
    public val userProperty: UserProperty? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Merging with null, or with a message of another type, leaves this message as it is.
     */
    override operator fun plus(other: pbandk.Message?): RspUserGiftGive = protoMergeImpl(other)
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: pbandk.MessageDescriptor<RspUserGiftGive> get() = Companion.descriptor
    public companion object : pbandk.Message.Companion<RspUserGiftGive> {
        public val defaultInstance: RspUserGiftGive by lazy { RspUserGiftGive() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspUserGiftGive = RspUserGiftGive.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspUserGiftGive> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspUserGiftGive::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_property",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(UserProperty.Companion),
                        jsonName = "userProperty",
                        value = RspUserGiftGive::userProperty
                    )
                )
            )
        }
    }
}

fun RspUserGiftGive?.orDefault(): RspUserGiftGive = this ?: RspUserGiftGive.defaultInstance

private fun RspUserGiftGive.protoMergeImpl(plus: Message?): RspUserGiftGive = (plus as? RspUserGiftGive)?.let {
    // If this message has no userProperty, the other's is taken as is; otherwise this one's plus
    // is called with the other's value. Unknown fields from both are combined, and the other's
    // entries replace this one's on equal keys.
    it.copy(
        userProperty = userProperty?.plus(it.userProperty) ?: it.userProperty,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspUserGiftGive.Companion.decodeWithImpl(u: MessageDecoder): RspUserGiftGive {
    // Stays null unless field 1 is read, so a message without that field decodes with userProperty
    // null.
    var userProperty: UserProperty? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated field 1 is not merged; each occurrence replaces the value read before it.
            1 -> userProperty = fieldValue as UserProperty
        }
    }

    return RspUserGiftGive(userProperty, unknownFields)
}
