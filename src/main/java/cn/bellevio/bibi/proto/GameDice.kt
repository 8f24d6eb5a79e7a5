package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Absent message fields are null, the repeated field is empty, and the enum falls back to value 0,
 * so a decoded message always has a state. Fields whose numbers are not in the descriptor are kept
 * in unknownFields.
 */
data class GameDice(
    val gameBase: GameBase? = null,
    val roundId: Int = 0,
    val curDice: GameDiceValue? = null,
    val diceRecord: List<GameDiceValue> = emptyList(),
    val gameDiceState: GameDiceState = GameDiceState.fromValue(0),
    val tableAmount: GameDiceAmount? = null,
    val myAmount: GameDiceAmount? = null,
    val betAt: Timestamp? = null,
    val startedAt: Timestamp? = null,
    val overAt: Timestamp? = null,
    val roundAmount: GameDiceAmount? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Size is computed once per instance and cached. This holds only because every field is a val,
     * so copy() yields a new instance with its own cache.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<GameDice> {
        /**
         * Built once on first use and shared. It equals any message with no fields set.
         */
        val defaultInstance by lazy { GameDice() }

        override fun decodeWith(u: MessageDecoder) = GameDice.decodeWithImpl(u)

        /**
         * Each field descriptor takes this::descriptor as a property reference rather than its
         * value, so building this lazy value never reads itself while it is still initializing.
         */
        override val descriptor: MessageDescriptor<GameDice> by lazy {
            // Field numbers and names fix the wire and JSON format. Changing a number breaks
            // reading data that is already encoded, while Kotlin property names can change freely.
            // round_id is an unsigned 32-bit field held in an Int, so values above 2147483647 read
            // back negative.
            MessageDescriptor(
                messageClass = GameDice::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_base",
                        number = 1,
                        type = FieldDescriptor.Type.Message(GameBase),
                        value = GameDice::gameBase,
                        jsonName = "gameBase"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "round_id",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = GameDice::roundId,
                        jsonName = "roundId"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "cur_dice",
                        number = 3,
                        type = FieldDescriptor.Type.Message(GameDiceValue),
                        value = GameDice::curDice,
                        jsonName = "curDice"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "dice_record",
                        number = 4,
                        type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(GameDiceValue)),
                        value = GameDice::diceRecord,
                        jsonName = "diceRecord"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_dice_state",
                        number = 5,
                        type = FieldDescriptor.Type.Enum(GameDiceState),
                        value = GameDice::gameDiceState,
                        jsonName = "gameDiceState"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "table_amount",
                        number = 6,
                        type = FieldDescriptor.Type.Message(GameDiceAmount),
                        value = GameDice::tableAmount,
                        jsonName = "tableAmount"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "my_amount",
                        number = 7,
                        type = FieldDescriptor.Type.Message(GameDiceAmount),
                        value = GameDice::myAmount,
                        jsonName = "myAmount"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "bet_at",
                        number = 8,
                        type = FieldDescriptor.Type.Message(Timestamp),
                        value = GameDice::betAt,
                        jsonName = "betAt"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "started_at",
                        number = 9,
                        type = FieldDescriptor.Type.Message(Timestamp),
                        value = GameDice::startedAt,
                        jsonName = "startedAt"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "over_at",
                        number = 10,
                        type = FieldDescriptor.Type.Message(Timestamp),
                        value = GameDice::overAt,
                        jsonName = "overAt"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "round_amount",
                        number = 11,
                        type = FieldDescriptor.Type.Message(GameDiceAmount),
                        value = GameDice::roundAmount,
                        jsonName = "roundAmount"
                    )
                )
            )
        }
    }
}
