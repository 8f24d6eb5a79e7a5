/*
 * Wraps a GameDice and a GameDiceAmount, both optional, as a pbandk protobuf message with field
 * numbers 1 and 2. The companion descriptor maps each field's number, wire type and JSON name to
 * its property. The companion's decodeWith goes through decodeWithImpl to build an instance from a
 * decoder. The plus operator goes through protoMergeImpl to merge two instances. orDefault swaps a
 * null reference for one shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class MQTTGameDiceAmountSync(
    val gameDice: GameDice? = null,
    val roundAmount: GameDiceAmount? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    // Message implementation

    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<MQTTGameDiceAmountSync> get() = Companion.descriptor

    companion object : Message.Companion<MQTTGameDiceAmountSync> {
        /**
         * Built once on first use and shared by every orDefault call on a null reference.
         */
        val defaultInstance: MQTTGameDiceAmountSync by lazy { MQTTGameDiceAmountSync() }

        override fun decodeWith(u: MessageDecoder): MQTTGameDiceAmountSync = decodeWithImpl(u)

        /**
         * Lazy, so the field list is built on first use; each FieldDescriptor points back through
         * a property reference rather than reading the value.
         */
        override val descriptor: MessageDescriptor<MQTTGameDiceAmountSync> by lazy {
            MessageDescriptor(
                messageClass = MQTTGameDiceAmountSync::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_dice",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = GameDice.Companion),
                        jsonName = "gameDice",
                        value = MQTTGameDiceAmountSync::gameDice
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "round_amount",
                        number = 2,
                        type = FieldDescriptor.Type.Message(messageCompanion = GameDiceAmount.Companion),
                        jsonName = "roundAmount",
                        value = MQTTGameDiceAmountSync::roundAmount
                    )
                )
            )
        }
    }
}

public fun MQTTGameDiceAmountSync?.orDefault(): MQTTGameDiceAmountSync = this ?: MQTTGameDiceAmountSync.defaultInstance

/**
 * A null or differently typed argument returns this unchanged. Nested messages are merged with
 * their own plus, and a null on this side takes the other's value. For unknownFields, Map plus
 * lets the argument's entry win on a shared key.
 */
private fun MQTTGameDiceAmountSync.protoMergeImpl(plus: pbandk.Message?): MQTTGameDiceAmountSync = (plus as? MQTTGameDiceAmountSync)?.let {
    it.copy(
        gameDice = gameDice?.plus(it.gameDice) ?: it.gameDice,
        roundAmount = roundAmount?.plus(it.roundAmount) ?: it.roundAmount,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGameDiceAmountSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGameDiceAmountSync {
    var gameDice: cn.bellevio.bibi.proto.GameDice? = null
    var roundAmount: cn.bellevio.bibi.proto.GameDiceAmount? = null

    // Field numbers other than 1 and 2 match no branch; the map that readMessage returns is stored
    // as unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If field 1 occurs more than once, each occurrence reassigns, so the last one read is
            // kept.
            1 -> gameDice = fieldValue as cn.bellevio.bibi.proto.GameDice
            2 -> roundAmount = fieldValue as cn.bellevio.bibi.proto.GameDiceAmount
        }
    }

    return MQTTGameDiceAmountSync(
        gameDice,
        roundAmount,
        unknownFields
    )
}
