/*
 * Defines an empty protobuf response message with no declared fields, so its only state is the
 * unknownFields map. Decoding sends every field read from the wire into that map, and merging
 * joins the two maps. orDefault replaces null with a lazily created shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import kotlin.sequences.Sequence
import pbandk.ListWithSize

data class RspGameWheelClose(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspGameWheelClose> {
        val defaultInstance by lazy { RspGameWheelClose() }

        override fun decodeWith(u: MessageDecoder) = RspGameWheelClose.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspGameWheelClose> by lazy {
            MessageDescriptor(
                messageClass = RspGameWheelClose::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}

fun RspGameWheelClose?.orDefault(): RspGameWheelClose {
    return this ?: RspGameWheelClose.defaultInstance
}

private fun RspGameWheelClose.protoMergeImpl(plus: Message?): RspGameWheelClose {
  // A null argument or one of another message type leaves the receiver unchanged.
  plus as? RspGameWheelClose ?: return this
  // The result is built from plus and holds both sets of unknown fields; where a field number
  // clashes, plus's entry wins.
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
private fun RspGameWheelClose.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): RspGameWheelClose {
  // There are no declared fields, so the callback ignores every field and readMessage collects all
  // of them as unknown fields.
  val unknownFields = protoUnmarshal.readMessage(this) { _, _ -> }

  return RspGameWheelClose(unknownFields)
}
