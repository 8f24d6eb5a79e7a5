/*
 * Defines a pbandk protobuf message holding a GameDice, a list of DiceUserWinAmountBroadcast
 * entries, a GameDiceConfig, a countdown and a user win total. The companion's lazy descriptor
 * maps wire field numbers 1 to 5 onto these properties. Decoding runs through decodeWithImpl,
 * which gathers each field from the decoder and then builds one immutable instance. plus delegates
 * to protoMergeImpl, and orDefault swaps null for a shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspGameDiceGet(
    val gameDice: GameDice? = null,
    val broadcastContent: List<DiceUserWinAmountBroadcast> = emptyList(),
    val gameDiceConfig: GameDiceConfig? = null,
    val countdown: Int = 0,
    val userWinTotalAmount: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspGameDiceGet = protoMergeImpl(other)
    /**
     * The instance is immutable, so the size the base Message computes is cached on first access
     * rather than recomputed each time.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<RspGameDiceGet> get() = Companion.descriptor

    companion object : Message.Companion<RspGameDiceGet> {
        /**
         * Shared instance with every field at its default, built on first use.
         */
        val defaultInstance: RspGameDiceGet by lazy { RspGameDiceGet() }

        override fun decodeWith(u: MessageDecoder): RspGameDiceGet = RspGameDiceGet.decodeWithImpl(u)

        /**
         * Field numbers and types here must stay in step with the when branches in decodeWithImpl.
         * Field 5 is uint32 on the wire but held in a Kotlin Int, so a wire value of 3000000000
         * surfaces as -1294967296.
         */
        override val descriptor: MessageDescriptor<RspGameDiceGet> by lazy {
            MessageDescriptor(
                messageClass = RspGameDiceGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_dice",
                        number = 1,
                        type = FieldDescriptor.Type.Message(GameDice.Companion),
                        jsonName = "gameDice",
                        value = RspGameDiceGet::gameDice
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "broadcast_content",
                        number = 2,
                        type = FieldDescriptor.Type.Repeated(
                            valueType = FieldDescriptor.Type.Message(DiceUserWinAmountBroadcast.Companion)
                        ),
                        jsonName = "broadcastContent",
                        value = RspGameDiceGet::broadcastContent
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_dice_config",
                        number = 3,
                        type = FieldDescriptor.Type.Message(GameDiceConfig.Companion),
                        jsonName = "gameDiceConfig",
                        value = RspGameDiceGet::gameDiceConfig
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "countdown",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.Int32(),
                        jsonName = "countdown",
                        value = RspGameDiceGet::countdown
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_win_total_amount",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "userWinTotalAmount",
                        value = RspGameDiceGet::userWinTotalAmount
                    )
                )
            )
        }
    }
}

/**
 * Lets callers read fields without null checks by falling back to defaultInstance.
 */
public fun RspGameDiceGet?.orDefault(): RspGameDiceGet = this ?: RspGameDiceGet.defaultInstance

/**
 * Any other message type, or null, returns this unchanged. Otherwise the copy starts from plus, so
 * plus's countdown and userWinTotalAmount win. Nested messages merge when this already has one,
 * the lists concatenate with this's entries first, and plus's unknown fields override matching
 * keys.
 */
private fun RspGameDiceGet.protoMergeImpl(plus: pbandk.Message?): RspGameDiceGet = (plus as? RspGameDiceGet)?.let {
        it.copy(
            gameDice = this.gameDice?.plus(plus.gameDice) ?: plus.gameDice,
            broadcastContent = this.broadcastContent + plus.broadcastContent,
            gameDiceConfig = this.gameDiceConfig?.plus(plus.gameDiceConfig) ?: plus.gameDiceConfig,
            unknownFields = this.unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspGameDiceGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspGameDiceGet {
    var gameDice: GameDice? = null
    var broadcastContent: pbandk.ListWithSize.Builder<DiceUserWinAmountBroadcast>? = null
    var gameDiceConfig: GameDiceConfig? = null
    var countdown = 0
    var userWinTotalAmount = 0

    // readMessage calls the lambda once per field it reads; numbers outside 1 to 5 skip every
    // branch and come back in the returned unknown-field map.
    val unknownFields = u.readMessage(RspGameDiceGet) { fieldNo, fieldValue ->
        when (fieldNo) {
            // If field 1 appears twice, the second value replaces the first.
            1 -> gameDice = fieldValue as GameDice
            // Repeated entries can arrive across several chunks, so each sequence is appended to a
            // builder created on the first chunk.
            2 -> broadcastContent = (broadcastContent ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as Sequence<DiceUserWinAmountBroadcast> }
            3 -> gameDiceConfig = fieldValue as GameDiceConfig
            4 -> countdown = fieldValue as Int
            5 -> userWinTotalAmount = fieldValue as Int
        }
    }
    // The builder is frozen into the list passed to the constructor, in field-number order.
    return RspGameDiceGet(gameDice, pbandk.ListWithSize.Builder.fixed(broadcastContent), gameDiceConfig, countdown, userWinTotalAmount, unknownFields)
}
