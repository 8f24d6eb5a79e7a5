@file:JvmName("ModelKt")

package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

// Top-level helpers for several activity and debris message types: the default-instance
// fallback, the merge step that combines two messages, and the decoder that reads a
// message from the wire.

private fun ActivityRewardItem.protoMergeImpl(plus: Message?): ActivityRewardItem = (plus as? ActivityRewardItem)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

/**
 * The starting values are the proto3 defaults, returned for any field absent from the input.
 */
private fun ActivityRewardItem.Companion.decodeWithImpl(u: MessageDecoder): ActivityRewardItem {
    var imageUrl = ""
    var name = ""
    var score = 0
    // The default enum value is the one numbered 0.
    var type: ActivityPrizeType = ActivityPrizeType.fromValue(0)
    var id = 0

    // Each matched field overwrites the previous value, so a scalar that repeats on the wire keeps
    // its last occurrence. Field numbers not matched fall through the when and end up in the
    // returned unknownFields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> imageUrl = _fieldValue as String
            2 -> name = _fieldValue as String
            3 -> score = _fieldValue as Int
            4 -> type = _fieldValue as ActivityPrizeType
            5 -> id = _fieldValue as Int
        }
    }

    return ActivityRewardItem(imageUrl, name, score, type, id, unknownFields)
}


/**
 * Lets callers read a possibly absent message without a null check, falling back to the shared
 * default instance.
 */
fun ActivityGoldSeekerRankRewards?.orDefault(): ActivityGoldSeekerRankRewards = this ?: ActivityGoldSeekerRankRewards.defaultInstance

/**
 * Builds on a copy of plus, so plus's scalar fields win. The item lists are joined with this
 * message's entries first, then plus's. A null plus, or one of another type, leaves this
 * unchanged.
 */
private fun ActivityGoldSeekerRankRewards.protoMergeImpl(plus: Message?): ActivityGoldSeekerRankRewards = (plus as? ActivityGoldSeekerRankRewards)?.copy(
    item = item + plus.item,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ActivityGoldSeekerRankRewards.Companion.decodeWithImpl(u: MessageDecoder): ActivityGoldSeekerRankRewards {
    // Stays null until field 1 appears. Later occurrences append to the same builder, so entries
    // split across several chunks are joined in wire order.
    var item: ListWithSize.Builder<ActivityRewardItem>? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> (item ?: ListWithSize.Builder()).also { item = it }.addAll(_fieldValue as Sequence<ActivityRewardItem>)
        }
    }

    return ActivityGoldSeekerRankRewards(ListWithSize.Builder.fixed(item), unknownFields)
}


fun ActivityGoldSeekerUserPoints?.orDefault(): ActivityGoldSeekerUserPoints = this ?: ActivityGoldSeekerUserPoints.defaultInstance

/**
 * When this message has no user, plus's user is taken as it stands, even if null. Otherwise this
 * user's plus is called with plus's user. Contributors are concatenated, this side first.
 */
private fun ActivityGoldSeekerUserPoints.protoMergeImpl(plus: Message?): ActivityGoldSeekerUserPoints = (plus as? ActivityGoldSeekerUserPoints)?.copy(
    user = user?.plus(plus.user) ?: plus.user,
    contributors = contributors + plus.contributors,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ActivityGoldSeekerUserPoints.Companion.decodeWithImpl(u: MessageDecoder): ActivityGoldSeekerUserPoints {
    var user: UserBase? = null
    var score = 0
    var contributors: ListWithSize.Builder<GoldSeekerContributor>? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> user = _fieldValue as UserBase
            2 -> score = _fieldValue as Int
            3 -> (contributors ?: ListWithSize.Builder()).also { contributors = it }.addAll(_fieldValue as Sequence<GoldSeekerContributor>)
        }
    }

    return ActivityGoldSeekerUserPoints(user, score, ListWithSize.Builder.fixed(contributors), unknownFields)
}


fun ActivityGoldSeekerIslandInfo?.orDefault(): ActivityGoldSeekerIslandInfo = this ?: ActivityGoldSeekerIslandInfo.defaultInstance

/**
 * Only the rank lists are concatenated. islandType and islandWealth come from plus.
 */
private fun ActivityGoldSeekerIslandInfo.protoMergeImpl(plus: Message?): ActivityGoldSeekerIslandInfo = (plus as? ActivityGoldSeekerIslandInfo)?.copy(
        userRankList = userRankList + plus.userRankList,
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun ActivityGoldSeekerIslandInfo.Companion.decodeWithImpl(u: MessageDecoder): ActivityGoldSeekerIslandInfo {
    var islandType: ActivityGoldSeekerIslandType = ActivityGoldSeekerIslandType.fromValue(0)
    var islandWealth = 0
    var userRankList: ListWithSize.Builder<GoldSeekerContributor>? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> islandType = _fieldValue as ActivityGoldSeekerIslandType
            2 -> islandWealth = _fieldValue as Int
            3 -> (userRankList ?: ListWithSize.Builder()).also { userRankList = it }.addAll(_fieldValue as Sequence<GoldSeekerContributor>)
        }
    }

    return ActivityGoldSeekerIslandInfo(islandType, islandWealth, ListWithSize.Builder.fixed(userRankList), unknownFields)
}


fun ActivityGoldSeekerRouletteItem?.orDefault(): ActivityGoldSeekerRouletteItem = this ?: ActivityGoldSeekerRouletteItem.defaultInstance

/**
 * Merging joins only the unknown fields. id and name are taken from plus.
 */
private fun ActivityGoldSeekerRouletteItem.protoMergeImpl(plus: Message?): ActivityGoldSeekerRouletteItem = (plus as? ActivityGoldSeekerRouletteItem)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ActivityGoldSeekerRouletteItem.Companion.decodeWithImpl(u: MessageDecoder): ActivityGoldSeekerRouletteItem {
    var id = 0
    var name = ""

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> id = _fieldValue as Int
            2 -> name = _fieldValue as String
        }
    }

    return ActivityGoldSeekerRouletteItem(id, name, unknownFields)
}

fun ActivityGoldSeekerEntryEffectFragment?.orDefault(): ActivityGoldSeekerEntryEffectFragment = this ?: ActivityGoldSeekerEntryEffectFragment.defaultInstance

private fun ActivityGoldSeekerEntryEffectFragment.protoMergeImpl(plus: Message?): ActivityGoldSeekerEntryEffectFragment = (plus as? ActivityGoldSeekerEntryEffectFragment)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ActivityGoldSeekerEntryEffectFragment.Companion.decodeWithImpl(u: MessageDecoder): ActivityGoldSeekerEntryEffectFragment {
    var part = 0
    var count = 0
    var imageUrl = ""

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> part = _fieldValue as Int
            2 -> count = _fieldValue as Int
            3 -> imageUrl = _fieldValue as String
        }
    }

    return ActivityGoldSeekerEntryEffectFragment(part, count, imageUrl, unknownFields)
}

fun DebrisItem?.orDefault(): DebrisItem = this ?: DebrisItem.defaultInstance

/**
 * leftTime follows the same null handling as user in ActivityGoldSeekerUserPoints.
 */
private fun DebrisItem.protoMergeImpl(plus: Message?): DebrisItem = (plus as? DebrisItem)?.copy(
    leftTime = leftTime?.plus(plus.leftTime) ?: plus.leftTime,
    unknownFields = unknownFields + plus.unknownFields
) ?: this
