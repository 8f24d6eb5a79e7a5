/*
 * Holds an empty protobuf message for pbandk. It declares no fields, so its only data is the
 * unknown-field map kept from decoding. The companion's lazy descriptor and decoder serve pbandk's
 * generic encode and decode. The private helpers below back plus and decodeWith.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor

data class ReqGMECheckPing(
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
    /**
     * Another ReqGMECheckPing gives a copy whose unknown fields are this map plus the other's, the
     * other's entries winning on equal keys. Null or another message type returns this.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqGMECheckPing>
        get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }
    
    companion object : Message.Companion<ReqGMECheckPing> {
        val defaultInstance by lazy { ReqGMECheckPing() }
        override fun decodeWith(u: MessageDecoder) = ReqGMECheckPing.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqGMECheckPing> by lazy {
            MessageDescriptor(
                messageClass = ReqGMECheckPing::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}

// Substitutes the default instance for a missing GME check-ping request.
fun ReqGMECheckPing?.orDefault(): ReqGMECheckPing =
    this ?: ReqGMECheckPing.defaultInstance

// Default-instance, merge and decode helpers for the room request and response messages.

private fun ReqGMECheckPing.protoMergeImpl(plus: Message?): ReqGMECheckPing = (plus as? ReqGMECheckPing)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqGMECheckPing.Companion.decodeWithImpl(decoder: MessageDecoder): ReqGMECheckPing {
    // The descriptor lists no fields, so the field callback has nothing to handle and every wire
    // field read lands in the returned unknown-field map.
    val unknownFields = decoder.readMessage(this) { _, _ ->  }
    return ReqGMECheckPing(unknownFields = unknownFields)
}
