/*
 * Models a sign-out reply with no declared fields, so it carries only whatever unknown fields
 * arrive. Because the descriptor's field list is empty, decodeWithImpl keeps nothing but the map
 * returned by readMessage. Merging with plus just joins two such maps.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspUserSignOut(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val protoSize by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<RspUserSignOut>
        get() = Companion.descriptor
    companion object : Message.Companion<RspUserSignOut> {
        val defaultInstance by lazy { RspUserSignOut() }
        override fun decodeWith(u: MessageDecoder) = RspUserSignOut.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserSignOut> by lazy {
            MessageDescriptor(
                messageClass = RspUserSignOut::class,
                messageCompanion = this,
                fields = listOf(
                )
            )
        }
    }
}

public fun RspUserSignOut?.orDefault(): RspUserSignOut = this ?: RspUserSignOut.defaultInstance

/**
 * Returns this for null or non-matching input; otherwise plus's unknown field wins when both share
 * a number.
 */
private fun RspUserSignOut.protoMergeImpl(plus: pbandk.Message?): RspUserSignOut = (plus as? RspUserSignOut)?.let {
    it.copy(
        unknownFields + it.unknownFields
    )
} ?: this

private fun RspUserSignOut.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserSignOut {
    // The callback ignores both arguments because no declared field exists to assign.
    val unknownFields = u.readMessage<RspUserSignOut>(this) { _, _ ->
    }
    return RspUserSignOut(unknownFields)
}
