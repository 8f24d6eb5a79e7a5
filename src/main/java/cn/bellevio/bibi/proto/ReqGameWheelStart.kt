/*
 * Defines a request message that carries one game id, along with the pbandk plumbing to encode,
 * decode and merge it. Decoding goes from the companion's decodeWith into decodeWithImpl, which
 * reads field 1 and keeps any other field as an unknown field. Merging goes from plus into
 * protoMergeImpl. The lazily built descriptor maps field 1 (game_id, uint32, JSON name gameId)
 * onto the gameId property.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import kotlin.sequences.Sequence
import pbandk.ListWithSize

data class ReqGameWheelStart(
    val gameId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqGameWheelStart>
        get() = Companion.descriptor
    /**
     * Computed once per instance and then cached, which holds only because every property of the
     * message is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqGameWheelStart> {
        val defaultInstance by lazy { ReqGameWheelStart() }
        override fun decodeWith(u: MessageDecoder): ReqGameWheelStart = ReqGameWheelStart.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqGameWheelStart> by lazy {
            MessageDescriptor(
                messageClass = ReqGameWheelStart::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqGameWheelStart::gameId,
                        jsonName = "gameId"
                    )
                )
            )
        }
    }
}

fun ReqGameWheelStart?.orDefault(): ReqGameWheelStart {
    return this ?: ReqGameWheelStart.defaultInstance
}

private fun ReqGameWheelStart.protoMergeImpl(plus: Message?): ReqGameWheelStart {
  // A null or a message of another type leaves this message unchanged.
  plus as? ReqGameWheelStart ?: return this
  // The incoming message's gameId wins, so merging gameId=3 with gameId=5 gives 5. The
  // unknown-field maps are joined, and on a shared field number the incoming entry replaces this
  // one's.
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
private fun ReqGameWheelStart.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): ReqGameWheelStart {
  var gameId = 0

  val unknownFields = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      // Field 1 is the only field read here. If it appears more than once in the input, the last
      // value read is the one kept.
      1 -> gameId = value as Int
      else -> {}
    } }

  return ReqGameWheelStart(gameId, unknownFields)
}
