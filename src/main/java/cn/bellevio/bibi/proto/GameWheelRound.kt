/*
 * Defines the protobuf message for one wheel-game round, with its round index, the losing user and
 * position, and the list of users still left, using the pbandk runtime. The lazy companion
 * descriptor maps each property to its field number and wire type, which pbandk uses for encoding,
 * JSON and size calculation. Decoding goes through decodeWithImpl, which collects the fields one
 * by one before building the immutable instance. Merging with plus goes through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class GameWheelRound(
    val roundIndex: Int = 0,
    val loseUser: GameWheelUser? = null,
    val losePosition: Int = 0,
    val leftUserList: List<GameWheelUser> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * A null argument or any message that is not a GameWheelRound returns this unchanged.
     */
    override operator fun plus(other: Message?): GameWheelRound = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<GameWheelRound> get() = Companion.descriptor
    /**
     * Computed once on first access, which holds because every property is immutable.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<GameWheelRound> {
        val defaultInstance: GameWheelRound by lazy { GameWheelRound() }
        override fun decodeWith(u: MessageDecoder): GameWheelRound = GameWheelRound.decodeWithImpl(u)

        /**
         * Lazy, because each FieldDescriptor refers back to this::descriptor and so needs the
         * companion to exist before the list is built.
         */
        override val descriptor: MessageDescriptor<GameWheelRound> by lazy {
            MessageDescriptor(
                messageClass = GameWheelRound::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor<GameWheelRound, Int>(
                        messageDescriptor = this::descriptor,
                        name = "round_index",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roundIndex",
                        value = GameWheelRound::roundIndex
                    ),
                    FieldDescriptor<GameWheelRound, GameWheelUser?>(
                        messageDescriptor = this::descriptor,
                        name = "lose_user",
                        number = 2,
                        type = FieldDescriptor.Type.Message(messageCompanion = GameWheelUser.Companion),
                        jsonName = "loseUser",
                        value = GameWheelRound::loseUser
                    ),
                    FieldDescriptor<GameWheelRound, Int>(
                        messageDescriptor = this::descriptor,
                        name = "lose_position",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "losePosition",
                        value = GameWheelRound::losePosition
                    ),
                    FieldDescriptor<GameWheelRound, List<GameWheelUser>>(
                        messageDescriptor = this::descriptor,
                        name = "left_user_list",
                        number = 4,
                        type = FieldDescriptor.Type.Repeated(
                            valueType = FieldDescriptor.Type.Message(messageCompanion = GameWheelUser.Companion)
                        ),
                        jsonName = "leftUserList",
                        value = GameWheelRound::leftUserList
                    )
                )
            )
        }
    }
}

/**
 * Every call on null returns the same shared default instance, so callers must not rely on getting
 * a new object.
 */
fun GameWheelRound?.orDefault(): GameWheelRound = this ?: GameWheelRound.defaultInstance

/**
 * The copy is made from the other message, so roundIndex and losePosition always take its values,
 * even zeros. loseUser is merged recursively when this side has one. Lists are concatenated, so
 * [a] + [b] gives [a, b]. In unknownFields the other message wins on a shared key.
 */
private fun GameWheelRound.protoMergeImpl(plus: pbandk.Message?): GameWheelRound = (plus as? GameWheelRound)?.let {
    it.copy(
        loseUser = loseUser?.plus(it.loseUser) ?: it.loseUser,
        leftUserList = leftUserList + it.leftUserList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun GameWheelRound.Companion.decodeWithImpl(u: MessageDecoder): GameWheelRound {
    var roundIndex = 0
    var loseUser: GameWheelUser? = null
    var losePosition = 0
    var leftUserList: ListWithSize.Builder<GameWheelUser>? = null

    // The callback runs once for each field read, and any unrecognized field numbers end up in the
    // returned map. A repeated scalar or a second field 2 simply replaces the earlier value.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roundIndex = _fieldValue as Int
            2 -> loseUser = _fieldValue as GameWheelUser
            3 -> losePosition = _fieldValue as Int
            // Field 4 may arrive in several chunks, so the builder is created on first use and
            // keeps appending.
            4 -> leftUserList = (leftUserList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<GameWheelUser> }
        }
    }
    // Fields missing from the input keep their defaults, 0 or null.
    return GameWheelRound(roundIndex, loseUser, losePosition, ListWithSize.Builder.fixed(leftUserList), unknownFields)
}
