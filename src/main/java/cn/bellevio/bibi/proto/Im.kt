package cn.bellevio.bibi.proto

/**
 * A null receiver yields the shared default instance, so callers can read fields without null
 * checks.
 */
fun ImGiftMsg?.orDefault() = this ?: ImGiftMsg.defaultInstance
/**
 * Scalar fields come from the incoming message because copy is called on it. Only giftInfo is
 * merged recursively when both sides are set, and unknown fields are appended. A plus that is null
 * or another message type returns this unchanged.
 */
private fun ImGiftMsg.protoMergeImpl(plus: pbandk.Message?): ImGiftMsg = (plus as? ImGiftMsg)?.let {
    it.copy(
            giftInfo = giftInfo?.plus(it.giftInfo) ?: it.giftInfo,
            unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * Locals start at proto3 zero values, so absent fields decode as 0 or null. A field that appears
 * twice keeps the last assignment.
 */
private fun ImGiftMsg.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ImGiftMsg {
    var fromUid: kotlin.Int = 0
    var giftId: kotlin.Long = 0L
    var giftInfo: cn.bellevio.bibi.proto.Gift? = null
    var giftCount: kotlin.Int = 0
    var giftAmount: kotlin.Int = 0
    var mutualIntimacyValue: kotlin.Int = 0

    // Field numbers that no branch matches are not dropped. readMessage returns them, and they are
    // carried into the result as unknownFields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Each cast relies on the decoder producing the type declared for that field number. A
            // mismatch throws ClassCastException instead of being skipped.
            1 -> fromUid = _fieldValue as kotlin.Int
            2 -> giftId = _fieldValue as kotlin.Long
            3 -> giftInfo = _fieldValue as cn.bellevio.bibi.proto.Gift
            4 -> giftCount = _fieldValue as kotlin.Int
            5 -> giftAmount = _fieldValue as kotlin.Int
            6 -> mutualIntimacyValue = _fieldValue as kotlin.Int
        }
    }
    // Constructor arguments are positional, so this order must match the declaration order of
    // ImGiftMsg, including unknownFields last.
    return ImGiftMsg(fromUid, giftId, giftInfo, giftCount, giftAmount, mutualIntimacyValue, unknownFields)
}

fun ImData?.orDefault() = this ?: ImData.defaultInstance
private fun ImData.protoMergeImpl(plus: pbandk.Message?): ImData = (plus as? ImData)?.let {
    it.copy(
            fromImUserProfile = fromImUserProfile?.plus(it.fromImUserProfile) ?: it.fromImUserProfile,
            toProfile = when {
                // The oneof is merged field by field only when both sides hold UserProfile. In any
                // other case the incoming value replaces this one, and this one survives only when
                // the incoming side is unset. For example, this holding UserProfile and plus
                // holding null keeps this UserProfile.
                toProfile is ImData.ToProfile.UserProfile && it.toProfile is ImData.ToProfile.UserProfile ->
                    ImData.ToProfile.UserProfile((toProfile as ImData.ToProfile.UserProfile).value.plus((it.toProfile as ImData.ToProfile.UserProfile).value))
                else -> it.toProfile ?: toProfile
            },
            unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ImData.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ImData {
    // Enums default to the entry for value 0, which is what an absent enum field means.
    var imChatType: cn.bellevio.bibi.proto.ImChatType = cn.bellevio.bibi.proto.ImChatType.fromValue(0)
    var imBizType: cn.bellevio.bibi.proto.ImBizType = cn.bellevio.bibi.proto.ImBizType.fromValue(0)
    // Missing bytes decode as an empty ByteArr rather than null, so callers need no null check.
    var imBizData: pbandk.ByteArr = pbandk.ByteArr.empty
    var fromImUserProfile: cn.bellevio.bibi.proto.ImUserProfile? = null
    var toProfile: ImData.ToProfile? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> imChatType = _fieldValue as cn.bellevio.bibi.proto.ImChatType
            2 -> imBizType = _fieldValue as cn.bellevio.bibi.proto.ImBizType
            3 -> imBizData = _fieldValue as pbandk.ByteArr
            4 -> fromImUserProfile = _fieldValue as cn.bellevio.bibi.proto.ImUserProfile
            // Field 100 is the only case of the toProfile oneof. The raw value is wrapped so the
            // result records which case was set.
            100 -> toProfile = ImData.ToProfile.UserProfile(_fieldValue as cn.bellevio.bibi.proto.ImToUserProfile)
        }
    }
    return ImData(imChatType, imBizType, imBizData, fromImUserProfile, toProfile, unknownFields)
}

fun ImUserProfile?.orDefault() = this ?: ImUserProfile.defaultInstance
/**
 * There are no nested messages here, so merging takes every field from the incoming message and
 * only concatenates unknown fields. A zero or empty string in the incoming message overwrites a
 * set value here. For example, uid 7 merged with uid 0 gives 0.
 */
private fun ImUserProfile.protoMergeImpl(plus: pbandk.Message?): ImUserProfile = (plus as? ImUserProfile)?.let {
    it.copy(
            unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ImUserProfile.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ImUserProfile {
    var uid: kotlin.Int = 0
    var imUserName: kotlin.String = ""
    var nick: kotlin.String = ""
    var sex: cn.bellevio.bibi.proto.Sex = cn.bellevio.bibi.proto.Sex.fromValue(0)
    var level: kotlin.Int = 0
    var avatarUrl: kotlin.String = ""
    var age: kotlin.Int = 0
    var avatarFrameUrl: kotlin.String = ""
    var isAvatarFrameAnimation: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> uid = _fieldValue as kotlin.Int
            2 -> imUserName = _fieldValue as kotlin.String
            3 -> nick = _fieldValue as kotlin.String
            4 -> sex = _fieldValue as cn.bellevio.bibi.proto.Sex
            5 -> level = _fieldValue as kotlin.Int
            6 -> avatarUrl = _fieldValue as kotlin.String
            7 -> age = _fieldValue as kotlin.Int
            8 -> avatarFrameUrl = _fieldValue as kotlin.String
            9 -> isAvatarFrameAnimation = _fieldValue as cn.bellevio.bibi.proto.Bool
        }
    }
    return ImUserProfile(uid, imUserName, nick, sex, level, avatarUrl, age, avatarFrameUrl, isAvatarFrameAnimation, unknownFields)
}

fun ImPackGiftExpired?.orDefault() = this ?: ImPackGiftExpired.defaultInstance
private fun ImPackGiftExpired.protoMergeImpl(plus: pbandk.Message?): ImPackGiftExpired = (plus as? ImPackGiftExpired)?.let {
    it.copy(
            unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ImPackGiftExpired.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ImPackGiftExpired {
    var giftId: kotlin.Long = 0L
    var giftName: kotlin.String = ""
    var giftImageUrl: kotlin.String = ""
    var count: kotlin.Int = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> giftId = _fieldValue as kotlin.Long
            2 -> giftName = _fieldValue as kotlin.String
            3 -> giftImageUrl = _fieldValue as kotlin.String
            4 -> count = _fieldValue as kotlin.Int
        }
    }
    return ImPackGiftExpired(giftId, giftName, giftImageUrl, count, unknownFields)
}

fun ImDecorationExpire?.orDefault() = this ?: ImDecorationExpire.defaultInstance
private fun ImDecorationExpire.protoMergeImpl(plus: pbandk.Message?): ImDecorationExpire = (plus as? ImDecorationExpire)?.let {
    it.copy(
            unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ImDecorationExpire.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ImDecorationExpire {
    var uid: kotlin.Int = 0
    var decorationId: kotlin.Long = 0L
    var decorationType: cn.bellevio.bibi.proto.DecorationType = cn.bellevio.bibi.proto.DecorationType.fromValue(0)
    var decorationName: kotlin.String = ""

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> uid = _fieldValue as kotlin.Int
            2 -> decorationId = _fieldValue as kotlin.Long
            3 -> decorationType = _fieldValue as cn.bellevio.bibi.proto.DecorationType
            4 -> decorationName = _fieldValue as kotlin.String
        }
    }
    return ImDecorationExpire(uid, decorationId, decorationType, decorationName, unknownFields)
}

fun ImGiveDecorationInfo?.orDefault() = this ?: ImGiveDecorationInfo.defaultInstance
/**
 * Each nested message is merged on its own. One that is null here is replaced by the incoming one,
 * which may also be null.
 */
private fun ImGiveDecorationInfo.protoMergeImpl(plus: pbandk.Message?): ImGiveDecorationInfo = (plus as? ImGiveDecorationInfo)?.let {
    it.copy(
            fromUserBase = fromUserBase?.plus(it.fromUserBase) ?: it.fromUserBase,
            toUserBase = toUserBase?.plus(it.toUserBase) ?: it.toUserBase,
            decoration = decoration?.plus(it.decoration) ?: it.decoration,
            unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ImGiveDecorationInfo.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ImGiveDecorationInfo {
    var fromUserBase: cn.bellevio.bibi.proto.UserBase? = null
    var toUserBase: cn.bellevio.bibi.proto.UserBase? = null
    var decoration: cn.bellevio.bibi.proto.Decoration? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> fromUserBase = _fieldValue as cn.bellevio.bibi.proto.UserBase
            2 -> toUserBase = _fieldValue as cn.bellevio.bibi.proto.UserBase
            3 -> decoration = _fieldValue as cn.bellevio.bibi.proto.Decoration
        }
    }
    return ImGiveDecorationInfo(fromUserBase, toUserBase, decoration, unknownFields)
}

fun ImGiveGiftInfo?.orDefault() = this ?: ImGiveGiftInfo.defaultInstance
/**
 * This follows the same rule as the decoration message: nested messages are merged separately, and
 * the count and intimacy values come from the incoming message.
 */
private fun ImGiveGiftInfo.protoMergeImpl(plus: pbandk.Message?): ImGiveGiftInfo = (plus as? ImGiveGiftInfo)?.let {
    it.copy(
            fromUserBase = fromUserBase?.plus(it.fromUserBase) ?: it.fromUserBase,
            toUserBase = toUserBase?.plus(it.toUserBase) ?: it.toUserBase,
            gift = gift?.plus(it.gift) ?: it.gift,
            unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ImGiveGiftInfo.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ImGiveGiftInfo {
    var fromUserBase: cn.bellevio.bibi.proto.UserBase? = null
    var toUserBase: cn.bellevio.bibi.proto.UserBase? = null
    var gift: cn.bellevio.bibi.proto.Gift? = null
    var count: kotlin.Int = 0
    var mutualIntimacyValue: kotlin.Int = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> fromUserBase = _fieldValue as cn.bellevio.bibi.proto.UserBase
            2 -> toUserBase = _fieldValue as cn.bellevio.bibi.proto.UserBase
            3 -> gift = _fieldValue as cn.bellevio.bibi.proto.Gift
            4 -> count = _fieldValue as kotlin.Int
            5 -> mutualIntimacyValue = _fieldValue as kotlin.Int
        }
    }
    return ImGiveGiftInfo(fromUserBase, toUserBase, gift, count, mutualIntimacyValue, unknownFields)
}

fun ImActivityInfo?.orDefault() = this ?: ImActivityInfo.defaultInstance
private fun ImActivityInfo.protoMergeImpl(plus: pbandk.Message?): ImActivityInfo = (plus as? ImActivityInfo)?.let {
    it.copy(
            unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ImActivityInfo.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ImActivityInfo {
    var title: kotlin.String = ""
    var subtitle: kotlin.String = ""
    var activityLink: kotlin.String = ""
    var imageUrl: kotlin.String = ""

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> title = _fieldValue as kotlin.String
            2 -> subtitle = _fieldValue as kotlin.String
            3 -> activityLink = _fieldValue as kotlin.String
            4 -> imageUrl = _fieldValue as kotlin.String
        }
    }
    return ImActivityInfo(title, subtitle, activityLink, imageUrl, unknownFields)
}

fun ImToUserProfile?.orDefault() = this ?: ImToUserProfile.defaultInstance
private fun ImToUserProfile.protoMergeImpl(plus: pbandk.Message?): ImToUserProfile = (plus as? ImToUserProfile)?.let {
    it.copy(
            unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ImToUserProfile.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ImToUserProfile {
    var uid: kotlin.Int = 0
    var imUserName: kotlin.String = ""

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> uid = _fieldValue as kotlin.Int
            2 -> imUserName = _fieldValue as kotlin.String
        }
    }
    return ImToUserProfile(uid, imUserName, unknownFields)
}
