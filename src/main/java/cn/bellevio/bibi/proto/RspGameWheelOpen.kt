/*
 * Defines a protobuf response carrying an optional game wheel and an optional joining user, with
 * the decode, merge and descriptor hooks the pbandk runtime calls. decodeWithImpl builds an
 * instance from wire fields 1 and 2, and protoMergeImpl combines two instances field by field. The
 * companion's lazy descriptor ties those field numbers to the properties.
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

data class RspGameWheelOpen(
    public val gameWheel: GameWheel? = null,
    public val joinUser: GameWheelUser? = null,
    public override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
  override operator fun plus(other: Message?): RspGameWheelOpen = protoMergeImpl(other)

  override val descriptor: MessageDescriptor<RspGameWheelOpen> get() = Companion.descriptor

  /**
   * Computed once on first read and then cached, which holds because every property is a val and
   * cannot change afterwards.
   */
  override val protoSize: Int by lazy { super.protoSize }

  public companion object : Message.Companion<RspGameWheelOpen> {
    public val defaultInstance: RspGameWheelOpen by lazy { RspGameWheelOpen() }

    override fun decodeWith(u: MessageDecoder): RspGameWheelOpen = RspGameWheelOpen.decodeWithImpl(u)

    /**
     * Each field passes this::descriptor as a reference rather than a value, since the descriptor
     * is still being built at this point.
     */
    override val descriptor: MessageDescriptor<RspGameWheelOpen> by lazy {
      MessageDescriptor(
          messageClass = RspGameWheelOpen::class,
          messageCompanion = this,
          fields = listOf(
              FieldDescriptor(
                  messageDescriptor = this::descriptor,
                  name = "game_wheel",
                  number = 1,
                  type = FieldDescriptor.Type.Message(messageCompanion = GameWheel.Companion),
                  jsonName = "gameWheel",
                  value = RspGameWheelOpen::gameWheel
              ),
              FieldDescriptor(
                  messageDescriptor = this::descriptor,
                  name = "join_user",
                  number = 2,
                  type = FieldDescriptor.Type.Message(messageCompanion = GameWheelUser.Companion),
                  jsonName = "joinUser",
                  value = RspGameWheelOpen::joinUser
              )
          )
      )
    }
  }
}

fun RspGameWheelOpen?.orDefault(): RspGameWheelOpen {
    return this ?: RspGameWheelOpen.defaultInstance
}

private fun RspGameWheelOpen.protoMergeImpl(plus: Message?): RspGameWheelOpen {
  // A null or differently typed message leaves this instance unchanged.
  plus as? RspGameWheelOpen ?: return this
  // A nested message merges into this side's value when this side has one, otherwise the other
  // side's value is taken. On a shared unknown field number the other side's entry wins. For
  // example, joinUser null plus u2 gives u2.
  return plus.copy(
    gameWheel = gameWheel?.plus(plus.gameWheel) ?: plus.gameWheel,
    joinUser = joinUser?.plus(plus.joinUser) ?: plus.joinUser,
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun RspGameWheelOpen.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): RspGameWheelOpen {
  var gameWheel: GameWheel? = null
  var joinUser: GameWheelUser? = null

  // Only numbers 1 and 2 are assigned, and a repeated number overwrites the earlier value. The map
  // that readMessage returns becomes unknownFields.
  val unknownFields = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameWheel = value as GameWheel
      2 -> joinUser = value as GameWheelUser
      else -> {}
    } }

  return RspGameWheelOpen(gameWheel, joinUser, unknownFields)
}
