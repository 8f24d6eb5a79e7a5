package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

/**
 * Absent fields keep proto3 defaults: 0, the enum's value 0, or null for the message. Unrecognised
 * field numbers are kept in unknownFields.
 */
private fun GameWheelRankUser.Companion.decodeWithImpl(u: MessageDecoder): GameWheelRankUser { var userBase: UserBase? = null; var winTargetAmount: Int = 0; var index: Int = 0; var winTarget: GameWheelWinTarget = GameWheelWinTarget.fromValue(0); val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) { 1 -> userBase = _fieldValue as UserBase?; 2 -> winTargetAmount = _fieldValue as Int; 3 -> index = _fieldValue as Int; 4 -> winTarget = _fieldValue as GameWheelWinTarget } }; return GameWheelRankUser(userBase, winTargetAmount, index, winTarget, unknownFields) }
/**
 * Later values win, as in protobuf merging: copying from plus keeps its scalar and enum fields,
 * while nested messages merge and unknown fields are joined. A plus of another type, or null,
 * leaves this unchanged.
 */
private fun GameWheelRankUser.protoMergeImpl(plus: Message?): GameWheelRankUser = (plus as? GameWheelRankUser)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this
/**
 * A repeated field may arrive in several chunks, so each chunk is appended to one builder. The
 * builder stays null when field 1 never appears, and fixed() receives it as is.
 */
private fun GameWheelRank.Companion.decodeWithImpl(u: MessageDecoder): GameWheelRank { var userRankList: ListWithSize.Builder<GameWheelRankUser>? = null; var selfRank: GameWheelRankUser? = null; val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) { 1 -> userRankList = (userRankList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<GameWheelRankUser> }; 2 -> selfRank = _fieldValue as GameWheelRankUser? } }; return GameWheelRank(ListWithSize.Builder.fixed(userRankList), selfRank, unknownFields) }
/**
 * Null maps to the shared default instance, so callers need no null check.
 */
fun GameWheelRank?.orDefault(): GameWheelRank = this ?: GameWheelRank.defaultInstance
/**
 * Repeated fields are concatenated, not replaced: [a, b] merged with [c] gives [a, b, c].
 */
private fun GameWheelRank.protoMergeImpl(plus: Message?): GameWheelRank = (plus as? GameWheelRank)?.let {
    it.copy(
        userRankList = userRankList + it.userRankList,
        selfRank = selfRank?.plus(it.selfRank) ?: it.selfRank,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this
private fun GameWheelChatResultBizData.Companion.decodeWithImpl(u: MessageDecoder): GameWheelChatResultBizData { var gameWheel: GameWheel? = null; var winner: GameWheelUser? = null; val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) { 1 -> gameWheel = _fieldValue as GameWheel?; 2 -> winner = _fieldValue as GameWheelUser? } }; return GameWheelChatResultBizData(gameWheel, winner, unknownFields) }
fun GameWheelChatResultBizData?.orDefault(): GameWheelChatResultBizData = this ?: GameWheelChatResultBizData.defaultInstance
private fun GameWheelChatResultBizData.protoMergeImpl(plus: Message?): GameWheelChatResultBizData = (plus as? GameWheelChatResultBizData)?.let {
    it.copy(
        gameWheel = gameWheel?.plus(it.gameWheel) ?: it.gameWheel,
        winner = winner?.plus(it.winner) ?: it.winner,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this
private fun GameDiceConfig.Companion.decodeWithImpl(u: MessageDecoder): GameDiceConfig { var canOpen: Bool = Bool.fromValue(0); var chipAmountList: ListWithSize.Builder<Int>? = null; var roundTime: Int = 0; var betTime: Int = 0; var animateTime: Int = 0; var settleTime: Int = 0; val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) { 1 -> canOpen = _fieldValue as Bool; 2 -> chipAmountList = (chipAmountList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<Int> }; 3 -> roundTime = _fieldValue as Int; 4 -> betTime = _fieldValue as Int; 5 -> animateTime = _fieldValue as Int; 6 -> settleTime = _fieldValue as Int } }; return GameDiceConfig(canOpen, ListWithSize.Builder.fixed(chipAmountList), roundTime, betTime, animateTime, settleTime, unknownFields) }
fun GameDiceConfig?.orDefault(): GameDiceConfig = this ?: GameDiceConfig.defaultInstance
/**
 * canOpen and the four timing fields come from plus. Only the chip list and the unknown fields
 * combine.
 */
private fun GameDiceConfig.protoMergeImpl(plus: Message?): GameDiceConfig =
    (plus as? GameDiceConfig)?.let {
        it.copy(
            chipAmountList = chipAmountList + it.chipAmountList,
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
fun GameDice?.orDefault(): GameDice = this ?: GameDice.defaultInstance
/**
 * A message field set only in plus is taken as is. diceRecord is concatenated.
 */
private fun GameDice.protoMergeImpl(plus: Message?): GameDice =
    (plus as? GameDice)?.let {
        it.copy(
            gameBase = gameBase?.plus(it.gameBase) ?: it.gameBase,
            curDice = curDice?.plus(it.curDice) ?: it.curDice,
            diceRecord = diceRecord + it.diceRecord,
            tableAmount = tableAmount?.plus(it.tableAmount) ?: it.tableAmount,
            myAmount = myAmount?.plus(it.myAmount) ?: it.myAmount,
            betAt = betAt?.plus(it.betAt) ?: it.betAt,
            startedAt = startedAt?.plus(it.startedAt) ?: it.startedAt,
            overAt = overAt?.plus(it.overAt) ?: it.overAt,
            roundAmount = roundAmount?.plus(it.roundAmount) ?: it.roundAmount,
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
