/*
 * Defines a protobuf message that holds an optional GameWheel and two repeated GameWheelUser
 * lists, built on the pbandk runtime. Decoding goes through decodeWithImpl, which gathers fields
 * from the decoder into local variables and then builds one immutable instance. The plus operator
 * merges two messages through protoMergeImpl. The companion's lazy descriptor ties field numbers 1
 * to 3 to their properties and JSON names for generic encoding.
 */
package cn.bellevio.bibi.proto

import kotlin.sequences.Sequence
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspGameWheelStart(
    val gameWheel: GameWheel? = null,
    val userList: List<GameWheelUser> = emptyList(),
    val roundUserList: List<GameWheelUser> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed on first access and then reused by later encodes of the same instance.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspGameWheelStart> {
        /**
         * An instance with every field empty, created once and shared by orDefault.
         */
        val defaultInstance by lazy { RspGameWheelStart() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspGameWheelStart.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspGameWheelStart> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspGameWheelStart::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_wheel",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = GameWheel.Companion),
                        jsonName = "gameWheel",
                        value = RspGameWheelStart::gameWheel
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_list",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Repeated(
                            valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = GameWheelUser.Companion)
                        ),
                        jsonName = "userList",
                        value = RspGameWheelStart::userList
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "round_user_list",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Repeated(
                            valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = GameWheelUser.Companion)
                        ),
                        jsonName = "roundUserList",
                        value = RspGameWheelStart::roundUserList
                    )
                )
            )
        }
    }
}

/**
 * A null receiver becomes the shared default, so callers can read fields without null checks.
 */
fun RspGameWheelStart?.orDefault(): RspGameWheelStart {
    return this ?: RspGameWheelStart.defaultInstance
}

private fun RspGameWheelStart.protoMergeImpl(plus: Message?): RspGameWheelStart {
  // A null argument or any other message type leaves the receiver unchanged.
  plus as? RspGameWheelStart ?: return this
  // The result starts from the argument's copy. The nested wheel is merged with the receiver's
  // wheel on the left. Lists are appended with the receiver first, so [a] plus [b] gives [a, b].
  // For unknown fields with the same key, the argument's value wins.
  return plus.copy(
    gameWheel = gameWheel?.plus(plus.gameWheel) ?: plus.gameWheel,
    userList = userList + plus.userList,
    roundUserList = roundUserList + plus.roundUserList,
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun RspGameWheelStart.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): RspGameWheelStart {
  var gameWheel: GameWheel? = null
  // Each builder stays null until its field first appears.
  var userList: ListWithSize.Builder<GameWheelUser>? = null
  var roundUserList: ListWithSize.Builder<GameWheelUser>? = null

  val unknownFields = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameWheel = value as GameWheel
      // Each occurrence of field 2 appends its sequence, so elements split across several entries
      // build up in arrival order.
      2 -> userList = (userList ?: ListWithSize.Builder()).apply { this += value as Sequence<GameWheelUser> }
      3 -> roundUserList = (roundUserList ?: ListWithSize.Builder()).apply { this += value as Sequence<GameWheelUser> }
      else -> {}
    } }

  return RspGameWheelStart(gameWheel, ListWithSize.Builder.fixed(userList), ListWithSize.Builder.fixed(roundUserList), unknownFields)
}
