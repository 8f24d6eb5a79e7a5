/*
 * Defines a protobuf request message with two uint32 fields, numbers 1 and 2, and connects it to
 * pbandk. Decoding runs from the companion's decodeWith into decodeWithImpl, which collects values
 * through a readMessage callback. Merging runs from plus into protoMergeImpl. The lazily built
 * descriptor lists the fields that pbandk uses to encode the message and to size it.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqGameDiceChipClear(
    /** 房间ID */
    val roomId: Int = 0,
    /** 局ID */
    val roundId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * When other is a ReqGameDiceChipClear, other's field values win. When other is null or a
     * different message type, this message is returned unchanged.
     */
    override operator fun plus(other: Message?): ReqGameDiceChipClear = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqGameDiceChipClear> get() = Companion.descriptor
    /**
     * The size is computed at most once per instance, which holds only because every property is a
     * val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqGameDiceChipClear> {
        override fun decodeWith(u: MessageDecoder): ReqGameDiceChipClear = ReqGameDiceChipClear.decodeWithImpl(u)

        /**
         * Each field entry points back through ::descriptor, so building the descriptor lazily
         * avoids a cycle during initialisation.
         */
        override val descriptor: MessageDescriptor<ReqGameDiceChipClear> by lazy {
            MessageDescriptor(
                messageClass = ReqGameDiceChipClear::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqGameDiceChipClear::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "round_id",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roundId",
                        value = ReqGameDiceChipClear::roundId
                    )
                )
            )
        }

        val defaultInstance: ReqGameDiceChipClear by lazy { ReqGameDiceChipClear() }
    }
}

/**
 * A null receiver maps to the one shared all-zero instance.
 */
public fun ReqGameDiceChipClear?.orDefault(): ReqGameDiceChipClear = this ?: ReqGameDiceChipClear.defaultInstance

private fun ReqGameDiceChipClear.protoMergeImpl(plus: pbandk.Message?): ReqGameDiceChipClear = (plus as? ReqGameDiceChipClear)?.let {
        // Map plus keeps entries from both sides, and on a duplicate field number the entry from
        // plus replaces this one's.
        it.copy(unknownFields = this.unknownFields + plus.unknownFields)
    } ?: this

private fun ReqGameDiceChipClear.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqGameDiceChipClear {
    // A field missing from the input stays 0, the same as the constructor default.
    var roomId = 0
    var roundId = 0

    val unknownFields = u.readMessage(ReqGameDiceChipClear) { fieldNo, fieldValue ->
        when (fieldNo) {
            // A uint32 arrives as a signed Int, so wire values above 2147483647 read as negative.
            // If a field number repeats, the last value wins.
            1 -> roomId = fieldValue as Int
            2 -> roundId = fieldValue as Int
        }
    }
    return ReqGameDiceChipClear(roomId, roundId, unknownFields)
}
