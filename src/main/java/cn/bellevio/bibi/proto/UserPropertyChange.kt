/*
 * A pbandk enum for kinds of user property change: one singleton object per known integer code
 * from 0 to 41, plus UNRECOGNIZED, which wraps any other integer so that value is kept rather than
 * lost. Equality and hashing use only the integer, so a hand-built UNRECOGNIZED(5) equals
 * SEND_THRESHOLD_GIFT. The companion's lazily built list is the only lookup table. fromValue
 * searches it by number and falls back to UNRECOGNIZED, while fromName searches it by name and
 * throws when nothing matches. A new code needs both a new object and an entry in that list;
 * without the list entry, fromValue returns UNRECOGNIZED for that code.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

/**
 * The name defaults to null, and only UNRECOGNIZED leaves it null. toString relies on that null to
 * pick its label.
 */
sealed class UserPropertyChange(override val value: Int, override val name: String? = null) : Message.Enum {
    /**
     * Comparing by value makes two UNRECOGNIZED instances with the same number equal, even though
     * each is a separate object.
     */
    override fun equals(other: Any?): Boolean = other is UserPropertyChange && other.value == value
    override fun hashCode(): Int = value.hashCode()
    /**
     * For example, RECHARGE prints "UserPropertyChange.UserPropertyChangeRecharge(value=1)" and
     * UNRECOGNIZED(99) prints "UserPropertyChange.UNRECOGNIZED(value=99)".
     */
    override fun toString(): String = "UserPropertyChange.${name ?: "UNRECOGNIZED"}(value=$value)"
    
    /**
     * fromName matches these long name strings, not the Kotlin object identifiers, so "UNKNOWN"
     * would not find this entry.
     */
    object UNKNOWN : UserPropertyChange(0, "UserPropertyChangeUnknown")
    
    object RECHARGE : UserPropertyChange(1, "UserPropertyChangeRecharge")
    
    object SEND_ROOM_GIFTS : UserPropertyChange(2, "UserPropertyChangeSendRoomGifts")
    
    object SEND_NOBLE_GIFTS : UserPropertyChange(3, "UserPropertyChangeSendNobleGifts")
    
    object SEND_CHAT_GIFTS : UserPropertyChange(4, "UserPropertyChangeSendChatGifts")
    
    object SEND_THRESHOLD_GIFT : UserPropertyChange(5, "UserPropertyChangeSendThresholdGift")
    
    object LEVEL_UP_REWARD : UserPropertyChange(6, "UserPropertyChangeLevelUpReward")
    
    object SEND_DECORATION : UserPropertyChange(7, "UserPropertyChangeSendDecoration")
    
    object PURCHASE_DECORATION : UserPropertyChange(8, "UserPropertyChangePurchaseDecoration")
    
    object RENEW_DECORATION : UserPropertyChange(9, "UserPropertyChangeRenewDecoration")
    
    object EXCHANGE_RM : UserPropertyChange(10, "UserPropertyChangeExchangeRm")
    
    object EXCHANGE_VM : UserPropertyChange(11, "UserPropertyChangeExchangeVm")
    
    object POINT_EXCHANGE : UserPropertyChange(12, "UserPropertyChangePointExchange")
    
    object RECEIVE_GIFTS : UserPropertyChange(13, "UserPropertyChangeReceiveGifts")
    
    object WHEEL_FEES : UserPropertyChange(14, "UserPropertyChangeWheelFees")
    
    object WHEEL_BONUS : UserPropertyChange(15, "UserPropertyChangeWheelBonus")
    
    object WHEEL_REFUND : UserPropertyChange(16, "UserPropertyChangeWheelRefund")
    
    object BUY_WHEEL_GIFT : UserPropertyChange(17, "UserPropertyChangeBuyWheelGift")
    
    object WHEEL_GIFT_REFUND : UserPropertyChange(18, "UserPropertyChangeWheelGiftRefund")
    
    object ACTIVITY_REWARDS : UserPropertyChange(19, "UserPropertyChangeActivityRewards")
    
    object OFFICIAL_SUPPORT : UserPropertyChange(20, "UserPropertyChangeOfficialSupport")
    
    object OFFICIAL_COOPERATION : UserPropertyChange(21, "UserPropertyChangeOfficialCooperation")
    
    object PLATFORM_COMPENSATION : UserPropertyChange(22, "UserPropertyChangePlatformCompensation")
    
    object DICE_FEES : UserPropertyChange(23, "UserPropertyChangeDiceFees")
    
    object DICE_BONUS : UserPropertyChange(24, "UserPropertyChangeDiceBonus")
    
    object DICE_REFUND : UserPropertyChange(25, "UserPropertyChangeDiceRefund")
    
    object PLATFORM_SETTLEMENT : UserPropertyChange(26, "UserPropertyChangePlatformSettlement")
    
    object VIOLATE_PLATFORM_RULES : UserPropertyChange(27, "UserPropertyChangeViolatePlatformRules")
    
    object AGENCY_RECHARGE : UserPropertyChange(28, "UserPropertyChangeAgencyRecharge")
    
    object ACTIVITY_LOTTERY : UserPropertyChange(29, "UserPropertyChangeActivityLottery")
    
    object CHECKIN_FEES : UserPropertyChange(30, "UserPropertyChangeCheckinFees")
    
    object CHECKIN_BONUS : UserPropertyChange(31, "UserPropertyChangeCheckinBonus")
    
    object CHECKIN_REFUND : UserPropertyChange(32, "UserPropertyChangeCheckinRefund")
    
    object FIRST_RECHARGE_PACK : UserPropertyChange(33, "UserPropertyChangeFirstRechargePack")
    
    object FINISH_NEWBEE_GUIDE : UserPropertyChange(34, "UserPropertyChangeFinishNewbeeGuide")
    
    object NEWBIE_MISSION : UserPropertyChange(35, "UserPropertyChangeNewbieMission")
    
    object DAILY_MISSION : UserPropertyChange(36, "UserPropertyChangeDailyMission")
    
    object BOX_MISSION : UserPropertyChange(37, "UserPropertyChangeBoxMission")
    
    object EXCHANGE_DECORATION : UserPropertyChange(38, "UserPropertyChangeExchangeDecoration")
    
    object MYSTERY_BOX_1 : UserPropertyChange(39, "UserPropertyChangeMysteryBox1")
    
    object MYSTERY_BOX_2 : UserPropertyChange(40, "UserPropertyChangeMysteryBox2")
    
    /**
     * This is the highest listed code. Any larger number, and any negative one, decodes to
     * UNRECOGNIZED.
     */
    object MYSTERY_BOX_3 : UserPropertyChange(41, "UserPropertyChangeMysteryBox3")
    
    /**
     * It is a class rather than an object, so each call builds a new instance. Compare these with
     * == (which uses value) rather than ===.
     */
    class UNRECOGNIZED(value: Int) : UserPropertyChange(value)
    
    companion object : Message.Enum.Companion<UserPropertyChange> {
        // The list is built on first access. Because every code and name is unique, the order of
        // the list does not change any lookup result. UNRECOGNIZED is left out, so neither lookup
        // ever returns an existing instance of it.
        val values: List<UserPropertyChange> by lazy {
            listOf(
                UNKNOWN,
                RECHARGE,
                SEND_ROOM_GIFTS,
                SEND_NOBLE_GIFTS,
                SEND_CHAT_GIFTS,
                SEND_THRESHOLD_GIFT,
                LEVEL_UP_REWARD,
                SEND_DECORATION,
                PURCHASE_DECORATION,
                RENEW_DECORATION,
                EXCHANGE_RM,
                EXCHANGE_VM,
                POINT_EXCHANGE,
                RECEIVE_GIFTS,
                WHEEL_FEES,
                WHEEL_BONUS,
                WHEEL_REFUND,
                BUY_WHEEL_GIFT,
                WHEEL_GIFT_REFUND,
                ACTIVITY_REWARDS,
                OFFICIAL_SUPPORT,
                OFFICIAL_COOPERATION,
                PLATFORM_COMPENSATION,
                DICE_FEES,
                DICE_BONUS,
                DICE_REFUND,
                PLATFORM_SETTLEMENT,
                VIOLATE_PLATFORM_RULES,
                AGENCY_RECHARGE,
                ACTIVITY_LOTTERY,
                CHECKIN_FEES,
                CHECKIN_BONUS,
                CHECKIN_REFUND,
                FIRST_RECHARGE_PACK,
                FINISH_NEWBEE_GUIDE,
                NEWBIE_MISSION,
                DAILY_MISSION,
                BOX_MISSION,
                EXCHANGE_DECORATION,
                MYSTERY_BOX_1,
                MYSTERY_BOX_2,
                MYSTERY_BOX_3,
            )
        }
        // This is a linear scan of up to 42 entries. For example, fromValue(13) returns
        // RECEIVE_GIFTS, and fromValue(42) returns a fresh UNRECOGNIZED(42) instead of failing.
        override fun fromValue(value: Int): UserPropertyChange = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        // Unlike fromValue, an unknown name throws IllegalArgumentException.
        // fromName("UserPropertyChangeRecharge") returns RECHARGE, while fromName("RECHARGE")
        // throws.
        override fun fromName(name: String): UserPropertyChange = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No UserPropertyChange with name: $name")
    }
}
