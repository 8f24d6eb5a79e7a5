/*
 * Defines a protobuf response holding only an optional game wheel, with the pbandk hooks for
 * decoding, merging and describing it. decodeWithImpl reads wire field 1 into a new instance, and
 * protoMergeImpl folds a second instance into this one. The lazily built companion descriptor maps
 * field 1 to gameWheel.
 */
package cn.bellevio.bibi.proto

import kotlin.collections.emptyMap
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import kotlin.sequences.Sequence
import pbandk.ListWithSize

data class RspGameWheelOpenRoleSet(
    public val gameWheel: GameWheel? = null,
    public override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
  override operator fun plus(other: Message?): RspGameWheelOpenRoleSet = protoMergeImpl(other)

  override val descriptor: MessageDescriptor<RspGameWheelOpenRoleSet> get() = Companion.descriptor

  /**
   * Cached per instance on first read, and the value stays valid because the data class is
   * immutable.
   */
  override val protoSize: Int by lazy { super.protoSize }

  public companion object : Message.Companion<RspGameWheelOpenRoleSet> {
    public val defaultInstance: RspGameWheelOpenRoleSet by lazy { RspGameWheelOpenRoleSet() }

    override fun decodeWith(u: MessageDecoder): RspGameWheelOpenRoleSet =
        RspGameWheelOpenRoleSet.decodeWithImpl(u)

    /**
     * Built on first access and then shared by every instance through the descriptor getter.
     */
    override val descriptor: MessageDescriptor<RspGameWheelOpenRoleSet> by lazy {
      MessageDescriptor(
          messageClass = RspGameWheelOpenRoleSet::class,
          messageCompanion = this,
          fields = listOf(
              FieldDescriptor(
                  messageDescriptor = this::descriptor,
                  name = "game_wheel",
                  number = 1,
                  type = FieldDescriptor.Type.Message(messageCompanion = GameWheel.Companion),
                  jsonName = "gameWheel",
                  value = RspGameWheelOpenRoleSet::gameWheel
              )
          )
      )
    }
  }
}

/**
 * A null receiver gets the shared empty instance instead of a new allocation.
 */
fun RspGameWheelOpenRoleSet?.orDefault(): RspGameWheelOpenRoleSet {
    return this ?: RspGameWheelOpenRoleSet.defaultInstance
}

private fun RspGameWheelOpenRoleSet.protoMergeImpl(plus: Message?): RspGameWheelOpenRoleSet {
  // Anything but the same message type, including null, returns this as is.
  plus as? RspGameWheelOpenRoleSet ?: return this
  // The result starts from the other message. gameWheel merges into this side's value when this
  // side has one, and on a shared unknown field number the other side's entry wins.
  return plus.copy(
    gameWheel = gameWheel?.plus(plus.gameWheel) ?: plus.gameWheel,
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun RspGameWheelOpenRoleSet.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): RspGameWheelOpenRoleSet {
  var gameWheel: GameWheel? = null

  // The callback ignores any number but 1, and a repeated field 1 overwrites the earlier wheel.
  val unknownFields = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameWheel = value as GameWheel
      else -> {}
    } }

  return RspGameWheelOpenRoleSet(gameWheel, unknownFields)
}
