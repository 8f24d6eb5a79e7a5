package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.UnknownField

// Merge and decode helpers for several feedback, property, point and activity
// messages, plus their orDefault fallbacks.
// A merge takes the other message's fields when it has the same type; otherwise
// the current message is returned unchanged.
private fun protoMergeImpl(current: UserFeedback, plus: Message?): UserFeedback = (plus as? UserFeedback)?.copy(
    imageKeys = current.imageKeys + plus.imageKeys,
    replyTime = current.replyTime?.plus(plus.replyTime) ?: plus.replyTime,
    unknownFields = current.unknownFields + plus.unknownFields
) ?: current

/**
 * Fields start at proto3 defaults (0, empty string, enum value 0, null message), so a field absent
 * from the input keeps that default.
 */
private fun decodeWithImpl(companion: UserFeedback.Companion, u: MessageDecoder):
    UserFeedback {
    var id: Long = 0
    var uid: Int = 0
    var feedbackType: Int = 0
    var describe: String = ""
    var imageKeys: ListWithSize.Builder<String>? = null
    var contact: String = ""
    var isReplied: Bool = Bool.fromValue(0)
    var replyContent: String = ""
    var replyTime: Timestamp? = null
    // Field numbers not matched below have no effect on the variables; the map returned by
    // readMessage is kept on the message.
    val unknownFields: Map<Int, UnknownField> = u.readMessage(companion) { fieldNum, fieldValue ->
        when (fieldNum) {
            // A scalar field seen twice keeps its last value, since each occurrence reassigns the
            // variable.
            1 -> id = fieldValue as Long
            2 -> uid = fieldValue as Int
            3 -> feedbackType = fieldValue as Int
            4 -> describe = fieldValue as String
            // Repeated field 5 can arrive in several chunks, so one builder collects every chunk
            // in input order instead of replacing earlier ones.
            5 -> imageKeys = (imageKeys ?: ListWithSize.Builder()).apply {
                this.addAll(
                    fieldValue as
                        Sequence<String>
                )
            }

            6 -> contact = fieldValue as String
            7 -> isReplied = fieldValue as Bool
            8 -> replyContent = fieldValue as String
            // A second field 9 replaces the earlier timestamp here rather than merging into it.
            9 -> replyTime = fieldValue as Timestamp
        }
    }
    // imageKeys stays null when field 5 never appeared.
    return UserFeedback(
        id, uid, feedbackType, describe, ListWithSize.Builder.fixed(imageKeys), contact,
        isReplied, replyContent, replyTime, unknownFields
    )
}

/**
 * Lets callers read fields of a possibly null UserProperty without a null check, getting the
 * shared default instance instead.
 */
public fun UserProperty?.orDefault(): UserProperty = this ?: UserProperty.defaultInstance

/**
 * The copy starts from plus, so all four scalar fields take plus's values; only unknown fields are
 * combined, and for a field number in both maps the entry from plus wins.
 */
private fun protoMergeImpl(current: UserProperty, plus: Message?): UserProperty = (plus as? UserProperty)?.copy(
    unknownFields = current.unknownFields + plus.unknownFields
) ?: current

private fun decodeWithImpl(companion: UserProperty.Companion, u: MessageDecoder): UserProperty {
    var rm: Int = 0
    var vm: Int = 0
    var point: Int = 0
    var debris: Int = 0
    val unknownFields: Map<Int, UnknownField> = u.readMessage(companion) { fieldNum, fieldValue ->
        when (fieldNum) {
            1 -> rm = fieldValue as Int
            2 -> vm = fieldValue as Int
            3 -> point = fieldValue as Int
            4 -> debris = fieldValue as Int
        }
    }
    return UserProperty(rm, vm, point, debris, unknownFields)
}

public fun UserPropertyRecord?.orDefault(): UserPropertyRecord = this
    ?: UserPropertyRecord.defaultInstance

/**
 * changeTime is merged into current's timestamp when one exists, otherwise plus's timestamp is
 * used as is; id, cause and amount come from plus.
 */
private fun protoMergeImpl(current: UserPropertyRecord, plus: Message?): UserPropertyRecord =
    (plus as? UserPropertyRecord)?.copy(
        changeTime = current.changeTime?.plus(plus.changeTime)
            ?: plus.changeTime,
        unknownFields = current.unknownFields + plus.unknownFields
    ) ?: current

private fun decodeWithImpl(companion: UserPropertyRecord.Companion, u: MessageDecoder):
    UserPropertyRecord {
    var id: Long = 0
    var changeCause: String = ""
    var changeAmount: Int = 0
    var changeTime: Timestamp? = null
    val unknownFields: Map<Int, UnknownField> = u.readMessage(companion) { fieldNum, fieldValue ->
        when (fieldNum) {
            1 -> id = fieldValue as Long
            2 -> changeCause = fieldValue as String
            3 -> changeAmount = fieldValue as Int
            4 -> changeTime = fieldValue as Timestamp
        }
    }
    return UserPropertyRecord(id, changeCause, changeAmount, changeTime, unknownFields)
}

public fun PointGoods?.orDefault(): PointGoods = this ?: PointGoods.defaultInstance

private fun protoMergeImpl(current: PointGoods, plus: Message?): PointGoods = (plus as? PointGoods)?.copy(
    unknownFields = current.unknownFields + plus.unknownFields
) ?: current

private fun decodeWithImpl(companion: PointGoods.Companion, u: MessageDecoder): PointGoods {
    var id: Long = 0
    var consumeAmount: Int = 0
    // The fallback is the enum's zero value, used when field 3 is absent.
    var acquirePropertyType: PropertyType = PropertyType.fromValue(0)
    var acquirePropertyAmount: Int = 0
    val unknownFields: Map<Int, UnknownField> = u.readMessage(companion) { fieldNum, fieldValue ->
        when (fieldNum) {
            1 -> id = fieldValue as Long
            2 -> consumeAmount = fieldValue as Int
            3 -> acquirePropertyType = fieldValue as PropertyType
            4 -> acquirePropertyAmount = fieldValue as Int
        }
    }
    return PointGoods(id, consumeAmount, acquirePropertyType, acquirePropertyAmount, unknownFields)
}

public fun ActivityPointGift?.orDefault(): ActivityPointGift = this ?: ActivityPointGift
    .defaultInstance

/**
 * When current has a gift it is merged with plus's gift, so sub-fields set only on current can
 * survive; points comes from plus.
 */
private fun protoMergeImpl(current: ActivityPointGift, plus: Message?): ActivityPointGift =
    (plus as? ActivityPointGift)?.copy(
        gift = current.gift?.plus(plus.gift) ?: plus.gift,
        unknownFields = current.unknownFields + plus.unknownFields
    ) ?: current

private fun decodeWithImpl(companion: ActivityPointGift.Companion, u: MessageDecoder):
    ActivityPointGift {
    var gift: Gift? = null
    var points: Int = 0
    val unknownFields: Map<Int, UnknownField> = u.readMessage(companion) { fieldNum, fieldValue ->
        when (fieldNum) {
            1 -> gift = fieldValue as Gift
            2 -> points = fieldValue as Int
        }
    }
    return ActivityPointGift(gift, points, unknownFields)
}

public fun ActivityRankRewardDescription?.orDefault(): ActivityRankRewardDescription = this
    ?: ActivityRankRewardDescription.defaultInstance

private fun protoMergeImpl(current: ActivityRankRewardDescription, plus: Message?): ActivityRankRewardDescription =
    (plus as? ActivityRankRewardDescription)?.copy(
        unknownFields = current.unknownFields + plus.unknownFields
    ) ?: current

private fun decodeWithImpl(companion: ActivityRankRewardDescription.Companion, u: MessageDecoder):
    ActivityRankRewardDescription {
    var rank: Int = 0
    var rewardDesc: String = ""
    val unknownFields: Map<Int, UnknownField> = u.readMessage(companion) { fieldNum, fieldValue ->
        when (fieldNum) {
            1 -> rank = fieldValue as Int
            2 -> rewardDesc = fieldValue as String
        }
    }
    return ActivityRankRewardDescription(rank, rewardDesc, unknownFields)
}

public fun ActivityUserPoints?.orDefault(): ActivityUserPoints = this ?: ActivityUserPoints
    .defaultInstance

/**
 * user is merged the same way, while activityPoints is always plus's value, not a sum.
 */
private fun protoMergeImpl(current: ActivityUserPoints, plus: Message?): ActivityUserPoints =
    (plus as? ActivityUserPoints)?.copy(
        user = current.user?.plus(plus.user) ?: plus.user,
        unknownFields = current.unknownFields + plus.unknownFields
    ) ?: current

private fun decodeWithImpl(companion: ActivityUserPoints.Companion, u: MessageDecoder):
    ActivityUserPoints {
    var user: UserBase? = null
    var activityPoints: Int = 0
    val unknownFields: Map<Int, UnknownField> = u.readMessage(companion) { fieldNum, fieldValue ->
        when (fieldNum) {
            1 -> user = fieldValue as UserBase
            2 -> activityPoints = fieldValue as Int
        }
    }
    return ActivityUserPoints(user, activityPoints, unknownFields)
}

public fun ActivityRewardItem?.orDefault(): ActivityRewardItem = this ?: ActivityRewardItem
    .defaultInstance
