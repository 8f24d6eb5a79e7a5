package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

// Top-level helpers for the user messages: the orDefault fallbacks, the protoMergeImpl merge
// logic and the decodeWithImpl decoders for the request and response types.

// Merging keeps the receiver's scalar fields from the other message and only joins the unknown fields.
private fun ReqUserVisitorList.protoMergeImpl(plus: Message?): ReqUserVisitorList = (plus as? ReqUserVisitorList)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

/**
 * An absent field leaves offset or limit at 0, and if a field appears twice, the last value read
 * wins.
 */
private fun ReqUserVisitorList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserVisitorList {
    var offset = 0
    var limit = 0

    val unknownFields = u.readMessage(this) { fieldNumber, value ->
        when (fieldNumber) {
            1 -> offset = value as Int
            2 -> limit = value as Int
        }
    }
    return ReqUserVisitorList(offset, limit, unknownFields)
}

/**
 * A null receiver gets the shared defaultInstance, so callers can read fields without a null
 * check.
 */
fun RspUserVisitorList?.orDefault(): RspUserVisitorList = this ?: RspUserVisitorList.defaultInstance

/**
 * copy runs on plus, so plus supplies every field that is not joined here. The receiver's visit
 * records come first, then plus's. A null plus or one of another type returns this unchanged.
 */
private fun RspUserVisitorList.protoMergeImpl(plus: Message?): RspUserVisitorList = (plus as? RspUserVisitorList)?.copy(
    visitRecordList = visitRecordList + plus.visitRecordList,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

/**
 * The Sequence casts cannot be checked at runtime because of type erasure. The suppression only
 * hides that warning.
 */
@Suppress("UNCHECKED_CAST")
private fun RspUserVisitorList.Companion.decodeWithImpl(u: MessageDecoder): RspUserVisitorList {
    // The builder stays null until field 1 is seen. Each occurrence of field 1 appends its
    // sequence after the earlier ones rather than replacing them.
    var visitRecordList: ListWithSize.Builder<UserVisitRecord>? = null
    // Enum value 0 is the proto3 default, so it stands when field 2 is absent.
    var isEnd: Bool = Bool.fromValue(0)
    var count = 0

    val unknownFields = u.readMessage(this) { fieldNumber, value ->
        when (fieldNumber) {
            1 -> visitRecordList = (visitRecordList ?: ListWithSize.Builder()).apply { this += value as Sequence<UserVisitRecord> }
            2 -> isEnd = value as Bool
            3 -> count = value as Int
        }
    }
    return RspUserVisitorList(ListWithSize.Builder.fixed(visitRecordList), isEnd, count, unknownFields)
}

fun ReqUserMyVisitList?.orDefault(): ReqUserMyVisitList = this ?: ReqUserMyVisitList.defaultInstance

/**
 * Only unknown fields are joined. offset and limit come from plus because copy runs on it.
 */
private fun ReqUserMyVisitList.protoMergeImpl(plus: Message?): ReqUserMyVisitList = (plus as? ReqUserMyVisitList)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqUserMyVisitList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserMyVisitList {
    var offset = 0
    var limit = 0

    val unknownFields = u.readMessage(this) { fieldNumber, value ->
        when (fieldNumber) {
            1 -> offset = value as Int
            2 -> limit = value as Int
        }
    }
    return ReqUserMyVisitList(offset, limit, unknownFields)
}

fun RspUserMyVisitList?.orDefault(): RspUserMyVisitList = this ?: RspUserMyVisitList.defaultInstance

private fun RspUserMyVisitList.protoMergeImpl(plus: Message?): RspUserMyVisitList = (plus as? RspUserMyVisitList)?.copy(
    visitRecordList = visitRecordList + plus.visitRecordList,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserMyVisitList.Companion.decodeWithImpl(u: MessageDecoder): RspUserMyVisitList {
    // Records from repeated occurrences of field 1 accumulate in wire order.
    var visitRecordList: ListWithSize.Builder<UserVisitRecord>? = null
    var isEnd: Bool = Bool.fromValue(0)
    var count = 0

    val unknownFields = u.readMessage(this) { fieldNumber, value ->
        when (fieldNumber) {
            1 -> visitRecordList = (visitRecordList ?: ListWithSize.Builder()).apply { this += value as Sequence<UserVisitRecord> }
            2 -> isEnd = value as Bool
            3 -> count = value as Int
        }
    }
    return RspUserMyVisitList(ListWithSize.Builder.fixed(visitRecordList), isEnd, count, unknownFields)
}

fun ReqUserLocationGet?.orDefault(): ReqUserLocationGet = this ?: ReqUserLocationGet.defaultInstance

private fun ReqUserLocationGet.protoMergeImpl(plus: Message?): ReqUserLocationGet = (plus as? ReqUserLocationGet)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqUserLocationGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserLocationGet {
    // uid stays 0 when field 1 is absent.
    var uid = 0

    val unknownFields = u.readMessage(this) { fieldNumber, value ->
        when (fieldNumber) {
            1 -> uid = value as Int
        }
    }
    return ReqUserLocationGet(uid, unknownFields)
}

fun RspUserLocationGet?.orDefault(): RspUserLocationGet = this ?: RspUserLocationGet.defaultInstance

// The nested location is merged field by field when both sides carry one.
private fun RspUserLocationGet.protoMergeImpl(plus: Message?): RspUserLocationGet = (plus as? RspUserLocationGet)?.copy(
    userLocation = userLocation?.plus(plus.userLocation) ?: plus.userLocation,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspUserLocationGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserLocationGet {
    // A later field 1 replaces the earlier location here instead of merging into it.
    var userLocation: UserLocation? = null

    val unknownFields = u.readMessage(this) { fieldNumber, value ->
        when (fieldNumber) {
            1 -> userLocation = value as UserLocation
        }
    }
    return RspUserLocationGet(userLocation, unknownFields)
}

fun ReqUserTagMetaList?.orDefault(): ReqUserTagMetaList = this ?: ReqUserTagMetaList.defaultInstance

private fun ReqUserTagMetaList.protoMergeImpl(plus: Message?): ReqUserTagMetaList = (plus as? ReqUserTagMetaList)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqUserTagMetaList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserTagMetaList {
    // The message has no known fields; everything read ends up in the unknown fields.
    val unknownFields = u.readMessage(this) { _, _ -> }
    return ReqUserTagMetaList(unknownFields)
}

fun RspUserTagMetaList?.orDefault(): RspUserTagMetaList = this ?: RspUserTagMetaList.defaultInstance

private fun RspUserTagMetaList.protoMergeImpl(plus: Message?): RspUserTagMetaList = (plus as? RspUserTagMetaList)?.copy(
    userTagMetaList = userTagMetaList + plus.userTagMetaList,
    userTagMeta = userTagMeta + plus.userTagMeta,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserTagMetaList.Companion.decodeWithImpl(u: MessageDecoder): RspUserTagMetaList {
    // Fields 1 and 2 share an element type but keep separate builders, so their entries never mix.
    var userTagMetaList: ListWithSize.Builder<UserTagMeta>? = null
    var userTagMeta: ListWithSize.Builder<UserTagMeta>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, value ->
        when (fieldNumber) {
            1 -> userTagMetaList = (userTagMetaList ?: ListWithSize.Builder()).apply { this += value as Sequence<UserTagMeta> }
            2 -> userTagMeta = (userTagMeta ?: ListWithSize.Builder()).apply { this += value as Sequence<UserTagMeta> }
        }
    }
    return RspUserTagMetaList(ListWithSize.Builder.fixed(userTagMetaList), ListWithSize.Builder.fixed(userTagMeta), unknownFields)
}

/**
 * A null receiver gets the shared defaultInstance.
 */
fun ReqUserAttentionList?.orDefault(): ReqUserAttentionList = this ?: ReqUserAttentionList.defaultInstance

private fun ReqUserAttentionList.protoMergeImpl(plus: Message?): ReqUserAttentionList = (plus as? ReqUserAttentionList)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this
