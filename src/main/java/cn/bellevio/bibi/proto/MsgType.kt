/*
 * Defines the closed set of integer message-type codes as a pbandk enum. Each named singleton
 * pairs a wire number with a name string, and UNRECOGNIZED wraps any number outside the set.
 * Decoding goes through the companion: fromValue scans the lazily built values list for the first
 * entry with a matching number and otherwise wraps the number, while fromName matches the name
 * strings and throws when none fits. Equality and hashing look only at the number, so a wrapped
 * number and a named constant with that number compare equal. Adding a code needs both a new
 * object and an entry in values, or neither lookup will find it.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

/**
 * Base of every code. value is the integer read from and written to the wire, and name is the
 * string used by toString and fromName. The default null name is what UNRECOGNIZED inherits, so
 * only that subclass reports no name; every object below passes a name explicitly. Because
 * UNRECOGNIZED can hold any number, an exhaustive when over MsgType must list every object and
 * also an is UNRECOGNIZED branch, or else use an else branch.
 */
sealed class MsgType(override val value: Int, override val name: String? = null) : Message.Enum {
    /**
     * Compares numbers only, ignoring name and concrete class. UNRECOGNIZED(1536) therefore equals
     * APP_PING, and two separate UNRECOGNIZED(5) instances equal each other even though fromValue
     * creates a new one per call. Compare decoded codes with == rather than ===, since identity
     * holds only for the named singletons.
     */
    override fun equals(other: Any?) = other is MsgType && other.value == value
    /**
     * Hashes the same number that equals compares, which keeps the two consistent. As a result,
     * MsgType keys in hash maps and sets collapse by number: UNRECOGNIZED(1536) and APP_PING land
     * in the same slot and count as one key.
     */
    override fun hashCode() = value.hashCode()
    /**
     * Prints the wire-style name string rather than the Kotlin object name, so APP_PING prints as
     * MsgType.AppPing(value=1536). A null name, which only UNRECOGNIZED has, prints as the literal
     * UNRECOGNIZED, so fromValue(5) prints as MsgType.UNRECOGNIZED(value=5).
     */
    override fun toString() = "MsgType.${name ?: "UNRECOGNIZED"}(value=$value)"

    /**
     * A proto3 enum field left unset reads as 0, which fromValue maps to this object. It is also
     * the first entry that both lookups scan in values.
     */
    object UNKNOWN : MsgType(0, "MsgTypeUnknown")
    /**
     * Each object from here on is a singleton whose number must differ from every other. If two
     * shared a number, fromValue would always return whichever comes first in values, and the
     * other could be reached only through fromName.
     */
    object SYS_APP_VERSION_GET : MsgType(256, "SysAppVersionGet")
    object SYS_LOBBY_CAROUSEL_LIST : MsgType(512, "SysLobbyCarouselList")
    object SYS_USER_LEVEL_CONFIG_LIST : MsgType(768, "SysUserLevelConfigList")
    object ALIYUN_STS_TOKEN_GET : MsgType(1024, "AliyunStsTokenGet")
    object SHARE_CONFIG_GET : MsgType(1280, "ShareConfigGet")
    /**
     * fromValue(1536) returns this very singleton, so for a known code both decoded == APP_PING
     * and decoded === APP_PING hold. Only the == form also matches an UNRECOGNIZED instance built
     * directly with 1536.
     */
    object APP_PING : MsgType(1536, "AppPing")
    object APP_CONFIG_GET : MsgType(1552, "AppConfigGet")
    /**
     * The sign-up and sign-in codes jump to a much larger number than the codes above. Lookups do
     * not depend on any ordering or spacing of numbers, only on exact matches against values.
     */
    object USER_SIGN_UP_TEST : MsgType(1048832, "UserSignUpTest")
    object USER_SIGN_IN_TEST : MsgType(1049088, "UserSignInTest")
    /**
     * fromValue(1049344) scans values from UNKNOWN and matches here on the eleventh comparison,
     * returning this singleton. fromName("UserSignIn") reaches the same object, but
     * fromName("USER_SIGN_IN") throws, because matching uses the name string and not the Kotlin
     * identifier.
     */
    object USER_SIGN_IN : MsgType(1049344, "UserSignIn")
    object USER_SIGN_IN_FINISH : MsgType(1049600, "UserSignInFinish")
    object USER_SIGN_OUT : MsgType(1049856, "UserSignOut")
    object USER_BASE_GET : MsgType(17826048, "UserBaseGet")
    object USER_TAG_GET : MsgType(17826816, "UserTagGet")
    object USER_TAG_MODIFY : MsgType(17827072, "UserTagModify")
    object USER_PROPERTY_GET : MsgType(17827328, "UserPropertyGet")
    object USER_STATUS_GET : MsgType(17827584, "UserStatusGet")
    /**
     * This number differs from USER_STATUS_GET by one, yet the two are unrelated separate entries.
     * Changing either number would make the old number decode as UNRECOGNIZED for any sender still
     * using it.
     */
    object USER_LOCATION_GET : MsgType(17827585, "UserLocationGet")
    object USER_HAT_GET : MsgType(17827840, "UserHatGet")
    object USER_ALBUM_PHOTO_LIST : MsgType(18876672, "UserAlbumPhotoList")
    object USER_ALBUM_PHOTO_UPLOAD : MsgType(18878464, "UserAlbumPhotoUpload")
    object USER_ALBUM_PHOTO_DELETE : MsgType(18878720, "UserAlbumPhotoDelete")
    object USER_SETTING_GET : MsgType(19923200, "UserSettingGet")
    object USER_SETTING_MODIFY : MsgType(19923456, "UserSettingModify")
    object USER_LANGUAGE_MODIFY : MsgType(19923712, "UserLanguageModify")
    object USER_BLACKLIST_ADD : MsgType(20971776, "UserBlacklistAdd")
    object USER_BLACKLIST_DELETE : MsgType(20972032, "UserBlacklistDelete")
    object USER_BLACKLIST_LIST : MsgType(20972288, "UserBlacklistList")
    object USER_VISITOR_LIST : MsgType(22020352, "UserVisitorList")
    object USER_MY_VISIT_LIST : MsgType(22020353, "UserMyVisitList")
    object USER_TAG_META_LIST : MsgType(22020608, "UserTagMetaList")
    object USER_ATTENTION_LIST : MsgType(22020864, "UserAttentionList")
    object USER_FANS_LIST : MsgType(22021120, "UserFansList")
    object USER_ATTENTION_USER_STATUS_SET : MsgType(22021376, "UserAttentionUserStatusSet")
    object USER_HOME_INFO_GET : MsgType(22021632, "UserHomeInfoGet")
    object USER_DETAIL_MODIFY : MsgType(22022144, "UserDetailModify")
    object USER_BASE_MODIFY : MsgType(22022400, "UserBaseModify")
    object USER_SEARCH : MsgType(22024192, "UserSearch")
    object USER_CHAT_CONDITION_INFO_GET : MsgType(22028288, "UserChatConditionInfoGet")
    object USER_RELATION_INFO_GET : MsgType(22032384, "UserRelationInfoGet")
    object USER_COUNT_GET : MsgType(22036480, "UserCountGet")
    object USER_REPORT_UPLOAD : MsgType(22040576, "UserReportUpload")
    object USER_TASK_LIST : MsgType(23068928, "UserTaskList")
    object USER_TASK_REWARD_FETCH : MsgType(23069184, "UserTaskRewardFetch")
    object USER_TASK_SEND_IM : MsgType(23069440, "UserTaskSendIm")
    object USER_HONOR_LIST : MsgType(24117504, "UserHonorList")
    object SHARE_MESSAGE_PUSH : MsgType(25166080, "ShareMessagePush")
    /**
     * Only the number travels on the wire. Renaming a Kotlin object or its name string therefore
     * affects toString output and fromName lookups, not decoding by number.
     */
    object DECORATION_CATEGORY_LIST : MsgType(33554688, "DecorationCategoryList")
    object DECORATION_ALL_LIST : MsgType(33554944, "DecorationAllList")
    object DECORATION_PREVIEW_GET : MsgType(33555200, "DecorationPreviewGet")
    object DECORATION_DETAIL_GET : MsgType(33555456, "DecorationDetailGet")
    object USER_DECORATION_LIST : MsgType(34603264, "UserDecorationList")
    object USER_DECORATION_BUY : MsgType(34603520, "UserDecorationBuy")
    object USER_DECORATION_USE : MsgType(34603776, "UserDecorationUse")
    object USER_DECORATION_IN_USE_GET : MsgType(34604032, "UserDecorationInUseGet")
    object DEBRIS_LIST : MsgType(34604288, "DebrisList")
    object DEBRIS_LIST_EXCHANGE : MsgType(34604304, "DebrisListExchange")
    object NOBLE_LIST : MsgType(51380480, "NobleList")
    object NOBLE_GET : MsgType(51380736, "NobleGet")
    object USER_NOBLE_BUY : MsgType(52429056, "UserNobleBuy")
    object USER_NOBLE_GET : MsgType(52429312, "UserNobleGet")
    object USER_NOBLE_RENEWAL_SET : MsgType(53477632, "UserNobleRenewalSet")
    object PROPS_LIST : MsgType(67109120, "PropsList")
    object USER_PROPS_ACT : MsgType(68157696, "UserPropsAct")
    object USER_PROPS_LIST : MsgType(68157952, "UserPropsList")
    object GIFT_LIST : MsgType(83886336, "GiftList")
    object GIFT_GET : MsgType(83886592, "GiftGet")
    object USER_GIFT_LIST : MsgType(84934912, "UserGiftList")
    object USER_GIFT_RECORD_LIST : MsgType(84935168, "UserGiftRecordList")
    object USER_GIFT_GIVE : MsgType(85983488, "UserGiftGive")
    object USER_PACK_GIFT_COUNT_LIST : MsgType(85983744, "UserPackGiftCountList")
    object GIFT_RECORD_THANKS_MODIFY : MsgType(85984000, "GiftRecordThanksModify")
    object USER_PACK_GIFT_GIVE : MsgType(85984256, "UserPackGiftGive")
    object MAGICAL_GIFT : MsgType(85984512, "MagicalGift")
    /**
     * The name string here is GMECheckPing, whose letter case differs from the Kotlin identifier.
     * fromName accepts only the string form, in exactly that case.
     */
    object GMECHECK_PING : MsgType(100663296, "GMECheckPing")
    object ROOM_CREATE : MsgType(100663552, "RoomCreate")
    object ROOM_LOCK_SET : MsgType(100663808, "RoomLockSet")
    object ROOM_MODIFY : MsgType(100664064, "RoomModify")
    object ROOM_NOTICE_SET : MsgType(100664320, "RoomNoticeSet")
    object ROOM_COVER_IMAGE_SET : MsgType(100664576, "RoomCoverImageSet")
    object ROOM_NAME_SET : MsgType(100664832, "RoomNameSet")
    object ROOM_MEMBER_FEE_SET : MsgType(100665088, "RoomMemberFeeSet")
    object ROOM_MEMBER_REMOVE : MsgType(100665600, "RoomMemberRemove")
    object ROOM_KICK : MsgType(100667392, "RoomKick")
    object ROOM_SEAT_FORBID : MsgType(100667648, "RoomSeatForbid")
    object ROOM_SEAT_FORBID_STATUS_SET : MsgType(100667649, "RoomSeatForbidStatusSet")
    object ROOM_REPORT : MsgType(100667904, "RoomReport")
    object ROOM_BLACKLIST_ADD : MsgType(100667905, "RoomBlacklistAdd")
    object ROOM_BLACKLIST_LIST : MsgType(100667906, "RoomBlacklistList")
    object ROOM_SHARE : MsgType(100668160, "RoomShare")
    object ROOM_ALBUM_PHOTO_LIST : MsgType(100668672, "RoomAlbumPhotoList")
    object ROOM_ALBUM_PHOTO_UPLOAD : MsgType(100668673, "RoomAlbumPhotoUpload")
    object ROOM_ALBUM_PHOTO_DELETE : MsgType(100668674, "RoomAlbumPhotoDelete")
    object ROOM_GET : MsgType(101711872, "RoomGet")
    object ROOM_ACTIVITY_ADVERTISE_LIST : MsgType(101711888, "RoomActivityAdvertiseList")
    object ROOM_SEAT_INFO_LIST : MsgType(101712128, "RoomSeatInfoList")
    object ROOM_SEAT_VOICE_ID_SET : MsgType(101712384, "RoomSeatVoiceIdSet")
    object ROOM_MEMBER_LIST : MsgType(101712640, "RoomMemberList")
    object ROOM_TAG_LIST : MsgType(101712896, "RoomTagList")
    object ROOM_MESSAGE_LIST : MsgType(101713152, "RoomMessageList")
    object ROOM_SETTING_GET : MsgType(101713408, "RoomSettingGet")
    object ROOM_UID_LIST : MsgType(101713664, "RoomUidList")
    object ROOM_TYPE_LIST : MsgType(101713920, "RoomTypeList")
    object ROOM_TYPE_SET : MsgType(101713921, "RoomTypeSet")
    object ROOM_USER_ROLE_GET : MsgType(101714176, "RoomUserRoleGet")
    object ROOM_ONLINE_USER_LIST : MsgType(101715968, "RoomOnlineUserList")
    object ROOM_USER_GET : MsgType(101716224, "RoomUserGet")
    object ROOM_USER_ROLE_SET : MsgType(101716480, "RoomUserRoleSet")
    object ROOM_SEAT_MIC_INVITE : MsgType(101716736, "RoomSeatMicInvite")
    object ROOM_SEAT_MIC_INVITE_REPLY : MsgType(101716992, "RoomSeatMicInviteReply")
    object ROOM_ATTENTION_LIST : MsgType(102760704, "RoomAttentionList")
    object ROOM_ATTENTION_USER_LIST : MsgType(102760960, "RoomAttentionUserList")
    object ROOM_ATTENTION_STATUS_SET : MsgType(102761216, "RoomAttentionStatusSet")
    object ROOM_ATTENTION_GET : MsgType(102761472, "RoomAttentionGet")
    object ROOM_MEMBER_STATUS_SET : MsgType(102761728, "RoomMemberStatusSet")
    object ROOM_IS_MEMBER_GET : MsgType(102761984, "RoomIsMemberGet")
    object ROOM_HEARTBEAT_UPLOAD : MsgType(103809280, "RoomHeartbeatUpload")
    object ROOM_ACTIVATE_UPLOAD : MsgType(103809536, "RoomActivateUpload")
    object ROOM_VISIT_UPLOAD : MsgType(103809792, "RoomVisitUpload")
    object ROOM_DATA_UPLOAD : MsgType(103810048, "RoomDataUpload")
    object ROOM_VOICE_MESSAGE_UPLOAD : MsgType(103810304, "RoomVoiceMessageUpload")
    object MEMBER_ROOM_LIST : MsgType(104857856, "MemberRoomList")
    object ROOM_LIST : MsgType(104858112, "RoomList")
    object ROOM_SEARCH : MsgType(104858368, "RoomSearch")
    object ROOM_RANK_LIST : MsgType(104858624, "RoomRankList")
    object ROOM_JOIN : MsgType(105906432, "RoomJoin")
    object ROOM_EXIT : MsgType(105906688, "RoomExit")
    object ROOM_SEAT_MIC_UP_DOWN : MsgType(105906944, "RoomSeatMicUpDown")
    object ROOM_BARRAGE_SEND : MsgType(105907200, "RoomBarrageSend")
    object ROOM_QUICK_MESSAGE_LIST : MsgType(105907456, "RoomQuickMessageList")
    object ROOM_RECOMMEND_STATUS_GET : MsgType(106955008, "RoomRecommendStatusGet")
    object ROOM_RECOMMEND_STATUS_MODIFY : MsgType(106955264, "RoomRecommendStatusModify")
    object RECHARGE_GOODS_LIST : MsgType(117440768, "RechargeGoodsList")
    object USER_RECHARGE_LIST : MsgType(117441024, "UserRechargeList")
    object RECHARGE_CREATE : MsgType(117441536, "RechargeCreate")
    object RECHARGE_FINISH : MsgType(117441792, "RechargeFinish")
    object GAME_CONFIG_GET : MsgType(268435712, "GameConfigGet")
    object GAME_WHEEL_GET : MsgType(269484288, "GameWheelGet")
    object GAME_WHEEL_OPEN_ROLE_SET : MsgType(269484544, "GameWheelOpenRoleSet")
    object GAME_WHEEL_OPEN : MsgType(269484800, "GameWheelOpen")
    object GAME_WHEEL_CLOSE : MsgType(269484816, "GameWheelClose")
    object GAME_WHEEL_JOIN : MsgType(269485056, "GameWheelJoin")
    object GAME_WHEEL_EXIT : MsgType(269485072, "GameWheelExit")
    object GAME_WHEEL_START : MsgType(269485312, "GameWheelStart")
    object GAME_WHEEL_RANK_LIST : MsgType(269485568, "GameWheelRankList")
    object GAME_DICE_GET : MsgType(269549824, "GameDiceGet")
    object GAME_DICE_CHIP_ADD : MsgType(269550080, "GameDiceChipAdd")
    object GAME_DICE_CHIP_CLEAR : MsgType(269550336, "GameDiceChipClear")
    object GAME_DICE_RANK_LIST : MsgType(269550592, "GameDiceRankList")
    object GAME_DICE_USER_AMOUNT_GET : MsgType(269550848, "GameDiceUserAmountGet")
    object CHECKIN_GET : MsgType(285212928, "CheckinGet")
    object CHECKIN_DO : MsgType(285213184, "CheckinDo")
    object CHECKIN_REPAIR : MsgType(285213440, "CheckinRepair")
    object NEWBEE_PACK_INFO_GET : MsgType(301990144, "NewbeePackInfoGet")
    object NEWBEE_ROOM_INFO_GET : MsgType(301990400, "NewbeeRoomInfoGet")
    object NEWBEE_GUIDE_PACK_INFO_GET : MsgType(301990656, "NewbeeGuidePackInfoGet")
    object NEW_MISSION_LIST : MsgType(318767360, "NewMissionList")
    object NEW_MISSION_AWARD_GET : MsgType(318767616, "NewMissionAwardGet")
    object TREASURE_BOX_GET : MsgType(318768384, "TreasureBoxGet")
    object CHAT_USER : MsgType(318768640, "ChatUser")
    object NEW_MISSION_TIPS_GET : MsgType(318768896, "NewMissionTipsGet")
    /**
     * The activity codes are declared, and listed in values, before the H5 and feedback codes even
     * though their numbers are larger. Neither the declarations nor values is sorted by number, so
     * lookups must stay a full linear scan rather than a binary search.
     */
    object ACTIVITY_NEW_YEAR_INFO_GET : MsgType(805371920, "ActivityNewYearInfoGet")
    object ACTIVITY_NEW_YEAR_BOX_OPEN : MsgType(805371936, "ActivityNewYearBoxOpen")
    object ACTIVITY_NEW_YEAR_FREE_GIFT_RECEIVE : MsgType(805371952, "ActivityNewYearFreeGiftReceive")
    object ACTIVITY_NEW_YEAR_RANK_LIST : MsgType(805371968, "ActivityNewYearRankList")
    object ACTIVITY_BOX_REWARD_LIST : MsgType(805371984, "ActivityBoxRewardList")
    object ACTIVITY_GIFT_LIST : MsgType(805372000, "ActivityGiftList")
    object ROOM_KING_USER_INFO_GET : MsgType(805372016, "RoomKingUserInfoGet")
    object ROOM_KING_RANK_LIST : MsgType(805372032, "RoomKingRankList")
    object GOLD_SEEKER_INFO_GET : MsgType(805372048, "GoldSeekerInfoGet")
    object GOLD_SEEKER_CHECK_IN : MsgType(805372160, "GoldSeekerCheckIn")
    object GOLD_SEEKER_REWARD_DRAW : MsgType(805372176, "GoldSeekerRewardDraw")
    object GOLD_SEEKER_ROULETTE_INFO_GET : MsgType(805372192, "GoldSeekerRouletteInfoGet")
    object GOLD_SEEKER_ROULETTE_PLAY : MsgType(805372208, "GoldSeekerRoulettePlay")
    object GOLD_SEEKER_ENTRY_EFFECT_ASSEMBLE : MsgType(805372224, "GoldSeekerEntryEffectAssemble")
    object GOLD_SEEKER_RANK_GET : MsgType(805372240, "GoldSeekerRankGet")
    object GOLD_SEEKER_MINING : MsgType(805372256, "GoldSeekerMining")
    object GOLD_SEEKER_ISLAND_INFO_GET : MsgType(805372272, "GoldSeekerIslandInfoGet")
    object GOLD_SEEKER_ROOM_BOX_OPEN : MsgType(805372288, "GoldSeekerRoomBoxOpen")
    object GOLD_SEEKER_ROOM_BOX_INFO_GET : MsgType(805372304, "GoldSeekerRoomBoxInfoGet")
    object ACTIVITY_GIFT_BATTLE_INFO_GET : MsgType(805372416, "ActivityGiftBattleInfoGet")
    object ACTIVITY_GIFT_BATTLE_RANK_CATALOG_GET : MsgType(805372432, "ActivityGiftBattleRankCatalogGet")
    object ACTIVITY_GIFT_BATTLE_RANK_LIST : MsgType(805372448, "ActivityGiftBattleRankList")
    object ACTIVITY_GIFT_BATTLE_RING_INFO_GET : MsgType(805372464, "ActivityGiftBattleRingInfoGet")
    object ACTIVITY_LOVE_DANCE_USER_INFO_LIST : MsgType(805372480, "ActivityLoveDanceUserInfoList")
    object ACTIVITY_LOVE_DANCE_CONFESSION_LIST : MsgType(805372496, "ActivityLoveDanceConfessionList")
    object ACTIVITY_LOVE_DANCE_CANDIDATE_LIST : MsgType(805372512, "ActivityLoveDanceCandidateList")
    object ACTIVITY_LOVE_DANCE_RANK_LIST : MsgType(805372528, "ActivityLoveDanceRankList")
    /**
     * The name string keeps the H5 prefix joined directly to the rest, as
     * H5UserPropertyRecordList. fromName needs that exact spelling.
     */
    object H5USER_PROPERTY_RECORD_LIST : MsgType(134217984, "H5UserPropertyRecordList")
    object H5POINT_GOODS_LIST : MsgType(134218240, "H5PointGoodsList")
    object H5POINT_GOODS_EXCHANGE : MsgType(134218496, "H5PointGoodsExchange")
    object USER_FEEDBACK_SUBMIT : MsgType(134218752, "UserFeedbackSubmit")
    object USER_FEEDBACK_LIST : MsgType(134219008, "UserFeedbackList")
    object USER_FEEDBACK_GET : MsgType(134219264, "UserFeedbackGet")
    object APPLY_FOR_ACCOUNT_UNBIND : MsgType(134219520, "ApplyForAccountUnbind")
    /**
     * Console codes follow the same rules as the rest. fromName is case-sensitive, so
     * ConsoleStsTokenGet resolves here but consoleStsTokenGet does not.
     */
    object CONSOLE_STS_TOKEN_GET : MsgType(536875024, "ConsoleStsTokenGet")
    object CONSOLE_GIFT_LIST : MsgType(536879104, "ConsoleGiftList")
    object CONSOLE_USER_GIFT_RECORD_LIST : MsgType(536883200, "ConsoleUserGiftRecordList")
    object CONSOLE_USER_PROPERTY_CONSUME_LIST : MsgType(536883216, "ConsoleUserPropertyConsumeList")
    object CONSOLE_USER_PROPERTY_CONSUME_PIE_GET : MsgType(536883232, "ConsoleUserPropertyConsumePieGet")
    object CONSOLE_USER_PROPERTY_LIST : MsgType(536883248, "ConsoleUserPropertyList")
    object CONSOLE_LEVEL_GIFT_LIST : MsgType(536887312, "ConsoleLevelGiftList")
    object CONSOLE_LEVEL_GIFT_CREATE : MsgType(536887328, "ConsoleLevelGiftCreate")
    object CONSOLE_LEVEL_GIFT_SELECTOR_LIST : MsgType(536887344, "ConsoleLevelGiftSelectorList")
    object CONSOLE_BROADCAST_GIFT_LIST : MsgType(536887360, "ConsoleBroadcastGiftList")
    object CONSOLE_BROADCAST_GIFT_CREATE : MsgType(536887376, "ConsoleBroadcastGiftCreate")
    object CONSOLE_BROADCAST_GIFT_SELECTOR_LIST : MsgType(536887392, "ConsoleBroadcastGiftSelectorList")
    object CONSOLE_DISCOUNT_GIFT_LIST : MsgType(536887408, "ConsoleDiscountGiftList")
    object CONSOLE_DISCOUNT_GIFT_UPDATE : MsgType(536887424, "ConsoleDiscountGiftUpdate")
    object CONSOLE_DISCOUNT_GIFT_SELECTOR : MsgType(536887440, "ConsoleDiscountGiftSelector")
    object CONSOLE_DISCOUNT_DECORATION_LIST : MsgType(536887552, "ConsoleDiscountDecorationList")
    object CONSOLE_DISCOUNT_DECORATION_UPDATE : MsgType(536887568, "ConsoleDiscountDecorationUpdate")
    object CONSOLE_DISCOUNT_DECORATION_SELECTOR : MsgType(536887584, "ConsoleDiscountDecorationSelector")
    object CONSOLE_ADVERTISEMENT_LIST : MsgType(536887600, "ConsoleAdvertisementList")
    object CONSOLE_ADVERTISEMENT_CREATE : MsgType(536887616, "ConsoleAdvertisementCreate")
    object CONSOLE_REWARD_PRIZE_GRANT : MsgType(536887632, "ConsoleRewardPrizeGrant")
    object CONSOLE_REWARD_PRIZE_LIST : MsgType(536887648, "ConsoleRewardPrizeList")
    object CONSOLE_REWARD_GIFT_SELECTOR : MsgType(536887664, "ConsoleRewardGiftSelector")
    object CONSOLE_REWARD_DECORATION_SELECTOR : MsgType(536887680, "ConsoleRewardDecorationSelector")
    object CONSOLE_REWARD_PROPERTY_RECORD_LIST : MsgType(536891408, "ConsoleRewardPropertyRecordList")
    object CONSOLE_REWARD_PROPERTY_CREATE : MsgType(536891424, "ConsoleRewardPropertyCreate")
    object CONSOLE_ROOM_ADVERTISEMENT_ADD : MsgType(536891440, "ConsoleRoomAdvertisementAdd")
    object CONSOLE_ROOM_ADVERTISEMENT_LIST : MsgType(536891456, "ConsoleRoomAdvertisementList")
    object CONSOLE_FORBID_USER_LIST : MsgType(536895504, "ConsoleForbidUserList")
    object CONSOLE_FORBID_USER_NAME : MsgType(536895520, "ConsoleForbidUserName")
    object CONSOLE_ANCHOR_STATISTICS_LIST : MsgType(536895536, "ConsoleAnchorStatisticsList")
    object CONSOLE_ANCHOR_SEND_GIFT_LIMIT_UPDATE : MsgType(536895552, "ConsoleAnchorSendGiftLimitUpdate")
    object CONSOLE_ANCHOR_SEND_GIFT_LIMIT_GET : MsgType(536895568, "ConsoleAnchorSendGiftLimitGet")
    object CONSOLE_USER_UNBIND : MsgType(536895584, "ConsoleUserUnbind")
    object CONSOLE_USER_BIND_INFO : MsgType(536895600, "ConsoleUserBindInfo")
    /**
     * The name string capitalises the B in UnBind, while the next code spells Unbind. fromName
     * requires each spelling exactly as written here, so the two are easy to mistype against each
     * other.
     */
    object CONSOLE_USER_UN_BIND_APPLY_LIST : MsgType(536895616, "ConsoleUserUnBindApplyList")
    object CONSOLE_USER_UNBIND_RECORD_LIST : MsgType(536895632, "ConsoleUserUnbindRecordList")
    object CONSOLE_USER_PROPERTY_DEDUCT : MsgType(536899600, "ConsoleUserPropertyDeduct")
    object CONSOLE_USER_PROPERTY_QUERY : MsgType(536899616, "ConsoleUserPropertyQuery")
    object CONSOLE_RECHARGE_OFFICIAL_RECORD_LIST : MsgType(536903696, "ConsoleRechargeOfficialRecordList")
    object CONSOLE_RECHARGE_OFFICIAL_OPERATE : MsgType(536903712, "ConsoleRechargeOfficialOperate")
    object CONSOLE_RECHARGE_AGENT_OPERATE : MsgType(536903728, "ConsoleRechargeAgentOperate")
    object CONSOLE_RECHARGE_AGENT_RECORD_LIST : MsgType(536903744, "ConsoleRechargeAgentRecordList")
    object CONSOLE_RECHARGE_AGENT_USER_SELECTOR : MsgType(536903760, "ConsoleRechargeAgentUserSelector")
    object CONSOLE_RECHARGE_AGENT_PROPERTY_GET : MsgType(536903776, "ConsoleRechargeAgentPropertyGet")
    /**
     * Carries any number that no named object matches, with the null name inherited from the base.
     * It is a class rather than an object, so fromValue allocates a new instance for each
     * unmatched number. It is absent from values, so fromName never returns it and
     * fromName("UNRECOGNIZED") throws. Keeping the raw number means the value can be encoded again
     * exactly as it arrived.
     */
    class UNRECOGNIZED(value: Int) : MsgType(value)

    /**
     * Turns wire numbers and name strings back into MsgType instances. Both lookups search the
     * same values list, so that list alone decides which codes are known.
     */
    companion object : Message.Enum.Companion<MsgType> {
        // Linear search by number in which the first match wins. It never returns null and never
        // throws, because any miss falls back to a fresh UNRECOGNIZED. For example,
        // fromValue(1552) returns APP_CONFIG_GET, while fromValue(1553) returns
        // UNRECOGNIZED(1553). Each call costs up to one comparison per entry in values.
        override fun fromValue(value: Int): MsgType = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(
            value
        )

        // Searches the same list by name string, exactly and case-sensitively, with the same
        // first-match rule as fromValue. Unlike fromValue it has no fallback: a miss throws
        // IllegalArgumentException naming the missing string, so callers passing names that may
        // not exist must catch it. Every listed entry has a non-null name, so a comparison never
        // matches against null.
        override fun fromName(name: String): MsgType = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException(
            "No MsgType with name: $name"
        )

        // Holds every named object in a fixed order that decides ties for both lookups. An object
        // declared above but left out of this list is unreachable through fromValue and fromName.
        // Kotlin's lazy builds the list on first access rather than when the companion
        // initialises, synchronises by default so that concurrent first calls see one list, and
        // reuses that list afterwards.
        val values: List<MsgType> by lazy {
            // listOf gives a read-only list, so the set of known codes cannot change at run time.
            // Adding a code means editing this literal alongside its object declaration, in the
            // position where it should win any tie.
            listOf(
                UNKNOWN,
                SYS_APP_VERSION_GET,
                SYS_LOBBY_CAROUSEL_LIST,
                SYS_USER_LEVEL_CONFIG_LIST,
                ALIYUN_STS_TOKEN_GET,
                SHARE_CONFIG_GET,
                APP_PING,
                APP_CONFIG_GET,
                USER_SIGN_UP_TEST,
                USER_SIGN_IN_TEST,
                USER_SIGN_IN,
                USER_SIGN_IN_FINISH,
                USER_SIGN_OUT,
                USER_BASE_GET,
                USER_TAG_GET,
                USER_TAG_MODIFY,
                USER_PROPERTY_GET,
                USER_STATUS_GET,
                USER_LOCATION_GET,
                USER_HAT_GET,
                USER_ALBUM_PHOTO_LIST,
                USER_ALBUM_PHOTO_UPLOAD,
                USER_ALBUM_PHOTO_DELETE,
                USER_SETTING_GET,
                USER_SETTING_MODIFY,
                USER_LANGUAGE_MODIFY,
                USER_BLACKLIST_ADD,
                USER_BLACKLIST_DELETE,
                USER_BLACKLIST_LIST,
                USER_VISITOR_LIST,
                USER_MY_VISIT_LIST,
                USER_TAG_META_LIST,
                USER_ATTENTION_LIST,
                USER_FANS_LIST,
                USER_ATTENTION_USER_STATUS_SET,
                USER_HOME_INFO_GET,
                USER_DETAIL_MODIFY,
                USER_BASE_MODIFY,
                USER_SEARCH,
                USER_CHAT_CONDITION_INFO_GET,
                USER_RELATION_INFO_GET,
                USER_COUNT_GET,
                USER_REPORT_UPLOAD,
                USER_TASK_LIST,
                USER_TASK_REWARD_FETCH,
                USER_TASK_SEND_IM,
                USER_HONOR_LIST,
                SHARE_MESSAGE_PUSH,
                DECORATION_CATEGORY_LIST,
                DECORATION_ALL_LIST,
                DECORATION_PREVIEW_GET,
                DECORATION_DETAIL_GET,
                USER_DECORATION_LIST,
                USER_DECORATION_BUY,
                USER_DECORATION_USE,
                USER_DECORATION_IN_USE_GET,
                DEBRIS_LIST,
                DEBRIS_LIST_EXCHANGE,
                NOBLE_LIST,
                NOBLE_GET,
                USER_NOBLE_BUY,
                USER_NOBLE_GET,
                USER_NOBLE_RENEWAL_SET,
                PROPS_LIST,
                USER_PROPS_ACT,
                USER_PROPS_LIST,
                GIFT_LIST,
                GIFT_GET,
                USER_GIFT_LIST,
                USER_GIFT_RECORD_LIST,
                USER_GIFT_GIVE,
                USER_PACK_GIFT_COUNT_LIST,
                GIFT_RECORD_THANKS_MODIFY,
                USER_PACK_GIFT_GIVE,
                MAGICAL_GIFT,
                GMECHECK_PING,
                ROOM_CREATE,
                ROOM_LOCK_SET,
                ROOM_MODIFY,
                ROOM_NOTICE_SET,
                ROOM_COVER_IMAGE_SET,
                ROOM_NAME_SET,
                ROOM_MEMBER_FEE_SET,
                ROOM_MEMBER_REMOVE,
                ROOM_KICK,
                ROOM_SEAT_FORBID,
                ROOM_SEAT_FORBID_STATUS_SET,
                ROOM_REPORT,
                ROOM_BLACKLIST_ADD,
                ROOM_BLACKLIST_LIST,
                ROOM_SHARE,
                ROOM_ALBUM_PHOTO_LIST,
                ROOM_ALBUM_PHOTO_UPLOAD,
                ROOM_ALBUM_PHOTO_DELETE,
                ROOM_GET,
                ROOM_ACTIVITY_ADVERTISE_LIST,
                ROOM_SEAT_INFO_LIST,
                ROOM_SEAT_VOICE_ID_SET,
                ROOM_MEMBER_LIST,
                ROOM_TAG_LIST,
                ROOM_MESSAGE_LIST,
                ROOM_SETTING_GET,
                ROOM_UID_LIST,
                ROOM_TYPE_LIST,
                ROOM_TYPE_SET,
                ROOM_USER_ROLE_GET,
                ROOM_ONLINE_USER_LIST,
                ROOM_USER_GET,
                ROOM_USER_ROLE_SET,
                ROOM_SEAT_MIC_INVITE,
                ROOM_SEAT_MIC_INVITE_REPLY,
                ROOM_ATTENTION_LIST,
                ROOM_ATTENTION_USER_LIST,
                ROOM_ATTENTION_STATUS_SET,
                ROOM_ATTENTION_GET,
                ROOM_MEMBER_STATUS_SET,
                ROOM_IS_MEMBER_GET,
                ROOM_HEARTBEAT_UPLOAD,
                ROOM_ACTIVATE_UPLOAD,
                ROOM_VISIT_UPLOAD,
                ROOM_DATA_UPLOAD,
                ROOM_VOICE_MESSAGE_UPLOAD,
                MEMBER_ROOM_LIST,
                ROOM_LIST,
                ROOM_SEARCH,
                ROOM_RANK_LIST,
                ROOM_JOIN,
                ROOM_EXIT,
                ROOM_SEAT_MIC_UP_DOWN,
                ROOM_BARRAGE_SEND,
                ROOM_QUICK_MESSAGE_LIST,
                ROOM_RECOMMEND_STATUS_GET,
                ROOM_RECOMMEND_STATUS_MODIFY,
                RECHARGE_GOODS_LIST,
                USER_RECHARGE_LIST,
                RECHARGE_CREATE,
                RECHARGE_FINISH,
                GAME_CONFIG_GET,
                GAME_WHEEL_GET,
                GAME_WHEEL_OPEN_ROLE_SET,
                GAME_WHEEL_OPEN,
                GAME_WHEEL_CLOSE,
                GAME_WHEEL_JOIN,
                GAME_WHEEL_EXIT,
                GAME_WHEEL_START,
                GAME_WHEEL_RANK_LIST,
                GAME_DICE_GET,
                GAME_DICE_CHIP_ADD,
                GAME_DICE_CHIP_CLEAR,
                GAME_DICE_RANK_LIST,
                GAME_DICE_USER_AMOUNT_GET,
                CHECKIN_GET,
                CHECKIN_DO,
                CHECKIN_REPAIR,
                NEWBEE_PACK_INFO_GET,
                NEWBEE_ROOM_INFO_GET,
                NEWBEE_GUIDE_PACK_INFO_GET,
                NEW_MISSION_LIST,
                NEW_MISSION_AWARD_GET,
                TREASURE_BOX_GET,
                CHAT_USER,
                NEW_MISSION_TIPS_GET,
                ACTIVITY_NEW_YEAR_INFO_GET,
                ACTIVITY_NEW_YEAR_BOX_OPEN,
                ACTIVITY_NEW_YEAR_FREE_GIFT_RECEIVE,
                ACTIVITY_NEW_YEAR_RANK_LIST,
                ACTIVITY_BOX_REWARD_LIST,
                ACTIVITY_GIFT_LIST,
                ROOM_KING_USER_INFO_GET,
                ROOM_KING_RANK_LIST,
                GOLD_SEEKER_INFO_GET,
                GOLD_SEEKER_CHECK_IN,
                GOLD_SEEKER_REWARD_DRAW,
                GOLD_SEEKER_ROULETTE_INFO_GET,
                GOLD_SEEKER_ROULETTE_PLAY,
                GOLD_SEEKER_ENTRY_EFFECT_ASSEMBLE,
                GOLD_SEEKER_RANK_GET,
                GOLD_SEEKER_MINING,
                GOLD_SEEKER_ISLAND_INFO_GET,
                GOLD_SEEKER_ROOM_BOX_OPEN,
                GOLD_SEEKER_ROOM_BOX_INFO_GET,
                ACTIVITY_GIFT_BATTLE_INFO_GET,
                ACTIVITY_GIFT_BATTLE_RANK_CATALOG_GET,
                ACTIVITY_GIFT_BATTLE_RANK_LIST,
                ACTIVITY_GIFT_BATTLE_RING_INFO_GET,
                ACTIVITY_LOVE_DANCE_USER_INFO_LIST,
                ACTIVITY_LOVE_DANCE_CONFESSION_LIST,
                ACTIVITY_LOVE_DANCE_CANDIDATE_LIST,
                ACTIVITY_LOVE_DANCE_RANK_LIST,
                H5USER_PROPERTY_RECORD_LIST,
                H5POINT_GOODS_LIST,
                H5POINT_GOODS_EXCHANGE,
                USER_FEEDBACK_SUBMIT,
                USER_FEEDBACK_LIST,
                USER_FEEDBACK_GET,
                APPLY_FOR_ACCOUNT_UNBIND,
                CONSOLE_STS_TOKEN_GET,
                CONSOLE_GIFT_LIST,
                CONSOLE_USER_GIFT_RECORD_LIST,
                CONSOLE_USER_PROPERTY_CONSUME_LIST,
                CONSOLE_USER_PROPERTY_CONSUME_PIE_GET,
                CONSOLE_USER_PROPERTY_LIST,
                CONSOLE_LEVEL_GIFT_LIST,
                CONSOLE_LEVEL_GIFT_CREATE,
                CONSOLE_LEVEL_GIFT_SELECTOR_LIST,
                CONSOLE_BROADCAST_GIFT_LIST,
                CONSOLE_BROADCAST_GIFT_CREATE,
                CONSOLE_BROADCAST_GIFT_SELECTOR_LIST,
                CONSOLE_DISCOUNT_GIFT_LIST,
                CONSOLE_DISCOUNT_GIFT_UPDATE,
                CONSOLE_DISCOUNT_GIFT_SELECTOR,
                CONSOLE_DISCOUNT_DECORATION_LIST,
                CONSOLE_DISCOUNT_DECORATION_UPDATE,
                CONSOLE_DISCOUNT_DECORATION_SELECTOR,
                CONSOLE_ADVERTISEMENT_LIST,
                CONSOLE_ADVERTISEMENT_CREATE,
                CONSOLE_REWARD_PRIZE_GRANT,
                CONSOLE_REWARD_PRIZE_LIST,
                CONSOLE_REWARD_GIFT_SELECTOR,
                CONSOLE_REWARD_DECORATION_SELECTOR,
                CONSOLE_REWARD_PROPERTY_RECORD_LIST,
                CONSOLE_REWARD_PROPERTY_CREATE,
                CONSOLE_ROOM_ADVERTISEMENT_ADD,
                CONSOLE_ROOM_ADVERTISEMENT_LIST,
                CONSOLE_FORBID_USER_LIST,
                CONSOLE_FORBID_USER_NAME,
                CONSOLE_ANCHOR_STATISTICS_LIST,
                CONSOLE_ANCHOR_SEND_GIFT_LIMIT_UPDATE,
                CONSOLE_ANCHOR_SEND_GIFT_LIMIT_GET,
                CONSOLE_USER_UNBIND,
                CONSOLE_USER_BIND_INFO,
                CONSOLE_USER_UN_BIND_APPLY_LIST,
                CONSOLE_USER_UNBIND_RECORD_LIST,
                CONSOLE_USER_PROPERTY_DEDUCT,
                CONSOLE_USER_PROPERTY_QUERY,
                CONSOLE_RECHARGE_OFFICIAL_RECORD_LIST,
                CONSOLE_RECHARGE_OFFICIAL_OPERATE,
                CONSOLE_RECHARGE_AGENT_OPERATE,
                CONSOLE_RECHARGE_AGENT_RECORD_LIST,
                CONSOLE_RECHARGE_AGENT_USER_SELECTOR,
                CONSOLE_RECHARGE_AGENT_PROPERTY_GET
            )
        }
    }
}
