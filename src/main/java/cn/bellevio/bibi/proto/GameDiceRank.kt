/*
 * Models a protobuf message that holds a list of ranked users plus an optional entry for the
 * caller's own rank, using pbandk for encoding, decoding and merging. The companion's descriptor
 * maps field numbers 1 and 2 to the two properties. The decoder reads the wire data through that
 * descriptor and builds an immutable instance. Merging through plus combines two instances field
 * by field, and keeps unknown fields from both.
 */
package cn.bellevio.bibi.proto

import pbandk.ByteArr
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class GameDiceRank(
    val userRankList: List<GameDiceRankUser> = emptyList(),
    val selfRank: GameDiceRankUser? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap<Int, pbandk.UnknownField>()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): GameDiceRank = protoMergeImpl(other)

    /**
     * Computed on first access and then cached, which works because every property of the data
     * class is a read-only val.
     */
    override val protoSize by lazy { super.protoSize }

    override val descriptor get() = GameDiceRank.descriptor

    override fun equals(other: Any?) = this === other || other is GameDiceRank &&
            unknownFields == other.unknownFields &&
            userRankList == other.userRankList &&
            selfRank == other.selfRank

    companion object : pbandk.Message.Companion<GameDiceRank> {
        val defaultInstance by lazy { GameDiceRank() }

        override fun decodeWith(u: pbandk.MessageDecoder) = GameDiceRank.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<GameDiceRank> by lazy {
            pbandk.MessageDescriptor(
                messageClass = GameDiceRank::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_rank_list",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = GameDiceRankUser.Companion)),
                        jsonName = "userRankList",
                        value = GameDiceRank::userRankList
                    ),

                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "self_rank",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = GameDiceRankUser.Companion),
                        jsonName = "selfRank",
                        value = GameDiceRank::selfRank
                    )
                )
            )
        }
    }
}

/**
 * Gives null callers the shared empty instance instead of allocating a new one each time.
 */
fun GameDiceRank?.orDefault(): GameDiceRank = this ?: GameDiceRank.defaultInstance

private fun GameDiceRank.Companion.decodeWithImpl(u: MessageDecoder): GameDiceRank {
    var userRankList: ListWithSize.Builder<GameDiceRankUser>? = null
    var selfRank: GameDiceRankUser? = null

    return GameDiceRank(
        unknownFields = u.readMessage(this) { fieldNumber, value ->
            when (fieldNumber) {
                // A repeated field can arrive as several chunks, and each chunk is appended to one
                // builder: two occurrences carrying 2 and 3 users yield 5 entries.
                1 -> (userRankList ?: ListWithSize.Builder()).apply { this += (value as Sequence<GameDiceRankUser>) }.also { userRankList = it }
                // If field 2 appears more than once, the last occurrence replaces any earlier
                // value.
                2 -> selfRank = value as GameDiceRankUser
            }
        },
        userRankList = ListWithSize.Builder.fixed(userRankList),
        selfRank = selfRank
    )
}

/**
 * When the argument is null or another message type, this instance is returned unchanged. Lists
 * are concatenated. selfRank is merged recursively when both are set. On a duplicate unknown-field
 * key, the right-hand map's entry wins.
 */
private fun GameDiceRank.protoMergeImpl(plus: Message?): GameDiceRank = (plus as? GameDiceRank)?.let {
    it.copy(
        userRankList = userRankList + it.userRankList,
        selfRank = (selfRank?.plus(it.selfRank) ?: it.selfRank),
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this
