/*
 * Defines an immutable protobuf message that carries one unsigned 32-bit game id as field 1, along
 * with any fields it does not recognise. Bytes come in through the companion's decodeWith, which
 * hands off to decodeWithImpl. The lazily built descriptor maps field 1 to gameId for the
 * library's generic encoding and size logic.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import kotlin.sequences.Sequence
import pbandk.ListWithSize

data class ReqGameWheelClose(
    val gameId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * This is computed once per instance on first read, and caching it holds because every field
     * is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqGameWheelClose> {
        val defaultInstance by lazy { ReqGameWheelClose() }
        override fun decodeWith(u: MessageDecoder) = ReqGameWheelClose.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqGameWheelClose> by lazy {
            MessageDescriptor(
                messageClass = ReqGameWheelClose::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "gameId",
                        value = ReqGameWheelClose::gameId
                    )
                )
            )
        }
    }
}

fun ReqGameWheelClose?.orDefault(): ReqGameWheelClose {
    return this ?: ReqGameWheelClose.defaultInstance
}

private fun ReqGameWheelClose.protoMergeImpl(plus: Message?): ReqGameWheelClose {
  // A null message, or one of another type, returns this unchanged.
  plus as? ReqGameWheelClose ?: return this
  // The other message's gameId always wins, even when it is 0. Map plus keeps the right-hand entry
  // on a duplicate field number, so its unknown fields replace ours.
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
private fun ReqGameWheelClose.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): ReqGameWheelClose {
  var gameId = 0

  val unknownFields = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      // If field 1 is absent, gameId stays 0, and if it repeats, the last value wins. A UInt32 is
      // held in an Int, so wire values above 2147483647 read as negative.
      1 -> gameId = value as Int
      else -> {}
    } }

  return ReqGameWheelClose(gameId, unknownFields)
}
