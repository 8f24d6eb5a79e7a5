/*
 * Holds a two-field protobuf request, a uint32 game id and an enum role, and wires it into pbandk
 * for encoding, decoding and merging. The companion's lazy descriptor ties field numbers 1 and 2
 * to the class properties. Decoding goes through decodeWithImpl, which fills locals from a
 * MessageDecoder and builds the instance. Merging with plus goes through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import kotlin.sequences.Sequence
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ReqGameWheelOpenRoleSet(
    val gameId: Int = 0,
    val openRole: GameWheelOpenRole = GameWheelOpenRole.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance on first access and then reused, which holds because every
     * property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqGameWheelOpenRoleSet> {
        /**
         * One shared all-defaults instance: gameId 0, openRole fromValue(0) and no unknown fields.
         */
        val defaultInstance by lazy { ReqGameWheelOpenRoleSet() }
        override fun decodeWith(u: pbandk.MessageDecoder) = ReqGameWheelOpenRoleSet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqGameWheelOpenRoleSet> by lazy {
            pbandk.MessageDescriptor<ReqGameWheelOpenRoleSet>(
                messageClass = ReqGameWheelOpenRoleSet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "gameId",
                        value = ReqGameWheelOpenRoleSet::gameId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "open_role",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = GameWheelOpenRole.Companion),
                        jsonName = "openRole",
                        value = ReqGameWheelOpenRoleSet::openRole
                    )
                )
            )
        }
    }
}

/**
 * Lets callers treat a null message as the shared default instance instead of checking for null.
 */
fun ReqGameWheelOpenRoleSet?.orDefault(): ReqGameWheelOpenRoleSet {
    return this ?: ReqGameWheelOpenRoleSet.defaultInstance
}

private fun ReqGameWheelOpenRoleSet.protoMergeImpl(plus: Message?): ReqGameWheelOpenRoleSet {
  // Any other message type, or null, leaves the receiver unchanged.
  plus as? ReqGameWheelOpenRoleSet ?: return this
  // The incoming message's known fields replace the receiver's, while unknown fields are combined,
  // with plus's entry winning on a shared field number.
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
private fun ReqGameWheelOpenRoleSet.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): ReqGameWheelOpenRoleSet {
  var gameId = 0
  var openRole: GameWheelOpenRole = GameWheelOpenRole.fromValue(0)

  // If a field number repeats, the later value overwrites the earlier one, and other numbers end
  // up in the returned unknownFields map.
  val unknownFields = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameId = value as Int
      2 -> openRole = value as GameWheelOpenRole
      else -> {}
    } }

  return ReqGameWheelOpenRoleSet(gameId, openRole, unknownFields)
}
