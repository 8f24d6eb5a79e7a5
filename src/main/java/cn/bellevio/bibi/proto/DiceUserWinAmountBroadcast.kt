/*
 * Holds a player's nickname bytes and a win amount as a protobuf message on the pbandk runtime.
 * pbandk encodes, sizes and writes JSON from the companion descriptor's field numbers and types.
 * decodeWithImpl rebuilds an instance from decoded values, and plus merges two instances.
 */
package cn.bellevio.bibi.proto

import pbandk.ByteArr
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class DiceUserWinAmountBroadcast(
    val nick: ByteArr = ByteArr.empty,
    val amount: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) :
    Message {
    override operator fun plus(other: Message?): DiceUserWinAmountBroadcast = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<DiceUserWinAmountBroadcast> get() = Companion.descriptor
    /**
     * Computed once per instance, since every field is a val and the size cannot change.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<DiceUserWinAmountBroadcast> {
        val defaultInstance: DiceUserWinAmountBroadcast by lazy { DiceUserWinAmountBroadcast() }

        override fun decodeWith(u: MessageDecoder): DiceUserWinAmountBroadcast = decodeWithImpl(u)

        /**
         * amount is uint32 on the wire but held as an Int, so 4294967295 arrives as -1.
         */
        override val descriptor: MessageDescriptor<DiceUserWinAmountBroadcast> by lazy {
            MessageDescriptor(
                messageClass = DiceUserWinAmountBroadcast::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "nick",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.Bytes(hasPresence = false),
                        jsonName = "nick",
                        value = DiceUserWinAmountBroadcast::nick
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "amount",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "amount",
                        value = DiceUserWinAmountBroadcast::amount
                    )
                )
            )
        }
    }
}

fun DiceUserWinAmountBroadcast?.orDefault(): DiceUserWinAmountBroadcast = this ?: DiceUserWinAmountBroadcast.defaultInstance

private fun DiceUserWinAmountBroadcast.Companion.decodeWithImpl(u: MessageDecoder): DiceUserWinAmountBroadcast {
    var nick = ByteArr.empty
    var amount = 0

    // unknownFields is passed first, so readMessage and its callback run before nick and amount
    // are read; passed later, it would leave them at their empty defaults. Field numbers other
    // than 1 and 2 land in the returned unknown-field map.
    return DiceUserWinAmountBroadcast(
        unknownFields = u.readMessage(this) { fieldNumber, value ->
            when (fieldNumber) {
                1 -> nick = value as ByteArr
                2 -> amount = value as Int
            }
        },
        nick = nick,
        amount = amount
    )
}

/**
 * When plus is the same type, its nick and amount win even if they are defaults, and its unknown
 * fields replace this one's on the same number. Otherwise this is returned unchanged.
 */
private fun DiceUserWinAmountBroadcast.protoMergeImpl(plus: Message?): DiceUserWinAmountBroadcast = (plus as? DiceUserWinAmountBroadcast)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this
