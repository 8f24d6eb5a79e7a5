package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageMap

/**
 * Merges plus into this. Because copy is called on plus, scalar fields such as uid and displayUid
 * come from plus. Each UserTag field is merged this-then-plus and kept as is when only one side
 * has it. A plus that is null or not a UserTags returns this unchanged.
 */
private fun UserTags.protoMergeImpl(plus: Message?): UserTags = (plus as? UserTags)?.copy(
    characterTags = characterTags?.plus(plus.characterTags) ?: plus.characterTags,
    hobbyTags = hobbyTags?.plus(plus.hobbyTags) ?: plus.hobbyTags,
    cartoonTags = cartoonTags?.plus(plus.cartoonTags) ?: plus.cartoonTags,
    gameTags = gameTags?.plus(plus.gameTags) ?: plus.gameTags,
    sportsTags = sportsTags?.plus(plus.sportsTags) ?: plus.sportsTags,
    musicTags = musicTags?.plus(plus.musicTags) ?: plus.musicTags,
    footmarkTags = footmarkTags?.plus(plus.footmarkTags) ?: plus.footmarkTags,
    unknownFields = this.unknownFields + plus.unknownFields
) ?: this

private fun UserTags.Companion.decodeWithImpl(u: MessageDecoder): UserTags {
    // Proto3 defaults: any field absent from the input keeps 0, "" or null here.
    var uid = 0
    var characterTags: UserTag? = null
    var hobbyTags: UserTag? = null
    var cartoonTags: UserTag? = null
    var gameTags: UserTag? = null
    var sportsTags: UserTag? = null
    var musicTags: UserTag? = null
    var footmarkTags: UserTag? = null
    var displayUid = ""

    // Field numbers not handled in the when are skipped there and come back in unknownFields, so
    // they survive a re-encode.
    val unknownFields = u.readMessage(UserTags) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> uid = fieldValue as Int
            2 -> characterTags = fieldValue as UserTag
            3 -> hobbyTags = fieldValue as UserTag
            4 -> cartoonTags = fieldValue as UserTag
            5 -> gameTags = fieldValue as UserTag
            6 -> sportsTags = fieldValue as UserTag
            7 -> musicTags = fieldValue as UserTag
            8 -> footmarkTags = fieldValue as UserTag
            // A repeated field number overwrites the earlier value, so the last occurrence wins.
            9 -> displayUid = fieldValue as String
        }
    }

    return UserTags(uid, characterTags, hobbyTags, cartoonTags, gameTags, sportsTags, musicTags, footmarkTags, displayUid, unknownFields)
}

fun UserCount?.orDefault() = this ?: UserCount.defaultInstance

/**
 * Every count is taken from plus, including zeros. A count missing from plus therefore resets to 0
 * rather than keeping this side's value.
 */
private fun UserCount.protoMergeImpl(plus: Message?): UserCount = (plus as? UserCount)?.copy(
    myAttentionCount = plus.myAttentionCount,
    attentionCount = plus.attentionCount,
    visitorCount = plus.visitorCount,
    photoCount = plus.photoCount,
    photoLimitCount = plus.photoLimitCount,
    momentCount = plus.momentCount,
    receiveGiftCount = plus.receiveGiftCount,
    giveGiftCount = plus.giveGiftCount,
    todayUploadAvatarCount = plus.todayUploadAvatarCount,
    todayTotalUploadAvatarCount = plus.todayTotalUploadAvatarCount,
    unknownFields = this.unknownFields + plus.unknownFields
) ?: this

private fun UserCount.Companion.decodeWithImpl(u: MessageDecoder): UserCount {
    var myAttentionCount = 0
    var attentionCount = 0
    var visitorCount = 0
    var photoCount = 0
    var photoLimitCount = 0
    var momentCount = 0
    var receiveGiftCount = 0
    var giveGiftCount = 0
    var todayUploadAvatarCount = 0
    var todayTotalUploadAvatarCount = 0

    val unknownFields = u.readMessage(UserCount) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> myAttentionCount = fieldValue as Int
            2 -> attentionCount = fieldValue as Int
            3 -> visitorCount = fieldValue as Int
            4 -> photoCount = fieldValue as Int
            5 -> photoLimitCount = fieldValue as Int
            6 -> momentCount = fieldValue as Int
            7 -> receiveGiftCount = fieldValue as Int
            8 -> giveGiftCount = fieldValue as Int
            9 -> todayUploadAvatarCount = fieldValue as Int
            10 -> todayTotalUploadAvatarCount = fieldValue as Int
        }
    }

    return UserCount(
        myAttentionCount,
        attentionCount,
        visitorCount,
        photoCount,
        photoLimitCount,
        momentCount,
        receiveGiftCount,
        giveGiftCount,
        todayUploadAvatarCount,
        todayTotalUploadAvatarCount,
        unknownFields
    )
}

fun UserStatus?.orDefault() = this ?: UserStatus.defaultInstance

/**
 * Flags and vipGiveVmNum come from plus. Only lastGetDecorationTime is merged field by field.
 */
private fun UserStatus.protoMergeImpl(plus: Message?): UserStatus = (plus as? UserStatus)?.copy(
    isFirstTop = plus.isFirstTop,
    isRechargeSixRmb = plus.isRechargeSixRmb,
    isRechargeTwelveRmb = plus.isRechargeTwelveRmb,
    vipGiveVmNum = plus.vipGiveVmNum,
    isNewTask = plus.isNewTask,
    isNewRoomTask = plus.isNewRoomTask,
    lastGetDecorationTime = lastGetDecorationTime?.plus(plus.lastGetDecorationTime) ?: plus.lastGetDecorationTime,
    isNew = plus.isNew,
    isForbid = plus.isForbid,
    canUploadAvatar = plus.canUploadAvatar,
    isFirstTimeUse = plus.isFirstTimeUse,
    unknownFields = this.unknownFields + plus.unknownFields
) ?: this

private fun UserStatus.Companion.decodeWithImpl(u: MessageDecoder): UserStatus {
    // Bool is a proto enum type, not a Kotlin Boolean, and its default is the entry with value 0.
    var isFirstTop = Bool.fromValue(0)
    var isRechargeSixRmb = Bool.fromValue(0)
    var isRechargeTwelveRmb = Bool.fromValue(0)
    var vipGiveVmNum = 0
    var isNewTask = Bool.fromValue(0)
    var isNewRoomTask = Bool.fromValue(0)
    var lastGetDecorationTime: Timestamp? = null
    var isNew = Bool.fromValue(0)
    var isForbid = Bool.fromValue(0)
    var canUploadAvatar = Bool.fromValue(0)
    var isFirstTimeUse = Bool.fromValue(0)

    val unknownFields = u.readMessage(UserStatus) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> isFirstTop = fieldValue as Bool
            2 -> isRechargeSixRmb = fieldValue as Bool
            3 -> isRechargeTwelveRmb = fieldValue as Bool
            4 -> vipGiveVmNum = fieldValue as Int
            5 -> isNewTask = fieldValue as Bool
            6 -> isNewRoomTask = fieldValue as Bool
            7 -> lastGetDecorationTime = fieldValue as Timestamp
            8 -> isNew = fieldValue as Bool
            9 -> isForbid = fieldValue as Bool
            10 -> canUploadAvatar = fieldValue as Bool
            11 -> isFirstTimeUse = fieldValue as Bool
        }
    }

    return UserStatus(
        isFirstTop,
        isRechargeSixRmb,
        isRechargeTwelveRmb,
        vipGiveVmNum,
        isNewTask,
        isNewRoomTask,
        lastGetDecorationTime,
        isNew,
        isForbid,
        canUploadAvatar,
        isFirstTimeUse,
        unknownFields
    )
}

fun UserHat?.orDefault() = this ?: UserHat.defaultInstance

/**
 * On a duplicate key the Hat from plus replaces the one from this; entries are not merged.
 */
private fun UserHat.protoMergeImpl(plus: Message?): UserHat = (plus as? UserHat)?.copy(
    hatMap = hatMap + plus.hatMap,
    unknownFields = this.unknownFields + plus.unknownFields
) ?: this

private fun UserHat.Companion.decodeWithImpl(u: MessageDecoder): UserHat {
    // Stays null until the first entry arrives, so an empty map allocates no builder.
    var hatMap: MessageMap.Builder<String, Hat>? = null

    val unknownFields = u.readMessage(UserHat) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Map entries can arrive spread over many field-1 records, so each batch is appended
            // to the same builder.
            1 -> hatMap = (hatMap ?: MessageMap.Builder()).apply {
                entries += (fieldValue as Sequence<MessageMap.Entry<String, Hat>>)
            }
        }
    }

    return UserHat(MessageMap.Builder.fixed(hatMap), unknownFields)
}

fun UserHat.HatMapEntry?.orDefault() = this ?: UserHat.HatMapEntry.defaultInstance

/**
 * The key comes from plus; value is merged this-then-plus.
 */
private fun UserHat.HatMapEntry.protoMergeImpl(plus: Message?): UserHat.HatMapEntry = (plus as? UserHat.HatMapEntry)?.copy(
    value = value?.plus(plus.value) ?: plus.value,
    unknownFields = this.unknownFields + plus.unknownFields
) ?: this
