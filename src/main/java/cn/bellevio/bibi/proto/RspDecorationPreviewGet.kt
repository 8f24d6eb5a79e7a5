/*
 * Defines a pbandk protobuf response message that wraps one optional DecorationPreview (field
 * number 1) and keeps any unrecognised fields in unknownFields. Decoding goes from the companion's
 * decodeWith to decodeWithImpl, which collects field 1 while the decoder gathers everything else.
 * Merging through plus goes to protoMergeImpl. The lazily built descriptor maps field 1 to the
 * decorationPreview property. The shared defaultInstance backs orDefault for null receivers.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspDecorationPreviewGet(
    val decorationPreview: DecorationPreview? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed once, on first access; every field is a val, so the cached value stays
     * correct for this instance.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspDecorationPreviewGet> {
        val defaultInstance by lazy { RspDecorationPreviewGet() }

        override fun decodeWith(u: MessageDecoder) = RspDecorationPreviewGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspDecorationPreviewGet> by lazy {
            MessageDescriptor(
                messageClass = RspDecorationPreviewGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "decoration_preview",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = DecorationPreview.Companion),
                        jsonName = "decorationPreview",
                        value = RspDecorationPreviewGet::decorationPreview
                    )
                )
            )
        }
    }
}

public fun RspDecorationPreviewGet?.orDefault(): RspDecorationPreviewGet = this ?: RspDecorationPreviewGet.defaultInstance

/**
 * When the other message is null or a different type, this instance comes back unchanged.
 * Otherwise the nested previews are merged when both are present, or the other's value is taken.
 * The unknown-field maps are joined, and the other's entries win on duplicate keys.
 */
private fun RspDecorationPreviewGet.protoMergeImpl(plus: pbandk.Message?): RspDecorationPreviewGet = (plus as? RspDecorationPreviewGet)?.let {
    it.copy(
        decorationPreview = decorationPreview?.plus(plus.decorationPreview) ?: plus.decorationPreview,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspDecorationPreviewGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspDecorationPreviewGet {
    var decorationPreview: DecorationPreview? = null
    
    // The callback runs for each recognised field, and the decoder returns the remaining fields as
    // the map. If field 1 appears more than once, the last one read replaces the earlier ones.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> decorationPreview = _fieldValue as DecorationPreview
        }
    }
    return RspDecorationPreviewGet(
        decorationPreview = decorationPreview,
        unknownFields = unknownFields
    )
}
