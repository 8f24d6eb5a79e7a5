package cn.bellevio.bibi.proto

private fun GameDice.Companion.decodeWithImpl(u: pbandk.MessageDecoder): GameDice {
    var gameBase: GameBase? = null
    var roundId = 0
    var curDice: GameDiceValue? = null
    var diceRecord: pbandk.ListWithSize.Builder<GameDiceValue>? = null
    // Zero is the proto3 default for an enum, and it stands when field 5 is absent.
    var gameDiceState = GameDiceState.fromValue(0)
    var tableAmount: GameDiceAmount? = null
    var myAmount: GameDiceAmount? = null
    var betAt: Timestamp? = null
    var startedAt: Timestamp? = null
    var overAt: Timestamp? = null
    var roundAmount: GameDiceAmount? = null

    // Field numbers not listed below skip the `when`; readMessage keeps them as unknown fields and
    // hands them over as `it`, so they survive a re-encode.
    return u.readMessage(GameDice) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // For single-valued fields a later occurrence replaces the earlier value outright.
            1 -> gameBase = fieldValue as GameBase
            2 -> roundId = fieldValue as Int
            3 -> curDice = fieldValue as GameDiceValue
            4 -> {
                if (diceRecord == null) {
                    diceRecord = pbandk.ListWithSize.Builder()
                }
                // Each occurrence of field 4 delivers a Sequence, and the builder adds to what
                // earlier occurrences gave, so a split list comes out as one list. The builder
                // stays null if field 4 never appears.
                diceRecord!! += fieldValue as Sequence<GameDiceValue>
            }
            5 -> gameDiceState = fieldValue as GameDiceState
            6 -> tableAmount = fieldValue as GameDiceAmount
            7 -> myAmount = fieldValue as GameDiceAmount
            8 -> betAt = fieldValue as Timestamp
            9 -> startedAt = fieldValue as Timestamp
            10 -> overAt = fieldValue as Timestamp
            11 -> roundAmount = fieldValue as GameDiceAmount
        }
    }.let { GameDice(gameBase, roundId, curDice, pbandk.ListWithSize.Builder.fixed(diceRecord), gameDiceState, tableAmount, myAmount, betAt, startedAt, overAt, roundAmount, it) }
}

/**
 * This gives a non-null value to read fields from when a message field was absent on the wire.
 */
inline fun GameDiceValue?.orDefault(): GameDiceValue = this ?: GameDiceValue.defaultInstance

/**
 * A null argument or one of another message type returns this unchanged. Otherwise result and
 * value always come from plus, and only the unknown fields of both are kept.
 */
private fun GameDiceValue.protoMergeImpl(plus: pbandk.Message?): GameDiceValue = (plus as? GameDiceValue)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun GameDiceValue.Companion.decodeWithImpl(u: pbandk.MessageDecoder): GameDiceValue {
    // These stay at their proto3 defaults, zero and an empty string, when the fields are absent.
    var result = GameDiceResult.fromValue(0)
    var value = ""

    return u.readMessage(GameDiceValue) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> result = fieldValue as GameDiceResult
            2 -> value = fieldValue as String
        }
    }.let { GameDiceValue(result, value, it) }
}

inline fun GameDiceAmount?.orDefault(): GameDiceAmount = this ?: GameDiceAmount.defaultInstance

// Scalar fields come from plus; the count maps and unknown fields of both are combined.
private fun GameDiceAmount.protoMergeImpl(plus: pbandk.Message?): GameDiceAmount = (plus as? GameDiceAmount)?.let {
    // Kotlin's Map plus lets plus win on a shared key. For example, {1=2, 3=4} + {1=5} gives {1=5,
    // 3=4}. Scalar amounts come from plus even when it holds 0.
    it.copy(
        bigCount = bigCount + plus.bigCount,
        smallCount = smallCount + plus.smallCount,
        sameCount = sameCount + plus.sameCount,
        totalCount = totalCount + plus.totalCount,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun GameDiceAmount.Companion.decodeWithImpl(u: pbandk.MessageDecoder): GameDiceAmount {
    var bigAmount = 0
    var smallAmount = 0
    var sameAmount = 0
    var totalAmount = 0
    var bigCount: pbandk.MessageMap.Builder<Int, Int>? = null
    var smallCount: pbandk.MessageMap.Builder<Int, Int>? = null
    var sameCount: pbandk.MessageMap.Builder<Int, Int>? = null
    var totalCount: pbandk.MessageMap.Builder<Int, Int>? = null

    return u.readMessage(GameDiceAmount) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> bigAmount = fieldValue as Int
            2 -> smallAmount = fieldValue as Int
            3 -> sameAmount = fieldValue as Int
            4 -> totalAmount = fieldValue as Int
            5 -> {
                if (bigCount == null) {
                    bigCount = pbandk.MessageMap.Builder()
                }
                // Map entries arrive as Sequences of entry messages and are added across repeated
                // occurrences of the field, as with the list in GameDice.
                bigCount!!.entries += fieldValue as Sequence<GameDiceAmount.BigCountEntry>
            }
            6 -> {
                if (smallCount == null) {
                    smallCount = pbandk.MessageMap.Builder()
                }
                smallCount!!.entries += fieldValue as Sequence<GameDiceAmount.SmallCountEntry>
            }
            7 -> {
                if (sameCount == null) {
                    sameCount = pbandk.MessageMap.Builder()
                }
                sameCount!!.entries += fieldValue as Sequence<GameDiceAmount.SameCountEntry>
            }
            8 -> {
                if (totalCount == null) {
                    totalCount = pbandk.MessageMap.Builder()
                }
                totalCount!!.entries += fieldValue as Sequence<GameDiceAmount.TotalCountEntry>
            }
        }
    }.let { GameDiceAmount(bigAmount, smallAmount, sameAmount, totalAmount, pbandk.MessageMap.Builder.fixed(bigCount), pbandk.MessageMap.Builder.fixed(smallCount), pbandk.MessageMap.Builder.fixed(sameCount), pbandk.MessageMap.Builder.fixed(totalCount), it) }
}

inline fun GameDiceAmount.BigCountEntry?.orDefault(): GameDiceAmount.BigCountEntry = this ?: GameDiceAmount.BigCountEntry.defaultInstance

private fun GameDiceAmount.BigCountEntry.protoMergeImpl(plus: pbandk.Message?): GameDiceAmount.BigCountEntry = (plus as? GameDiceAmount.BigCountEntry)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun GameDiceAmount.BigCountEntry.Companion.decodeWithImpl(u: pbandk.MessageDecoder): GameDiceAmount.BigCountEntry {
    var key = 0
    var value = 0

    return u.readMessage(GameDiceAmount.BigCountEntry) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A map entry that is missing its key or value keeps 0 for that part.
            1 -> key = fieldValue as Int
            2 -> value = fieldValue as Int
        }
    }.let { GameDiceAmount.BigCountEntry(key, value, it) }
}

inline fun GameDiceAmount.SmallCountEntry?.orDefault(): GameDiceAmount.SmallCountEntry = this ?: GameDiceAmount.SmallCountEntry.defaultInstance

private fun GameDiceAmount.SmallCountEntry.protoMergeImpl(plus: pbandk.Message?): GameDiceAmount.SmallCountEntry = (plus as? GameDiceAmount.SmallCountEntry)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun GameDiceAmount.SmallCountEntry.Companion.decodeWithImpl(u: pbandk.MessageDecoder): GameDiceAmount.SmallCountEntry {
    var key = 0
    var value = 0

    return u.readMessage(GameDiceAmount.SmallCountEntry) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> key = fieldValue as Int
            2 -> value = fieldValue as Int
        }
    }.let { GameDiceAmount.SmallCountEntry(key, value, it) }
}

inline fun GameDiceAmount.SameCountEntry?.orDefault(): GameDiceAmount.SameCountEntry = this ?: GameDiceAmount.SameCountEntry.defaultInstance

private fun GameDiceAmount.SameCountEntry.protoMergeImpl(plus: pbandk.Message?): GameDiceAmount.SameCountEntry = (plus as? GameDiceAmount.SameCountEntry)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun GameDiceAmount.SameCountEntry.Companion.decodeWithImpl(u: pbandk.MessageDecoder): GameDiceAmount.SameCountEntry {
    var key = 0
    var value = 0

    return u.readMessage(GameDiceAmount.SameCountEntry) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> key = fieldValue as Int
            2 -> value = fieldValue as Int
        }
    }.let { GameDiceAmount.SameCountEntry(key, value, it) }
}

inline fun GameDiceAmount.TotalCountEntry?.orDefault(): GameDiceAmount.TotalCountEntry = this ?: GameDiceAmount.TotalCountEntry.defaultInstance
