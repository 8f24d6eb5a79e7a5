/*
 * Defines an empty pbandk protobuf request message that holds only unknown fields. It decodes,
 * merges and defaults the same way as the other field-less request types. Every field read from
 * the wire lands in unknownFields. Merging joins two such maps.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqTreasureBoxGet(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqTreasureBoxGet = protoMergeImpl(other)
    override val descriptor get() = ReqTreasureBoxGet.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqTreasureBoxGet> {
        val defaultInstance: ReqTreasureBoxGet by lazy { ReqTreasureBoxGet() }
        override fun decodeWith(u: MessageDecoder): ReqTreasureBoxGet = ReqTreasureBoxGet.decodeWithImpl(u)


        override val descriptor: MessageDescriptor<ReqTreasureBoxGet> by lazy {
            MessageDescriptor(
                messageClass = ReqTreasureBoxGet::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}

fun ReqTreasureBoxGet?.orDefault() = this ?: ReqTreasureBoxGet.defaultInstance

private fun ReqTreasureBoxGet.Companion.decodeWithImpl(decoder: MessageDecoder): ReqTreasureBoxGet {
	// No fields are declared, so the no-op handler lets readMessage gather every field as unknown.
	val unknownFields = decoder.readMessage(this) { _, _ -> }
	return ReqTreasureBoxGet(unknownFields)
}

/**
 * Returns the receiver for null or foreign message types. Otherwise, on duplicate field numbers,
 * the argument's entries win.
 */
private fun ReqTreasureBoxGet.protoMergeImpl(plus: Message?): ReqTreasureBoxGet = (plus as? ReqTreasureBoxGet)?.let {
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this
