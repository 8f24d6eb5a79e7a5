/*
 * Models the protobuf RoomType enum as a sealed class, so numbers outside the four known objects
 * survive as UNRECOGNIZED instances instead of failing.
 */
package cn.bellevio.bibi.proto

sealed class RoomType(override val value: Int, override val name: String? = null) : pbandk.Message.Enum {
    object UNKNOWN : RoomType(0, "RoomTypeUnknown")
    object TALK : RoomType(1, "RoomTypeTalk")
    object KTV : RoomType(2, "RoomTypeKTV")
    object LOVE : RoomType(3, "RoomTypeLove")
    class UNRECOGNIZED(value: Int) : RoomType(value)

    /**
     * Equality uses only the number, so UNRECOGNIZED(2) equals KTV.
     */
    override fun equals(other: kotlin.Any?) = other is RoomType && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "RoomType.${name ?: "UNRECOGNIZED"}(value=$value)"

    companion object : pbandk.Message.Enum.Companion<RoomType> {
        val values: List<RoomType> by lazy { listOf(UNKNOWN, TALK, KTV, LOVE) }
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches wire names such as RoomTypeKTV, not the object names, and throws when none
         * match.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name }
            ?: throw IllegalArgumentException("No RoomType with name: $name")
    }
}
