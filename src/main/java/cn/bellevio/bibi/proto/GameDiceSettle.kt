/*
 * Defines the protobuf message for a dice-game settlement: three unsigned 32-bit fields held as
 * Int, plus any unrecognised fields. Decoding goes through the companion's decodeWith into
 * decodeWithImpl, which fills locals from a MessageDecoder callback and then builds the immutable
 * instance. The descriptor maps field numbers 1 to 3 onto the properties. Merging with plus and
 * the null fallback orDefault both return an instance rather than changing one.
 */
package cn.bellevio.bibi.proto

import pbandk.ByteArr
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class GameDiceSettle(
    val uid: Int = 0,
    val amount: Int = 0,
    val userWinTotalAmount: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Cached on first access, which works only because every property is a val, so the size cannot
     * change.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<GameDiceSettle> {
        val defaultInstance by lazy { GameDiceSettle() }

        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(u)
        override val descriptor: pbandk.MessageDescriptor<GameDiceSettle> by lazy {
            pbandk.MessageDescriptor(
                messageClass = GameDiceSettle::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 1,
                        jsonName = "uid",
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        value = GameDiceSettle::uid
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "amount",
                        number = 2,
                        jsonName = "amount",
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        value = GameDiceSettle::amount
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_win_total_amount",
                        number = 3,
                        jsonName = "userWinTotalAmount",
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        value = GameDiceSettle::userWinTotalAmount
                    )
                )
            )
        }
    }

    override fun equals(other: Any?) = other is GameDiceSettle && uid == other.uid && amount == other.amount && userWinTotalAmount == other.userWinTotalAmount && unknownFields == other.unknownFields
    /**
     * Int arithmetic wraps on overflow; for example, uid 1, amount 2, total 3 and empty
     * unknownFields (hash 0) give ((1*31+2)*31+3)*31 = 31806.
     */
    override fun hashCode() = ((uid * 31 + amount) * 31 + userWinTotalAmount) * 31 + unknownFields.hashCode()
    override fun toString() = "GameDiceSettle(uid=$uid, amount=$amount, userWinTotalAmount=$userWinTotalAmount, unknownFields=$unknownFields)"
}

fun GameDiceSettle?.orDefault(): GameDiceSettle = this ?: GameDiceSettle.defaultInstance

private fun GameDiceSettle.Companion.decodeWithImpl(u: MessageDecoder): GameDiceSettle {
    var uid = 0
    var amount = 0
    var userWinTotalAmount = 0

    // unknownFields is passed first on purpose: named arguments are evaluated in the order
    // written, so readMessage runs and fills the locals before uid, amount and userWinTotalAmount
    // are read. Moving it later would build the message with zeros.
    return GameDiceSettle(
        unknownFields = u.readMessage(this) { fieldNumber, value ->
            when (fieldNumber) {
                1 -> uid = value as Int
                2 -> amount = value as Int
                3 -> userWinTotalAmount = value as Int
            }
        },
        uid = uid,
        amount = amount,
        userWinTotalAmount = userWinTotalAmount
    )
}

/**
 * The incoming message's field values replace this one's, while unknown fields are combined, with
 * the incoming entry winning on a shared field number.
 */
private fun GameDiceSettle.protoMergeImpl(plus: Message?): GameDiceSettle = (plus as? GameDiceSettle)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this
