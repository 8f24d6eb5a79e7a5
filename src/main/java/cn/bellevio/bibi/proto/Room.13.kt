package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

// Takes the fields of plus and keeps the unknown fields of both messages.
private fun RspRoomSeatMicInviteReply.protoMergeImpl(plus: Message?): RspRoomSeatMicInviteReply =
    (plus as? RspRoomSeatMicInviteReply)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun RspRoomSeatMicInviteReply.Companion.decodeWithImpl(u: MessageDecoder): RspRoomSeatMicInviteReply {
    // Enum value 0 is the proto3 default, kept when field 1 is absent from the input.
    var success: Bool = Bool.fromValue(0)

    // Field numbers not matched below are ignored by this callback; the decoder hands them back as
    // unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If field 1 appears more than once, the last value read wins.
            1 -> success = fieldValue as Bool
        }
    }
    return RspRoomSeatMicInviteReply(success, unknownFields)
}

/**
 * A null receiver yields the shared default instance, so callers never get null back.
 */
public fun ReqRoomBarrageSend?.orDefault(): ReqRoomBarrageSend = this ?: ReqRoomBarrageSend.defaultInstance

private fun ReqRoomBarrageSend.protoMergeImpl(plus: Message?): ReqRoomBarrageSend =
    (plus as? ReqRoomBarrageSend)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun ReqRoomBarrageSend.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomBarrageSend {
    var roomId = 0
    var uid = 0
    // Empty string is the proto3 default when field 3 is missing.
    var content = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each cast assumes the decoder produced the field's declared type; a mismatch throws
            // ClassCastException.
            1 -> roomId = fieldValue as Int
            2 -> uid = fieldValue as Int
            3 -> content = fieldValue as String
        }
    }
    return ReqRoomBarrageSend(roomId, uid, content, unknownFields)
}

public fun RspRoomBarrageSend?.orDefault(): RspRoomBarrageSend = this ?: RspRoomBarrageSend.defaultInstance

private fun RspRoomBarrageSend.protoMergeImpl(plus: Message?): RspRoomBarrageSend =
    (plus as? RspRoomBarrageSend)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun RspRoomBarrageSend.Companion.decodeWithImpl(u: MessageDecoder): RspRoomBarrageSend {
    var success: Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> success = fieldValue as Bool
        }
    }
    return RspRoomBarrageSend(success, unknownFields)
}

public fun ReqRoomQuickMessageList?.orDefault(): ReqRoomQuickMessageList =
    this ?: ReqRoomQuickMessageList.defaultInstance

private fun ReqRoomQuickMessageList.protoMergeImpl(plus: Message?): ReqRoomQuickMessageList =
    (plus as? ReqRoomQuickMessageList)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun ReqRoomQuickMessageList.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomQuickMessageList {
    // This message declares no fields, so every field on the wire ends up in unknownFields.
    val unknownFields = u.readMessage(this) { _, _ -> }
    return ReqRoomQuickMessageList(unknownFields)
}

public fun RspRoomQuickMessageList?.orDefault(): RspRoomQuickMessageList =
    this ?: RspRoomQuickMessageList.defaultInstance

// Repeated fields are concatenated rather than replaced.
private fun RspRoomQuickMessageList.protoMergeImpl(plus: Message?): RspRoomQuickMessageList =
    (plus as? RspRoomQuickMessageList)?.copy(
        roomQuickMessageList = roomQuickMessageList + plus.roomQuickMessageList,
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

/**
 * The cast of fieldValue to Sequence<RoomQuickMessage> cannot be checked at runtime because of
 * erasure.
 */
@Suppress("UNCHECKED_CAST")
private fun RspRoomQuickMessageList.Companion.decodeWithImpl(u: MessageDecoder): RspRoomQuickMessageList {
    // Stays null when field 1 never appears; the builder is only created on the first occurrence,
    // so an absent list costs no allocation.
    var roomQuickMessageList: ListWithSize.Builder<RoomQuickMessage>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Field 1 may occur several times in one message, and each occurrence appends its
            // elements after the earlier ones, keeping wire order.
            1 -> roomQuickMessageList = (roomQuickMessageList ?: ListWithSize.Builder()).apply {
                this += fieldValue as Sequence<RoomQuickMessage>
            }
        }
    }
    // The builder, or null when field 1 never appeared, is frozen into the final list here, after
    // all input has been read.
    return RspRoomQuickMessageList(ListWithSize.Builder.fixed(roomQuickMessageList), unknownFields)
}

public fun ReqGoldSeekerRoomBoxInfoGet?.orDefault(): ReqGoldSeekerRoomBoxInfoGet =
    this ?: ReqGoldSeekerRoomBoxInfoGet.defaultInstance

private fun ReqGoldSeekerRoomBoxInfoGet.protoMergeImpl(plus: Message?): ReqGoldSeekerRoomBoxInfoGet =
    (plus as? ReqGoldSeekerRoomBoxInfoGet)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun ReqGoldSeekerRoomBoxInfoGet.Companion.decodeWithImpl(u: MessageDecoder): ReqGoldSeekerRoomBoxInfoGet {
    var roomId = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
        }
    }
    return ReqGoldSeekerRoomBoxInfoGet(roomId, unknownFields)
}

public fun RspGoldSeekerRoomBoxInfoGet?.orDefault(): RspGoldSeekerRoomBoxInfoGet =
    this ?: RspGoldSeekerRoomBoxInfoGet.defaultInstance

private fun RspGoldSeekerRoomBoxInfoGet.protoMergeImpl(plus: Message?): RspGoldSeekerRoomBoxInfoGet =
    (plus as? RspGoldSeekerRoomBoxInfoGet)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun RspGoldSeekerRoomBoxInfoGet.Companion.decodeWithImpl(u: MessageDecoder): RspGoldSeekerRoomBoxInfoGet {
    var targetScore = 0
    var currentScore = 0
    var link = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> targetScore = fieldValue as Int
            2 -> currentScore = fieldValue as Int
            3 -> link = fieldValue as String
        }
    }
    return RspGoldSeekerRoomBoxInfoGet(targetScore, currentScore, link, unknownFields)
}

public fun ReqGoldSeekerRoomBoxOpen?.orDefault(): ReqGoldSeekerRoomBoxOpen =
    this ?: ReqGoldSeekerRoomBoxOpen.defaultInstance

private fun ReqGoldSeekerRoomBoxOpen.protoMergeImpl(plus: Message?): ReqGoldSeekerRoomBoxOpen =
    (plus as? ReqGoldSeekerRoomBoxOpen)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun ReqGoldSeekerRoomBoxOpen.Companion.decodeWithImpl(u: MessageDecoder): ReqGoldSeekerRoomBoxOpen {
    var stage = 0
    var roomId = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> stage = fieldValue as Int
            2 -> roomId = fieldValue as Int
        }
    }
    return ReqGoldSeekerRoomBoxOpen(stage, roomId, unknownFields)
}

public fun RspGoldSeekerRoomBoxOpen?.orDefault(): RspGoldSeekerRoomBoxOpen =
    this ?: RspGoldSeekerRoomBoxOpen.defaultInstance

private fun RspGoldSeekerRoomBoxOpen.protoMergeImpl(plus: Message?): RspGoldSeekerRoomBoxOpen =
    (plus as? RspGoldSeekerRoomBoxOpen)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun RspGoldSeekerRoomBoxOpen.Companion.decodeWithImpl(u: MessageDecoder): RspGoldSeekerRoomBoxOpen {
    // Starts at enum value 0, so a reply without field 1 still carries a valid PropertyType.
    var coinType: PropertyType = PropertyType.fromValue(0)
    var count = 0
    var imageUrl = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> coinType = fieldValue as PropertyType
            2 -> count = fieldValue as Int
            3 -> imageUrl = fieldValue as String
        }
    }
    return RspGoldSeekerRoomBoxOpen(coinType, count, imageUrl, unknownFields)
}
