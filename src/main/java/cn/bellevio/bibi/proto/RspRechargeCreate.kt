/*
 * Defines a protobuf reply that declares no fields and carries only the unknown fields read from
 * the wire. Decoding and merging go through the same private helpers as the other pbandk messages,
 * so any field in the input is preserved as unknown.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspRechargeCreate(
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = RspRechargeCreate.descriptor
    override val protoSize by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<RspRechargeCreate> {
        val defaultInstance by lazy { RspRechargeCreate() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspRechargeCreate.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRechargeCreate> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspRechargeCreate::class,
                messageCompanion = this,
                fields = emptyList()
            )
        }
    }
}

public fun RspRechargeCreate?.orDefault(): RspRechargeCreate = this ?: RspRechargeCreate.defaultInstance

/**
 * Keeps the union of both unknown-field maps, and the argument's entry wins on a duplicate key.
 * Any other message type leaves this unchanged.
 */
private fun RspRechargeCreate.protoMergeImpl(plus: Message?): RspRechargeCreate = (plus as? RspRechargeCreate)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRechargeCreate.Companion.decodeWithImpl(u: MessageDecoder): RspRechargeCreate {
    // The callback ignores every field, so all input ends up in the returned unknown-field map.
    val unknownFields = u.readMessage(this) { _, _ -> }

    return RspRechargeCreate(unknownFields)
}
