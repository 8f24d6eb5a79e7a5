/*
 * Protobuf enum for a follow relation: UNKNOWN (0), FRIENDS (1), and UNRECOGNIZED for any other
 * number. Equality uses the number alone, so UNRECOGNIZED(1) equals FRIENDS.
 */
package cn.bellevio.bibi.proto

sealed class FollowRelationType(override val value: Int, override val name: String? = null) : pbandk.Message.Enum {
    override fun equals(other: Any?) = other is FollowRelationType && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "FollowRelationType.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : FollowRelationType(0, "UNKNOWN")
    object FRIENDS : FollowRelationType(1, "FRIENDS")
    class UNRECOGNIZED(value: Int) : FollowRelationType(value)

    companion object : pbandk.Message.Enum.Companion<FollowRelationType> {
        val values: List<FollowRelationType> by lazy { listOf(UNKNOWN, FRIENDS) }
        /**
         * An unknown number such as 5 becomes UNRECOGNIZED(5), printed as
         * FollowRelationType.UNRECOGNIZED(value=5).
         */
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Names other than UNKNOWN and FRIENDS throw IllegalArgumentException.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No FollowRelationType with name: $name")
    }
}
