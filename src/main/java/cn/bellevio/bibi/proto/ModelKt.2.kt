@file:JvmName("ModelKt")

package cn.bellevio.bibi.proto

private fun decodeWithImpl(companion: UserHat.HatMapEntry.Companion, u: pbandk.MessageDecoder): UserHat.HatMapEntry {
    var key: String = ""
    // Stays null when field 2 is absent, unlike key, which falls back to an empty string.
    var `value`: Hat? = null
    val unknownFields = u.readMessage(companion) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> key = fieldValue as String
            // This cast only holds if the type matches field 2's descriptor in the companion.
            2 -> `value` = fieldValue as Hat
        }
    }
    return UserHat.HatMapEntry(key, `value`, unknownFields)
}

fun UserTag?.orDefault() = this ?: UserTag.defaultInstance

/**
 * Proto-style merge of two UserTag messages. The map entries are combined, and plus wins on a
 * duplicate key. Unknown fields keep value's first, then plus's. If plus is null or not a UserTag,
 * value is returned as is.
 */
private fun protoMergeImpl(value: UserTag, plus: pbandk.Message?): UserTag = (plus as? UserTag)?.let {
    it.copy(
        tagMap = value.tagMap + plus.tagMap,
        unknownFields = value.unknownFields + plus.unknownFields
    )
} ?: value

private fun decodeWithImpl(companion: UserTag.Companion, u: pbandk.MessageDecoder): UserTag {
    var tagMap: pbandk.MessageMap.Builder<String, String>? = null
    val unknownFields = u.readMessage(companion) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            // Each occurrence of field 1 adds more entries to the same builder, so entries that
            // arrive in separate chunks add up instead of replacing each other. The builder is
            // only created when the first one arrives.
            1 -> tagMap = (tagMap ?: pbandk.MessageMap.Builder()).apply { entries += fieldValue as kotlin.sequences.Sequence<Pair<String, String>> }
        }
    }
    // tagMap is still null here if field 1 never appeared.
    return UserTag(pbandk.MessageMap.Builder.fixed(tagMap), unknownFields)
}

fun UserTag.TagMapEntry?.orDefault() = this ?: UserTag.TagMapEntry.defaultInstance

/**
 * Builds on a copy of plus, so plus's key and value replace value's even when they are empty. Only
 * the unknown fields from both are combined.
 */
private fun protoMergeImpl(value: UserTag.TagMapEntry, plus: pbandk.Message?): UserTag.TagMapEntry = (plus as? UserTag.TagMapEntry)?.let {
    it.copy(
        unknownFields = value.unknownFields + plus.unknownFields
    )
} ?: value

private fun decodeWithImpl(companion: UserTag.TagMapEntry.Companion, u: pbandk.MessageDecoder): UserTag.TagMapEntry {
    var key: String = ""
    var `value`: String = ""
    val unknownFields = u.readMessage(companion) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> key = fieldValue as String
            2 -> `value` = fieldValue as String
        }
    }
    return UserTag.TagMapEntry(key, `value`, unknownFields)
}

fun MqttAuth?.orDefault() = this ?: MqttAuth.defaultInstance

private fun protoMergeImpl(value: MqttAuth, plus: pbandk.Message?): MqttAuth = (plus as? MqttAuth)?.let {
    it.copy(
        unknownFields = value.unknownFields + plus.unknownFields
    )
} ?: value

private fun decodeWithImpl(companion: MqttAuth.Companion, u: pbandk.MessageDecoder): MqttAuth {
    var brokerUrl: String = ""
    var clientId: String = ""
    var username: String = ""
    var password: String = ""
    var passwordExpire: Int = 0
    // If a field repeats, the last value read wins. Absent fields keep the defaults set above.
    // Field numbers not listed here end up in unknownFields.
    val unknownFields = u.readMessage(companion) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> brokerUrl = fieldValue as String
            2 -> clientId = fieldValue as String
            3 -> username = fieldValue as String
            4 -> password = fieldValue as String
            5 -> passwordExpire = fieldValue as Int
        }
    }
    return MqttAuth(brokerUrl, clientId, username, password, passwordExpire, unknownFields)
}

fun UserSetting?.orDefault() = this ?: UserSetting.defaultInstance

private fun protoMergeImpl(value: UserSetting, plus: pbandk.Message?): UserSetting = (plus as? UserSetting)?.let {
    it.copy(
        unknownFields = value.unknownFields + plus.unknownFields
    )
} ?: value

private fun decodeWithImpl(companion: UserSetting.Companion, u: pbandk.MessageDecoder): UserSetting {
    var isHideVisit: Bool = Bool.fromValue(0)
    var thresholdGiftId: Long = 0L
    var isDisturb: Bool = Bool.fromValue(0)
    var isHideHot: Bool = Bool.fromValue(0)
    var isHideDistance: Bool = Bool.fromValue(0)
    var isFilterUser: Bool = Bool.fromValue(0)
    var isOpenMatch: Bool = Bool.fromValue(0)
    var isHideVisitRoom: Bool = Bool.fromValue(0)
    var isOpenNobleSeat: Bool = Bool.fromValue(0)
    var isOpenGiftNotification: Bool = Bool.fromValue(0)
    val unknownFields = u.readMessage(companion) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> isHideVisit = fieldValue as Bool
            2 -> thresholdGiftId = fieldValue as Long
            3 -> isDisturb = fieldValue as Bool
            4 -> isHideHot = fieldValue as Bool
            5 -> isHideDistance = fieldValue as Bool
            6 -> isFilterUser = fieldValue as Bool
            7 -> isOpenMatch = fieldValue as Bool
            8 -> isHideVisitRoom = fieldValue as Bool
            9 -> isOpenNobleSeat = fieldValue as Bool
            10 -> isOpenGiftNotification = fieldValue as Bool
        }
    }
    return UserSetting(isHideVisit, thresholdGiftId, isDisturb, isHideHot, isHideDistance, isFilterUser, isOpenMatch, isHideVisitRoom, isOpenNobleSeat, isOpenGiftNotification, unknownFields)
}

fun ChatUserInfo?.orDefault() = this ?: ChatUserInfo.defaultInstance

private fun protoMergeImpl(value: ChatUserInfo, plus: pbandk.Message?): ChatUserInfo = (plus as? ChatUserInfo)?.let {
    it.copy(
        unknownFields = value.unknownFields + plus.unknownFields
    )
} ?: value
