package cn.bellevio.bibi.proto

import kotlin.collections.emptyMap
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Same as RspGameWheelOpen without joinUser; a null gameWheel means tag 1 was absent.
 */
data class RspGameWheelOpenRoleSet(
    public val gameWheel: GameWheel? = null,
    public override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
  override operator fun plus(other: Message?): RspGameWheelOpenRoleSet = protoMergeImpl(other)

  override val descriptor: MessageDescriptor<RspGameWheelOpenRoleSet> get() = Companion.descriptor

  /**
   * Cached per instance; valid only because the class is immutable.
   */
  override val protoSize: Int by lazy { super.protoSize }

  public companion object : Message.Companion<RspGameWheelOpenRoleSet> {
    public val defaultInstance: RspGameWheelOpenRoleSet by lazy { RspGameWheelOpenRoleSet() }

    override fun decodeWith(u: MessageDecoder): RspGameWheelOpenRoleSet =
        RspGameWheelOpenRoleSet.decodeWithImpl(u)

    override val descriptor: MessageDescriptor<RspGameWheelOpenRoleSet> by lazy {
      // Tag 1 must stay fixed or already-encoded messages decode wrongly; this::descriptor is a
      // reference since the value is not built yet.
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
