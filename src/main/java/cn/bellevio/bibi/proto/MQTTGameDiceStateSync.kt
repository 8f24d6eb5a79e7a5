/*
 * Holds a protobuf message, built on pbandk, with an optional dice game state as field 1 and a
 * repeated list of settle entries as field 2. The companion's lazily built descriptor ties field
 * numbers to properties and types. Decoding runs through decodeWithImpl, which gathers fields from
 * the decoder into an immutable instance. The plus operator merges two instances through
 * protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class MQTTGameDiceStateSync(
    val gameDice: GameDice? = null,
    val settleList: List<GameDiceSettle> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): MQTTGameDiceStateSync = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<MQTTGameDiceStateSync> get() = Companion.descriptor
    /**
     * Computed on first access and then reused, which holds because every property is read-only.
     */
    override val protoSize: Int by lazy { super.protoSize }
    companion object : Message.Companion<MQTTGameDiceStateSync> {
        override fun decodeWith(u: MessageDecoder): MQTTGameDiceStateSync = MQTTGameDiceStateSync.decodeWithImpl(u)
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
                        type = FieldDescriptor.Type.Repeated(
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

/**
 * A null receiver yields the shared default, which has no dice state and an empty settle list.
 */
public fun MQTTGameDiceStateSync?.orDefault(): MQTTGameDiceStateSync = this ?: MQTTGameDiceStateSync.defaultInstance

/**
 * A null or differently typed argument returns this unchanged. When both sides have gameDice they
 * are merged recursively, otherwise the other's value is used. Lists concatenate with this
 * instance's entries first, and on a duplicate key the other's unknown field entry wins.
 */
private fun MQTTGameDiceStateSync.protoMergeImpl(plus: pbandk.Message?): MQTTGameDiceStateSync = (plus as? MQTTGameDiceStateSync)?.let {
    it.copy(
        gameDice = gameDice?.plus(it.gameDice) ?: it.gameDice,
        settleList = settleList + it.settleList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGameDiceStateSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGameDiceStateSync {
    var gameDice: cn.bellevio.bibi.proto.GameDice? = null
    // Stays null until a field-2 value is read.
    var settleList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.GameDiceSettle>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A later occurrence of field 1 replaces an earlier one.
            1 -> gameDice = fieldValue as cn.bellevio.bibi.proto.GameDice
            // Each field-2 value arrives as a sequence and is appended to the same builder, so
            // repeated occurrences accumulate in wire order.
            2 -> settleList = (settleList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.GameDiceSettle>) }
        }
    }

    // Field numbers not matched above come back from readMessage as unknownFields and are kept on
    // the instance.
    return MQTTGameDiceStateSync(
        gameDice,
        pbandk.ListWithSize.Builder.fixed(settleList),
        unknownFields
    )
}
