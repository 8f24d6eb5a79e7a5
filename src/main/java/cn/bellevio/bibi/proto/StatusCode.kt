/*
 * Maps the integer status codes carried in protobuf messages to named singletons, implementing
 * pbandk's Message.Enum and its companion contract. Each known code is an object subclass with a
 * fixed value and a display name. Any other integer becomes an UNRECOGNIZED instance that keeps
 * the raw number. The companion's values list is the one lookup table that fromValue and fromName
 * scan, so a constant declared in the class body but left out of that list is never returned by
 * either lookup. Equality and hashing go by the integer alone, never by name or subclass.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

/**
 * value is the integer and name is the text that fromName matches and toString prints. The default
 * null name is taken only by UNRECOGNIZED, since every object below passes a name.
 */
sealed class StatusCode(override val value: Int, override val name: String? = null) : Message.Enum {
    /**
     * Compares by value only, so two separate UNRECOGNIZED(123) instances are equal, and a
     * directly built UNRECOGNIZED(0) equals STATUS_OK. fromValue never builds that case, because
     * STATUS_OK matches 0 first.
     */
    override fun equals(other: Any?) = other is StatusCode && other.value == value
    /**
     * Hashes the same integer that equals compares, so codes work as map keys or set members. This
     * includes the fresh UNRECOGNIZED instances created by each failed lookup.
     */
    override fun hashCode() = value.hashCode()
    /**
     * Falls back to the literal UNRECOGNIZED when name is null. For example, STATUS_OK prints
     * StatusCode.StatusOK(value=0) and UNRECOGNIZED(7) prints StatusCode.UNRECOGNIZED(value=7).
     * The printed text is the name string, not the Kotlin object identifier.
     */
    override fun toString() = "StatusCode.${name ?: "UNRECOGNIZED"}(value=$value)"

    /**
     * Each object is a singleton, so a known code can be matched in a when expression. A constant
     * added here must also be appended to values in the companion. Otherwise fromValue will wrap
     * its integer in UNRECOGNIZED and fromName will throw for its name.
     */
    object STATUS_OK : StatusCode(0, "StatusOK")
    object STATUS_NO_CONTENT : StatusCode(204000, "StatusNoContent")
    object STATUS_BAD_REQUEST : StatusCode(400000, "StatusBadRequest")
    object STATUS_UNAUTHORIZED : StatusCode(401000, "StatusUnauthorized")
    object STATUS_PAYMENT_REQUIRED : StatusCode(402000, "StatusPaymentRequired")
    object STATUS_FORBIDDEN : StatusCode(403000, "StatusForbidden")
    object STATUS_NOT_FOUND : StatusCode(404000, "StatusNotFound")
    object STATUS_TOKEN_EXPIRED : StatusCode(405000, "StatusTokenExpired")
    object STATUS_OTHER_DEVICE_LOGIN : StatusCode(406000, "StatusOtherDeviceLogin")
    object STATUS_INTERNAL_SERVER_ERROR : StatusCode(500000, "StatusInternalServerError")
    /**
     * Values from here on are not in ascending order and mix widths: 1001 follows 500000, and
     * 10109 comes right after 10209 below. The lookups scan by equality, so order matters only if
     * two constants ever share a value; in that case the one earlier in values wins, and equals
     * would treat both as the same code.
     */
    object STATUS_SIGN_UP_FAIL : StatusCode(1001, "StatusSignUpFail")
    object STATUS_SIGN_IN_FAIL : StatusCode(1010, "StatusSignInFail")
    object STATUS_USER_RM_NOT_ENOUGH : StatusCode(10201, "StatusUserRmNotEnough")
    object STATUS_USER_VM_NOT_ENOUGH : StatusCode(10202, "StatusUserVmNotEnough")
    object STATUS_USER_NOT_EXIST : StatusCode(10203, "StatusUserNotExist")
    object STATUS_USER_UPLOAD_PHOTO_OUT_LIMIT_COUNT :
        StatusCode(10204, "StatusUserUploadPhotoOutLimitCount")

    object STATUS_USER_POINT_NOT_ENOUGH : StatusCode(10205, "StatusUserPointNotEnough")
    object STATUS_USER_HAS_NO_ROOM : StatusCode(10206, "StatusUserHasNoRoom")
    object STATUS_USER_BLACKED_CANNOT_SHARE_ROOM :
        StatusCode(10207, "StatusUserBlackedCannotShareRoom")

    object STATUS_USER_CANNOT_EXCHANGE_GOLD_COINS :
        StatusCode(10208, "StatusUserCannotExchangeGoldCoins")

    object STATUS_USER_LEVEL_UNDER_5 : StatusCode(10209, "StatusUserLevelUnder5")
    object STATUS_USER_LEVEL_NOT_REACH_GIFT_REQUIRE :
        StatusCode(10109, "StatusUserLevelNotReachGiftRequire")

    object STATUS_USER_DEBRIS_NOT_ENOUGH : StatusCode(10110, "StatusUserDebrisNotEnough")
    object STATUS_USER_FORBIDDEN : StatusCode(10120, "StatusUserForbidden")
    object STATUS_DECORATION_CANNOT_BUY : StatusCode(20101, "StatusDecorationCannotBuy")
    object STATUS_DECORATION_CANNOT_GIVE : StatusCode(20102, "StatusDecorationCannotGive")
    object STATUS_DECORATION_IS_OWNED : StatusCode(20103, "StatusDecorationIsOwned")
    object STATUS_USER_DECORATION_NOT_EXISTS :
        StatusCode(20104, "StatusUserDecorationNotExists")

    object STATUS_USER_DECORATION_EXPIRED : StatusCode(20105, "StatusUserDecorationExpired")
    object STATUS_DECORATION_IS_NOT_ONLINE : StatusCode(20106, "StatusDecorationIsNotOnline")
    object STATUS_USER_FORBID_MESSAGE : StatusCode(20107, "StatusUserForbidMessage")
    object STATUS_DECORATION_HAD_SALE : StatusCode(20108, "StatusDecorationHadSale")
    object STATUS_GIFT_CANNOT_PURCHASE : StatusCode(50100, "StatusGiftCannotPurchase")
    object STATUS_PACK_GIFT_NOT_ENOUGH : StatusCode(50200, "StatusPackGiftNotEnough")
    object STATUS_CANNOT_SEND_THIS_USER_GIFT : StatusCode(50300, "StatusCannotSendThisUserGift")
    object STATUS_MODIFY_ROOM_NO_PERMISSION : StatusCode(60100, "StatusModifyRoomNoPermission")
    object STATUS_ROOM_SET_ROLE_NO_PERMISSION : StatusCode(60200, "StatusRoomSetRoleNoPermission")
    object STATUS_ROOM_SEAT_IS_FORBID : StatusCode(60300, "StatusRoomSeatIsForbid")
    object STATUS_ROOM_SEAT_NOT_EMPTY : StatusCode(60500, "StatusRoomSeatNotEmpty")
    object STATUS_ROOM_SEAT_IS_FULL : StatusCode(60600, "StatusRoomSeatIsFull")
    object STATUS_ROOM_HAS_KICKED_OUT_ROOM : StatusCode(60700, "StatusRoomHasKickedOutRoom")
    object STATUS_ROOM_ID_IS_ERROR : StatusCode(60800, "StatusRoomIdIsError")
    object STATUS_ROOM_PASSWORD_ERROR : StatusCode(60900, "StatusRoomPasswordError")
    object STATUS_USER_BLACKED_NO_ACCESS_ENTER_ROOM :
        StatusCode(60910, "StatusUserBlackedNoAccessEnterRoom")

    object STATUS_ROOM_ADMIN_NUMBERS_EXCEED_LIMIT :
        StatusCode(60920, "StatusRoomAdminNumbersExceedLimit")

    object STATUS_ROOM_HOST_NUMBERS_EXCEED_LIMIT :
        StatusCode(60930, "StatusRoomHostNumbersExceedLimit")

    object STATUS_RECHARGE_IS_CANCELED : StatusCode(70100, "StatusRechargeIsCanceled")
    object STATUS_RECHARGE_IS_PENDING : StatusCode(70200, "StatusRechargeIsPending")
    object STATUS_RECHARGE_RECEIPT_ERROR : StatusCode(70300, "StatusRechargeReceiptError")
    object STATUS_RECHARGE_UNPAID : StatusCode(70400, "StatusRechargeUnpaid")
    object STATUS_RECHARGE_FINISHED : StatusCode(70500, "StatusRechargeFinished")
    object STATUS_PUSH_GIFT_IM_FAILED : StatusCode(80100, "StatusPushGiftImFailed")
    object STATUS_GAME_WHEEL_IS_PROGRESS_CANNOT_OPEN :
        StatusCode(90100, "StatusGameWheelIsProgressCannotOpen")

    object STATUS_GAME_WHEEL_IS_OPEN : StatusCode(90200, "StatusGameWheelIsOpen")
    object STATUS_GAME_WHEEL_OPEN_NO_PERMISSION :
        StatusCode(90300, "StatusGameWheelOpenNoPermission")

    object STATUS_GAME_WHEEL_NOT_OVER : StatusCode(90400, "StatusGameWheelNotOver")
    object STATUS_GAME_WHEEL_NOT_EXIST_OR_CLOSED :
        StatusCode(90500, "StatusGameWheelNotExistOrClosed")

    object STATUS_GAME_WHEEL_NOT_OPEN_OR_IN_PROGRESS_CANNOT_JOIN :
        StatusCode(90600, "StatusGameWheelNotOpenOrInProgressCannotJoin")

    object STATUS_GAME_WHEEL_NOT_OPEN_CANNOT_QUIT :
        StatusCode(90700, "StatusGameWheelNotOpenCannotQuit")

    object STATUS_GAME_WHEEL_NO_PERMISSION_SET_OPEN_GAME_ROLE :
        StatusCode(90800, "StatusGameWheelNoPermissionSetOpenGameRole")

    object STATUS_GAME_WHEEL_FAILED_OPEN_GAME :
        StatusCode(90900, "StatusGameWheelFailedOpenGame")

    object STATUS_GAME_WHEEL_FAILED_CLOSE_GAME :
        StatusCode(91000, "StatusGameWheelFailedCloseGame")

    object STATUS_GAME_WHEEL_IN_PROGRESS_CANNOT_CLOSED :
        StatusCode(91100, "StatusGameWheelInProgressCannotClosed")

    object STATUS_GAME_WHEEL_GAME_ERROR : StatusCode(91200, "StatusGameWheelGameError")
    object STATUS_GAME_WHEEL_STATUS_CANNOT_ADD : StatusCode(91300, "StatusGameWheelStatusCannotAdd")
    object STATUS_GAME_WHEEL_FAILED_JOIN : StatusCode(91400, "StatusGameWheelFailedJoin")
    object STATUS_GAME_WHEEL_IS_FULL : StatusCode(91500, "StatusGameWheelIsFull")
    object STATUS_GAME_WHEEL_ALREADY_IN_GAME_CANNOT_ADD_REPEATED :
        StatusCode(91600, "StatusGameWheelAlreadyInGameCannotAddRepeated")

    object STATUS_GAME_WHEEL_QUIT_FAILED : StatusCode(91700, "StatusGameWheelQuitFailed")
    object STATUS_GAME_DICE_NOT_IN_BET_TIME : StatusCode(95100, "StatusGameDiceNotInBetTime")
    object STATUS_GAME_DICE_CURRENT_GAME_CANNOT_OPENED :
        StatusCode(95200, "StatusGameDiceCurrentGameCannotOpened")

    /**
     * The underscores are only digit separators in Kotlin literals, so 100_000 is the same Int as
     * 100000 and compares equal to an incoming 100000.
     */
    object STATUS_ACTIVITY_FREE_GIFT_EXHAUST : StatusCode(100_000, "StatusActivityFreeGiftExhaust")
    object STATUS_ACTIVITY_DAY_FREE_GIFT_RECEIVED : StatusCode(100_100, "StatusActivityDayFreeGiftReceived")
    object STATUS_ACTIVITY_DRAW_CHANCE_NOT_ENOUGH :
        StatusCode(100_200, "StatusActivityDrawChanceNotEnough")

    object STATUS_ACTIVITY_IS_OVER : StatusCode(100_300, "StatusActivityIsOver")
    object STATUS_ACTIVITY_IS_NOT_START : StatusCode(100_400, "StatusActivityIsNotStart")
    object STATUS_ACTIVITY_FRAGMENT_NOT_ENOUGH : StatusCode(100_500, "StatusActivityFragmentNotEnough")
    object STATUS_GOLD_SEEKER_ROOM_HAS_NO_BOX : StatusCode(100_600, "StatusGoldSeekerRoomHasNoBox")
    object STATUS_GOLD_SEEKER_ROOM_BOX_HAS_OPENED :
        StatusCode(100_700, "StatusGoldSeekerRoomBoxHasOpened")

    object STATUS_GOLD_SEEKER_ISLAND_REWARD_HAS_DRAWN :
        StatusCode(100_701, "StatusGoldSeekerIslandRewardHasDrawn")

    object STATUS_GOLD_SEEKER_ISLAND_NEED_WEALTH_NOT_FULFIL :
        StatusCode(100_702, "StatusGoldSeekerIslandNeedWealthNotFulfil")

    object STATUS_GOLD_SEEKER_CHECKIN_NOT_ENOUGH :
        StatusCode(100_710, "StatusGoldSeekerCheckinNotEnough")

    object STATUS_GOLD_SEEKER_CHECKIN_TODAY_CHECKED :
        StatusCode(100_720, "StatusGoldSeekerCheckinTodayChecked")

    object STATUS_GOLD_SEEKER_CHECKIN_HAS_DRAWN_REWARD :
        StatusCode(100_730, "StatusGoldSeekerCheckinHasDrawnReward")

    object STATUS_GOLD_SEEKER_ROOM_BOX_DRAINED :
        StatusCode(100_740, "StatusGoldSeekerRoomBoxDrained")

    object STATUS_GOLD_SEEKER_BOMB_EXHAUST :
        StatusCode(100_750, "StatusGoldSeekerBombExhaust")

    object STATUS_GOLD_SEEKER_MINING_CHANCE_EXHAUST :
        StatusCode(100_760, "StatusGoldSeekerMiningChanceExhaust")

    object STATUS_GOLD_SEEKER_ROULETTE_CHANCE_EXHAUST :
        StatusCode(100_770, "StatusGoldSeekerRouletteChanceExhaust")

    object STATUS_GOLD_SEEKER_ENTRY_EFFECT_HAS_ASSEMBLED :
        StatusCode(100_780, "StatusGoldSeekerEntryEffectHasAssembled")

    object STATUS_CHECKIN_NOT_CONTINUE : StatusCode(105_100, "StatusCheckinNotContinue")
    object STATUS_CHECKIN_FAILED : StatusCode(105_110, "StatusCheckinFailed")
    object STATUS_CHECKIN_TODAY_CHECKED : StatusCode(105_120, "StatusCheckinTodayChecked")
    /**
     * This is the last constant declared, and values ends with it too. A new constant added after
     * it should also go at the end of that list, keeping declaration order and lookup order the
     * same.
     */
    object STATUS_NOT_BEEN_NEWBEE : StatusCode(110_000, "StatusNotBeenNewbee")
    /**
     * A class rather than an object, so each instance can carry the unknown integer it was decoded
     * from. It passes no name, so fromName can never return it and toString prints UNRECOGNIZED
     * for it.
     */
    class UNRECOGNIZED(value: Int) : StatusCode(value)

    /**
     * Lets StatusCode itself be passed where a Message.Enum.Companion<StatusCode> is expected, for
     * converting between integers, names and instances.
     */
    companion object : Message.Enum.Companion<StatusCode> {
        // A linear scan of values; an integer with no match returns a new UNRECOGNIZED holding it
        // rather than failing. For example, fromValue(10205) gives STATUS_USER_POINT_NOT_ENOUGH,
        // while fromValue(12345) gives UNRECOGNIZED(12345). Each miss allocates a fresh instance,
        // so compare results with == rather than ===.
        override fun fromValue(value: Int): StatusCode = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        // Matches the name string, such as StatusUserPointNotEnough, not the constant identifier
        // STATUS_USER_POINT_NOT_ENOUGH. Unlike fromValue, it throws IllegalArgumentException on a
        // miss. The match is case-sensitive, and UNRECOGNIZED can never be found because its name
        // is null.
        override fun fromName(name: String): StatusCode = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No StatusCode with name: $name")
        // Built lazily on first read, so the list is not assembled while StatusCode is still
        // initializing, when the nested objects it names might not be ready yet and could be
        // captured as null. The list holds the constants in declaration order and is the only
        // registry both lookups consult. The default lazy mode is synchronized, so concurrent
        // first reads all see the same single list.
        val values: List<StatusCode> by lazy { listOf(STATUS_OK, STATUS_NO_CONTENT, STATUS_BAD_REQUEST, STATUS_UNAUTHORIZED, STATUS_PAYMENT_REQUIRED, STATUS_FORBIDDEN, STATUS_NOT_FOUND, STATUS_TOKEN_EXPIRED, STATUS_OTHER_DEVICE_LOGIN, STATUS_INTERNAL_SERVER_ERROR, STATUS_SIGN_UP_FAIL, STATUS_SIGN_IN_FAIL, STATUS_USER_RM_NOT_ENOUGH, STATUS_USER_VM_NOT_ENOUGH, STATUS_USER_NOT_EXIST, STATUS_USER_UPLOAD_PHOTO_OUT_LIMIT_COUNT, STATUS_USER_POINT_NOT_ENOUGH, STATUS_USER_HAS_NO_ROOM, STATUS_USER_BLACKED_CANNOT_SHARE_ROOM, STATUS_USER_CANNOT_EXCHANGE_GOLD_COINS, STATUS_USER_LEVEL_UNDER_5, STATUS_USER_LEVEL_NOT_REACH_GIFT_REQUIRE, STATUS_USER_DEBRIS_NOT_ENOUGH, STATUS_USER_FORBIDDEN, STATUS_DECORATION_CANNOT_BUY, STATUS_DECORATION_CANNOT_GIVE, STATUS_DECORATION_IS_OWNED, STATUS_USER_DECORATION_NOT_EXISTS, STATUS_USER_DECORATION_EXPIRED, STATUS_DECORATION_IS_NOT_ONLINE, STATUS_USER_FORBID_MESSAGE, STATUS_DECORATION_HAD_SALE, STATUS_GIFT_CANNOT_PURCHASE, STATUS_PACK_GIFT_NOT_ENOUGH, STATUS_CANNOT_SEND_THIS_USER_GIFT, STATUS_MODIFY_ROOM_NO_PERMISSION, STATUS_ROOM_SET_ROLE_NO_PERMISSION, STATUS_ROOM_SEAT_IS_FORBID, STATUS_ROOM_SEAT_NOT_EMPTY, STATUS_ROOM_SEAT_IS_FULL, STATUS_ROOM_HAS_KICKED_OUT_ROOM, STATUS_ROOM_ID_IS_ERROR, STATUS_ROOM_PASSWORD_ERROR, STATUS_USER_BLACKED_NO_ACCESS_ENTER_ROOM, STATUS_ROOM_ADMIN_NUMBERS_EXCEED_LIMIT, STATUS_ROOM_HOST_NUMBERS_EXCEED_LIMIT, STATUS_RECHARGE_IS_CANCELED, STATUS_RECHARGE_IS_PENDING, STATUS_RECHARGE_RECEIPT_ERROR, STATUS_RECHARGE_UNPAID, STATUS_RECHARGE_FINISHED, STATUS_PUSH_GIFT_IM_FAILED, STATUS_GAME_WHEEL_IS_PROGRESS_CANNOT_OPEN, STATUS_GAME_WHEEL_IS_OPEN, STATUS_GAME_WHEEL_OPEN_NO_PERMISSION, STATUS_GAME_WHEEL_NOT_OVER, STATUS_GAME_WHEEL_NOT_EXIST_OR_CLOSED, STATUS_GAME_WHEEL_NOT_OPEN_OR_IN_PROGRESS_CANNOT_JOIN, STATUS_GAME_WHEEL_NOT_OPEN_CANNOT_QUIT, STATUS_GAME_WHEEL_NO_PERMISSION_SET_OPEN_GAME_ROLE, STATUS_GAME_WHEEL_FAILED_OPEN_GAME, STATUS_GAME_WHEEL_FAILED_CLOSE_GAME, STATUS_GAME_WHEEL_IN_PROGRESS_CANNOT_CLOSED, STATUS_GAME_WHEEL_GAME_ERROR, STATUS_GAME_WHEEL_STATUS_CANNOT_ADD, STATUS_GAME_WHEEL_FAILED_JOIN, STATUS_GAME_WHEEL_IS_FULL, STATUS_GAME_WHEEL_ALREADY_IN_GAME_CANNOT_ADD_REPEATED, STATUS_GAME_WHEEL_QUIT_FAILED, STATUS_GAME_DICE_NOT_IN_BET_TIME, STATUS_GAME_DICE_CURRENT_GAME_CANNOT_OPENED, STATUS_ACTIVITY_FREE_GIFT_EXHAUST, STATUS_ACTIVITY_DAY_FREE_GIFT_RECEIVED, STATUS_ACTIVITY_DRAW_CHANCE_NOT_ENOUGH, STATUS_ACTIVITY_IS_OVER, STATUS_ACTIVITY_IS_NOT_START, STATUS_ACTIVITY_FRAGMENT_NOT_ENOUGH, STATUS_GOLD_SEEKER_ROOM_HAS_NO_BOX, STATUS_GOLD_SEEKER_ROOM_BOX_HAS_OPENED, STATUS_GOLD_SEEKER_ISLAND_REWARD_HAS_DRAWN, STATUS_GOLD_SEEKER_ISLAND_NEED_WEALTH_NOT_FULFIL, STATUS_GOLD_SEEKER_CHECKIN_NOT_ENOUGH, STATUS_GOLD_SEEKER_CHECKIN_TODAY_CHECKED, STATUS_GOLD_SEEKER_CHECKIN_HAS_DRAWN_REWARD, STATUS_GOLD_SEEKER_ROOM_BOX_DRAINED, STATUS_GOLD_SEEKER_BOMB_EXHAUST, STATUS_GOLD_SEEKER_MINING_CHANCE_EXHAUST, STATUS_GOLD_SEEKER_ROULETTE_CHANCE_EXHAUST, STATUS_GOLD_SEEKER_ENTRY_EFFECT_HAS_ASSEMBLED, STATUS_CHECKIN_NOT_CONTINUE, STATUS_CHECKIN_FAILED, STATUS_CHECKIN_TODAY_CHECKED, STATUS_NOT_BEEN_NEWBEE) }
    }
}
