package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

private fun UserGift.protoMergeImpl(plus: Message?): UserGift = (plus as? UserGift)?.let {
    // copy is called on the incoming message, so its scalar fields win over this one's. Only
    // nested messages are merged recursively, and unknown fields are concatenated. A null or
    // different message type leaves this unchanged.
    it.copy(
        giftInfo = this.giftInfo?.plus(it.giftInfo) ?: it.giftInfo,
        expireTime = this.expireTime?.plus(it.expireTime) ?: it.expireTime,
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun UserGift.Companion.decodeWithImpl(u: MessageDecoder): UserGift {
    // Locals start at proto3 defaults, so a field absent from the input decodes as zero, empty or
    // null. If a scalar field occurs more than once, the later value overwrites the earlier.
    var uid = 0
    var giftId = 0L
    var giftCount = 0
    var giftInfo: Gift? = null
    var expireTime: Timestamp? = null
    var packGiftId = 0L

    // Field numbers not matched below are collected by readMessage into the returned unknown
    // fields and passed into the built message.
    val unknownFields = u.readMessage(this) { fieldNum, value ->
        when (fieldNum) {
            1 -> uid = value as Int
            2 -> giftId = value as Long
            3 -> giftCount = value as Int
            4 -> giftInfo = value as Gift
            5 -> expireTime = value as Timestamp
            6 -> packGiftId = value as Long
        }
    }

    return UserGift(uid, giftId, giftCount, giftInfo, expireTime, packGiftId, unknownFields)
}


/**
 * Null maps to the shared default instance, so callers can read fields without null checks.
 */
fun UserTagMetaInfo?.orDefault(): UserTagMetaInfo = this ?: UserTagMetaInfo.defaultInstance

private fun UserTagMetaInfo.protoMergeImpl(plus: Message?): UserTagMetaInfo = (plus as? UserTagMetaInfo)?.let {
    // Repeated tagMeta lists are concatenated with this list first, so merging keeps entries from
    // both sides.
    it.copy(
        tagMeta = this.tagMeta + it.tagMeta,
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun UserTagMetaInfo.Companion.decodeWithImpl(u: MessageDecoder): UserTagMetaInfo {
    var type = ""
    var typeName = ""
    var tagMeta: ListWithSize.Builder<UserTagMeta>? = null

    val unknownFields = u.readMessage(this) { fieldNum, value ->
        when (fieldNum) {
            1 -> type = value as String
            2 -> typeName = value as String
            // Field 3 can arrive in several chunks, so each chunk is appended to the same builder.
            // Replacing the builder would keep only the last chunk.
            3 -> tagMeta = (tagMeta ?: ListWithSize.Builder()).apply { addAll(value as Sequence<UserTagMeta>) }
        }
    }

    return UserTagMetaInfo(type, typeName, ListWithSize.Builder.fixed(tagMeta), unknownFields)
}


fun UserTagMeta?.orDefault(): UserTagMeta = this ?: UserTagMeta.defaultInstance

/**
 * UserTagMeta has no message or repeated fields, so only the unknown fields need combining.
 */
private fun UserTagMeta.protoMergeImpl(plus: Message?): UserTagMeta = (plus as? UserTagMeta)?.let {
    it.copy(
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun UserTagMeta.Companion.decodeWithImpl(u: MessageDecoder): UserTagMeta {
    var tagMetaId = 0L
    var type = ""
    var typeName = ""
    var content = ""
    // The enum starts at its value-0 entry, which is the proto3 default.
    var isSelect = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNum, value ->
        when (fieldNum) {
            1 -> tagMetaId = value as Long
            2 -> type = value as String
            3 -> typeName = value as String
            4 -> content = value as String
            5 -> isSelect = value as Bool
        }
    }

    return UserTagMeta(tagMetaId, type, typeName, content, isSelect, unknownFields)
}


fun UserReport?.orDefault(): UserReport = this ?: UserReport.defaultInstance

private fun UserReport.protoMergeImpl(plus: Message?): UserReport = (plus as? UserReport)?.let {
    it.copy(
        reportPicKey = this.reportPicKey + it.reportPicKey,
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun UserReport.Companion.decodeWithImpl(u: MessageDecoder): UserReport {
    var fromUid = 0
    var toUid = 0
    var reason = UserReportReason.fromValue(0)
    var fromType = 0
    var fingerId = 0L
    var reportPicKey: ListWithSize.Builder<String>? = null
    var describe = ""

    val unknownFields = u.readMessage(this) { fieldNum, value ->
        when (fieldNum) {
            1 -> fromUid = value as Int
            2 -> toUid = value as Int
            3 -> reason = value as UserReportReason
            4 -> fromType = value as Int
            5 -> fingerId = value as Long
            // Field 6 can likewise arrive in several chunks, so every chunk is appended rather
            // than replacing the earlier ones.
            6 -> reportPicKey = (reportPicKey ?: ListWithSize.Builder()).apply { addAll(value as Sequence<String>) }
            7 -> describe = value as String
        }
    }

    return UserReport(fromUid, toUid, reason, fromType, fingerId, ListWithSize.Builder.fixed(reportPicKey), describe, unknownFields)
}


fun AppVersion?.orDefault(): AppVersion = this ?: AppVersion.defaultInstance

private fun AppVersion.protoMergeImpl(plus: Message?): AppVersion = (plus as? AppVersion)?.let {
    it.copy(
        releaseTime = this.releaseTime?.plus(it.releaseTime) ?: it.releaseTime,
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun AppVersion.Companion.decodeWithImpl(u: MessageDecoder): AppVersion {
    var versionCode = 0
    var version = ""
    var packageName = ""
    var downloadUrl = ""
    var md5 = ""
    var releaseTime: Timestamp? = null
    var isForcedUpdate = Bool.fromValue(0)
    var describe = ""

    val unknownFields = u.readMessage(this) { fieldNum, value ->
        when (fieldNum) {
            1 -> versionCode = value as Int
            2 -> version = value as String
            3 -> packageName = value as String
            4 -> downloadUrl = value as String
            5 -> md5 = value as String
            6 -> releaseTime = value as Timestamp
            7 -> isForcedUpdate = value as Bool
            8 -> describe = value as String
        }
    }

    return AppVersion(versionCode, version, packageName, downloadUrl, md5, releaseTime, isForcedUpdate, describe, unknownFields)
}


fun LobbyCarouse?.orDefault(): LobbyCarouse = this ?: LobbyCarouse.defaultInstance

private fun LobbyCarouse.protoMergeImpl(plus: Message?): LobbyCarouse = (plus as? LobbyCarouse)?.let {
    it.copy(
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun LobbyCarouse.Companion.decodeWithImpl(u: MessageDecoder): LobbyCarouse {
    var imageUrl = ""
    var sort = 0
    var link = ""

    val unknownFields = u.readMessage(this) { fieldNum, value ->
        when (fieldNum) {
            1 -> imageUrl = value as String
            2 -> sort = value as Int
            3 -> link = value as String
        }
    }

    return LobbyCarouse(imageUrl, sort, link, unknownFields)
}
