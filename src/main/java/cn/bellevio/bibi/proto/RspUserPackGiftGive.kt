/*
 * Defines a protobuf message type, built on the pbandk library, that declares no fields of its own
 * and only carries unknown fields. Its descriptor is built lazily with an empty field list, so
 * decoding stores every field it reads in unknownFields. Merging two instances combines those
 * maps.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspUserPackGiftGive(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserPackGiftGive = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserPackGiftGive> get() = Companion.descriptor
    /**
     * Computed on first access and then cached, which works because the data class is immutable.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserPackGiftGive> {
        val defaultInstance: RspUserPackGiftGive by lazy { RspUserPackGiftGive() }
        @Suppress("UNCHECKED_CAST")
        override val descriptor: MessageDescriptor<RspUserPackGiftGive> by lazy {
            MessageDescriptor(
                RspUserPackGiftGive::class,
                RspUserPackGiftGive.Companion,
                listOf()
            )
        }

        override fun decodeWith(u: MessageDecoder): RspUserPackGiftGive = RspUserPackGiftGive.decodeWithImpl(u)
    }
}

/**
 * A null receiver maps to one shared, lazily created empty instance.
 */
fun RspUserPackGiftGive?.orDefault(): RspUserPackGiftGive = this ?: RspUserPackGiftGive.defaultInstance

/**
 * If the argument is not this type, including null, the receiver is returned unchanged. On a
 * clashing field number, the map plus keeps the argument's entry.
 */
private fun RspUserPackGiftGive.protoMergeImpl(plus: Message?): RspUserPackGiftGive = (plus as? RspUserPackGiftGive)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspUserPackGiftGive.Companion.decodeWithImpl(u: MessageDecoder): RspUserPackGiftGive {

    // The callback ignores every value because the descriptor lists no fields, so all input ends
    // up in the returned unknown-field map.
    val unknownFields = u.readMessage(this) { _, _ -> }

    return RspUserPackGiftGive(unknownFields)
}
