package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

/**
 * A null receiver maps to the shared default instance, so callers read default field values
 * instead of checking for null.
 */
public fun NoblePrivilege?.orDefault(): NoblePrivilege = this ?: NoblePrivilege.defaultInstance

public fun Noble?.orDefault(): Noble = this ?: Noble.defaultInstance

public fun UserNoble?.orDefault(): UserNoble = this ?: UserNoble.defaultInstance

public fun UserGiftRecord?.orDefault(): UserGiftRecord = this ?: UserGiftRecord.defaultInstance

public fun GiftReceiver?.orDefault(): GiftReceiver = this ?: GiftReceiver.defaultInstance

public fun UserGift?.orDefault(): UserGift = this ?: UserGift.defaultInstance

/**
 * Scalar fields come from plus, because copy is called on it, and the unknown fields of both sides
 * are joined. A null plus, or one of another message type, returns this unchanged.
 */
private fun NoblePrivilege.protoMergeImpl(plus: Message?): NoblePrivilege = (plus as? NoblePrivilege)?.let {
    it.copy(
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun NoblePrivilege.Companion.decodeWithImpl(u: MessageDecoder): NoblePrivilege {
    var nobleId = 0L
    var privilegeId = 0L
    var privilegeName = ""
    var privilegeIconUrl = ""
    var privilegeGrayIconUrl = ""
    var privilegeSmallIconUrl = ""
    var privilegeSmallIconSelectUrl = ""
    var privilegeDetailImgUrl = ""
    var canUse: Bool = Bool.fromValue(0)

    // A field absent from the input keeps its proto3 default set above. If a field number appears
    // more than once, the later value overwrites the earlier one. Each cast throws
    // ClassCastException if the decoder yields a different type.
    val unknownFields = u.readMessage(NoblePrivilege) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            1 -> nobleId = fieldValue as Long
            2 -> privilegeId = fieldValue as Long
            3 -> privilegeName = fieldValue as String
            4 -> privilegeIconUrl = fieldValue as String
            5 -> privilegeGrayIconUrl = fieldValue as String
            6 -> privilegeSmallIconUrl = fieldValue as String
            7 -> privilegeSmallIconSelectUrl = fieldValue as String
            8 -> privilegeDetailImgUrl = fieldValue as String
            9 -> canUse = fieldValue as Bool
        }
    }
    // Arguments are positional, so their order must match the constructor's parameter order.
    return NoblePrivilege(nobleId,privilegeId,privilegeName,privilegeIconUrl,privilegeGrayIconUrl,privilegeSmallIconUrl,privilegeSmallIconSelectUrl,privilegeDetailImgUrl,canUse,unknownFields)}

private fun Noble.protoMergeImpl(plus: Message?): Noble = (plus as? Noble)?.let {
    it.copy(
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun Noble.Companion.decodeWithImpl(u: MessageDecoder): Noble {
    var id = 0L
    var level = 0L
    var name = ""
    var price = 0
    var autoRenewalPrice = 0
    var monthRenewalPrice = 0

    val unknownFields = u.readMessage(Noble) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            1 -> id = fieldValue as Long
            2 -> level = fieldValue as Long
            3 -> name = fieldValue as String
            4 -> price = fieldValue as Int
            5 -> autoRenewalPrice = fieldValue as Int
            6 -> monthRenewalPrice = fieldValue as Int
        }
    }
    return Noble(id,level,name,price,autoRenewalPrice,monthRenewalPrice,unknownFields)}

private fun UserNoble.protoMergeImpl(plus: Message?): UserNoble = (plus as? UserNoble)?.let {
    // Timestamp fields are merged through plus rather than replaced. If this side is null, plus's
    // value is taken as-is.
    it.copy(
        nobleStartTime = nobleStartTime?.plus(it.nobleStartTime) ?: it.nobleStartTime,
        nobleExpireTime = nobleExpireTime?.plus(it.nobleExpireTime) ?: it.nobleExpireTime,
        nobleAutoRenewalTime = nobleAutoRenewalTime?.plus(it.nobleAutoRenewalTime) ?: it.nobleAutoRenewalTime,
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun UserNoble.Companion.decodeWithImpl(u: MessageDecoder): UserNoble {
    var id = 0L
    var uid = 0
    var nobleId = 0L
    var isAutoRenewal: Bool = Bool.fromValue(0)
    var nobleStartTime: Timestamp? = null
    var nobleExpireTime: Timestamp? = null
    var nobleAutoRenewalTime: Timestamp? = null

    // Field number 3 has no case here, so its value is never assigned to any property.
    val unknownFields = u.readMessage(UserNoble) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            1 -> id = fieldValue as Long
            2 -> uid = fieldValue as Int
            4 -> nobleId = fieldValue as Long
            5 -> isAutoRenewal = fieldValue as Bool
            6 -> nobleStartTime = fieldValue as Timestamp
            7 -> nobleExpireTime = fieldValue as Timestamp
            8 -> nobleAutoRenewalTime = fieldValue as Timestamp
        }
    }
    return UserNoble(id,uid,nobleId,isAutoRenewal,nobleStartTime,nobleExpireTime,nobleAutoRenewalTime,unknownFields)}

private fun UserGiftRecord.protoMergeImpl(plus: Message?): UserGiftRecord = (plus as? UserGiftRecord)?.let {
    // giftInfo and giveTime are merged through plus. If this side lacks one, the value from plus
    // is taken as-is.
    it.copy(
        giftInfo = giftInfo?.plus(it.giftInfo) ?: it.giftInfo,
        giveTime = giveTime?.plus(it.giveTime) ?: it.giveTime,
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun UserGiftRecord.Companion.decodeWithImpl(u: MessageDecoder): UserGiftRecord {
    var id = 0L
    var uid = 0
    var giftId = 0L
    var nick = ""
    var giftInfo: Gift? = null
    var isThanked: Bool = Bool.fromValue(0)
    var isReturned: Bool = Bool.fromValue(0)
    var giveTime: Timestamp? = null
    var count = 0
    var magicalIconUrl = ""

    val unknownFields = u.readMessage(UserGiftRecord) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            1 -> id = fieldValue as Long
            2 -> uid = fieldValue as Int
            3 -> giftId = fieldValue as Long
            4 -> nick = fieldValue as String
            5 -> giftInfo = fieldValue as Gift
            6 -> isThanked = fieldValue as Bool
            7 -> isReturned = fieldValue as Bool
            8 -> giveTime = fieldValue as Timestamp
            9 -> count = fieldValue as Int
            10 -> magicalIconUrl = fieldValue as String
        }
    }
    return UserGiftRecord(id,uid,giftId,nick,giftInfo,isThanked,isReturned,giveTime,count,magicalIconUrl,unknownFields)}

private fun GiftReceiver.protoMergeImpl(plus: Message?): GiftReceiver = (plus as? GiftReceiver)?.let {
    it.copy(
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun GiftReceiver.Companion.decodeWithImpl(u: MessageDecoder): GiftReceiver {
    var uid = 0
    // Enum fields start at the value for 0, which is the proto3 default for enums.
    var seatId: RoomSeatId = RoomSeatId.fromValue(0)

    val unknownFields = u.readMessage(GiftReceiver) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            1 -> uid = fieldValue as Int
            2 -> seatId = fieldValue as RoomSeatId
        }
    }
    return GiftReceiver(uid,seatId,unknownFields)}
