package cn.bellevio.bibi.proto

import pbandk.MessageDecoder

private fun UserDecorationBaseInfo.Companion.decodeWithImpl(u: MessageDecoder): UserDecorationBaseInfo {
    var id = 0L
    var name = ""
    // Enum fields start at the value for 0, the proto3 default when the field is absent on the
    // wire.
    var type = DecorationType.fromValue(0)
    var imageUrlKey = ""
    var inUse = Bool.fromValue(0)
    // Message-typed fields have no zero value, so they stay null unless the field is present.
    var startTime: Timestamp? = null
    var expireTime: Timestamp? = null
    var now: Timestamp? = null
    var getFrom = DecorationGetFrom.fromValue(0)
    var decorationPrice: pbandk.ListWithSize.Builder<UserDecorationBaseInfo.DecorationPriceInfo>? = null

    // readMessage hands over fields in wire order, so a scalar field sent twice keeps its last
    // value. Numbers not matched below are ignored here and come back in unknownFields instead.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> id = _fieldValue as Long
            2 -> name = _fieldValue as String
            3 -> type = _fieldValue as DecorationType
            4 -> imageUrlKey = _fieldValue as String
            5 -> inUse = _fieldValue as Bool
            6 -> startTime = _fieldValue as Timestamp
            7 -> expireTime = _fieldValue as Timestamp
            8 -> now = _fieldValue as Timestamp
            9 -> getFrom = _fieldValue as DecorationGetFrom
            // Field 10 is repeated, so each occurrence appends to one builder rather than
            // replacing it. The builder is made only when the field first appears and stays null
            // when it never does.
            10 -> (decorationPrice ?: pbandk.ListWithSize.Builder()).apply { this.addAll(_fieldValue as Sequence<UserDecorationBaseInfo.DecorationPriceInfo>) }.also { decorationPrice = it }
        }
    }
    // The builder is turned into a fixed list here, so the built message never holds the growable
    // builder.
    return UserDecorationBaseInfo(id, name, type, imageUrlKey, inUse, startTime, expireTime, now, getFrom, pbandk.ListWithSize.Builder.fixed(decorationPrice), unknownFields)
}

/**
 * Lets callers read fields from a possibly absent message without null checks, getting default
 * values instead.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun RoomTagMeta?.orDefault() = this ?: RoomTagMeta.defaultInstance

/**
 * The result is a copy of plus, so plus's field values win and only the unknown fields are
 * combined, this side's first. A null plus or one of another type leaves this unchanged.
 */
private fun RoomTagMeta.protoMergeImpl(plus: pbandk.Message?): RoomTagMeta = (plus as? RoomTagMeta)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RoomTagMeta.Companion.decodeWithImpl(u: MessageDecoder): RoomTagMeta {
    var id = 0
    var content = ""
    var color = ""

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> id = _fieldValue as Int
            2 -> content = _fieldValue as String
            3 -> color = _fieldValue as String
        }
    }
    return RoomTagMeta(id, content, color, unknownFields)
}

@Suppress("NOTHING_TO_INLINE")
inline fun RoomSeatInfo?.orDefault() = this ?: RoomSeatInfo.defaultInstance

private fun RoomSeatInfo.protoMergeImpl(plus: pbandk.Message?): RoomSeatInfo = (plus as? RoomSeatInfo)?.let {
    // When this side has no userBase, plus's value is taken as it stands. Otherwise the nested
    // message is merged, not replaced.
    it.copy(
        userBase = userBase?.plus(plus.userBase) ?: plus.userBase,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RoomSeatInfo.Companion.decodeWithImpl(u: MessageDecoder): RoomSeatInfo {
    var roomId = 0
    var seatId = RoomSeatId.fromValue(0)
    var voiceId = 0
    var roleType = RoomRole.fromValue(0)
    var userBase: UserBase? = null
    var isSeatForbid = Bool.fromValue(0)
    var isSeatForbidWords = Bool.fromValue(0)
    var isUserForbidWords = Bool.fromValue(0)
    var isAllowPlayMusic = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roomId = _fieldValue as Int
            2 -> seatId = _fieldValue as RoomSeatId
            3 -> voiceId = _fieldValue as Int
            4 -> roleType = _fieldValue as RoomRole
            5 -> userBase = _fieldValue as UserBase
            6 -> isSeatForbid = _fieldValue as Bool
            7 -> isSeatForbidWords = _fieldValue as Bool
            8 -> isUserForbidWords = _fieldValue as Bool
            9 -> isAllowPlayMusic = _fieldValue as Bool
        }
    }
    return RoomSeatInfo(roomId, seatId, voiceId, roleType, userBase, isSeatForbid, isSeatForbidWords, isUserForbidWords, isAllowPlayMusic, unknownFields)
}

@Suppress("NOTHING_TO_INLINE")
inline fun SelectInfo?.orDefault() = this ?: SelectInfo.defaultInstance

private fun SelectInfo.protoMergeImpl(plus: pbandk.Message?): SelectInfo = (plus as? SelectInfo)?.let {it.copy(
        unknownFields = unknownFields + plus.unknownFields
) } ?: this

private fun SelectInfo.Companion.decodeWithImpl(u: MessageDecoder): SelectInfo {
    var id = 0
    var name = ""
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> id = _fieldValue as Int
            2 -> name = _fieldValue as String
        }
    }
    return SelectInfo(id, name, unknownFields)
}

@Suppress("NOTHING_TO_INLINE")
inline fun Hat?.orDefault() = this ?: Hat.defaultInstance

private fun Hat.protoMergeImpl(plus: pbandk.Message?): Hat = (plus as? Hat)?.let {it.copy(
        unknownFields = unknownFields + plus.unknownFields
) } ?: this

private fun Hat.Companion.decodeWithImpl(u: MessageDecoder): Hat {
    var giveVersion = 0
    var hatImageUrl = ""
    var hatLevel = 0
    var hatType = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> giveVersion = _fieldValue as Int
            2 -> hatImageUrl = _fieldValue as String
            3 -> hatLevel = _fieldValue as Int
            4 -> hatType = _fieldValue as Int
        }
    }

    return Hat(giveVersion, hatImageUrl, hatLevel, hatType, unknownFields)
}

@Suppress("NOTHING_TO_INLINE")
inline fun UrlInfo?.orDefault() = this ?: UrlInfo.defaultInstance

private fun UrlInfo.protoMergeImpl(plus: pbandk.Message?): UrlInfo = (plus as? UrlInfo)?.let {it.copy(
        unknownFields = unknownFields + plus.unknownFields
) } ?: this

private fun UrlInfo.Companion.decodeWithImpl(u: MessageDecoder): UrlInfo {
    var type = ""
    var url = ""

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> type = _fieldValue as String
            2 -> url = _fieldValue as String
        }
    }

    return UrlInfo(type, url, unknownFields)
}

@Suppress("NOTHING_TO_INLINE")
inline fun ColorInfo?.orDefault() = this ?: ColorInfo.defaultInstance

private fun ColorInfo.protoMergeImpl(plus: pbandk.Message?): ColorInfo = (plus as? ColorInfo)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ColorInfo.Companion.decodeWithImpl(u: MessageDecoder): ColorInfo {
    var text = ""
    var color = ""

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> text = _fieldValue as String
            2 -> color = _fieldValue as String
        }
    }

    return ColorInfo(text, color, unknownFields)
}
