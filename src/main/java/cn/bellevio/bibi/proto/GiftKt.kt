@file:JvmName("GiftKt")

package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

/**
 * A null message maps to the shared defaultInstance, so callers can read fields without null
 * checks.
 */
fun MagicalGiftBizData?.orDefault(): MagicalGiftBizData = this ?: MagicalGiftBizData.defaultInstance

/**
 * This is the pattern for every merge below. The result is a copy of plus, so each scalar field
 * takes plus's value, even when that value is the default. Only unknown fields are combined, with
 * this's entries first. If plus is null or another message type, this is returned unchanged.
 */
private fun MagicalGiftBizData.protoMergeImpl(plus: Message?): MagicalGiftBizData = (plus as? MagicalGiftBizData)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * This is the pattern for every decoder below. Each local starts at its proto3 default, so a field
 * missing from the input keeps "", 0 or the enum value 0. When a field number occurs more than
 * once, the last occurrence wins.
 */
private fun MagicalGiftBizData.Companion.decodeWithImpl(u: MessageDecoder): MagicalGiftBizData {
    var bizRddData: String = ""
    var bizHitLevel: MagicalGiftLevel = MagicalGiftLevel.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each cast relies on the decoder producing the type that the message descriptor
            // declares for this field number. A mismatch throws ClassCastException.
            1 -> bizRddData = fieldValue as String
            2 -> bizHitLevel = fieldValue as MagicalGiftLevel
        }
    }

    return MagicalGiftBizData(bizRddData, bizHitLevel, unknownFields)
}

fun ReqGiftGet?.orDefault(): ReqGiftGet = this ?: ReqGiftGet.defaultInstance

private fun ReqGiftGet.protoMergeImpl(plus: Message?): ReqGiftGet = (plus as? ReqGiftGet)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqGiftGet.Companion.decodeWithImpl(u: MessageDecoder): ReqGiftGet {
    var giftId: Long = 0L

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> giftId = fieldValue as Long
        }
    }

    return ReqGiftGet(giftId, unknownFields)
}

fun RspGiftGet?.orDefault(): RspGiftGet = this ?: RspGiftGet.defaultInstance

private fun RspGiftGet.protoMergeImpl(plus: Message?): RspGiftGet = (plus as? RspGiftGet)?.let {
    it.copy(
        gift = gift?.plus(it.gift) ?: it.gift,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspGiftGet.Companion.decodeWithImpl(u: MessageDecoder): RspGiftGet {
    var gift: Gift? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each occurrence of field 1 replaces the previous gift outright. Earlier occurrences
            // are not merged into it.
            1 -> gift = fieldValue as Gift
        }
    }

    return RspGiftGet(gift, unknownFields)
}

fun ReqGiftList?.orDefault(): ReqGiftList = this ?: ReqGiftList.defaultInstance

private fun ReqGiftList.protoMergeImpl(plus: Message?): ReqGiftList = (plus as? ReqGiftList)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqGiftList.Companion.decodeWithImpl(u: MessageDecoder): ReqGiftList {
    var offset: Int = 0
    var limit: Int = 0
    // GiftType.fromValue(0) is the default when field 3 is absent.
    var giftInfoType: GiftType = GiftType.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> offset = fieldValue as Int
            2 -> limit = fieldValue as Int
            3 -> giftInfoType = fieldValue as GiftType
        }
    }

    return ReqGiftList(offset, limit, giftInfoType, unknownFields)
}

fun RspGiftList?.orDefault(): RspGiftList = this ?: RspGiftList.defaultInstance

private fun RspGiftList.protoMergeImpl(plus: Message?): RspGiftList = (plus as? RspGiftList)?.let {
    it.copy(
        giftList = giftList + it.giftList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspGiftList.Companion.decodeWithImpl(u: MessageDecoder): RspGiftList {
    // The builder stays null until field 1 appears. This distinguishes "never seen" from an empty
    // chunk.
    var giftList: ListWithSize.Builder<Gift>? = null
    var isEnd: Bool = Bool.fromValue(0)
    var count: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Field 1 can arrive in several chunks, for example packed and unpacked runs. Each
            // chunk is appended to the same builder, so two chunks of 2 and 3 gifts yield 5 gifts
            // in wire order.
            1 -> giftList = ((giftList as? ListWithSize.Builder<Gift>) ?: ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<Gift>) }
            2 -> isEnd = fieldValue as Bool
            3 -> count = fieldValue as Int
        }
    }

    // fixed() freezes the accumulated builder into the list stored on the message.
    return RspGiftList(ListWithSize.Builder.fixed(giftList), isEnd, count, unknownFields)
}

fun ReqUserGiftGive?.orDefault(): ReqUserGiftGive = this ?: ReqUserGiftGive.defaultInstance

private fun ReqUserGiftGive.protoMergeImpl(plus: Message?): ReqUserGiftGive = (plus as? ReqUserGiftGive)?.let {
    it.copy(
        giftReceiverList = giftReceiverList + it.giftReceiverList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqUserGiftGive.Companion.decodeWithImpl(u: MessageDecoder): ReqUserGiftGive {
    var giftId: Long = 0L
    var fromSeatId: RoomSeatId = RoomSeatId.fromValue(0)
    var giftReceiverList: ListWithSize.Builder<Long>? = null
    var roomId: Int = 0
    var giveType: GiftGiveType = GiftGiveType.fromValue(0)
    var count: Int = 0
    var recordId: Long = 0L
    var giftFrom: GiftFrom = GiftFrom.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> giftId = fieldValue as Long
            2 -> fromSeatId = fieldValue as RoomSeatId
            // Receivers from every occurrence of field 3 are appended in order. Duplicate receiver
            // ids are kept.
            3 -> giftReceiverList = ((giftReceiverList as? ListWithSize.Builder<Long>) ?: ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<Long>) }
            4 -> roomId = fieldValue as Int
            5 -> giveType = fieldValue as GiftGiveType
            6 -> count = fieldValue as Int
            7 -> recordId = fieldValue as Long
            8 -> giftFrom = fieldValue as GiftFrom
        }
    }

    return ReqUserGiftGive(giftId, fromSeatId, ListWithSize.Builder.fixed(giftReceiverList), roomId, giveType, count, recordId, giftFrom, unknownFields)
}

fun RspUserGiftGive?.orDefault(): RspUserGiftGive = this ?: RspUserGiftGive.defaultInstance

private fun RspUserGiftGive.protoMergeImpl(plus: Message?): RspUserGiftGive = (plus as? RspUserGiftGive)?.let {
    it.copy(
        userProperty = userProperty?.plus(it.userProperty) ?: it.userProperty,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspUserGiftGive.Companion.decodeWithImpl(u: MessageDecoder): RspUserGiftGive {
    var userProperty: UserProperty? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userProperty = fieldValue as UserProperty
        }
    }

    return RspUserGiftGive(userProperty, unknownFields)
}

fun ReqUserPackGiftGive?.orDefault(): ReqUserPackGiftGive = this ?: ReqUserPackGiftGive.defaultInstance

private fun ReqUserPackGiftGive.protoMergeImpl(plus: Message?): ReqUserPackGiftGive = (plus as? ReqUserPackGiftGive)?.let {
    it.copy(
        giftReceiverList = giftReceiverList + it.giftReceiverList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqUserPackGiftGive.Companion.decodeWithImpl(u: MessageDecoder): ReqUserPackGiftGive {
    var id: Long = 0L
    var fromSeatId: RoomSeatId = RoomSeatId.fromValue(0)
    var giftReceiverList: ListWithSize.Builder<Long>? = null
    var roomId: Int = 0
    var count: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> id = fieldValue as Long
            2 -> fromSeatId = fieldValue as RoomSeatId
            3 -> giftReceiverList = ((giftReceiverList as? ListWithSize.Builder<Long>) ?: ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<Long>) }
            4 -> roomId = fieldValue as Int
            // No case exists for field number 5. count is read from field 6, so field 5 is not
            // assigned to any named property here.
            6 -> count = fieldValue as Int
        }
    }

    return ReqUserPackGiftGive(id, fromSeatId, ListWithSize.Builder.fixed(giftReceiverList), roomId, count, unknownFields)
}

fun RspUserPackGiftGive?.orDefault(): RspUserPackGiftGive = this ?: RspUserPackGiftGive.defaultInstance

private fun RspUserPackGiftGive.protoMergeImpl(plus: Message?): RspUserPackGiftGive = (plus as? RspUserPackGiftGive)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspUserPackGiftGive.Companion.decodeWithImpl(u: MessageDecoder): RspUserPackGiftGive {

    // Even with no named fields, the whole message is still consumed. Any fields present are
    // returned as unknownFields rather than dropped.
    val unknownFields = u.readMessage(this) { _, _ -> }

    return RspUserPackGiftGive(unknownFields)
}

fun ReqUserGiftRecordList?.orDefault(): ReqUserGiftRecordList = this ?: ReqUserGiftRecordList.defaultInstance

private fun ReqUserGiftRecordList.protoMergeImpl(plus: Message?): ReqUserGiftRecordList = (plus as? ReqUserGiftRecordList)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqUserGiftRecordList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserGiftRecordList {
    var offset: Int = 0
    var limit: Int = 0
    var type: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> offset = fieldValue as Int
            2 -> limit = fieldValue as Int
            3 -> type = fieldValue as Int
        }
    }

    return ReqUserGiftRecordList(offset, limit, type, unknownFields)
}

fun RspUserGiftRecordList?.orDefault(): RspUserGiftRecordList = this ?: RspUserGiftRecordList.defaultInstance

private fun RspUserGiftRecordList.protoMergeImpl(plus: Message?): RspUserGiftRecordList = (plus as? RspUserGiftRecordList)?.let {
    it.copy(
        userGiftList = userGiftList + it.userGiftList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspUserGiftRecordList.Companion.decodeWithImpl(u: MessageDecoder): RspUserGiftRecordList {
    var userGiftList: ListWithSize.Builder<UserGift>? = null
    var isEnd: Bool = Bool.fromValue(0)
    var count: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // userGiftList collects entries from every occurrence of field 1, in wire order.
            1 -> userGiftList = ((userGiftList as? ListWithSize.Builder<UserGift>) ?: ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<UserGift>) }
            2 -> isEnd = fieldValue as Bool
            3 -> count = fieldValue as Int
        }
    }

    return RspUserGiftRecordList(ListWithSize.Builder.fixed(userGiftList), isEnd, count, unknownFields)
}

fun ReqUserGiftList?.orDefault(): ReqUserGiftList = this ?: ReqUserGiftList.defaultInstance

private fun ReqUserGiftList.protoMergeImpl(plus: Message?): ReqUserGiftList = (plus as? ReqUserGiftList)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqUserGiftList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserGiftList {
    var limit: Int = 0
    var offset: Int = 0
    var uid: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // In this message limit is field 1 and offset is field 2. This is the reverse of
            // ReqGiftList and ReqUserGiftRecordList, where offset is field 1.
            1 -> limit = fieldValue as Int
            2 -> offset = fieldValue as Int
            3 -> uid = fieldValue as Int
        }
    }

    return ReqUserGiftList(limit, offset, uid, unknownFields)
}

fun RspUserGiftList?.orDefault(): RspUserGiftList = this ?: RspUserGiftList.defaultInstance

private fun RspUserGiftList.protoMergeImpl(plus: Message?): RspUserGiftList = (plus as? RspUserGiftList)?.let {
    it.copy(
        userGift = userGift + it.userGift,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspUserGiftList.Companion.decodeWithImpl(u: MessageDecoder): RspUserGiftList {
    var userGift: ListWithSize.Builder<UserGift>? = null
    var isEnd: Bool = Bool.fromValue(0)
    var count: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userGift = ((userGift as? ListWithSize.Builder<UserGift>) ?: ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<UserGift>) }
            2 -> isEnd = fieldValue as Bool
            3 -> count = fieldValue as Int
        }
    }

    return RspUserGiftList(ListWithSize.Builder.fixed(userGift), isEnd, count, unknownFields)
}

fun ReqUserPackGiftCountList?.orDefault(): ReqUserPackGiftCountList = this ?: ReqUserPackGiftCountList.defaultInstance

private fun ReqUserPackGiftCountList.protoMergeImpl(plus: Message?): ReqUserPackGiftCountList = (plus as? ReqUserPackGiftCountList)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqUserPackGiftCountList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserPackGiftCountList {
    var limit: Int = 0
    var offset: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // limit is field 1 and offset is field 2 here too, matching ReqUserGiftList.
            1 -> limit = fieldValue as Int
            2 -> offset = fieldValue as Int
        }
    }

    return ReqUserPackGiftCountList(limit, offset, unknownFields)
}

fun RspUserPackGiftCountList?.orDefault(): RspUserPackGiftCountList = this ?: RspUserPackGiftCountList.defaultInstance

private fun RspUserPackGiftCountList.protoMergeImpl(plus: Message?): RspUserPackGiftCountList = (plus as? RspUserPackGiftCountList)?.let {
    it.copy(
        userPackGiftList = userPackGiftList + it.userPackGiftList,
        now = now?.plus(it.now) ?: it.now,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspUserPackGiftCountList.Companion.decodeWithImpl(u: MessageDecoder): RspUserPackGiftCountList {
    var userPackGiftList: ListWithSize.Builder<UserPackGift>? = null
    var count: Int = 0
    var isEnd: Bool = Bool.fromValue(0)
    // now stays null when field 4 is absent, unlike the scalar fields, which fall back to 0.
    var now: Timestamp? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userPackGiftList = ((userPackGiftList as? ListWithSize.Builder<UserPackGift>) ?: ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<UserPackGift>) }
            2 -> count = fieldValue as Int
            3 -> isEnd = fieldValue as Bool
            4 -> now = fieldValue as Timestamp
        }
    }

    return RspUserPackGiftCountList(ListWithSize.Builder.fixed(userPackGiftList), count, isEnd, now, unknownFields)
}

fun ReqGiftRecordThanksModify?.orDefault(): ReqGiftRecordThanksModify = this ?: ReqGiftRecordThanksModify.defaultInstance

private fun ReqGiftRecordThanksModify.protoMergeImpl(plus: Message?): ReqGiftRecordThanksModify = (plus as? ReqGiftRecordThanksModify)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqGiftRecordThanksModify.Companion.decodeWithImpl(u: MessageDecoder): ReqGiftRecordThanksModify {
    var giftRecordId: Long = 0L

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> giftRecordId = fieldValue as Long
        }
    }

    return ReqGiftRecordThanksModify(giftRecordId, unknownFields)
}

fun RspGiftRecordThanksModify?.orDefault(): RspGiftRecordThanksModify = this ?: RspGiftRecordThanksModify.defaultInstance

private fun RspGiftRecordThanksModify.protoMergeImpl(plus: Message?): RspGiftRecordThanksModify = (plus as? RspGiftRecordThanksModify)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspGiftRecordThanksModify.Companion.decodeWithImpl(u: MessageDecoder): RspGiftRecordThanksModify {

    // This decoder has no named fields, so the callback ignores every field. The message body is
    // still read, and all its fields end up in unknownFields.
    val unknownFields = u.readMessage(this) { _, _ -> }

    return RspGiftRecordThanksModify(unknownFields)
}

fun ReqMagicalGift?.orDefault(): ReqMagicalGift = this ?: ReqMagicalGift.defaultInstance

private fun ReqMagicalGift.protoMergeImpl(plus: Message?): ReqMagicalGift = (plus as? ReqMagicalGift)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqMagicalGift.Companion.decodeWithImpl(u: MessageDecoder): ReqMagicalGift {
    var boxId: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> boxId = fieldValue as Int
        }
    }

    return ReqMagicalGift(boxId, unknownFields)
}

fun RspMagicalGift?.orDefault(): RspMagicalGift = this ?: RspMagicalGift.defaultInstance

private fun RspMagicalGift.protoMergeImpl(plus: Message?): RspMagicalGift = (plus as? RspMagicalGift)?.let {
    it.copy(
        giftList = giftList + it.giftList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspMagicalGift.Companion.decodeWithImpl(u: MessageDecoder): RspMagicalGift {
    var iconUrl: String = ""
    var giftList: ListWithSize.Builder<Gift>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> iconUrl = fieldValue as String
            // Field 2 chunks accumulate in one builder, so gifts from all occurrences end up in
            // giftList.
            2 -> giftList = ((giftList as? ListWithSize.Builder<Gift>) ?: ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<Gift>) }
        }
    }

    return RspMagicalGift(iconUrl, ListWithSize.Builder.fixed(giftList), unknownFields)
}
