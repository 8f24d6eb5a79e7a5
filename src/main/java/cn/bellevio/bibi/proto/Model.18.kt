package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

// Top-level helpers that default, merge and decode the love-dance messages
// (user info, confession, candidate and rank).
private fun ActivityLoveDanceUserInfo.Companion.decodeWithImpl(u: MessageDecoder): ActivityLoveDanceUserInfo {
    // Fields absent from the input keep these defaults: null users, zero points and rank.
    var fromUser: UserBase? = null
    var toUser: UserBase? = null
    var fromPoint = 0
    var toPoint = 0
    var rank = 0

    // Unmatched field numbers are kept in unknownFields; a repeated field overwrites earlier
    // values, so the last one wins.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A value of another type than cast here throws ClassCastException.
            1 -> fromUser = _fieldValue as UserBase
            2 -> toUser = _fieldValue as UserBase
            3 -> fromPoint = _fieldValue as Int
            4 -> toPoint = _fieldValue as Int
            5 -> rank = _fieldValue as Int
        }
    }
    return ActivityLoveDanceUserInfo(fromUser, toUser, fromPoint, toPoint, rank, unknownFields)
}

/**
 * Null resolves to the shared defaultInstance, so callers can read fields without null checks.
 */
fun ActivityLoveDanceConfession?.orDefault(): ActivityLoveDanceConfession = this ?: ActivityLoveDanceConfession.defaultInstance

/**
 * A null plus, or a message of another type, leaves this unchanged.
 */
private fun ActivityLoveDanceConfession.protoMergeImpl(plus: Message?): ActivityLoveDanceConfession = (plus as? ActivityLoveDanceConfession)?.let {
    // The copy starts from plus, so scalars like times come from plus; each nested user merges
    // plus into this one when present, else takes plus's, and unknown fields keep this's before
    // plus's.
    it.copy(
        fromUser = fromUser?.plus(plus.fromUser) ?: plus.fromUser,
        toUser = toUser?.plus(plus.toUser) ?: plus.toUser,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ActivityLoveDanceConfession.Companion.decodeWithImpl(u: MessageDecoder): ActivityLoveDanceConfession {
    var fromUser: UserBase? = null
    var toUser: UserBase? = null
    var times = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> fromUser = _fieldValue as UserBase
            2 -> toUser = _fieldValue as UserBase
            3 -> times = _fieldValue as Int
        }
    }
    return ActivityLoveDanceConfession(fromUser, toUser, times, unknownFields)
}

fun ActivityLoveDanceCandidate?.orDefault(): ActivityLoveDanceCandidate = this ?: ActivityLoveDanceCandidate.defaultInstance

private fun ActivityLoveDanceCandidate.protoMergeImpl(plus: Message?): ActivityLoveDanceCandidate = (plus as? ActivityLoveDanceCandidate)?.let {
    it.copy(
        first = first?.plus(plus.first) ?: plus.first,
        second = second?.plus(plus.second) ?: plus.second,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ActivityLoveDanceCandidate.Companion.decodeWithImpl(u: MessageDecoder): ActivityLoveDanceCandidate {
    var first: UserBase? = null
    var second: UserBase? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> first = _fieldValue as UserBase
            2 -> second = _fieldValue as UserBase
        }
    }
    return ActivityLoveDanceCandidate(first, second, unknownFields)
}

fun ActivityLoveDanceRank?.orDefault(): ActivityLoveDanceRank = this ?: ActivityLoveDanceRank.defaultInstance

/**
 * Merges like the confession, so fromPoint and toPoint come from plus and are not summed.
 */
private fun ActivityLoveDanceRank.protoMergeImpl(plus: Message?): ActivityLoveDanceRank = (plus as? ActivityLoveDanceRank)?.let {
    it.copy(
        fromUser = fromUser?.plus(plus.fromUser) ?: plus.fromUser,
        toUser = toUser?.plus(plus.toUser) ?: plus.toUser,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ActivityLoveDanceRank.Companion.decodeWithImpl(u: MessageDecoder): ActivityLoveDanceRank {
    var fromUser: UserBase? = null
    var toUser: UserBase? = null
    var fromPoint = 0
    var toPoint = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> fromUser = _fieldValue as UserBase
            2 -> toUser = _fieldValue as UserBase
            3 -> fromPoint = _fieldValue as Int
            4 -> toPoint = _fieldValue as Int
        }
    }
    return ActivityLoveDanceRank(fromUser, toUser, fromPoint, toPoint, unknownFields)
}
