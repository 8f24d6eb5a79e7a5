/*
 * Defines an immutable protobuf message whose only known field is an unsigned 32-bit game id
 * numbered 1, and which keeps every other field as unknown. The companion's decodeWith builds
 * instances through decodeWithImpl. Merging goes through plus, and the lazy descriptor ties field
 * 1 to gameId for generic encoding.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import kotlin.sequences.Sequence
import pbandk.ListWithSize

data class ReqGameWheelExit(
    val gameId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is cached after the first access, which works because no field can change after
     * construction.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqGameWheelExit> {
        val defaultInstance by lazy { ReqGameWheelExit() }
        override fun decodeWith(u: MessageDecoder) = ReqGameWheelExit.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqGameWheelExit> by lazy {
            MessageDescriptor(
                messageClass = ReqGameWheelExit::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "gameId",
                        value = ReqGameWheelExit::gameId
                    )
                )
            )
        }
    }
}

fun ReqGameWheelExit?.orDefault(): ReqGameWheelExit {
    return this ?: ReqGameWheelExit.defaultInstance
}

private fun ReqGameWheelExit.protoMergeImpl(plus: Message?): ReqGameWheelExit {
  // Anything that is not a ReqGameWheelExit, null included, leaves this as it is.
  plus as? ReqGameWheelExit ?: return this
  // The result takes the other message's gameId as is, 0 included. Unknown fields are unioned, and
  // the other's entries win on a shared field number.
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
private fun ReqGameWheelExit.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): ReqGameWheelExit {
  var gameId = 0

  val unknownFields = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      // A missing field 1 leaves the default 0, and a repeated one keeps the last value read.
      // Unsigned values above 2147483647 appear negative in the Int.
      1 -> gameId = value as Int
      else -> {}
    } }

  return ReqGameWheelExit(gameId, unknownFields)
}
