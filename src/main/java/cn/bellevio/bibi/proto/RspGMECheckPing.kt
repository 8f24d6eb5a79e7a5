/*
 * Defines a pbandk protobuf response message with no declared fields, so its only content is the
 * unknownFields map. The companion's decodeWith and the plus merge go to private helpers, and
 * orDefault falls back to a lazily created shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspGMECheckPing(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspGMECheckPing> {
        val defaultInstance by lazy { RspGMECheckPing() }

        override fun decodeWith(u: MessageDecoder) = RspGMECheckPing.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspGMECheckPing> by lazy {
            MessageDescriptor(
                messageClass = RspGMECheckPing::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}

fun RspGMECheckPing?.orDefault(): RspGMECheckPing = this ?: RspGMECheckPing.defaultInstance

/**
 * A null or different-type argument yields this. Otherwise the unknown-field maps are joined, and
 * the other's entries override on duplicate keys.
 */
private fun RspGMECheckPing.protoMergeImpl(plus: Message?): RspGMECheckPing = (plus as? RspGMECheckPing)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspGMECheckPing.Companion.decodeWithImpl(decoder: MessageDecoder): RspGMECheckPing {
    // The descriptor lists no fields, so the callback ignores every value and all wire content
    // ends up in the returned unknownFields.
    val unknownFields = decoder.readMessage(this) { _, _ ->  }
    return RspGMECheckPing(unknownFields = unknownFields)
}
