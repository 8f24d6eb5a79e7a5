/*
 * Defines an immutable pbandk protobuf message with a single Bool enum field, success (field 1),
 * plus preserved unknown fields. The descriptor maps the property for binary and JSON codecs.
 * decodeWith builds instances through decodeWithImpl, and plus merges them through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspRoomMemberStatusSet(
    val success: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = RspRoomMemberStatusSet.descriptor

    companion object : Message.Companion<RspRoomMemberStatusSet> {
        val defaultInstance by lazy { RspRoomMemberStatusSet() }

        override val descriptor: pbandk.MessageDescriptor<RspRoomMemberStatusSet> by lazy {
            MessageDescriptor(
                RspRoomMemberStatusSet::class,
                Companion,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "success",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(Bool),
                        jsonName = "success",
                        value = RspRoomMemberStatusSet::success
                    )
                )
            )
        }
        override fun decodeWith(u: MessageDecoder) = RspRoomMemberStatusSet.decodeWithImpl(u)
    }
}

fun RspRoomMemberStatusSet?.orDefault(): RspRoomMemberStatusSet =
  this ?: RspRoomMemberStatusSet.defaultInstance

/**
 * The copy is made from the other message, so its success value replaces this one. The
 * unknown-field maps are combined, with the other's entries winning on duplicate keys. A null or
 * differently typed message returns this.
 */
private fun RspRoomMemberStatusSet.protoMergeImpl(plus: pbandk.Message?): RspRoomMemberStatusSet = (plus as? RspRoomMemberStatusSet)?.let {
  it.copy(
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this

private fun RspRoomMemberStatusSet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomMemberStatusSet {
  // This value is kept when field 1 never appears on the wire.
  var success: Bool = Bool.fromValue(0)

  val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
    when (fieldNum) {
      // Repeated occurrences overwrite earlier ones, so the last value read is used.
      1 -> success = fieldValue as Bool
      

    }
  }

  return RspRoomMemberStatusSet(success, unknownFields)
}
