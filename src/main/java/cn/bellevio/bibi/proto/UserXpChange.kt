/*
 * Maps the integer values of a protobuf enum for pbandk to singleton objects, one per known number
 * from 0 to 11. Numbers with no matching object become an UNRECOGNIZED instance that keeps the raw
 * value, so it is not lost. Equality and hashing depend only on the number. The companion looks
 * values up by scanning its list.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class UserXpChange(override val value: Int, override val name: String? = null) : Message.Enum {
    /**
     * Only the number is compared, so UNRECOGNIZED(3) equals TYPE_CONSUME_PROPERTY, and two
     * UNRECOGNIZED(42) instances are equal.
     */
    override fun equals(other: Any?) = other is UserXpChange && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "UserXpChange.${name ?: "UNRECOGNIZED"}(value=$value)"

    object TYPE_UNKNOWN : UserXpChange(0, "UserXpChangeTypeUnknown")
    object TYPE_SEND_GIFTS : UserXpChange(1, "UserXpChangeTypeSendGifts")
    object TYPE_RECEIVE_GIFTS : UserXpChange(2, "UserXpChangeTypeReceiveGifts")
    object TYPE_CONSUME_PROPERTY : UserXpChange(3, "UserXpChangeTypeConsumeProperty")
    object TYPE_ROOM_ONLINE : UserXpChange(4, "UserXpChangeTypeRoomOnline")
    object TYPE_SEND_MSG_TO_FRIENDS : UserXpChange(5, "UserXpChangeTypeSendMsgToFriends")
    object ACTIVITY_REWARDS : UserXpChange(6, "UserXpChangeActivityRewards")
    object OFFICIAL_SUPPORT : UserXpChange(7, "UserXpChangeOfficialSupport")
    object OFFICIAL_COOPERATION : UserXpChange(8, "UserXpChangeOfficialCooperation")
    object PLATFORM_COMPENSATION : UserXpChange(9, "UserXpChangePlatformCompensation")
    object TYPE_SEND_IM : UserXpChange(10, "UserXpChangeTypeSendIm")
    object TYPE_REPLY_SEND_IM : UserXpChange(11, "UserXpChangeTypeReplySendIm")
    /**
     * Its name is null, so toString prints UserXpChange.UNRECOGNIZED(value=42), and fromName can
     * never return it.
     */
    class UNRECOGNIZED(value: Int) : UserXpChange(value)

    companion object : Message.Enum.Companion<UserXpChange> {
        /**
         * Scans the list, so 10 gives TYPE_SEND_IM, while 99 gives a new UNRECOGNIZED(99) on each
         * call; the result is never null.
         */
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches the name string such as "UserXpChangeTypeSendIm", not the object name
         * TYPE_SEND_IM; an unknown name throws.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name }
                ?: throw IllegalArgumentException("No UserXpChange with name: $name")
        /**
         * Built on first access, with entries in numeric order from 0 to 11.
         */
        val values: List<UserXpChange> by lazy {
            listOf(
                TYPE_UNKNOWN,
                TYPE_SEND_GIFTS,
                TYPE_RECEIVE_GIFTS,
                TYPE_CONSUME_PROPERTY,
                TYPE_ROOM_ONLINE,
                TYPE_SEND_MSG_TO_FRIENDS,
                ACTIVITY_REWARDS,
                OFFICIAL_SUPPORT,
                OFFICIAL_COOPERATION,
                PLATFORM_COMPENSATION,
                TYPE_SEND_IM,
                TYPE_REPLY_SEND_IM
            )
        }
    }
}
