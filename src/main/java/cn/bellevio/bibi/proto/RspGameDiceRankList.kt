/*
 * Defines a protobuf message, built on pbandk, that carries an optional today's-rank entry and a
 * countdown number. The lazy descriptor links field 1 (a nested GameDiceRank message) and field 2
 * (a uint32) to their properties, which lets pbandk encode them and map them to JSON. Decoding
 * goes through decodeWithImpl, merging goes through protoMergeImpl, and orDefault swaps a null
 * reference for one shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspGameDiceRankList(
    val userTodayRank: GameDiceRank? = null,
    val countdown: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * This is computed on first access and then cached, which is sound only because every
     * constructor property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspGameDiceRankList> {
        val defaultInstance by lazy { RspGameDiceRankList() }

        override fun decodeWith(u: MessageDecoder) = RspGameDiceRankList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspGameDiceRankList> by lazy {
            MessageDescriptor(
                messageClass = RspGameDiceRankList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_today_rank",
                        number = 1,
                        type = FieldDescriptor.Type.Message(GameDiceRank.Companion),
                        jsonName = "userTodayRank",
                        value = RspGameDiceRankList::userTodayRank
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "countdown",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "countdown",
                        value = RspGameDiceRankList::countdown
                    )
                )
            )
        }
    }
}

public fun RspGameDiceRankList?.orDefault(): RspGameDiceRankList = this ?: RspGameDiceRankList.defaultInstance

/**
 * When other is null or of a different message type, the receiver comes back unchanged. The copy
 * is taken from plus, so plus's countdown wins. The two ranks are merged when both are set;
 * otherwise whichever one is non-null is kept. For unknown fields that share a number, Map plus
 * keeps plus's entry.
 */
private fun RspGameDiceRankList.protoMergeImpl(plus: pbandk.Message?): RspGameDiceRankList = (plus as? RspGameDiceRankList)?.let {
        it.copy(
            userTodayRank = this.userTodayRank?.plus(plus.userTodayRank) ?: plus.userTodayRank,
            unknownFields = this.unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspGameDiceRankList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspGameDiceRankList {
    var userTodayRank: GameDiceRank? = null
    var countdown = 0

    // The callback runs for each decoded field. Field numbers it does not handle end up in the
    // returned map, and if field 1 or 2 repeats, the last value read replaces the earlier ones.
    val unknownFields = u.readMessage(RspGameDiceRankList) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> userTodayRank = fieldValue as GameDiceRank
            2 -> countdown = fieldValue as Int
        }
    }
    return RspGameDiceRankList(userTodayRank, countdown, unknownFields)
}
