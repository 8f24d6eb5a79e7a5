/*
 * Defines a protobuf message that holds an optional GameWheel and two repeated lists of
 * GameWheelUser, wired into the pbandk runtime. The lazy descriptor in the companion maps field
 * numbers 1 to 3 to properties. decodeWithImpl builds an instance from a MessageDecoder, and
 * protoMergeImpl backs the plus operator. orDefault replaces a null reference with one shared
 * empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import kotlin.sequences.Sequence
import pbandk.ListWithSize

data class RspGameWheelGet(
    val gameWheel: GameWheel? = null,
    val userList: List<GameWheelUser> = emptyList(),
    val roundUserList: List<GameWheelUser> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * A null or a message of another type leaves this instance unchanged.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = RspGameWheelGet.descriptor

    // Computed once on first access
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspGameWheelGet> {
        /**
         * This instance has no wheel, empty lists and no unknown fields.
         */
        val defaultInstance: RspGameWheelGet by lazy { RspGameWheelGet() }

        override fun decodeWith(u: MessageDecoder) = RspGameWheelGet.decodeWithImpl(u)

        /**
         * Lazy because each FieldDescriptor points back through this::descriptor. The numbers here
         * must match the branches in decodeWithImpl.
         */
        override val descriptor: MessageDescriptor<RspGameWheelGet> by lazy {
            MessageDescriptor(
                RspGameWheelGet::class,
                RspGameWheelGet,
                listOf(
                    FieldDescriptor(
                        this::descriptor,
                        "game_wheel",
                        1,
                        FieldDescriptor.Type.Message(GameWheel),
                        RspGameWheelGet::gameWheel,
                        jsonName = "gameWheel"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "user_list",
                        2,
                        FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(GameWheelUser)),
                        RspGameWheelGet::userList,
                        jsonName = "userList"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "round_user_list",
                        3,
                        FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(GameWheelUser)),
                        RspGameWheelGet::roundUserList,
                        jsonName = "roundUserList"
                    )
                )
            )
        }
    }
}

fun RspGameWheelGet?.orDefault(): RspGameWheelGet {
    return this ?: RspGameWheelGet.defaultInstance
}

private fun RspGameWheelGet.protoMergeImpl(plus: Message?): RspGameWheelGet {
  plus as? RspGameWheelGet ?: return this
  // If both sides have a wheel, they are merged recursively; otherwise the other side's wheel is
  // taken. Lists are concatenated with this side first, so userList [a] plus [b] gives [a, b]. In
  // unknownFields, the other side wins on a duplicate key.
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
private fun RspGameWheelGet.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): RspGameWheelGet {
  var gameWheel: GameWheel? = null
  var userList: ListWithSize.Builder<GameWheelUser>? = null
  var roundUserList: ListWithSize.Builder<GameWheelUser>? = null

  // The lambda runs once for each field read. A repeated field 1 overwrites the last value.
  // Repeated fields may arrive as several chunks, and each chunk is appended to a builder created
  // on first use.
  val unknownFields = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameWheel = value as GameWheel
      2 -> userList = (userList ?: ListWithSize.Builder()).apply { this += value as Sequence<GameWheelUser> }
      3 -> roundUserList = (roundUserList ?: ListWithSize.Builder()).apply { this += value as Sequence<GameWheelUser> }
      else -> {}
    } }

  // Each builder is frozen into a list before construction.
  return RspGameWheelGet(gameWheel, ListWithSize.Builder.fixed(userList), ListWithSize.Builder.fixed(roundUserList), unknownFields)
}
