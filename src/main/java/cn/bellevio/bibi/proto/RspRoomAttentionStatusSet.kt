/*
 * Holds a response with a single success flag on the pbandk runtime; the companion's lazy
 * descriptor maps field 1 to success, decodeWith parses through decodeWithImpl, and orDefault
 * replaces null with the shared lazily created default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspRoomAttentionStatusSet(
    val success: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspRoomAttentionStatusSet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspRoomAttentionStatusSet> get() = Companion.descriptor
    /**
     * Computed once on first read; every property is a val, so the cached size stays consistent
     * with the fields.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomAttentionStatusSet> {
        val defaultInstance by lazy { RspRoomAttentionStatusSet() }

        override fun decodeWith(u: MessageDecoder): RspRoomAttentionStatusSet = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomAttentionStatusSet> by lazy {
            MessageDescriptor(
                RspRoomAttentionStatusSet::class,
                RspRoomAttentionStatusSet,
                listOf(
                    FieldDescriptor(this::descriptor, "success", 1, FieldDescriptor.Type.Enum(Bool.Companion), RspRoomAttentionStatusSet::success, jsonName = "success") ) )
        }
    }
}

fun RspRoomAttentionStatusSet?.orDefault(): RspRoomAttentionStatusSet =
  this ?: RspRoomAttentionStatusSet.defaultInstance

/**
 * The result is a copy of plus, so success comes from the other message. Unknown fields are
 * united, and a key present in both maps takes the entry from plus, so {5:a} + {5:b} gives {5:b}.
 * Null or any other message type returns this unchanged.
 */
private fun RspRoomAttentionStatusSet.protoMergeImpl(plus: pbandk.Message?): RspRoomAttentionStatusSet = (plus as? RspRoomAttentionStatusSet)?.let {
  it.copy(
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this

private fun RspRoomAttentionStatusSet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomAttentionStatusSet {
  var success: Bool = Bool.fromValue(0)

  val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
    when (fieldNum) {
      // A repeated field 1 overwrites earlier values, so the last one read wins; if field 1 is
      // absent, success keeps Bool.fromValue(0).
      1 -> success = fieldValue as Bool
      

    }
  }

  return RspRoomAttentionStatusSet(success, unknownFields)
}
