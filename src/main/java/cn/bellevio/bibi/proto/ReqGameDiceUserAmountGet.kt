/*
 * Defines a single-field request message that carries a round id, along with the pbandk code to
 * describe, decode and merge it. The descriptor declares round_id as field 1, an unsigned 32-bit
 * value held in a Kotlin Int. decodeWith sends decoding through decodeWithImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

public data class ReqGameDiceUserAmountGet(
    public val roundId: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqGameDiceUserAmountGet = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqGameDiceUserAmountGet> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ReqGameDiceUserAmountGet> {
        /**
         * The shared instance with roundId 0, which orDefault returns in place of null.
         */
        public val defaultInstance: ReqGameDiceUserAmountGet by lazy { ReqGameDiceUserAmountGet() }
        override fun decodeWith(u: pbandk.MessageDecoder): ReqGameDiceUserAmountGet = ReqGameDiceUserAmountGet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqGameDiceUserAmountGet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqGameDiceUserAmountGet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "round_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "roundId",
                        value = ReqGameDiceUserAmountGet::roundId
                    )
                )
            )
        }
    }
}

public fun ReqGameDiceUserAmountGet?.orDefault(): ReqGameDiceUserAmountGet = this ?: ReqGameDiceUserAmountGet.defaultInstance

/**
 * If other is the same message type, its roundId is kept and the unknown fields of both are
 * combined, with other's value winning on a shared number. Any other input, null included, yields
 * this.
 */
private fun ReqGameDiceUserAmountGet.protoMergeImpl(plus: pbandk.Message?): ReqGameDiceUserAmountGet = (plus as? ReqGameDiceUserAmountGet)?.let {
        it.copy(unknownFields = this.unknownFields + plus.unknownFields)
    } ?: this

private fun ReqGameDiceUserAmountGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqGameDiceUserAmountGet {
    var roundId = 0

    // Field numbers other than 1 are collected into the returned unknownFields. If field 1 never
    // appears, roundId stays 0.
    val unknownFields = u.readMessage(ReqGameDiceUserAmountGet) { fieldNo, fieldValue ->
        when (fieldNo) {
            // The cast expects an Int, matching the UInt32 type declared for field 1 in the
            // descriptor.
            1 -> roundId = fieldValue as Int
        }
    }
    return ReqGameDiceUserAmountGet(roundId, unknownFields)
}
