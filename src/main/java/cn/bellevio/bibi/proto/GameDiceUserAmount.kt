/*
 * Defines a protobuf message with four uint32 fields, held as Kotlin Int, on top of the pbandk
 * runtime. Decoding goes from the companion's decodeWith into decodeWithImpl, which collects field
 * values and then builds an immutable instance. The lazily built descriptor maps field numbers 1
 * to 4 to properties and JSON names for the generic encoder. Merging with plus keeps the other
 * message's field values and combines both sets of unknown fields.
 */
package cn.bellevio.bibi.proto

import kotlin.collections.emptyMap
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ByteArr
import pbandk.ListWithSize

data class GameDiceUserAmount(
    val uid: Int = 0,
    val curAmount: Int = 0,
    val totalAmount: Int = 0,
    val myAmount: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Computed once per instance on first access, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<GameDiceUserAmount> {
        override fun decodeWith(u: MessageDecoder): GameDiceUserAmount = GameDiceUserAmount.decodeWithImpl(u)

        /**
         * One shared all-zero instance, returned by orDefault for null receivers.
         */
        val defaultInstance by lazy { GameDiceUserAmount() }
        override val descriptor: pbandk.MessageDescriptor<GameDiceUserAmount> by lazy {
            MessageDescriptor(
                GameDiceUserAmount::class,
                Companion,
                listOf(
                    FieldDescriptor(
                        Companion::descriptor,
                        "uid",
                        1,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        GameDiceUserAmount::uid,
                        jsonName = "uid"
                    ),
                    FieldDescriptor(
                        Companion::descriptor,
                        "cur_amount",
                        2,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        GameDiceUserAmount::curAmount,
                        jsonName = "curAmount"
                    ),
                    FieldDescriptor(
                        Companion::descriptor,
                        "total_amount",
                        3,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        GameDiceUserAmount::totalAmount,
                        jsonName = "totalAmount"
                    ),
                    FieldDescriptor(
                        Companion::descriptor,
                        "my_amount",
                        4,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        GameDiceUserAmount::myAmount,
                        jsonName = "myAmount"
                    )
                )
            )
        }
    }
}

/**
 * A null receiver yields the shared default instance, so callers get zeros rather than null.
 */
fun GameDiceUserAmount?.orDefault(): GameDiceUserAmount = this ?: GameDiceUserAmount.defaultInstance

private fun GameDiceUserAmount.Companion.decodeWithImpl(u: MessageDecoder): GameDiceUserAmount {
    var uid = 0
    var curAmount = 0
    var totalAmount = 0
    var myAmount = 0

    // Named arguments are evaluated in written order, so readMessage fills the locals before uid
    // and the rest are read; fields absent from the input stay 0.
    return GameDiceUserAmount(
        unknownFields = u.readMessage(this) { fieldNumber, value ->
            when (fieldNumber) {
                1 -> uid = value as Int
                2 -> curAmount = value as Int
                3 -> totalAmount = value as Int
                4 -> myAmount = value as Int
            }
        },
        uid = uid,
        curAmount = curAmount,
        totalAmount = totalAmount,
        myAmount = myAmount
    )
}

/**
 * Only the other message's known fields survive, so merging uid 5 with uid 0 yields 0; on a shared
 * unknown-field key, the other message's entry wins. A null or differently typed argument returns
 * this unchanged.
 */
private fun GameDiceUserAmount.protoMergeImpl(plus: Message?): GameDiceUserAmount = (plus as? GameDiceUserAmount)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this
