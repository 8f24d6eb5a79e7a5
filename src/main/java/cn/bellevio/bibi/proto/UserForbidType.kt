/*
 * Represents a protobuf enum with seven named cases at wire values 0 to 6. UNRECOGNIZED wraps any
 * other number, so unknown values survive decoding. Lookup by number never fails, while lookup by
 * name throws.
 */
package cn.bellevio.bibi.proto

sealed class UserForbidType(override val value: Int, override val name: String? = null) : pbandk.Message.Enum {
    object UNKNOWN : UserForbidType(0, "UserForbidTypeUnknown")
    object NONE : UserForbidType(1, "UserForbidTypeNone")
    object ALL : UserForbidType(2, "UserForbidTypeAll")
    object BROADCAST : UserForbidType(3, "UserForbidTypeBroadcast")
    object CHAT : UserForbidType(4, "UserForbidTypeChat")
    object MOMENT : UserForbidType(5, "UserForbidTypeMoment")
    object LOGIN : UserForbidType(6, "UserForbidTypeLogin")
    class UNRECOGNIZED(value: Int) : UserForbidType(value)

    /**
     * Equality and hash go by value alone, so UNRECOGNIZED(3) equals BROADCAST.
     */
    override fun equals(other: Any?): Boolean = other is UserForbidType && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "UserForbidType.${name ?: "UNRECOGNIZED"}(value=$value)"

    companion object : pbandk.Message.Enum.Companion<UserForbidType> {
        val values: List<UserForbidType> by lazy { listOf(UNKNOWN, NONE, ALL, BROADCAST, CHAT, MOMENT, LOGIN) }
        /**
         * For example, fromValue(9) yields UNRECOGNIZED(9), which prints as
         * UserForbidType.UNRECOGNIZED(value=9).
         */
        override fun fromValue(value: Int): UserForbidType = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches the prefixed names, so "UserForbidTypeChat" resolves but "CHAT" throws.
         */
        override fun fromName(name: String): UserForbidType = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No UserForbidType with name: $name")
    }
}
