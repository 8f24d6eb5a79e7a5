package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * A null gameDice means the field was absent on the wire.
 */
data class MQTTGameDiceStateSync(
    val gameDice: GameDice? = null,
    val settleList: List<GameDiceSettle> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): MQTTGameDiceStateSync = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<MQTTGameDiceStateSync> get() = Companion.descriptor
    /**
     * Cached on first read, which is sound only because every field is a val; the size is computed
     * once per instance.
     */
    override val protoSize: Int by lazy { super.protoSize }
    companion object : Message.Companion<MQTTGameDiceStateSync> {
        override fun decodeWith(u: MessageDecoder): MQTTGameDiceStateSync = MQTTGameDiceStateSync.decodeWithImpl(u)
        /**
         * Lazy so GameDice and GameDiceSettle companions are not touched while this companion
         * initializes. Field numbers 1 and 2 are the wire tags, so renumbering breaks decoding of
         * existing payloads.
         */
        override val descriptor: MessageDescriptor<MQTTGameDiceStateSync> by lazy {
            MessageDescriptor(
                MQTTGameDiceStateSync::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = MQTTGameDiceStateSync.Companion::descriptor,
                        name = "game_dice",
                        number = 1,
                        type = FieldDescriptor.Type.Message(GameDice.Companion),
                        value = MQTTGameDiceStateSync::gameDice,
                        jsonName = "gameDice"
                    ),
                    FieldDescriptor(
                        messageDescriptor = MQTTGameDiceStateSync.Companion::descriptor,
                        name = "settle_list",
                        number = 2,
                        type = FieldDescriptor.Type.Repeated<GameDiceSettle>(
                            valueType = FieldDescriptor.Type.Message(GameDiceSettle.Companion)
                        ),
                        value = MQTTGameDiceStateSync::settleList,
                        jsonName = "settleList"
                    )
                )
            )
        }
        val defaultInstance: MQTTGameDiceStateSync by lazy { MQTTGameDiceStateSync() }
    }
}
