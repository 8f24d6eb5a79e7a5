package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Decoded round of the wheel game. roundIndex and losePosition are uint32 on the wire held in a
 * signed Int, so values above Int.MAX_VALUE read back negative.
 */
data class GameWheelRound(
    val roundIndex: Int = 0,
    val loseUser: GameWheelUser? = null,
    val losePosition: Int = 0,
    val leftUserList: List<GameWheelUser> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): GameWheelRound = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<GameWheelRound> get() = Companion.descriptor
    /**
     * Computed once per instance, which holds because every field is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<GameWheelRound> {
        val defaultInstance: GameWheelRound by lazy { GameWheelRound() }
        override fun decodeWith(u: MessageDecoder): GameWheelRound = GameWheelRound.decodeWithImpl(u)

        /**
         * Field numbers 1 to 4 are the wire tags. Renumbering them breaks reading of data already
         * encoded. loseUser stays null when tag 2 is absent, and left_user_list decodes to an
         * empty list when no entries arrive.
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
                        type = FieldDescriptor.Type.Repeated<GameWheelUser>(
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
