package cn.bellevio.bibi.proto

fun ReqCheckinGet?.orDefault() = this ?: ReqCheckinGet.defaultInstance

/**
 * A null or differently typed plus returns this unchanged.
 */
private fun ReqCheckinGet.protoMergeImpl(plus: pbandk.Message?): ReqCheckinGet = (plus as? ReqCheckinGet)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqCheckinGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqCheckinGet {

    // Every field read lands in unknownFields, since the message declares none.
    return ReqCheckinGet(
        unknownFields = u.readMessage(this) { _, _ -> }
    )
}

fun RspCheckinGet?.orDefault() = this ?: RspCheckinGet.defaultInstance

/**
 * Repeated lists concatenate, receiver's entries first: [a] merged with [b] gives [a, b].
 */
private fun RspCheckinGet.protoMergeImpl(plus: pbandk.Message?): RspCheckinGet = (plus as? RspCheckinGet)?.copy(
    dayList = dayList + plus.dayList,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspCheckinGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspCheckinGet {
    // Stays value 0 when field 1 is absent.
    var finishedToday: Bool = Bool.fromValue(0)
    var dayList: pbandk.ListWithSize.Builder<CheckinDay>? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A repeated field 1 keeps the last value read.
            1 -> finishedToday = _fieldValue as Bool
            // Field 2 can arrive in several chunks; the builder is made on the first one and later
            // chunks append in order.
            2 -> dayList = (dayList ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as kotlin.sequences.Sequence<CheckinDay> }
        }
    }

    // The builder is still null here when field 2 never appeared.
    return RspCheckinGet(
        finishedToday = finishedToday,
        dayList = pbandk.ListWithSize.Builder.fixed(dayList),
        unknownFields = unknownFields
    )
}

fun ReqCheckinDo?.orDefault() = this ?: ReqCheckinDo.defaultInstance

/**
 * When both sides have a day they merge; when the receiver has none, plus.day is taken as is.
 */
private fun ReqCheckinDo.protoMergeImpl(plus: pbandk.Message?): ReqCheckinDo = (plus as? ReqCheckinDo)?.copy(
    day = day?.plus(plus.day) ?: plus.day,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqCheckinDo.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqCheckinDo {
    var day: CheckinDay? = null

    // A second field 1 replaces the first rather than merging with it.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        if (_fieldNumber == 1) day = _fieldValue as CheckinDay
    }

    return ReqCheckinDo(
        day = day,
        unknownFields = unknownFields
    )
}

fun RspCheckinDo?.orDefault() = this ?: RspCheckinDo.defaultInstance

private fun RspCheckinDo.protoMergeImpl(plus: pbandk.Message?): RspCheckinDo = (plus as? RspCheckinDo)?.copy(
    prize = prize + plus.prize,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspCheckinDo.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspCheckinDo {
    var prize: pbandk.ListWithSize.Builder<CheckinPrize>? = null

    // Same chunked accumulation as dayList; an absent field 1 leaves prize null before fixed.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        if (_fieldNumber == 1) prize = (prize ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as kotlin.sequences.Sequence<CheckinPrize> }
    }

    return RspCheckinDo(
        prize = pbandk.ListWithSize.Builder.fixed(prize),
        unknownFields = unknownFields
    )
}

fun ReqCheckinRepair?.orDefault() = this ?: ReqCheckinRepair.defaultInstance

private fun ReqCheckinRepair.protoMergeImpl(plus: pbandk.Message?): ReqCheckinRepair = (plus as? ReqCheckinRepair)?.copy(
    day = day?.plus(plus.day) ?: plus.day,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqCheckinRepair.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqCheckinRepair {
    var day: CheckinDay? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        if (_fieldNumber == 1) day = _fieldValue as CheckinDay
    }

    return ReqCheckinRepair(
        day = day,
        unknownFields = unknownFields
    )
}

fun RspCheckinRepair?.orDefault() = this ?: RspCheckinRepair.defaultInstance

private fun RspCheckinRepair.protoMergeImpl(plus: pbandk.Message?): RspCheckinRepair = (plus as? RspCheckinRepair)?.copy(
    prize = prize + plus.prize,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspCheckinRepair.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspCheckinRepair {
    var prize: pbandk.ListWithSize.Builder<CheckinPrize>? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        if (_fieldNumber == 1) prize = (prize ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as kotlin.sequences.Sequence<CheckinPrize> }
    }

    return RspCheckinRepair(
        prize = pbandk.ListWithSize.Builder.fixed(prize),
        unknownFields = unknownFields
    )
}
