/*
 * Models a protobuf message made of a list of ranked entries plus a separate entry for the
 * caller's own rank, built on the pbandk runtime. The companion's decodeWith passes a decoder to
 * decodeWithImpl, and plus hands merging to protoMergeImpl. The descriptor binds field numbers 1
 * and 2 to the two properties, which gives the wire numbers and JSON names.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class GameWheelRank(
    val userRankList: List<cn.bellevio.bibi.proto.GameWheelRankUser> = emptyList(),
    val selfRank: cn.bellevio.bibi.proto.GameWheelRankUser? = null,
    override val unknownFields: kotlin.collections.Map<kotlin.Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): cn.bellevio.bibi.proto.GameWheelRank = protoMergeImpl(other)
    /**
     * The size is computed on first access and then reused, since every property is a val.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.GameWheelRank> get() = Companion.descriptor
    companion object : pbandk.Message.Companion<cn.bellevio.bibi.proto.GameWheelRank> {
        val defaultInstance: cn.bellevio.bibi.proto.GameWheelRank by lazy { cn.bellevio.bibi.proto.GameWheelRank() }
        override fun decodeWith(u: pbandk.MessageDecoder): cn.bellevio.bibi.proto.GameWheelRank = cn.bellevio.bibi.proto.GameWheelRank.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.GameWheelRank> by lazy {
            pbandk.MessageDescriptor(
                messageClass = cn.bellevio.bibi.proto.GameWheelRank::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_rank_list",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.GameWheelRankUser.Companion)),
                        jsonName = "userRankList",
                        value = cn.bellevio.bibi.proto.GameWheelRank::userRankList
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "self_rank",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.GameWheelRankUser.Companion),
                        jsonName = "selfRank",
                        value = cn.bellevio.bibi.proto.GameWheelRank::selfRank
                    )
                )
            )
        }
    }
}

/**
 * Field 1 may arrive in several chunks, and each chunk's sequence is appended to one builder
 * created on first sight. fixed turns that builder, or null if field 1 never appeared, into the
 * final list. Each field 2 occurrence overwrites the previous one, so the last one read is kept.
 */
private fun GameWheelRank.Companion.decodeWithImpl(u: MessageDecoder): GameWheelRank { var userRankList: ListWithSize.Builder<GameWheelRankUser>? = null; var selfRank: GameWheelRankUser? = null; val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) { 1 -> userRankList = (userRankList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<GameWheelRankUser> }; 2 -> selfRank = _fieldValue as GameWheelRankUser? } }; return GameWheelRank(ListWithSize.Builder.fixed(userRankList), selfRank, unknownFields) }

/**
 * A null receiver maps to the shared, lazily built default with an empty list and a null selfRank.
 */
fun GameWheelRank?.orDefault(): GameWheelRank = this ?: GameWheelRank.defaultInstance

/**
 * Only another GameWheelRank is merged, so null or any other message type returns this unchanged.
 * For example, lists [a] and [b] give [a, b]. selfRank is merged through GameWheelRankUser.plus
 * when this side has one, otherwise the other side's value is taken. In the unknownFields map, the
 * other side's entries win on duplicate keys.
 */
private fun GameWheelRank.protoMergeImpl(plus: Message?): GameWheelRank = (plus as? GameWheelRank)?.let {
    it.copy(
        userRankList = userRankList + it.userRankList,
        selfRank = selfRank?.plus(it.selfRank) ?: it.selfRank,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this
