/*
 * Maps the gift type integers used in messages to named singletons, and wraps any other number in
 * UNRECOGNIZED so it survives decoding and re-encoding.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

@Suppress(
    "NAME_SHADOWING",
    "INVISIBLE_REFERENCE",
    "INVISIBLE_MEMBER"
)
sealed class GiftType(override val value: Int, override val name: String? = null) : Message.Enum {
    object UNKNOWN : GiftType(0, "GiftTypeUnknown")
    object ROOM_GIFT : GiftType(1, "GiftTypeRoomGift")
    object NOBLE_GIFT : GiftType(2, "GiftTypeNobleGift")
    object CHAT_GIFT : GiftType(3, "GiftTypeChatGift")
    object THRESHOLD_GIFT : GiftType(4, "GiftTypeThresholdGift")
    class UNRECOGNIZED(value: Int) : GiftType(value)

    /**
     * Equality compares only the number, so UNRECOGNIZED(2) equals NOBLE_GIFT.
     */
    override fun equals(other: Any?) = other is GiftType && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "GiftType.${name ?: "UNRECOGNIZED"}(value=$value)"

    companion object : Message.Enum.Companion<GiftType> {
        val values: List<GiftType> by lazy { listOf(UNKNOWN, ROOM_GIFT, NOBLE_GIFT, CHAT_GIFT, THRESHOLD_GIFT) }
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Only the prefixed names such as GiftTypeRoomGift match, not the object names, and any
         * other string throws.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No GiftType with name: $name")
    }
}
