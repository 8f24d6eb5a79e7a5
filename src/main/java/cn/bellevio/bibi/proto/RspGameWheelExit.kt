/*
 * Holds a protobuf response message, using pbandk, with an optional game wheel in field 1 and a
 * repeated list of wheel users in field 2. Decoding goes from the companion's decodeWith into
 * decodeWithImpl, which collects fields by number and builds one instance. Merging through plus
 * goes to protoMergeImpl. The lazy descriptor ties field numbers, proto names and JSON names to
 * the properties.
 */
package cn.bellevio.bibi.proto

import pbandk.MessageDescriptor
import kotlin.sequences.Sequence
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

public data class RspGameWheelExit(
    val gameWheel: GameWheel? = null,
    val userList: List<GameWheelUser> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): RspGameWheelExit = protoMergeImpl(other)

    override val descriptor: pbandk.MessageDescriptor<RspGameWheelExit>
        get() = Companion.descriptor

    /**
     * Computed on first access and then reused, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : pbandk.Message.Companion<RspGameWheelExit> {
        public val defaultInstance: RspGameWheelExit by lazy { RspGameWheelExit() }

        public override fun decodeWith(u: pbandk.MessageDecoder): RspGameWheelExit = RspGameWheelExit.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspGameWheelExit> by lazy {
            MessageDescriptor(
                messageClass = RspGameWheelExit::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_wheel",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = GameWheel.Companion),
                        jsonName = "gameWheel",
                        value = RspGameWheelExit::gameWheel
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_list",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = GameWheelUser.Companion)),
                        jsonName = "userList",
                        value = RspGameWheelExit::userList
                    )
                )
            )
        }
    }
}

/**
 * A null receiver gets the shared default instance, whose game wheel is null and whose user list
 * is empty.
 */
fun RspGameWheelExit?.orDefault(): RspGameWheelExit {
    return this ?: RspGameWheelExit.defaultInstance
}

/**
 * A non-matching message leaves this unchanged. Otherwise both wheels present are merged
 * recursively, or the other's is taken, and the lists are concatenated with this first: [a] plus
 * [b, c] gives [a, b, c]. For duplicate unknown-field keys, the other's entry wins.
 */
private fun RspGameWheelExit.protoMergeImpl(plus: Message?): RspGameWheelExit {
  plus as? RspGameWheelExit ?: return this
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
private fun RspGameWheelExit.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): RspGameWheelExit {
  var gameWheel: GameWheel? = null
  var userList: ListWithSize.Builder<GameWheelUser>? = null

  // Repeated field 2 may arrive in several chunks, and each chunk is appended to the builder. A
  // repeated field 1 keeps only its last value.
  val unknownFields = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameWheel = value as GameWheel
      2 -> userList = (userList ?: ListWithSize.Builder()).apply { this += value as Sequence<GameWheelUser> }
      else -> {}
    } }

  // userList is still null here when field 2 never appeared.
  return RspGameWheelExit(gameWheel, ListWithSize.Builder.fixed(userList), unknownFields)
}
