/*
 * Maps the integer codes for how a gift is given to singleton objects, with codes 0 through 5
 * known. Codes outside that set decode to UNRECOGNIZED, which still carries the number, so the
 * code can be written back out.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

public sealed class GiftGiveType(
    override val value: Int,
    override val name: String? = null
) : Message.Enum {
    /**
     * Equality and hashing use the value alone, so an UNRECOGNIZED holding a known code equals
     * that code's object.
     */
    override fun equals(other: Any?): Boolean = other is GiftGiveType && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "GiftGiveType.${name ?: "UNRECOGNIZED"}(value=$value)"

    public object UNKNOWN : GiftGiveType(0, "GiftGiveTypeUnknown")
    /**
     * 房间礼物
     */
    public object ROOM : GiftGiveType(1, "GiftGiveTypeRoom")
    /**
     * 聊天室礼物
     */
    public object CHAT : GiftGiveType(2, "GiftGiveTypeChat")
    public object RETURN : GiftGiveType(3, "GiftGiveTypeReturn")
    public object THRESHOLD : GiftGiveType(4, "GiftGiveTypeThreshold")
    /**
     * 盲盒
     */
    public object MYSTERY_BOX : GiftGiveType(5, "GiftGiveTypeMysteryBox")
    /**
     * Each UNRECOGNIZED is a new instance, so compare these by value, not by identity.
     */
    public class UNRECOGNIZED(value: Int) : GiftGiveType(value)

    public companion object : Message.Enum.Companion<GiftGiveType> {
        /**
         * The list is built lazily, so the nested objects are not touched during class
         * initialization. It must list every known object, or fromValue will return UNRECOGNIZED
         * for a code that is missing from it.
         */
        public val values: List<GiftGiveType> by lazy { listOf(UNKNOWN, ROOM, CHAT, RETURN, THRESHOLD, MYSTERY_BOX) }
        /**
         * For example, fromValue(5) returns MYSTERY_BOX, while fromValue(9) returns
         * UNRECOGNIZED(9).
         */
        override fun fromValue(value: Int): GiftGiveType = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Names are matched exactly, as in "GiftGiveTypeRoom". An unmatched name throws
         * IllegalArgumentException instead of producing UNRECOGNIZED.
         */
        override fun fromName(name: String): GiftGiveType = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No GiftGiveType with name: $name")
    }
}
