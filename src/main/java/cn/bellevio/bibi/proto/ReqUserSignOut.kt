/*
 * Models an empty sign-out request as a pbandk message that carries only unknown fields. Decoding
 * puts every wire field into unknownFields, merging joins those maps, and the lazily built
 * descriptor lists no fields.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

// ReqUserSignOut is the request for signing a user out
public data class ReqUserSignOut(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqUserSignOut = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqUserSignOut> get() = Companion.descriptor
    /**
     * Cached on first access, which is safe to do because the data class is immutable and its size
     * cannot change afterward.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ReqUserSignOut> {
        public val defaultInstance: ReqUserSignOut by lazy { ReqUserSignOut() }
        override fun decodeWith(u: MessageDecoder): ReqUserSignOut = ReqUserSignOut.decodeWithImpl(u)

    override val descriptor: MessageDescriptor<ReqUserSignOut> by lazy {
        MessageDescriptor(
            messageClass = ReqUserSignOut::class,
            messageCompanion = this,
            fields = listOf()
        )
    }
    }
}

/**
 * Null yields the one shared defaultInstance, which is created on first use.
 */
public fun ReqUserSignOut?.orDefault(): ReqUserSignOut = this ?: ReqUserSignOut.defaultInstance

/**
 * Returns a copy of other whose unknown fields are this map plus other's, with other's entries
 * winning on a duplicate field number; null or another message type returns this unchanged.
 */
private fun ReqUserSignOut.protoMergeImpl(plus: pbandk.Message?): ReqUserSignOut = (plus as? ReqUserSignOut)?.let {
    it.copy(
        unknownFields + it.unknownFields
    )
} ?: this

private fun ReqUserSignOut.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserSignOut {
    val unknownFields = u.readMessage<ReqUserSignOut>(this) { _, _ ->
    }
    return ReqUserSignOut(unknownFields)
}
