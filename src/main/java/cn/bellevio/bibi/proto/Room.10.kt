package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

/**
 * The other message's field values replace these. Only unknown fields are kept from both, this
 * message's first. A null argument or one of another type returns this unchanged.
 */
private fun ReqUserRoomAttentionStatusGet.protoMergeImpl(plus: Message?): ReqUserRoomAttentionStatusGet = (plus as? ReqUserRoomAttentionStatusGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqUserRoomAttentionStatusGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserRoomAttentionStatusGet {
    // Fields absent from the input keep these zero defaults.
    var roomId = 0
    var uid = 0

    // Field numbers not matched below are collected into the unknown fields that readMessage
    // returns, and they are carried into the result. If a field number repeats, the last value
    // read wins.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A value of any other type under this field number throws ClassCastException.
            1 -> roomId = _fieldValue as Int
            2 -> uid = _fieldValue as Int
        }
    }
    return ReqUserRoomAttentionStatusGet(roomId, uid, unknownFields)
}

/**
 * A null receiver yields the shared default instance, so callers can read fields without a null
 * check.
 */
fun RspUserRoomAttentionStatusGet?.orDefault() = this ?: RspUserRoomAttentionStatusGet.defaultInstance

private fun RspUserRoomAttentionStatusGet.protoMergeImpl(plus: Message?): RspUserRoomAttentionStatusGet = (plus as? RspUserRoomAttentionStatusGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserRoomAttentionStatusGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserRoomAttentionStatusGet {
    // The enum's value 0 is used when field 1 is absent.
    var isAttention: Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> isAttention = _fieldValue as Bool
        }
    }
    return RspUserRoomAttentionStatusGet(isAttention, unknownFields)
}

fun ReqRoomUserRoleGet?.orDefault() = this ?: ReqRoomUserRoleGet.defaultInstance

private fun ReqRoomUserRoleGet.protoMergeImpl(plus: Message?): ReqRoomUserRoleGet = (plus as? ReqRoomUserRoleGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqRoomUserRoleGet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomUserRoleGet {
    var roomId = 0
    var uid = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roomId = _fieldValue as Int
            2 -> uid = _fieldValue as Int
        }
    }
    return ReqRoomUserRoleGet(roomId, uid, unknownFields)
}

fun RspRoomUserRoleGet?.orDefault() = this ?: RspRoomUserRoleGet.defaultInstance

private fun RspRoomUserRoleGet.protoMergeImpl(plus: Message?): RspRoomUserRoleGet = (plus as? RspRoomUserRoleGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspRoomUserRoleGet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomUserRoleGet {
    var role = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> role = _fieldValue as Int
        }
    }
    return RspRoomUserRoleGet(role, unknownFields)
}

fun ReqRoomUserRoleSet?.orDefault() = this ?: ReqRoomUserRoleSet.defaultInstance

private fun ReqRoomUserRoleSet.protoMergeImpl(plus: Message?): ReqRoomUserRoleSet = (plus as? ReqRoomUserRoleSet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqRoomUserRoleSet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomUserRoleSet {
    var roomId = 0
    var uid = 0
    // RoomRole value 0 is used when field 3 is absent.
    var roomRole: RoomRole = RoomRole.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roomId = _fieldValue as Int
            2 -> uid = _fieldValue as Int
            3 -> roomRole = _fieldValue as RoomRole
        }
    }
    return ReqRoomUserRoleSet(roomId, uid, roomRole, unknownFields)
}

fun RspRoomUserRoleSet?.orDefault() = this ?: RspRoomUserRoleSet.defaultInstance

// Repeated fields are concatenated, the other message's values coming last.
private fun RspRoomUserRoleSet.protoMergeImpl(plus: Message?): RspRoomUserRoleSet = (plus as? RspRoomUserRoleSet)?.let {
    it.copy(
        adminUidList = adminUidList + plus.adminUidList,
        hostUidList = hostUidList + plus.hostUidList,
        hostAdminUidList = hostAdminUidList + plus.hostAdminUidList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

/**
 * The suppression covers the unchecked casts to Sequence<Int> below.
 */
@Suppress("UNCHECKED_CAST")
private fun RspRoomUserRoleSet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomUserRoleSet {
    // A builder stays null until its field is first seen; ListWithSize.Builder.fixed turns a null
    // builder into an empty list.
    var adminUidList: ListWithSize.Builder<Int>? = null
    var hostUidList: ListWithSize.Builder<Int>? = null
    var hostAdminUidList: ListWithSize.Builder<Int>? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Each occurrence of field 16, 17 or 18, packed or not, arrives as a sequence and is
            // appended to its builder, so a list split across several records is rebuilt in wire
            // order.
            16 -> adminUidList = (adminUidList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<Int> }
            17 -> hostUidList = (hostUidList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<Int> }
            18 -> hostAdminUidList = (hostAdminUidList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<Int> }
        }
    }
    return RspRoomUserRoleSet(
        ListWithSize.Builder.fixed(adminUidList),
        ListWithSize.Builder.fixed(hostUidList),
        ListWithSize.Builder.fixed(hostAdminUidList),
        unknownFields
    )
}

fun ReqRoomBlacklistAdd?.orDefault() = this ?: ReqRoomBlacklistAdd.defaultInstance

private fun ReqRoomBlacklistAdd.protoMergeImpl(plus: Message?): ReqRoomBlacklistAdd = (plus as? ReqRoomBlacklistAdd)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqRoomBlacklistAdd.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomBlacklistAdd {
    var roomId = 0
    var uid = 0

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roomId = _fieldValue as Int
            2 -> uid = _fieldValue as Int
        }
    }
    return ReqRoomBlacklistAdd(roomId, uid, unknownFields)
}

fun RspRoomBlacklistAdd?.orDefault() = this ?: RspRoomBlacklistAdd.defaultInstance

private fun RspRoomBlacklistAdd.protoMergeImpl(plus: Message?): RspRoomBlacklistAdd = (plus as? RspRoomBlacklistAdd)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspRoomBlacklistAdd.Companion.decodeWithImpl(u: MessageDecoder): RspRoomBlacklistAdd {
    var success: Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> success = _fieldValue as Bool
        }
    }
    return RspRoomBlacklistAdd(success, unknownFields)
}

fun ReqRoomBlacklistList?.orDefault() = this ?: ReqRoomBlacklistList.defaultInstance

private fun ReqRoomBlacklistList.protoMergeImpl(plus: Message?): ReqRoomBlacklistList = (plus as? ReqRoomBlacklistList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this
