package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

private fun ReqUserAlbumPhotoDelete.Companion.decodeWithImpl(u: MessageDecoder): ReqUserAlbumPhotoDelete {
    // Starting values match the proto3 defaults, so a field missing from the input decodes as 0
    // and never as null.
    var albumId = 0
    var photoIds: ListWithSize.Builder<Int>? = null

    // Field numbers this message does not know are skipped here. readMessage returns them, and
    // they are kept in unknownFields so they are not dropped from the message.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If a scalar field number appears more than once, each match overwrites the last, so
            // the final value wins.
            1 -> albumId = fieldValue as Int
            // A repeated field may arrive in several chunks, packed or not. The builder is created
            // on the first chunk, and later chunks append, so none is lost.
            2 -> photoIds = (photoIds ?: ListWithSize.Builder()).apply { this += (fieldValue as Sequence<Int>) }
            else -> Unit
        }
    }

    return ReqUserAlbumPhotoDelete(
        albumId = albumId,
        photoIds = ListWithSize.Builder.fixed(photoIds),
        unknownFields = unknownFields
    )
}

@PublishedApi
internal fun RspUserAlbumPhotoDelete?.orDefault() = this ?: RspUserAlbumPhotoDelete.defaultInstance

private fun RspUserAlbumPhotoDelete.protoMergeImpl(plus: Message?): RspUserAlbumPhotoDelete = (plus as? RspUserAlbumPhotoDelete)?.let {
    // Repeated photos join with this message's items first, then plus's. leftCount and
    // leftCountTip come only from plus, because copy is called on plus. Null or another message
    // type returns this unchanged.
    it.copy(
        photos = photos + plus.photos,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserAlbumPhotoDelete.Companion.decodeWithImpl(u: MessageDecoder): RspUserAlbumPhotoDelete {
    var photos: ListWithSize.Builder<UserAlbumPhotoData>? = null
    var leftCount = 0
    var leftCountTip = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> photos = (photos ?: ListWithSize.Builder()).apply { this += (fieldValue as Sequence<UserAlbumPhotoData>) }
            2 -> leftCount = fieldValue as Int
            3 -> leftCountTip = fieldValue as String
            else -> Unit
        }
    }

    return RspUserAlbumPhotoDelete(
        photos = ListWithSize.Builder.fixed(photos),
        leftCount = leftCount,
        leftCountTip = leftCountTip,
        unknownFields = unknownFields
    )
}

@PublishedApi
internal fun ReqUserBlacklistAdd?.orDefault() = this ?: ReqUserBlacklistAdd.defaultInstance

private fun ReqUserBlacklistAdd.protoMergeImpl(plus: Message?): ReqUserBlacklistAdd = (plus as? ReqUserBlacklistAdd)?.let {
    it.copy(
        toUids = toUids + plus.toUids,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserBlacklistAdd.Companion.decodeWithImpl(u: MessageDecoder): ReqUserBlacklistAdd {
    var toUids: ListWithSize.Builder<Int>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> toUids = (toUids ?: ListWithSize.Builder()).apply { this += (fieldValue as Sequence<Int>) }
            else -> Unit
        }
    }

    return ReqUserBlacklistAdd(
        toUids = ListWithSize.Builder.fixed(toUids),
        unknownFields = unknownFields
    )
}

@PublishedApi
internal fun RspUserBlacklistAdd?.orDefault() = this ?: RspUserBlacklistAdd.defaultInstance

private fun RspUserBlacklistAdd.protoMergeImpl(plus: Message?): RspUserBlacklistAdd = (plus as? RspUserBlacklistAdd)?.let {
    it.copy(
        blacklistList = blacklistList + plus.blacklistList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserBlacklistAdd.Companion.decodeWithImpl(u: MessageDecoder): RspUserBlacklistAdd {
    var blacklistList: ListWithSize.Builder<BlacklistList>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> blacklistList = (blacklistList ?: ListWithSize.Builder()).apply { this += (fieldValue as Sequence<BlacklistList>) }
            else -> Unit
        }
    }

    return RspUserBlacklistAdd(
        blacklistList = ListWithSize.Builder.fixed(blacklistList),
        unknownFields = unknownFields
    )
}

@PublishedApi
internal fun ReqUserBlacklistDelete?.orDefault() = this ?: ReqUserBlacklistDelete.defaultInstance

private fun ReqUserBlacklistDelete.protoMergeImpl(plus: Message?): ReqUserBlacklistDelete = (plus as? ReqUserBlacklistDelete)?.let {
    it.copy(
        toUids = toUids + plus.toUids,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserBlacklistDelete.Companion.decodeWithImpl(u: MessageDecoder): ReqUserBlacklistDelete {
    var toUids: ListWithSize.Builder<Int>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> toUids = (toUids ?: ListWithSize.Builder()).apply { this += (fieldValue as Sequence<Int>) }
            else -> Unit
        }
    }

    return ReqUserBlacklistDelete(
        toUids = ListWithSize.Builder.fixed(toUids),
        unknownFields = unknownFields
    )
}

@PublishedApi
internal fun RspUserBlacklistDelete?.orDefault() = this ?: RspUserBlacklistDelete.defaultInstance

private fun RspUserBlacklistDelete.protoMergeImpl(plus: Message?): RspUserBlacklistDelete = (plus as? RspUserBlacklistDelete)?.let {
    // success is not merged field by field. The result keeps plus's success, and only the unknown
    // fields are concatenated.
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserBlacklistDelete.Companion.decodeWithImpl(u: MessageDecoder): RspUserBlacklistDelete {
    // An enum field defaults to its zero value when absent, in the same way an int defaults to 0.
    var success: Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> success = fieldValue as Bool
            else -> Unit
        }
    }

    return RspUserBlacklistDelete(
        success = success,
        unknownFields = unknownFields
    )
}

@PublishedApi
internal fun ReqUserBlacklistList?.orDefault() = this ?: ReqUserBlacklistList.defaultInstance

private fun ReqUserBlacklistList.protoMergeImpl(plus: Message?): ReqUserBlacklistList = (plus as? ReqUserBlacklistList)?.let {
    // With no scalar fields merged here, offset and limit in the result come only from plus.
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserBlacklistList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserBlacklistList {
    // offset and limit stay 0 when absent, so a request that sends neither cannot be told apart
    // from one that sends 0 for both.
    var offset = 0
    var limit = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> offset = fieldValue as Int
            2 -> limit = fieldValue as Int
            else -> Unit
        }
    }

    return ReqUserBlacklistList(
        offset = offset,
        limit = limit,
        unknownFields = unknownFields
    )
}

@PublishedApi
internal fun RspUserBlacklistList?.orDefault() = this ?: RspUserBlacklistList.defaultInstance

private fun RspUserBlacklistList.protoMergeImpl(plus: Message?): RspUserBlacklistList = (plus as? RspUserBlacklistList)?.let {
    it.copy(
        blacklistList = blacklistList + plus.blacklistList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserBlacklistList.Companion.decodeWithImpl(u: MessageDecoder): RspUserBlacklistList {
    var blacklistList: ListWithSize.Builder<BlacklistList>? = null
    var isEnd: Bool = Bool.fromValue(0)
    var count = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> blacklistList = (blacklistList ?: ListWithSize.Builder()).apply { this += (fieldValue as Sequence<BlacklistList>) }
            2 -> isEnd = fieldValue as Bool
            3 -> count = fieldValue as Int
            else -> Unit
        }
    }

    return RspUserBlacklistList(
        blacklistList = ListWithSize.Builder.fixed(blacklistList),
        isEnd = isEnd,
        count = count,
        unknownFields = unknownFields
    )
}

@PublishedApi
internal fun ReqUserVisitorList?.orDefault() = this ?: ReqUserVisitorList.defaultInstance
