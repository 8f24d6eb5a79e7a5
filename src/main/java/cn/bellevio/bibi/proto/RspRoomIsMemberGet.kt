/*
 * Defines an immutable protobuf message with one enum field, is_member, typed as Bool, plus the
 * pbandk hooks for merging, sizing and decoding. The lazily built descriptor binds field 1 to
 * isMember through Bool.Companion. decodeWith delegates to decodeWithImpl, which keeps every field
 * other than 1 as unknown.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class RspRoomIsMemberGet(
    val isMember: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    override operator fun plus(other: Message?): RspRoomIsMemberGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspRoomIsMemberGet>
        get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<RspRoomIsMemberGet> {
        override fun decodeWith(u: MessageDecoder): RspRoomIsMemberGet = RspRoomIsMemberGet.decodeWithImpl(u)

        /**
         * This one shared, lazily created instance is what orDefault returns for a null receiver.
         */
        public val defaultInstance: RspRoomIsMemberGet by lazy { RspRoomIsMemberGet() }

        override val descriptor: MessageDescriptor<RspRoomIsMemberGet> by lazy {
            MessageDescriptor(
                messageClass = RspRoomIsMemberGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_member",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion),
                        value = RspRoomIsMemberGet::isMember,
                        jsonName = "isMember"
                    )
                )
            )
        }
    }
}

fun RspRoomIsMemberGet?.orDefault(): RspRoomIsMemberGet =
  this ?: RspRoomIsMemberGet.defaultInstance

/**
 * An argument of this type supplies isMember, and its unknown fields are added over this one's;
 * anything else, including null, returns this.
 */
private fun RspRoomIsMemberGet.protoMergeImpl(plus: pbandk.Message?): RspRoomIsMemberGet = (plus as? RspRoomIsMemberGet)?.let {
  it.copy(
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this

private fun RspRoomIsMemberGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomIsMemberGet {
  var isMember: Bool = Bool.fromValue(0)

  val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
    when (fieldNum) {
      // The Enum descriptor makes the decoder deliver a Bool here. The last field 1 wins, and a
      // missing one leaves Bool.fromValue(0).
      1 -> isMember = fieldValue as Bool
      

    }
  }

  return RspRoomIsMemberGet(isMember, unknownFields)
}
