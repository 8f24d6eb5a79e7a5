/*
 * Defines a protobuf message for one dice round, built on the pbandk runtime: an immutable data
 * class, a lazily built descriptor, a merge operation and a decoder. Decoding runs from decodeWith
 * through decodeWithImpl, which collects each field into local variables inside the readMessage
 * callback and builds one GameDice at the end. The descriptor is shared by all instances through
 * the companion object and maps wire field numbers 1 to 11 to properties and JSON names. Merging
 * through plus recursively combines nested messages, concatenates the repeated dice record and
 * takes scalars from the right-hand message.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * Each property default stands for an absent field: null for nested messages, 0 for roundId, an
 * empty list for diceRecord, and the enum value for number 0 for gameDiceState; unknownFields
 * keeps entries the descriptor does not cover.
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
    /**
     * A null argument or one that is not a GameDice returns this unchanged, so a + null == a.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Cached on first access, which holds only because every property is a val and the size cannot
     * change afterwards.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<GameDice> {
        /**
         * Created once on first use and shared by orDefault, so callers comparing against it see
         * one instance.
         */
        val defaultInstance by lazy { GameDice() }

        override fun decodeWith(u: MessageDecoder) = GameDice.decodeWithImpl(u)

        /**
         * Every FieldDescriptor below gets the property reference this::descriptor rather than its
         * value, because the descriptor is still being built when the list is created; round_id is
         * uint32 on the wire but held in a Kotlin Int.
         */
        override val descriptor: MessageDescriptor<GameDice> by lazy {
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

/**
 * Lets callers handle a missing message without null checks by substituting the shared empty
 * default.
 */
fun GameDice?.orDefault(): GameDice = this ?: GameDice.defaultInstance

private fun GameDice.protoMergeImpl(plus: Message?): GameDice =
    (plus as? GameDice)?.let {
        // The result starts as a copy of the right-hand message, so roundId and gameDiceState
        // always come from it, while each nested message is merged with this as the base, for
        // example diceRecord [a] plus [b] gives [a, b]; unknownFields uses Map plus, so the right
        // side wins on a repeated key.
        it.copy(
            gameBase = gameBase?.plus(it.gameBase) ?: it.gameBase,
            curDice = curDice?.plus(it.curDice) ?: it.curDice,
            diceRecord = diceRecord + it.diceRecord,
            tableAmount = tableAmount?.plus(it.tableAmount) ?: it.tableAmount,
            myAmount = myAmount?.plus(it.myAmount) ?: it.myAmount,
            betAt = betAt?.plus(it.betAt) ?: it.betAt,
            startedAt = startedAt?.plus(it.startedAt) ?: it.startedAt,
            overAt = overAt?.plus(it.overAt) ?: it.overAt,
            roundAmount = roundAmount?.plus(it.roundAmount) ?: it.roundAmount,
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this

private fun GameDice.Companion.decodeWithImpl(u: pbandk.MessageDecoder): GameDice {
    var gameBase: GameBase? = null
    var roundId = 0
    var curDice: GameDiceValue? = null
    // Stays null until the first field 4 arrives; the builder is created lazily in the callback.
    var diceRecord: pbandk.ListWithSize.Builder<GameDiceValue>? = null
    var gameDiceState = GameDiceState.fromValue(0)
    var tableAmount: GameDiceAmount? = null
    var myAmount: GameDiceAmount? = null
    var betAt: Timestamp? = null
    var startedAt: Timestamp? = null
    var overAt: Timestamp? = null
    var roundAmount: GameDiceAmount? = null

    // readMessage calls the lambda once per field in wire order, so a singular field seen twice
    // keeps its last value, and numbers outside 1 to 11 match no branch; the map readMessage
    // returns becomes unknownFields in the final constructor call.
    return u.readMessage(GameDice) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Plain assignment replaces an earlier game_base rather than merging the two messages.
            1 -> gameBase = fieldValue as GameBase
            2 -> roundId = fieldValue as Int
            3 -> curDice = fieldValue as GameDiceValue
            4 -> {
                if (diceRecord == null) {
                    diceRecord = pbandk.ListWithSize.Builder()
                }
                // The repeated field arrives as a Sequence per occurrence, so several field 4
                // entries append to one builder; fixed then turns the builder into the list stored
                // on the message.
                diceRecord!! += fieldValue as Sequence<GameDiceValue>
            }
            // The cast expects the decoder to have already turned the wire number into a
            // GameDiceState.
            5 -> gameDiceState = fieldValue as GameDiceState
            6 -> tableAmount = fieldValue as GameDiceAmount
            7 -> myAmount = fieldValue as GameDiceAmount
            8 -> betAt = fieldValue as Timestamp
            9 -> startedAt = fieldValue as Timestamp
            10 -> overAt = fieldValue as Timestamp
            // round_amount is the last known field; nothing after this branch handles other
            // numbers.
            11 -> roundAmount = fieldValue as GameDiceAmount
        }
    }.let { GameDice(gameBase, roundId, curDice, pbandk.ListWithSize.Builder.fixed(diceRecord), gameDiceState, tableAmount, myAmount, betAt, startedAt, overAt, roundAmount, it) }
}
