/*
 * Defines a pbandk protobuf response message holding an optional game wheel, a list of wheel users
 * and any unrecognized fields. The companion descriptor links field numbers 1 and 2 to these
 * properties. decodeWithImpl builds an instance from a decoder, protoMergeImpl combines two
 * instances, and orDefault replaces null with one shared, lazily built empty instance.
 */
package cn.bellevio.bibi.proto

import kotlin.sequences.Sequence
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspGameWheelJoin(
    val gameWheel: GameWheel? = null,
    val userList: List<GameWheelUser> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed on first access and then cached, which relies on the properties never
     * changing after construction.
     */
    override val protoSize by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<RspGameWheelJoin> {
        val defaultInstance by lazy { RspGameWheelJoin() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspGameWheelJoin.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspGameWheelJoin> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspGameWheelJoin::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "game_wheel",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(
                            messageCompanion = GameWheel
                        ),
                        jsonName = "gameWheel",
                        value = RspGameWheelJoin::gameWheel
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "user_list",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Repeated(
                            valueType = pbandk.FieldDescriptor.Type.Message(
                                messageCompanion = GameWheelUser
                            )
                        ),
                        jsonName = "userList",
                        value = RspGameWheelJoin::userList
                    )
                )
            )
        }
    }
}

fun RspGameWheelJoin?.orDefault(): RspGameWheelJoin {
    return this ?: RspGameWheelJoin.defaultInstance
}

/**
 * If other is null or not a RspGameWheelJoin, this is returned unchanged. Otherwise the two game
 * wheels are merged when both exist, or other's is taken. The user lists are concatenated, so [a]
 * plus [b, c] gives [a, b, c]. For duplicate unknown-field keys, other's entry wins.
 */
private fun RspGameWheelJoin.protoMergeImpl(plus: Message?): RspGameWheelJoin {
  plus as? RspGameWheelJoin ?: return this
  return plus.copy(
    gameWheel = gameWheel?.plus(plus.gameWheel) ?: plus.gameWheel,
    userList = userList + plus.userList,
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun RspGameWheelJoin.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): RspGameWheelJoin {
  var gameWheel: GameWheel? = null
  var userList: ListWithSize.Builder<GameWheelUser>? = null

  // readMessage calls the lambda once for each field it reads and returns the fields that were not
  // handled. Because field 1 is assigned, a later occurrence replaces an earlier one.
  val unknownFields = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameWheel = value as GameWheel
      // A repeated field can arrive in several chunks, so the builder is created on the first
      // chunk and every later chunk is appended to it.
      2 -> userList = (userList ?: ListWithSize.Builder()).apply { this += value as Sequence<GameWheelUser> }
      else -> {}
    } }

  // gameWheel stays null when field 1 never appeared in the input.
  return RspGameWheelJoin(gameWheel, ListWithSize.Builder.fixed(userList), unknownFields)
}
