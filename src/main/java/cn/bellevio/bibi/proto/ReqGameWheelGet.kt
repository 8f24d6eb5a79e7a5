/*
 * Defines a protobuf request message carrying one unsigned 32-bit room id, built on the pbandk
 * runtime. The companion's lazily built descriptor maps field 1 to roomId, decodeWith hands
 * parsing to decodeWithImpl, and plus merges two instances through protoMergeImpl. orDefault
 * substitutes a shared empty instance for null.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import kotlin.sequences.Sequence
import pbandk.ListWithSize

data class ReqGameWheelGet(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqGameWheelGet = protoMergeImpl(other)
    /**
     * Computed once per instance and cached, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<ReqGameWheelGet> get() = Companion.descriptor
    companion object : Message.Companion<ReqGameWheelGet> {
        val defaultInstance: ReqGameWheelGet by lazy { ReqGameWheelGet() }
        override fun decodeWith(u: MessageDecoder): ReqGameWheelGet = ReqGameWheelGet.decodeWithImpl(u)
        override val descriptor: MessageDescriptor<ReqGameWheelGet> by lazy {
            MessageDescriptor(
                messageClass = ReqGameWheelGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqGameWheelGet::roomId,
                        jsonName = "roomId"
                    )
                )
            )
        }
    }
}

fun ReqGameWheelGet?.orDefault(): ReqGameWheelGet {
    return this ?: ReqGameWheelGet.defaultInstance
}

private fun ReqGameWheelGet.protoMergeImpl(plus: Message?): ReqGameWheelGet {
  // A null or different message type leaves this unchanged.
  plus as? ReqGameWheelGet ?: return this
  // The incoming message's roomId wins even when it is 0, so (roomId=5) + (roomId=0) gives 0;
  // unknown fields are unioned, with the incoming entries replacing equal field numbers.
  return plus.copy(
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun ReqGameWheelGet.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): ReqGameWheelGet {
  var roomId = 0

  val unknownFields = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      // The uint32 arrives as a signed Int, so wire values above 2147483647 read back as negative
      // numbers.
      1 -> roomId = value as Int
      else -> {}
    } }

  return ReqGameWheelGet(roomId, unknownFields)
}
