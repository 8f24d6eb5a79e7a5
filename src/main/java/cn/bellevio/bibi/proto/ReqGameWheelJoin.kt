/*
 * Defines a protobuf request message holding a single unsigned 32-bit game id, using pbandk.
 * Decoding goes through the companion's decodeWith into decodeWithImpl, which fills gameId from
 * field 1 and keeps every other field as unknownFields. plus merges through protoMergeImpl, and
 * the lazily built descriptor supplies the field number, type and JSON name gameId.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import kotlin.sequences.Sequence
import pbandk.ListWithSize

data class ReqGameWheelJoin(
    val gameId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqGameWheelJoin = protoMergeImpl(other)
    override val protoSize by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<ReqGameWheelJoin> get() = Companion.descriptor
    companion object : Message.Companion<ReqGameWheelJoin> {
        val defaultInstance: ReqGameWheelJoin by lazy { ReqGameWheelJoin() }
        override fun decodeWith(u: MessageDecoder): ReqGameWheelJoin = ReqGameWheelJoin.decodeWithImpl(u)
        override val descriptor: MessageDescriptor<ReqGameWheelJoin> by lazy {
            MessageDescriptor(
                messageClass = ReqGameWheelJoin::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqGameWheelJoin::gameId,
                        jsonName = "gameId"
                    )
                )
            )
        }
    }
}

fun ReqGameWheelJoin?.orDefault(): ReqGameWheelJoin {
    return this ?: ReqGameWheelJoin.defaultInstance
}

private fun ReqGameWheelJoin.protoMergeImpl(plus: Message?): ReqGameWheelJoin {
  // Merging with null or another type returns this; otherwise the argument's gameId replaces this
  // one, e.g. (gameId=2) + (gameId=9) yields 9, and unknown fields combine with the argument's
  // entries winning.
  plus as? ReqGameWheelJoin ?: return this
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
private fun ReqGameWheelJoin.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): ReqGameWheelJoin {
  // Stays 0 when field 1 is absent, matching the proto3 default.
  var gameId = 0

  val unknownFields = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameId = value as Int
      else -> {}
    } }

  return ReqGameWheelJoin(gameId, unknownFields)
}
