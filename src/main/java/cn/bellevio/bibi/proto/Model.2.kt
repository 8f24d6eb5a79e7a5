package cn.bellevio.bibi.proto

private fun Gift.Companion.decodeWithImpl(u: pbandk.MessageDecoder): Gift {
    // These starting values are the results for absent fields: zero, empty string, or enum value
    // 0.
    var giftId = 0L
    var payType = 0
    var giftPrice = 0
    var giftName = ""
    var giftImageUrl = ""
    var xp = 0
    var point = 0
    var userIntimacyValue = 0
    var isBroadcastEffects: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var doubleHitEffectsValue = 0
    var isTopBroadcast: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var describe = ""
    var barrageUrl = ""
    var giftInfoType: cn.bellevio.bibi.proto.GiftType = cn.bellevio.bibi.proto.GiftType.fromValue(0)
    var broadcastCount = 0
    var topBroadcastValue = 0
    var enaiValue = 0
    var colorfulValue = 0
    var giftLottieUrl = ""
    var giftMusicUrl = ""
    var giftMusicCount = 0
    var giftPlayDuration = 0
    var requireNobleLevel = 0
    var subscriptUrl = ""
    var subscriptUrlUse: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var isMysteryBox: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var giftDesc = ""

    // Each case overwrites its variable, so if a scalar field is repeated on the wire, the last
    // value wins. Field numbers not listed fall through to unknownFields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> giftId = _fieldValue as kotlin.Long
            2 -> payType = _fieldValue as kotlin.Int
            3 -> giftPrice = _fieldValue as kotlin.Int
            4 -> giftName = _fieldValue as kotlin.String
            5 -> giftImageUrl = _fieldValue as kotlin.String
            6 -> xp = _fieldValue as kotlin.Int
            7 -> point = _fieldValue as kotlin.Int
            8 -> userIntimacyValue = _fieldValue as kotlin.Int
            9 -> isBroadcastEffects = _fieldValue as cn.bellevio.bibi.proto.Bool
            10 -> doubleHitEffectsValue = _fieldValue as kotlin.Int
            11 -> isTopBroadcast = _fieldValue as cn.bellevio.bibi.proto.Bool
            12 -> describe = _fieldValue as kotlin.String
            13 -> barrageUrl = _fieldValue as kotlin.String
            14 -> giftInfoType = _fieldValue as cn.bellevio.bibi.proto.GiftType
            15 -> broadcastCount = _fieldValue as kotlin.Int
            16 -> topBroadcastValue = _fieldValue as kotlin.Int
            17 -> enaiValue = _fieldValue as kotlin.Int
            18 -> colorfulValue = _fieldValue as kotlin.Int
            19 -> giftLottieUrl = _fieldValue as kotlin.String
            // Field 20 is the music count and field 26 is the music URL, yet the constructor below
            // takes the URL first. Field numbers are the wire contract and must not be renumbered
            // to match declaration order.
            20 -> giftMusicCount = _fieldValue as kotlin.Int
            21 -> giftPlayDuration = _fieldValue as kotlin.Int
            22 -> requireNobleLevel = _fieldValue as kotlin.Int
            23 -> subscriptUrl = _fieldValue as kotlin.String
            24 -> subscriptUrlUse = _fieldValue as cn.bellevio.bibi.proto.Bool
            25 -> isMysteryBox = _fieldValue as cn.bellevio.bibi.proto.Bool
            26 -> giftMusicUrl = _fieldValue as kotlin.String
            27 -> giftDesc = _fieldValue as kotlin.String
        }
    }
    // Arguments are positional, so this order must follow the constructor parameters, not the
    // field numbers. unknownFields carries unrecognised fields so they are kept when the message
    // is written out again.
    return Gift(giftId, payType, giftPrice, giftName, giftImageUrl, xp, point, userIntimacyValue, isBroadcastEffects, doubleHitEffectsValue, isTopBroadcast, describe, barrageUrl, giftInfoType, broadcastCount, topBroadcastValue, enaiValue, colorfulValue, giftLottieUrl, giftMusicUrl, giftMusicCount, giftPlayDuration, requireNobleLevel, subscriptUrl, subscriptUrlUse, isMysteryBox, giftDesc, unknownFields)
}

/**
 * A null receiver yields the shared default instance, so callers never get null back.
 */
public fun Decoration?.orDefault(): cn.bellevio.bibi.proto.Decoration = this ?: cn.bellevio.bibi.proto.Decoration.defaultInstance

/**
 * Scalar fields come from plus because the result is a copy of it. The price lists are
 * concatenated, this one's entries first. A null or non-Decoration argument returns this
 * unchanged.
 */
private fun Decoration.protoMergeImpl(plus: pbandk.Message?): Decoration = (plus as? Decoration)?.let { o ->
    o.copy(
        decorationPriceList = this.decorationPriceList + o.decorationPriceList,
        unknownFields = this.unknownFields + o.unknownFields
    )
} ?: this

private fun Decoration.Companion.decodeWithImpl(u: pbandk.MessageDecoder): Decoration {
    var id = 0L
    var name = ""
    var type: cn.bellevio.bibi.proto.DecorationType = cn.bellevio.bibi.proto.DecorationType.fromValue(0)
    var imageUrlKey = ""
    var subscriptKey = ""
    var subscriptKeyUse: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var getFrom: cn.bellevio.bibi.proto.DecorationGetFrom = cn.bellevio.bibi.proto.DecorationGetFrom.fromValue(0)
    var decorationPriceList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.DecorationPrice>? = null
    var activityUrl = ""
    var giveMessage = ""

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> id = _fieldValue as kotlin.Long
            2 -> name = _fieldValue as kotlin.String
            3 -> type = _fieldValue as cn.bellevio.bibi.proto.DecorationType
            4 -> imageUrlKey = _fieldValue as kotlin.String
            5 -> subscriptKey = _fieldValue as kotlin.String
            6 -> subscriptKeyUse = _fieldValue as cn.bellevio.bibi.proto.Bool
            7 -> getFrom = _fieldValue as cn.bellevio.bibi.proto.DecorationGetFrom
            // The builder is created on the first occurrence, and later occurrences of field 8
            // append to it. If field 8 never appears, the variable stays null until fixed() below.
            8 -> decorationPriceList = (decorationPriceList ?: pbandk.ListWithSize.Builder()).also { it.addAll(_fieldValue as kotlin.sequences.Sequence<cn.bellevio.bibi.proto.DecorationPrice>) }
            9 -> activityUrl = _fieldValue as kotlin.String
            10 -> giveMessage = _fieldValue as kotlin.String
        }
    }
    return Decoration(id, name, type, imageUrlKey, subscriptKey, subscriptKeyUse, getFrom, pbandk.ListWithSize.Builder.fixed(decorationPriceList), activityUrl, giveMessage, unknownFields)
}

public fun DecorationPrice?.orDefault(): cn.bellevio.bibi.proto.DecorationPrice = this ?: cn.bellevio.bibi.proto.DecorationPrice.defaultInstance

/**
 * There are no repeated fields here, so every known field takes plus's value and only the unknown
 * fields are combined.
 */
private fun DecorationPrice.protoMergeImpl(plus: pbandk.Message?): DecorationPrice = (plus as? DecorationPrice)?.let { o ->
    o.copy(
        unknownFields = this.unknownFields + o.unknownFields
    )
} ?: this

private fun DecorationPrice.Companion.decodeWithImpl(u: pbandk.MessageDecoder): DecorationPrice {
    var decorationId = 0L
    var decorationPriceId = 0L
    var payType: cn.bellevio.bibi.proto.PayType = cn.bellevio.bibi.proto.PayType.fromValue(0)
    var price = 0
    var effectiveDays = 0
    var hasDiscount: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var discountPrice = 0
    var discountStartTime = 0
    var discountEndTime = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> decorationId = _fieldValue as kotlin.Long
            2 -> decorationPriceId = _fieldValue as kotlin.Long
            3 -> payType = _fieldValue as cn.bellevio.bibi.proto.PayType
            4 -> price = _fieldValue as kotlin.Int
            5 -> effectiveDays = _fieldValue as kotlin.Int
            6 -> hasDiscount = _fieldValue as cn.bellevio.bibi.proto.Bool
            7 -> discountPrice = _fieldValue as kotlin.Int
            8 -> discountStartTime = _fieldValue as kotlin.Int
            9 -> discountEndTime = _fieldValue as kotlin.Int
        }
    }
    return DecorationPrice(decorationId, decorationPriceId, payType, price, effectiveDays, hasDiscount, discountPrice, discountStartTime, discountEndTime, unknownFields)
}

public fun UserDetail?.orDefault(): cn.bellevio.bibi.proto.UserDetail = this ?: cn.bellevio.bibi.proto.UserDetail.defaultInstance
