package cn.bellevio.bibi.proto

import pbandk.ByteArr
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

private fun GameDiceAmount.TotalCountEntry.Companion.decodeWithImpl(u: MessageDecoder): GameDiceAmount.TotalCountEntry {
    var key = 0
    // The trailing underscore keeps this variable from being shadowed by the lambda parameter
    // named value.
    var value_ = 0

    // Fields missing from the input keep the zero defaults set above. If a scalar field appears
    // more than once, the last occurrence wins. Unrecognised field numbers are kept in
    // unknownFields.
    return GameDiceAmount.TotalCountEntry(
        unknownFields = u.readMessage(this) { fieldNumber, value ->
            when (fieldNumber) {
                1 -> key = value as Int
                2 -> value_ = value as Int
            }
        },
        key = key,
        value = value_
    )
}

/**
 * Scalar fields take their values from plus. Unknown fields are concatenated, this message's
 * first. If plus is null or of another type, this is returned unchanged.
 */
private fun GameDiceAmount.TotalCountEntry.protoMergeImpl(plus: Message?): GameDiceAmount.TotalCountEntry = (plus as? GameDiceAmount.TotalCountEntry)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

/**
 * A null receiver yields the shared default instance, never a new object.
 */
fun GameDiceSettle?.orDefault(): GameDiceSettle = this ?: GameDiceSettle.defaultInstance

private fun GameDiceSettle.Companion.decodeWithImpl(u: MessageDecoder): GameDiceSettle {
    var uid = 0
    var amount = 0
    var userWinTotalAmount = 0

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

private fun GameDiceSettle.protoMergeImpl(plus: Message?): GameDiceSettle = (plus as? GameDiceSettle)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

fun GameDiceUserAmount?.orDefault(): GameDiceUserAmount = this ?: GameDiceUserAmount.defaultInstance

private fun GameDiceUserAmount.Companion.decodeWithImpl(u: MessageDecoder): GameDiceUserAmount {
    var uid = 0
    var curAmount = 0
    var totalAmount = 0
    var myAmount = 0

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

private fun GameDiceUserAmount.protoMergeImpl(plus: Message?): GameDiceUserAmount = (plus as? GameDiceUserAmount)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

fun DiceUserWinAmountBroadcast?.orDefault(): DiceUserWinAmountBroadcast = this ?: DiceUserWinAmountBroadcast.defaultInstance

private fun DiceUserWinAmountBroadcast.Companion.decodeWithImpl(u: MessageDecoder): DiceUserWinAmountBroadcast {
    var nick = ByteArr.empty
    var amount = 0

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

private fun DiceUserWinAmountBroadcast.protoMergeImpl(plus: Message?): DiceUserWinAmountBroadcast = (plus as? DiceUserWinAmountBroadcast)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

fun GameDiceRankUser?.orDefault(): GameDiceRankUser = this ?: GameDiceRankUser.defaultInstance

private fun GameDiceRankUser.Companion.decodeWithImpl(u: MessageDecoder): GameDiceRankUser {
    var userBase: UserBase? = null
    var winAmount = 0
    var index = 0

    return GameDiceRankUser(
        unknownFields = u.readMessage(this) { fieldNumber, value ->
            when (fieldNumber) {
                // A repeated occurrence of this field replaces the earlier value instead of
                // merging into it.
                1 -> userBase = value as UserBase
                2 -> winAmount = value as Int
                3 -> index = value as Int
            }
        },
        userBase = userBase,
        winAmount = winAmount,
        index = index
    )
}

/**
 * The nested userBase is merged recursively. When this message has none, the one from plus is used
 * as is.
 */
private fun GameDiceRankUser.protoMergeImpl(plus: Message?): GameDiceRankUser = (plus as? GameDiceRankUser)?.let {
    it.copy(
        userBase = (userBase?.plus(it.userBase) ?: it.userBase),
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

fun GameDiceRank?.orDefault(): GameDiceRank = this ?: GameDiceRank.defaultInstance

private fun GameDiceRank.Companion.decodeWithImpl(u: MessageDecoder): GameDiceRank {
    var userRankList: ListWithSize.Builder<GameDiceRankUser>? = null
    var selfRank: GameDiceRankUser? = null

    return GameDiceRank(
        unknownFields = u.readMessage(this) { fieldNumber, value ->
            when (fieldNumber) {
                // A repeated field can arrive in several chunks. The builder is created on the
                // first chunk and later chunks are appended to it, so the list keeps the order in
                // which elements appeared on the wire.
                1 -> (userRankList ?: ListWithSize.Builder()).apply { this += (value as Sequence<GameDiceRankUser>) }.also { userRankList = it }
                2 -> selfRank = value as GameDiceRankUser
            }
        },
        userRankList = ListWithSize.Builder.fixed(userRankList),
        selfRank = selfRank
    )
}

/**
 * The rank list is concatenated with this message's entries first. selfRank is merged field by
 * field rather than replaced, and is taken from plus when this one has none.
 */
private fun GameDiceRank.protoMergeImpl(plus: Message?): GameDiceRank = (plus as? GameDiceRank)?.let {
    it.copy(
        userRankList = userRankList + it.userRankList,
        selfRank = (selfRank?.plus(it.selfRank) ?: it.selfRank),
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

fun PackGoods?.orDefault(): PackGoods = this ?: PackGoods.defaultInstance

private fun PackGoods.Companion.decodeWithImpl(u: MessageDecoder): PackGoods {
    // The enum default is the entry for wire value 0, matching an absent field.
    var type: PackGoodsType = PackGoodsType.fromValue(0)
    var id_ = 0L
    var name = ""
    var count = 0
    var effectiveDays = 0
    var imageUrl = ""
    var value_ = 0

    return PackGoods(
        unknownFields = u.readMessage(this) { fieldNumber, value ->
            when (fieldNumber) {
                1 -> type = value as PackGoodsType
                2 -> id_ = value as Long
                3 -> name = value as String
                4 -> count = value as Int
                5 -> effectiveDays = value as Int
                6 -> imageUrl = value as String
                7 -> value_ = value as Int
            }
        },
        type = type,
        id = id_,
        name = name,
        count = count,
        effectiveDays = effectiveDays,
        imageUrl = imageUrl,
        value = value_
    )
}

private fun PackGoods.protoMergeImpl(plus: Message?): PackGoods = (plus as? PackGoods)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

fun RoomGlobalChatContentActivity?.orDefault(): RoomGlobalChatContentActivity = this ?: RoomGlobalChatContentActivity.defaultInstance

private fun RoomGlobalChatContentActivity.protoMergeImpl(plus: Message?): RoomGlobalChatContentActivity = (plus as? RoomGlobalChatContentActivity)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this
