@file:JvmName("AppKt")

package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

/**
 * A null receiver maps to the shared defaultInstance, so callers never get a null back.
 */
fun ReqPing?.orDefault(): ReqPing {
    return this ?: ReqPing.defaultInstance
}

/**
 * Merging keeps this message's unknown fields first and appends those of plus. This message has
 * only unknown fields, so nothing else is combined. When plus is null or another message type,
 * this is returned unchanged.
 */
private fun ReqPing.protoMergeImpl(plus: Message?): ReqPing {
    return (plus as? ReqPing)?.let {
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

/**
 * Fields absent from the input keep the proto3 defaults set below: 0 for numbers and enum value 0
 * for enums. A field that repeats in the input is overwritten each time, so its last occurrence
 * wins.
 */
private fun ReqPing.Companion.decodeWithImpl(
    decoder: MessageDecoder
): ReqPing {
    var roomId = 0
    var roomSeatId = RoomSeatId.fromValue(0)
    var uid = 0
    var isSuspend = Bool.fromValue(0)
    // The callback only handles field numbers 1 to 4. Any other field is returned in unknownFields
    // rather than dropped, so it still round-trips.
    val unknownFields = decoder.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            // The casts rely on the message descriptor giving each field number this exact type. A
            // mismatch throws ClassCastException during decoding.
            1 ->  roomId = fieldVal as Int
            2 ->  roomSeatId = fieldVal as RoomSeatId
            3 ->  uid = fieldVal as Int
            4 ->  isSuspend = fieldVal as Bool
        }
    }
    return ReqPing(
        roomId,
        roomSeatId,
        uid,
        isSuspend,
        unknownFields
    )
}

fun RspPing?.orDefault(): RspPing {
    return this ?: RspPing.defaultInstance
}

private fun RspPing.protoMergeImpl(plus: Message?): RspPing {
    return (plus as? RspPing)?.let {
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun RspPing.Companion.decodeWithImpl(
    decoder: MessageDecoder
): RspPing {
    // No known fields are declared, so every field read ends up in unknownFields.
    val unknownFields = decoder.readMessage(this) { _, _ -> }
    return RspPing(
        unknownFields
    )
}

fun ReqAppVersionGet?.orDefault(): ReqAppVersionGet {
    return this ?: ReqAppVersionGet.defaultInstance
}

private fun ReqAppVersionGet.protoMergeImpl(plus: Message?): ReqAppVersionGet {
    return (plus as? ReqAppVersionGet)?.let {
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun ReqAppVersionGet.Companion.decodeWithImpl(
    decoder: MessageDecoder
): ReqAppVersionGet {
    var versionCode = 0
    var phoneSystem = PhoneSystem.fromValue(0)
    val unknownFields = decoder.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 ->  versionCode = fieldVal as Int
            2 ->  phoneSystem = fieldVal as PhoneSystem
        }
    }
    return ReqAppVersionGet(
        versionCode,
        phoneSystem,
        unknownFields
    )
}

fun RspAppVersionGet?.orDefault(): RspAppVersionGet {
    return this ?: RspAppVersionGet.defaultInstance
}

private fun RspAppVersionGet.protoMergeImpl(plus: Message?): RspAppVersionGet {
    // Both sides' appVersion are merged recursively. If this side's appVersion is null, plus's
    // value is taken as is. If both are null, the result stays null.
    return (plus as? RspAppVersionGet)?.let {
        it.copy(
            appVersion = appVersion?.plus(it.appVersion) ?: it.appVersion,
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun RspAppVersionGet.Companion.decodeWithImpl(
    decoder: MessageDecoder
): RspAppVersionGet {
    // A message-typed field defaults to null, not an empty instance. This is what the merge above
    // relies on to tell "absent" from "present".
    var appVersion: AppVersion? = null
    var isLatestVersion = Bool.fromValue(0)
    val unknownFields = decoder.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 ->  appVersion = fieldVal as AppVersion
            2 ->  isLatestVersion = fieldVal as Bool
        }
    }
    return RspAppVersionGet(
        appVersion,
        isLatestVersion,
        unknownFields
    )
}

fun ReqSysLobbyCarouselList?.orDefault(): ReqSysLobbyCarouselList {
    return this ?: ReqSysLobbyCarouselList.defaultInstance
}

private fun ReqSysLobbyCarouselList.protoMergeImpl(plus: Message?): ReqSysLobbyCarouselList {
    return (plus as? ReqSysLobbyCarouselList)?.let {
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun ReqSysLobbyCarouselList.Companion.decodeWithImpl(
    decoder: MessageDecoder
): ReqSysLobbyCarouselList {
    val unknownFields = decoder.readMessage(this) { _, _ -> }
    return ReqSysLobbyCarouselList(
        unknownFields
    )
}

fun RspSysLobbyCarouselList?.orDefault(): RspSysLobbyCarouselList {
    return this ?: RspSysLobbyCarouselList.defaultInstance
}

private fun RspSysLobbyCarouselList.protoMergeImpl(plus: Message?): RspSysLobbyCarouselList {
    return (plus as? RspSysLobbyCarouselList)?.let {
        // Repeated fields concatenate rather than replace. This side's items come first, then
        // plus's. For example, 2 items merged with 3 give 5.
        it.copy(
            lobbyCarouse = lobbyCarouse + it.lobbyCarouse,
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun RspSysLobbyCarouselList.Companion.decodeWithImpl(
    decoder: MessageDecoder
): RspSysLobbyCarouselList {
    // The builder stays null until field 1 first appears. That avoids allocating it for responses
    // with no carousel entries.
    var lobbyCarouse: ListWithSize.Builder<Carousel>? = null
    val unknownFields = decoder.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            // Each occurrence of field 1 delivers a Sequence, possibly several items at once. Each
            // one is appended to the builder, so entries split across the stream keep their wire
            // order.
            1 ->  lobbyCarouse = (lobbyCarouse ?: ListWithSize.Builder()).apply { this += fieldVal as Sequence<Carousel> }
        }
    }
    // fixed freezes the builder into the message's list. It also covers the case where field 1
    // never appeared and the builder is still null.
    return RspSysLobbyCarouselList(
        ListWithSize.Builder.fixed(lobbyCarouse),
        unknownFields
    )
}

fun ReqSysUserLevelConfigList?.orDefault(): ReqSysUserLevelConfigList {
    return this ?: ReqSysUserLevelConfigList.defaultInstance
}

private fun ReqSysUserLevelConfigList.protoMergeImpl(plus: Message?): ReqSysUserLevelConfigList {
    return (plus as? ReqSysUserLevelConfigList)?.let {
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun ReqSysUserLevelConfigList.Companion.decodeWithImpl(
    decoder: MessageDecoder
): ReqSysUserLevelConfigList {
    val unknownFields = decoder.readMessage(this) { _, _ -> }
    return ReqSysUserLevelConfigList(
        unknownFields
    )
}

fun RspSysUserLevelConfigList?.orDefault(): RspSysUserLevelConfigList {
    return this ?: RspSysUserLevelConfigList.defaultInstance
}

private fun RspSysUserLevelConfigList.protoMergeImpl(plus: Message?): RspSysUserLevelConfigList {
    return (plus as? RspSysUserLevelConfigList)?.let {
        it.copy(
            userLevelConfig = userLevelConfig + it.userLevelConfig,
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun RspSysUserLevelConfigList.Companion.decodeWithImpl(
    decoder: MessageDecoder
): RspSysUserLevelConfigList {
    var userLevelConfig: ListWithSize.Builder<UserLevelConfig>? = null
    val unknownFields = decoder.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            // userLevelConfig follows the same lazy-builder rule as lobbyCarouse: it is appended
            // per occurrence and frozen when the message is built.
            1 ->  userLevelConfig = (userLevelConfig ?: ListWithSize.Builder()).apply { this += fieldVal as Sequence<UserLevelConfig> }
        }
    }
    return RspSysUserLevelConfigList(
        ListWithSize.Builder.fixed(userLevelConfig),
        unknownFields
    )
}

fun ReqShareConfigGet?.orDefault(): ReqShareConfigGet {
    return this ?: ReqShareConfigGet.defaultInstance
}

private fun ReqShareConfigGet.protoMergeImpl(plus: Message?): ReqShareConfigGet {
    return (plus as? ReqShareConfigGet)?.let {
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun ReqShareConfigGet.Companion.decodeWithImpl(
    decoder: MessageDecoder
): ReqShareConfigGet {
    // Missing string fields decode to "" rather than null.
    var scene = ""
    var param = ""
    var toUid = 0
    val unknownFields = decoder.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 ->  scene = fieldVal as String
            2 ->  param = fieldVal as String
            3 ->  toUid = fieldVal as Int
        }
    }
    return ReqShareConfigGet(
        scene,
        param,
        toUid,
        unknownFields
    )
}

fun RspShareConfigGet?.orDefault(): RspShareConfigGet {
    return this ?: RspShareConfigGet.defaultInstance
}

private fun RspShareConfigGet.protoMergeImpl(plus: Message?): RspShareConfigGet {
    return (plus as? RspShareConfigGet)?.let {
        it.copy(
            shareConfig = shareConfig?.plus(it.shareConfig) ?: it.shareConfig,
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun RspShareConfigGet.Companion.decodeWithImpl(
    decoder: MessageDecoder
): RspShareConfigGet {
    var shareConfig: ShareConfigOutApp? = null
    val unknownFields = decoder.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 ->  shareConfig = fieldVal as ShareConfigOutApp
        }
    }
    return RspShareConfigGet(
        shareConfig,
        unknownFields
    )
}

fun ReqAppConfigGet?.orDefault(): ReqAppConfigGet {
    return this ?: ReqAppConfigGet.defaultInstance
}

private fun ReqAppConfigGet.protoMergeImpl(plus: Message?): ReqAppConfigGet {
    return (plus as? ReqAppConfigGet)?.let {
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun ReqAppConfigGet.Companion.decodeWithImpl(
    decoder: MessageDecoder
): ReqAppConfigGet {
    val unknownFields = decoder.readMessage(this) { _, _ -> }
    return ReqAppConfigGet(
        unknownFields
    )
}

fun RspAppConfigGet?.orDefault(): RspAppConfigGet {
    return this ?: RspAppConfigGet.defaultInstance
}

private fun RspAppConfigGet.protoMergeImpl(plus: Message?): RspAppConfigGet {
    return (plus as? RspAppConfigGet)?.let {
        it.copy(
            appConfig = appConfig?.plus(it.appConfig) ?: it.appConfig,
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun RspAppConfigGet.Companion.decodeWithImpl(
    decoder: MessageDecoder
): RspAppConfigGet {
    var appConfig: AppConfig? = null
    val unknownFields = decoder.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 ->  appConfig = fieldVal as AppConfig
        }
    }
    return RspAppConfigGet(
        appConfig,
        unknownFields
    )
}

fun ReqAliyunStsTokenGet?.orDefault(): ReqAliyunStsTokenGet {
    return this ?: ReqAliyunStsTokenGet.defaultInstance
}

private fun ReqAliyunStsTokenGet.protoMergeImpl(plus: Message?): ReqAliyunStsTokenGet {
    return (plus as? ReqAliyunStsTokenGet)?.let {
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun ReqAliyunStsTokenGet.Companion.decodeWithImpl(
    decoder: MessageDecoder
): ReqAliyunStsTokenGet {
    val unknownFields = decoder.readMessage(this) { _, _ -> }
    return ReqAliyunStsTokenGet(
        unknownFields
    )
}

fun RspAliyunStsTokenGet?.orDefault(): RspAliyunStsTokenGet {
    return this ?: RspAliyunStsTokenGet.defaultInstance
}

private fun RspAliyunStsTokenGet.protoMergeImpl(plus: Message?): RspAliyunStsTokenGet {
    return (plus as? RspAliyunStsTokenGet)?.let {
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun RspAliyunStsTokenGet.Companion.decodeWithImpl(
    decoder: MessageDecoder
): RspAliyunStsTokenGet {
    var accessKeyId = ""
    var accessKeySecret = ""
    var securityToken = ""
    // expiration is the only 64-bit field here, so it starts as 0L and the cast is to Long.
    // Casting it to Int would throw.
    var expiration = 0L
    var bucketName = ""
    val unknownFields = decoder.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 ->  accessKeyId = fieldVal as String
            2 ->  accessKeySecret = fieldVal as String
            3 ->  securityToken = fieldVal as String
            4 ->  expiration = fieldVal as Long
            5 ->  bucketName = fieldVal as String
        }
    }
    return RspAliyunStsTokenGet(
        accessKeyId,
        accessKeySecret,
        securityToken,
        expiration,
        bucketName,
        unknownFields
    )
}
