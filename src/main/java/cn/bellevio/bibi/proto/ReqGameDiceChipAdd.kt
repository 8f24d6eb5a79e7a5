/*
 * Defines a protobuf request message carrying room, round, amount and dice result, with the
 * descriptor, decoder, merge and null-default helpers that pbandk needs. Decoding fills local
 * defaults from each wire field number and builds the message at the end. The descriptor maps each
 * field number to its property and wire type.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor

data class ReqGameDiceChipAdd(val roomId: Int = 0, val roundId: Int = 0, val amount: Int = 0, val result: cn.bellevio.bibi.proto.GameDiceResult = cn.bellevio.bibi.proto.GameDiceResult.fromValue(0), override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()) : Message {

    override fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Cached on first read, which holds because every field is a val and the object never changes
     * after construction.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqGameDiceChipAdd> {
        /**
         * Shared all-defaults instance that orDefault returns for a null receiver.
         */
        val defaultInstance by lazy { ReqGameDiceChipAdd() }

        override fun decodeWith(u: MessageDecoder) = ReqGameDiceChipAdd.decodeWithImpl(u)

        /**
         * Built lazily because each FieldDescriptor refers back to this descriptor through
         * this::descriptor.
         */
        override val descriptor: MessageDescriptor<ReqGameDiceChipAdd> by lazy {
            MessageDescriptor(
                messageClass = ReqGameDiceChipAdd::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqGameDiceChipAdd::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "round_id",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roundId",
                        value = ReqGameDiceChipAdd::roundId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "amount",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "amount",
                        value = ReqGameDiceChipAdd::amount
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "result",
                        number = 4,
                        type = FieldDescriptor.Type.Enum(enumCompanion = cn.bellevio.bibi.proto.GameDiceResult),
                        jsonName = "result",
                        value = ReqGameDiceChipAdd::result
                    )
                )
            )
        }
    }
}

public fun ReqGameDiceChipAdd?.orDefault(): ReqGameDiceChipAdd = this ?: ReqGameDiceChipAdd.defaultInstance

/**
 * Returns the other message's field values with both unknown-field maps combined, where the
 * other's entries win on a shared key; a null or differently typed argument returns this
 * unchanged.
 */
private fun ReqGameDiceChipAdd.protoMergeImpl(plus: pbandk.Message?): ReqGameDiceChipAdd = (plus as? ReqGameDiceChipAdd)?.let {
        it.copy(unknownFields = this.unknownFields + plus.unknownFields)
    } ?: this

private fun ReqGameDiceChipAdd.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqGameDiceChipAdd {
    var roomId = 0
    var roundId = 0
    var amount = 0
    var result = GameDiceResult.fromValue(0)

    // Fields absent from the input keep their zero defaults, and a repeated field number
    // overwrites, so the last value read wins.
    val unknownFields = u.readMessage(ReqGameDiceChipAdd) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> roomId = fieldValue as Int
            2 -> roundId = fieldValue as Int
            3 -> amount = fieldValue as Int
            4 -> result = fieldValue as GameDiceResult
        }
    }
    // The unknown-field map from readMessage is stored on the message.
    return ReqGameDiceChipAdd(roomId, roundId, amount, result, unknownFields)
}
