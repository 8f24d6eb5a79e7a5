/*
 * Defines a pbandk protobuf message with one optional nested DecorationPreview at field 1, plus a
 * map of unknown fields. The companion descriptor drives decoding, which gathers fields into
 * locals and then builds the instance. The plus operator merges two instances field by field.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspDecorationDetailGet(
  val decorationPreview: DecorationPreview? = null,
  override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
  override operator fun plus(other: Message?): RspDecorationDetailGet = protoMergeImpl(other)
  override val descriptor: MessageDescriptor<RspDecorationDetailGet>
    get() = Companion.descriptor
  /**
   * Computed once per instance on first access, which works because every property is a val.
   */
  override val protoSize: Int by lazy { super.protoSize }

  companion object : Message.Companion<RspDecorationDetailGet> {
    val defaultInstance: RspDecorationDetailGet by lazy { RspDecorationDetailGet() }
    override fun decodeWith(u: MessageDecoder): RspDecorationDetailGet = decodeWithImpl(u)

    override val descriptor: MessageDescriptor<RspDecorationDetailGet> by lazy {
      MessageDescriptor(
        RspDecorationDetailGet::class,
        this,
        listOf(
          FieldDescriptor(this::descriptor,
          "decoration_preview",
          1,
          FieldDescriptor.Type.Message(DecorationPreview),
          RspDecorationDetailGet::decorationPreview,
          jsonName = "decorationPreview"
          )
        )
      )
    }
  }
}

/**
 * A null receiver maps to one shared, lazily built empty instance.
 */
public fun RspDecorationDetailGet?.orDefault(): RspDecorationDetailGet = this ?: RspDecorationDetailGet.defaultInstance

/**
 * A null or other message type returns this unchanged. If this has no preview, the other's is
 * taken. Unknown-field maps are joined, with the other's entries winning on equal keys.
 */
private fun RspDecorationDetailGet.protoMergeImpl(plus: pbandk.Message?): RspDecorationDetailGet = (plus as? RspDecorationDetailGet)?.let {
    it.copy(
        decorationPreview = decorationPreview?.plus(plus.decorationPreview) ?: plus.decorationPreview,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspDecorationDetailGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspDecorationDetailGet {
    var decorationPreview: DecorationPreview? = null
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // If field 1 appears more than once, the last value assigned wins. Other field numbers
            // fall through; the map the decoder returns becomes unknownFields.
            1 -> decorationPreview = _fieldValue as DecorationPreview
        }
    }
    return RspDecorationDetailGet(
        decorationPreview = decorationPreview,
        unknownFields = unknownFields
    )
}
