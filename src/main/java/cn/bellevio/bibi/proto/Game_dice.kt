package cn.bellevio.bibi.proto

/**
 * A null receiver yields the shared default instance, so callers never get null.
 */
public fun ReqGameDiceGet?.orDefault(): ReqGameDiceGet = this ?: ReqGameDiceGet.defaultInstance

/**
 * Anything that is not a ReqGameDiceGet, null included, leaves this unchanged. Unknown fields from
 * both sides are kept, this side's first.
 */
private fun ReqGameDiceGet.protoMergeImpl(plus: pbandk.Message?): ReqGameDiceGet = (plus as? ReqGameDiceGet)?.let {
        it.copy(unknownFields = this.unknownFields + plus.unknownFields)
    } ?: this

private fun ReqGameDiceGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqGameDiceGet {

    // This message has no known fields, so every field read goes to unknownFields.
    return ReqGameDiceGet(unknownFields = u.readMessage(ReqGameDiceGet) { _, _ -> })
}

public fun RspGameDiceGet?.orDefault(): RspGameDiceGet = this ?: RspGameDiceGet.defaultInstance

private fun RspGameDiceGet.protoMergeImpl(plus: pbandk.Message?): RspGameDiceGet = (plus as? RspGameDiceGet)?.let {
        // The copy starts from plus, so countdown and userWinTotalAmount always take plus's
        // values, zero included. Nested messages are merged, broadcast lists are concatenated with
        // plus's entries last, and unknown fields are combined.
        it.copy(
            gameDice = this.gameDice?.plus(plus.gameDice) ?: plus.gameDice,
            broadcastContent = this.broadcastContent + plus.broadcastContent,
            gameDiceConfig = this.gameDiceConfig?.plus(plus.gameDiceConfig) ?: plus.gameDiceConfig,
            unknownFields = this.unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspGameDiceGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspGameDiceGet {
    var gameDice: GameDice? = null
    var broadcastContent: pbandk.ListWithSize.Builder<String>? = null
    var gameDiceConfig: GameDiceConfig? = null
    // Scalar fields absent from the input decode as 0.
    var countdown = 0
    var userWinTotalAmount = 0

    // Field numbers not matched below are kept in unknownFields rather than dropped. If a scalar
    // field appears more than once, the last value read wins.
    val unknownFields = u.readMessage(RspGameDiceGet) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> gameDice = fieldValue as GameDice
            // Repeated field 2 may arrive in several chunks. Each chunk is appended to the same
            // builder, so wire order is kept across chunks.
            2 -> broadcastContent = (broadcastContent ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as Sequence<String> }
            3 -> gameDiceConfig = fieldValue as GameDiceConfig
            4 -> countdown = fieldValue as Int
            5 -> userWinTotalAmount = fieldValue as Int
        }
    }
    return RspGameDiceGet(gameDice, pbandk.ListWithSize.Builder.fixed(broadcastContent), gameDiceConfig, countdown, userWinTotalAmount, unknownFields)
}

public fun ReqGameDiceChipAdd?.orDefault(): ReqGameDiceChipAdd = this ?: ReqGameDiceChipAdd.defaultInstance

/**
 * Every scalar field comes from plus, even when plus holds zero. This side contributes only its
 * unknown fields.
 */
private fun ReqGameDiceChipAdd.protoMergeImpl(plus: pbandk.Message?): ReqGameDiceChipAdd = (plus as? ReqGameDiceChipAdd)?.let {
        it.copy(unknownFields = this.unknownFields + plus.unknownFields)
    } ?: this

private fun ReqGameDiceChipAdd.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqGameDiceChipAdd {
    var roomId = 0
    var roundId = 0
    var amount = 0
    // The enum starts as the value for 0, so a message without field 4 decodes to that value.
    var result = GameDiceResult.fromValue(0)

    val unknownFields = u.readMessage(ReqGameDiceChipAdd) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> roomId = fieldValue as Int
            2 -> roundId = fieldValue as Int
            3 -> amount = fieldValue as Int
            4 -> result = fieldValue as GameDiceResult
        }
    }
    return ReqGameDiceChipAdd(roomId, roundId, amount, result, unknownFields)
}

public fun RspGameDiceChipAdd?.orDefault(): RspGameDiceChipAdd = this ?: RspGameDiceChipAdd.defaultInstance

private fun RspGameDiceChipAdd.protoMergeImpl(plus: pbandk.Message?): RspGameDiceChipAdd = (plus as? RspGameDiceChipAdd)?.let {
        it.copy(
            gameDice = this.gameDice?.plus(plus.gameDice) ?: plus.gameDice,
            unknownFields = this.unknownFields + plus.unknownFields
        )
    } ?: this

/**
 * Field 1 is a nested message and stays null when absent, while myRm falls back to 0.
 */
private fun RspGameDiceChipAdd.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspGameDiceChipAdd {
    var gameDice: GameDice? = null
    var myRm = 0

    val unknownFields = u.readMessage(RspGameDiceChipAdd) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> gameDice = fieldValue as GameDice
            2 -> myRm = fieldValue as Int
        }
    }
    return RspGameDiceChipAdd(gameDice, myRm, unknownFields)
}

public fun ReqGameDiceChipClear?.orDefault(): ReqGameDiceChipClear = this ?: ReqGameDiceChipClear.defaultInstance

private fun ReqGameDiceChipClear.protoMergeImpl(plus: pbandk.Message?): ReqGameDiceChipClear = (plus as? ReqGameDiceChipClear)?.let {
        it.copy(unknownFields = this.unknownFields + plus.unknownFields)
    } ?: this

private fun ReqGameDiceChipClear.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqGameDiceChipClear {
    var roomId = 0
    var roundId = 0

    val unknownFields = u.readMessage(ReqGameDiceChipClear) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> roomId = fieldValue as Int
            2 -> roundId = fieldValue as Int
        }
    }
    return ReqGameDiceChipClear(roomId, roundId, unknownFields)
}

public fun RspGameDiceChipClear?.orDefault(): RspGameDiceChipClear = this ?: RspGameDiceChipClear.defaultInstance

private fun RspGameDiceChipClear.protoMergeImpl(plus: pbandk.Message?): RspGameDiceChipClear = (plus as? RspGameDiceChipClear)?.let {
        it.copy(
            gameDice = this.gameDice?.plus(plus.gameDice) ?: plus.gameDice,
            unknownFields = this.unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspGameDiceChipClear.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspGameDiceChipClear {
    var gameDice: GameDice? = null
    var myRm = 0

    val unknownFields = u.readMessage(RspGameDiceChipClear) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> gameDice = fieldValue as GameDice
            2 -> myRm = fieldValue as Int
        }
    }
    return RspGameDiceChipClear(gameDice, myRm, unknownFields)
}

public fun ReqGameDiceUserAmountGet?.orDefault(): ReqGameDiceUserAmountGet = this ?: ReqGameDiceUserAmountGet.defaultInstance

private fun ReqGameDiceUserAmountGet.protoMergeImpl(plus: pbandk.Message?): ReqGameDiceUserAmountGet = (plus as? ReqGameDiceUserAmountGet)?.let {
        it.copy(unknownFields = this.unknownFields + plus.unknownFields)
    } ?: this

private fun ReqGameDiceUserAmountGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqGameDiceUserAmountGet {
    var roundId = 0

    val unknownFields = u.readMessage(ReqGameDiceUserAmountGet) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> roundId = fieldValue as Int
        }
    }
    return ReqGameDiceUserAmountGet(roundId, unknownFields)
}

public fun RspGameDiceUserAmountGet?.orDefault(): RspGameDiceUserAmountGet = this ?: RspGameDiceUserAmountGet.defaultInstance

private fun RspGameDiceUserAmountGet.protoMergeImpl(plus: pbandk.Message?): RspGameDiceUserAmountGet = (plus as? RspGameDiceUserAmountGet)?.let {
        // With no userAmount on this side, plus's is taken as is; otherwise the two are merged. In
        // the map, plus's value wins on a duplicate key.
        it.copy(
            userAmount = this.userAmount?.plus(plus.userAmount) ?: plus.userAmount,
            roundCountMap = this.roundCountMap + plus.roundCountMap,
            unknownFields = this.unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspGameDiceUserAmountGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspGameDiceUserAmountGet {
    var userAmount: GameDiceUserAmount? = null
    var roundCountMap: pbandk.MessageMap.Builder<Int, Int>? = null

    val unknownFields = u.readMessage(RspGameDiceUserAmountGet) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> userAmount = fieldValue as GameDiceUserAmount
            // Entries from every occurrence of field 2 are gathered into one builder before the
            // map is fixed.
            2 -> roundCountMap = (roundCountMap ?: pbandk.MessageMap.Builder()).apply { this.entries += fieldValue as Sequence<RspGameDiceUserAmountGet.RoundCountMapEntry> }
        }
    }
    return RspGameDiceUserAmountGet(userAmount, pbandk.MessageMap.Builder.fixed(roundCountMap), unknownFields)
}

public fun RspGameDiceUserAmountGet.RoundCountMapEntry?.orDefault(): RspGameDiceUserAmountGet.RoundCountMapEntry = this ?: RspGameDiceUserAmountGet.RoundCountMapEntry.defaultInstance

private fun RspGameDiceUserAmountGet.RoundCountMapEntry.protoMergeImpl(plus: pbandk.Message?): RspGameDiceUserAmountGet.RoundCountMapEntry = (plus as? RspGameDiceUserAmountGet.RoundCountMapEntry)?.let {
        it.copy(unknownFields = this.unknownFields + plus.unknownFields)
    } ?: this

private fun RspGameDiceUserAmountGet.RoundCountMapEntry.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspGameDiceUserAmountGet.RoundCountMapEntry {
    var key = 0
    var value = 0

    val unknownFields = u.readMessage(RspGameDiceUserAmountGet.RoundCountMapEntry) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> key = fieldValue as Int
            2 -> value = fieldValue as Int
        }
    }
    return RspGameDiceUserAmountGet.RoundCountMapEntry(key, value, unknownFields)
}

public fun ReqGameDiceRankList?.orDefault(): ReqGameDiceRankList = this ?: ReqGameDiceRankList.defaultInstance

private fun ReqGameDiceRankList.protoMergeImpl(plus: pbandk.Message?): ReqGameDiceRankList = (plus as? ReqGameDiceRankList)?.let {
        it.copy(unknownFields = this.unknownFields + plus.unknownFields)
    } ?: this

private fun ReqGameDiceRankList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqGameDiceRankList {
    var offset = 0
    var limit = 0

    val unknownFields = u.readMessage(ReqGameDiceRankList) { fieldNo, fieldValue ->
        when (fieldNo) {
            // Offset and limit are read from field numbers 4 and 5. Data under numbers 1 to 3 is
            // not read into any field here and ends up in unknownFields.
            4 -> offset = fieldValue as Int
            5 -> limit = fieldValue as Int
        }
    }
    return ReqGameDiceRankList(offset, limit, unknownFields)
}

public fun RspGameDiceRankList?.orDefault(): RspGameDiceRankList = this ?: RspGameDiceRankList.defaultInstance

private fun RspGameDiceRankList.protoMergeImpl(plus: pbandk.Message?): RspGameDiceRankList = (plus as? RspGameDiceRankList)?.let {
        it.copy(
            userTodayRank = this.userTodayRank?.plus(plus.userTodayRank) ?: plus.userTodayRank,
            unknownFields = this.unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspGameDiceRankList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspGameDiceRankList {
    // userTodayRank stays null when field 1 is missing, so callers must handle the absent case.
    var userTodayRank: GameDiceRank? = null
    var countdown = 0

    val unknownFields = u.readMessage(RspGameDiceRankList) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> userTodayRank = fieldValue as GameDiceRank
            2 -> countdown = fieldValue as Int
        }
    }
    return RspGameDiceRankList(userTodayRank, countdown, unknownFields)
}
