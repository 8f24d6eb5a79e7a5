/*
 * Models a pbandk protobuf enum as a sealed class whose objects pair an integer wire value with a
 * name, plus a class holding any other integer. The companion maps integers and names back to
 * instances: unknown integers become UNRECOGNIZED, while unknown names throw.
 */
package cn.bellevio.bibi.proto

sealed class CheckinDayType(override val value: Int, override val name: String? = null) : pbandk.Message.Enum {
    /**
     * Equality and hashing use only value, so UNRECOGNIZED(3) equals THIRD.
     */
    override fun equals(other: kotlin.Any?) = other is CheckinDayType && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "CheckinDayType.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : CheckinDayType(0, "CheckinDayTypeUnknown")
    object FIRST : CheckinDayType(1, "CheckinDayTypeFirst")
    object SECOND : CheckinDayType(2, "CheckinDayTypeSecond")
    object THIRD : CheckinDayType(3, "CheckinDayTypeThird")
    object FOURTH : CheckinDayType(4, "CheckinDayTypeFourth")
    object FIFTH : CheckinDayType(5, "CheckinDayTypeFifth")
    object SIXTH : CheckinDayType(6, "CheckinDayTypeSixth")
    object SEVENTH : CheckinDayType(7, "CheckinDayTypeSeventh")
    /**
     * Its name stays null, so toString prints "UNRECOGNIZED" along with the value.
     */
    class UNRECOGNIZED(value: Int) : CheckinDayType(value)

    companion object : pbandk.Message.Enum.Companion<CheckinDayType> {
        val values: List<CheckinDayType> by lazy { listOf(UNKNOWN, FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH) }
        /**
         * For example, fromValue(9) finds no match and returns UNRECOGNIZED(9), keeping the
         * number.
         */
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches full names such as "CheckinDayTypeFirst", not object names such as FIRST.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No CheckinDayType with name: $name")
    }
}
