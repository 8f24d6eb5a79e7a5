/*
 * Defines a protobuf response message, built on pbandk, that carries one optional UserNoble.
 * Decoding collects field 1 into a local and builds the message at the end. Merging with plus
 * combines the nested messages. orDefault swaps null for a shared, lazily built empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspUserNobleRenewalSet(
    val userNoble: UserNoble? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserNobleRenewalSet = protoMergeImpl(other)
    /**
     * Computed once on first access, which works because every field of the data class is a
     * read-only val.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<RspUserNobleRenewalSet> get() = Companion.descriptor
    
    companion object : Message.Companion<RspUserNobleRenewalSet> {
        val defaultInstance by lazy { RspUserNobleRenewalSet() }
        override fun decodeWith(u: MessageDecoder): RspUserNobleRenewalSet = RspUserNobleRenewalSet.decodeWithImpl(u)
        
        override val descriptor: MessageDescriptor<RspUserNobleRenewalSet> by lazy {
            MessageDescriptor(messageClass = RspUserNobleRenewalSet::class, messageCompanion = this, fields = listOf(
                FieldDescriptor(messageDescriptor = this::descriptor, name = "user_noble", number = 1, type = FieldDescriptor.Type.Message(messageCompanion = UserNoble.Companion), jsonName = "userNoble", value = RspUserNobleRenewalSet::userNoble)
            ))
        }
    }
}

/**
 * A null receiver yields the shared defaultInstance, not a new object.
 */
public fun RspUserNobleRenewalSet?.orDefault(): RspUserNobleRenewalSet = this ?: RspUserNobleRenewalSet.defaultInstance

private fun RspUserNobleRenewalSet.protoMergeImpl(plus: Message?): RspUserNobleRenewalSet =
    (plus as? RspUserNobleRenewalSet)?.let {
        it.copy(
            userNoble = userNoble?.plus(plus.userNoble) ?: plus.userNoble,
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspUserNobleRenewalSet.Companion.decodeWithImpl(u: MessageDecoder): RspUserNobleRenewalSet {
    var userNoble: UserNoble? = null

    val unknownFields = u.readMessage(this) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            // If field 1 appears more than once, the last value read wins; other field numbers are
            // not handled here.
            1 -> userNoble = fieldValue as UserNoble
        }
    }

    return RspUserNobleRenewalSet(
        userNoble = userNoble,
        unknownFields = unknownFields
    )
}
