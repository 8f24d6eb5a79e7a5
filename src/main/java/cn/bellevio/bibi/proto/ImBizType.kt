/*
 * Maps the integer codes of a pbandk protobuf enum for message business types to a closed set of
 * singleton objects, each holding its code and name. Codes outside the known set are kept in an
 * UNRECOGNIZED instance rather than rejected. The companion's list is the only table that
 * fromValue and fromName search, and equality and hashing use only the code.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

// ImBizType represents the business type of message
sealed class ImBizType(override val value: Int, override val name: String? = null) : Message.Enum {

/**
 * Only value is compared, so two separate UNRECOGNIZED(42) instances are equal.
 */
override fun equals(other: Any?): Boolean = other is ImBizType && other.value == value
override fun hashCode(): Int = value.hashCode()
/**
 * TEXT prints "ImBizType.ImBizTypeText(value=1)", and UNRECOGNIZED, which has a null name, prints
 * "ImBizType.UNRECOGNIZED(value=42)".
 */
override fun toString(): String = "ImBizType.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : ImBizType(0, "ImBizTypeUnknown")
    object TEXT : ImBizType(1, "ImBizTypeText")
    object RICH_TEXT : ImBizType(2, "ImBizTypeRichText")
    object IMAGE : ImBizType(3, "ImBizTypeImage")
    object SOUND : ImBizType(4, "ImBizTypeSound")
    object GIFT : ImBizType(5, "ImBizTypeGift")
    object LOCAL_TIPS : ImBizType(6, "ImBizTypeLocalTips")
    object MAKE_FRIENDS : ImBizType(7, "ImBizTypeMakeFriends")
    object ACTIVITY : ImBizType(8, "ImBizTypeActivity")
    object DECORATION : ImBizType(9, "ImBizTypeDecoration")
    object EXPIRE : ImBizType(10, "ImBizTypeExpire")
    object SHARE_ROOM : ImBizType(11, "ImBizTypeShareRoom")
    object START_LIVE : ImBizType(12, "ImBizTypeStartLive")
    object GIFT_EXPIRED : ImBizType(13, "ImBizTypeGiftExpired")
    object GIFT_THANKS : ImBizType(14, "ImBizTypeGiftThanks")

    class UNRECOGNIZED(value: Int) : ImBizType(value)

    companion object : Message.Enum.Companion<ImBizType> {
        /**
         * A constant missing from this list is treated as unknown by both lookups.
         */
        val values: List<ImBizType> by lazy { 
            listOf(
                UNKNOWN,
                TEXT,
                RICH_TEXT,
                IMAGE,
                SOUND,
                GIFT,
                LOCAL_TIPS,
                MAKE_FRIENDS,
                ACTIVITY,
                DECORATION,
                EXPIRE,
                SHARE_ROOM,
                START_LIVE,
                GIFT_EXPIRED,
                GIFT_THANKS
            )
        }
        /**
         * This is a linear scan, and an unknown code such as 20 gives a new UNRECOGNIZED(20).
         */
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * This matches the prefixed name such as "ImBizTypeGift", not GIFT, and throws on no
         * match.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No ImBizType with name: $name")
    }
}
