package cn.bellevio.bibi.proto

/**
 * Merge takes scalar fields from plus, merges userSetting recursively when both sides have one,
 * and appends unknown fields. A null plus or one of another type returns this unchanged.
 */
private fun RspUserSettingGet.protoMergeImpl(plus: pbandk.Message?): RspUserSettingGet = (plus as? RspUserSettingGet)?.let {
    it.copy(
        userSetting = userSetting?.plus(it.userSetting) ?: it.userSetting,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

@Suppress("UNUSED_PARAMETER")
private fun RspUserSettingGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserSettingGet {
    var userSetting: cn.bellevio.bibi.proto.UserSetting? = null

    // Field numbers outside the when are not assigned here; readMessage returns them as
    // unknownFields, so they survive a re-encode.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated field 1 overwrites the earlier value here rather than merging into it.
            1 -> userSetting = fieldValue as cn.bellevio.bibi.proto.UserSetting
        }
    }

    return RspUserSettingGet(userSetting, unknownFields)
}

/**
 * A null receiver maps to the shared defaultInstance, so callers never need a null check.
 */
fun ReqUserSettingModify?.orDefault(): ReqUserSettingModify = this ?: ReqUserSettingModify.defaultInstance

private fun ReqUserSettingModify.protoMergeImpl(plus: pbandk.Message?): ReqUserSettingModify = (plus as? ReqUserSettingModify)?.let {
    it.copy(
        userSetting = userSetting?.plus(it.userSetting) ?: it.userSetting,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

@Suppress("UNUSED_PARAMETER")
private fun ReqUserSettingModify.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserSettingModify {
    var userSetting: cn.bellevio.bibi.proto.UserSetting? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userSetting = fieldValue as cn.bellevio.bibi.proto.UserSetting
        }
    }

    return ReqUserSettingModify(userSetting, unknownFields)
}

fun RspUserSettingModify?.orDefault(): RspUserSettingModify = this ?: RspUserSettingModify.defaultInstance

private fun RspUserSettingModify.protoMergeImpl(plus: pbandk.Message?): RspUserSettingModify = (plus as? RspUserSettingModify)?.let {
    it.copy(
        userSetting = userSetting?.plus(it.userSetting) ?: it.userSetting,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

@Suppress("UNUSED_PARAMETER")
private fun RspUserSettingModify.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserSettingModify {
    var userSetting: cn.bellevio.bibi.proto.UserSetting? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userSetting = fieldValue as cn.bellevio.bibi.proto.UserSetting
        }
    }

    return RspUserSettingModify(userSetting, unknownFields)
}

fun ReqUserAlbumPhotoList?.orDefault(): ReqUserAlbumPhotoList = this ?: ReqUserAlbumPhotoList.defaultInstance

/**
 * This message has no nested or repeated fields, so copying plus makes every scalar from plus win.
 * Only the unknown fields of both sides are kept.
 */
private fun ReqUserAlbumPhotoList.protoMergeImpl(plus: pbandk.Message?): ReqUserAlbumPhotoList = (plus as? ReqUserAlbumPhotoList)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

@Suppress("UNUSED_PARAMETER")
private fun ReqUserAlbumPhotoList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserAlbumPhotoList {
    // Absent fields keep the proto3 zero defaults: 0 for ints, "" for strings.
    var uid = 0
    var albumId = 0
    var offset = 0
    var limit = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> uid = fieldValue as Int
            2 -> albumId = fieldValue as Int
            3 -> offset = fieldValue as Int
            4 -> limit = fieldValue as Int
        }
    }

    return ReqUserAlbumPhotoList(uid, albumId, offset, limit, unknownFields)
}

fun RspUserAlbumPhotoList?.orDefault(): RspUserAlbumPhotoList = this ?: RspUserAlbumPhotoList.defaultInstance

private fun RspUserAlbumPhotoList.protoMergeImpl(plus: pbandk.Message?): RspUserAlbumPhotoList = (plus as? RspUserAlbumPhotoList)?.let {
    it.copy(
        photos = photos + it.photos,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

@Suppress("UNUSED_PARAMETER")
private fun RspUserAlbumPhotoList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserAlbumPhotoList {
    var photos: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.UserAlbumPhoto>? = null
    // isEnd defaults to the enum's value 0, matching the proto3 default for an absent enum.
    var isEnd: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var leftCount = 0
    var leftCountTip = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Repeated elements can arrive in several chunks, so each chunk is appended to one
            // builder, which is created lazily on first use.
            1 -> photos = (photos ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as kotlin.sequences.Sequence<cn.bellevio.bibi.proto.UserAlbumPhoto> }
            2 -> isEnd = fieldValue as cn.bellevio.bibi.proto.Bool
            3 -> leftCount = fieldValue as Int
            4 -> leftCountTip = fieldValue as String
        }
    }

    // When field 1 never appeared, the builder is still null and fixed gets null.
    return RspUserAlbumPhotoList(pbandk.ListWithSize.Builder.fixed(photos), isEnd, leftCount, leftCountTip, unknownFields)
}

fun ReqUserAlbumPhotoUpload?.orDefault(): ReqUserAlbumPhotoUpload = this ?: ReqUserAlbumPhotoUpload.defaultInstance

private fun ReqUserAlbumPhotoUpload.protoMergeImpl(plus: pbandk.Message?): ReqUserAlbumPhotoUpload = (plus as? ReqUserAlbumPhotoUpload)?.let {
    it.copy(
        imageKeys = imageKeys + it.imageKeys,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

@Suppress("UNUSED_PARAMETER")
private fun ReqUserAlbumPhotoUpload.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserAlbumPhotoUpload {
    var albumId = 0
    var imageKeys: pbandk.ListWithSize.Builder<String>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> albumId = fieldValue as Int
            // Each occurrence of field 2 appends its keys, keeping wire order.
            2 -> imageKeys = (imageKeys ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as kotlin.sequences.Sequence<String> }
        }
    }

    return ReqUserAlbumPhotoUpload(albumId, pbandk.ListWithSize.Builder.fixed(imageKeys), unknownFields)
}

fun RspUserAlbumPhotoUpload?.orDefault(): RspUserAlbumPhotoUpload = this ?: RspUserAlbumPhotoUpload.defaultInstance

private fun RspUserAlbumPhotoUpload.protoMergeImpl(plus: pbandk.Message?): RspUserAlbumPhotoUpload = (plus as? RspUserAlbumPhotoUpload)?.let {
    it.copy(
        photos = photos + it.photos,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

@Suppress("UNUSED_PARAMETER")
private fun RspUserAlbumPhotoUpload.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserAlbumPhotoUpload {
    var photos: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.UserAlbumPhoto>? = null
    var leftCount = 0
    var leftCountTip = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> photos = (photos ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as kotlin.sequences.Sequence<cn.bellevio.bibi.proto.UserAlbumPhoto> }
            2 -> leftCount = fieldValue as Int
            3 -> leftCountTip = fieldValue as String
        }
    }

    return RspUserAlbumPhotoUpload(pbandk.ListWithSize.Builder.fixed(photos), leftCount, leftCountTip, unknownFields)
}

fun ReqUserAlbumPhotoDelete?.orDefault(): ReqUserAlbumPhotoDelete = this ?: ReqUserAlbumPhotoDelete.defaultInstance

private fun ReqUserAlbumPhotoDelete.protoMergeImpl(plus: pbandk.Message?): ReqUserAlbumPhotoDelete = (plus as? ReqUserAlbumPhotoDelete)?.let {
    it.copy(
        photoIds = photoIds + it.photoIds,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this
