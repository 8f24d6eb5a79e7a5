package cn.bellevio.bibi.proto

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber
import pbandk.Message
import pbandk.MessageDecoder

@Serializable
data class PBResponse(
    @ProtoNumber(1) val code: Int = 0,
    @ProtoNumber(2) val message: String = "",
    @ProtoNumber(3) val ttl: Int = 0,
    @ProtoNumber(4) val data: ByteArray = ByteArray(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): PBResponse = protoMergeImpl(other)

    /**
     * Must cover the same four fields as `encode`, or the computed size won't match the bytes
     * written.
     */
    override fun encodeWithSize(sizer: pbandk.Sizer): Int {
        return sizer.tag(1) {
            sizer.int32Size(code)
        } + sizer.tag(2) {
            sizer.stringSize(message)
        } + sizer.tag(3) {
            sizer.int32Size(ttl)
        } + sizer.tag(4) {
            sizer.bytesSize(data)
        } + sizer.unknownFieldsSize(unknownFields)
    }

    override fun encode(encoder: pbandk.MessageEncoder) {
        encoder.encode(1, code) { writeInt32(it) }
        encoder.encode(2, message) { writeString(it) }
        encoder.encode(3, ttl) { writeInt32(it) }
        encoder.encode(4, data) { writeBytes(it) }
        encoder.encodeUnknownFields(unknownFields)
    }

    companion object {
        /**
         * Built once on first access and shared afterwards.
         */
        val defaultInstance by lazy { PBResponse() }

        fun decodeWithImpl(decoder: pbandk.MessageDecoder): PBResponse {
            var code = 0
            var message = ""
            var ttl = 0
            var data = ByteArray(0)
            // A tag that appears twice overwrites the earlier value, so the last one wins. A field
            // type that doesn't match the cast throws ClassCastException.
            val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
                when (fieldNumber) {
                1 -> code = fieldValue as Int
                2 -> message = fieldValue as String
                3 -> ttl = fieldValue as Int
                4 -> data = fieldValue as ByteArray
            }
        }

        // Positional arguments, so the order must match the constructor's declaration order.
        return PBResponse(code, message, ttl, data, unknownFields)
        }
    }
}

// Zstd-decompresses the given bytes (or the payload); falls back to the raw bytes.
fun PBResponse.parseTo(bytes:ByteArray? = null):ByteArray?{
    val unzip = Zstd.decompress(bytes ?: this.data)
    if (unzip != null) {
        return unzip
    }

    // This only returns early when a caller passed `bytes`, so that argument takes priority over
    // the payload.
    bytes?.let { return bytes }

    return data
}

val UserDetail?.orDefault: UserDetail
    get() = this ?: UserDetail.defaultInstance

/**
 * Any other value takes every field from `plus` except unknownFields, which are combined. A `plus`
 * that is null or of another type leaves this unchanged.
 */
private fun UserDetail.protoMergeImpl(plus: Message?): UserDetail =
    (plus as? UserDetail)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

/**
 * Fields absent from the input keep the initial values below.
 */
private fun UserDetail.Companion.decodeWithImpl(decoder: MessageDecoder): UserDetail {
    var uid = 0
    var phoneNumber = ""
    var personalText = ""
    var aboutMe = ""
    var wishYou = ""
    var language = ""
    var loveStatus = 0
    var homePendantId = 0L
    var birthday = ""
    var country = ""
    var province = ""
    var city = ""
    var height = 0
    var edu = 0
    var job = 0
    var wantText = ""
    var vipType = 0
    var giftImageUrl = ""
    var bgImageUrl = ""
    var infoPercent = 0
    var isNiceUid = Bool.fromValue(0)
    var inviteUid = 0
    var ip = ""
    var userStatus = 0
    var isOperation = Bool.fromValue(0)
    var displayUid = ""
    // Tags 13, 22 and 23 have no branch, so they are never assigned to a named field here.
    val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> uid = fieldValue as Int
            2 -> phoneNumber = fieldValue as String
            3 -> personalText = fieldValue as String
            4 -> aboutMe = fieldValue as String
            5 -> wishYou = fieldValue as String
            6 -> language = fieldValue as String
            7 -> loveStatus = fieldValue as Int
            8 -> homePendantId = fieldValue as Long
            9 -> birthday = fieldValue as String
            10 -> country = fieldValue as String
            11 -> province = fieldValue as String
            12 -> city = fieldValue as String
            14 -> height = fieldValue as Int
            15 -> edu = fieldValue as Int
            16 -> job = fieldValue as Int
            17 -> wantText = fieldValue as String
            18 -> vipType = fieldValue as Int
            19 -> giftImageUrl = fieldValue as String
            20 -> bgImageUrl = fieldValue as String
            21 -> infoPercent = fieldValue as Int
            24 -> isNiceUid = fieldValue as Bool
            25 -> inviteUid = fieldValue as Int
            26 -> ip = fieldValue as String
            27 -> userStatus = fieldValue as Int
            28 -> isOperation = fieldValue as Bool
            29 -> displayUid = fieldValue as String
        }
    }
    // Twenty-six positional values plus unknownFields. A single shifted argument would silently
    // swap same-typed fields.
    return UserDetail(uid, phoneNumber, personalText, aboutMe, wishYou, language, loveStatus, homePendantId, birthday, country, province, city, height, edu, job, wantText, vipType, giftImageUrl, bgImageUrl, infoPercent, isNiceUid, inviteUid, ip, userStatus, isOperation, displayUid, unknownFields)
}

val UserLocation?.orDefault: UserLocation
    get() = this ?: UserLocation.defaultInstance

private fun UserLocation.protoMergeImpl(plus: Message?): UserLocation =
    (plus as? UserLocation)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun UserLocation.Companion.decodeWithImpl(decoder: MessageDecoder): UserLocation {
    var uid = 0
    var language = ""
    var phoneAreaCode = ""
    var country = ""
    var city = ""
    var district = ""
    var longitude = ""
    var latitude = ""
    var displayUid = ""
    val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> uid = fieldValue as Int
            2 -> language = fieldValue as String
            3 -> phoneAreaCode = fieldValue as String
            4 -> country = fieldValue as String
            5 -> city = fieldValue as String
            6 -> district = fieldValue as String
            7 -> longitude = fieldValue as String
            8 -> latitude = fieldValue as String
            9 -> displayUid = fieldValue as String
        }
    }
    return UserLocation(uid, language, phoneAreaCode, country, city, district, longitude, latitude, displayUid, unknownFields)
}

val UserAttentionInfo?.orDefault: UserAttentionInfo
    get() = this?:UserAttentionInfo.defaultInstance

/**
 * When this has no userBase, the incoming one is taken as is. Otherwise the two are merged with
 * `plus`.
 */
private fun UserAttentionInfo.protoMergeImpl(plus: Message?): UserAttentionInfo =
    (plus as? UserAttentionInfo)?.copy(
        userBase = this.userBase?.plus(plus.userBase) ?: plus.userBase,
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

/**
 * userBase stays null when tag 1 is absent.
 */
private fun UserAttentionInfo.Companion.decodeWithImpl(decoder: MessageDecoder): UserAttentionInfo {
    var userBase: UserBase? = null
    var isAttentionEachOther = Bool.fromValue(0)
    var intimacyValue = 0
    var isAttention = Bool.fromValue(0)
    val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userBase = fieldValue as UserBase
            2 -> isAttentionEachOther = fieldValue as Bool
            3 -> intimacyValue = fieldValue as Int
            4 -> isAttention = fieldValue as Bool
        }
    }
    return UserAttentionInfo(userBase, isAttentionEachOther, intimacyValue, isAttention, unknownFields)
}

/**
 * A null receiver maps to the shared default instance, so callers never have to handle null.
 */
val UserFansInfo?.orDefault: UserFansInfo
    get() = this ?: UserFansInfo.defaultInstance

private fun UserFansInfo.protoMergeImpl(plus: Message?): UserFansInfo =
    (plus as? UserFansInfo)?.copy(
        userBase = this.userBase?.plus(plus.userBase) ?: plus.userBase,
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun UserFansInfo.Companion.decodeWithImpl(decoder: MessageDecoder): UserFansInfo {
    var userBase: UserBase? = null
    var isAttentionEachOther = Bool.fromValue(0)
    var intimacyValue = 0
    val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userBase = fieldValue as UserBase
            2 -> isAttentionEachOther = fieldValue as Bool
            3 -> intimacyValue = fieldValue as Int
        }
    }
    return UserFansInfo(userBase, isAttentionEachOther, intimacyValue, unknownFields)
}

val UserTags?.orDefault: UserTags
    get() = this ?: UserTags.defaultInstance
