package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Absent message fields stay null and the list stays empty; unknownFields keeps unrecognized field
 * numbers so they survive re-encoding.
 */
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
     * Computed once per instance, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<RspGameDiceGet> get() = Companion.descriptor

    companion object : Message.Companion<RspGameDiceGet> {
        /**
         * One shared instance with every field at its default value.
         */
        val defaultInstance: RspGameDiceGet by lazy { RspGameDiceGet() }

        override fun decodeWith(u: MessageDecoder): RspGameDiceGet = RspGameDiceGet.decodeWithImpl(u)

        /**
         * Built lazily because every field refers back through this::descriptor, so building it
         * eagerly would read the descriptor before it exists.
         */
        override val descriptor: MessageDescriptor<RspGameDiceGet> by lazy {
            // Each field is identified on the wire by its number; name and jsonName only matter
            // for JSON. user_win_total_amount is a uint32 held in a signed Int, so values above
            // 2147483647 read back negative.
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
