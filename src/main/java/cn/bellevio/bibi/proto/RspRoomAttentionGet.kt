/*
 * Holds whether the room is followed, as a pbandk message with one enum field at number 1, named
 * is_attention on the wire and isAttention in JSON. Decoding keeps the last field 1 it reads and
 * passes the other fields through as unknownFields. Merging takes the incoming message's value and
 * combines both sets of unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspRoomAttentionGet(
    val isAttention: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspRoomAttentionGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspRoomAttentionGet> get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomAttentionGet> {
        val defaultInstance by lazy { RspRoomAttentionGet() }
        override fun decodeWith(u: MessageDecoder): RspRoomAttentionGet = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomAttentionGet> by lazy {
            MessageDescriptor(
                RspRoomAttentionGet::class, this, listOf(
                    FieldDescriptor(this::descriptor, "is_attention", 1, FieldDescriptor.Type.Enum(Bool.Companion), RspRoomAttentionGet::isAttention, jsonName = "isAttention")
                )
            )
        }
    }
}

/**
 * A null receiver yields the shared, lazily built default, whose isAttention holds value 0.
 */
fun RspRoomAttentionGet?.orDefault(): RspRoomAttentionGet =
  this ?: RspRoomAttentionGet.defaultInstance

/**
 * The argument's isAttention replaces this one's, and on equal unknown field numbers the
 * argument's entry wins. Any other message type, or null, leaves this untouched.
 */
private fun RspRoomAttentionGet.protoMergeImpl(plus: pbandk.Message?): RspRoomAttentionGet = (plus as? RspRoomAttentionGet)?.let {
  it.copy(
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this

private fun RspRoomAttentionGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomAttentionGet {
  var isAttention: Bool = Bool.fromValue(0)

  // Field numbers other than 1 match no branch here, so they end up in the map that readMessage
  // returns.
  val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
    when (fieldNum) {
      1 -> isAttention = fieldValue as Bool
      

    }
  }

  return RspRoomAttentionGet(isAttention, unknownFields)
}
