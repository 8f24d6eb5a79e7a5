/*
 * Lists the protobuf enum of room roles that may open the wheel game, as five named constants plus
 * a holder for other numbers. The companion maps wire numbers and names to these constants for
 * pbandk.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class GameWheelOpenRole(override val value: Int, override val name: String? = null) : Message.Enum {
    object UNKNOWN : GameWheelOpenRole(0, "GameWheelOpenRoleUnknown")
    object ROOM_OWNER : GameWheelOpenRole(1, "GameWheelOpenRoleRoomOwner")
    object ROOM_OWNER_AND_ADMIN : GameWheelOpenRole(2, "GameWheelOpenRoleRoomOwnerAndAdmin")
    object ROOM_OWNER_AND_HOST : GameWheelOpenRole(3, "GameWheelOpenRoleRoomOwnerAndHost")
    object ROOM_OWNER_AND_ADMIN_AND_HOST : GameWheelOpenRole(4, "GameWheelOpenRoleRoomOwnerAndAdminAndHost")
    /**
     * Keeps a number with no named constant, so it still survives a decode and re-encode. Its name
     * is null.
     */
    class UNRECOGNIZED(value: Int) : GameWheelOpenRole(value)

    /**
     * Equality uses only the number, so UNRECOGNIZED(2) equals ROOM_OWNER_AND_ADMIN.
     */
    override fun equals(other: Any?): Boolean {
        return other is GameWheelOpenRole && other.value == this.value
    }
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "GameWheelOpenRole.${name ?: "UNRECOGNIZED"}(value=$value)"

    companion object : Message.Enum.Companion<GameWheelOpenRole> {
        /**
         * Scans the five named constants. Any other number, for example 7, becomes a new
         * UNRECOGNIZED(7) and never throws.
         */
        override fun fromValue(value: Int): GameWheelOpenRole = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches only the five constant names, so any other string, including "UNRECOGNIZED",
         * throws IllegalArgumentException.
         */
        override fun fromName(name: String): GameWheelOpenRole = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No GameWheelOpenRole with name: $name")
        val values: List<GameWheelOpenRole> by lazy { listOf(
            UNKNOWN, ROOM_OWNER, ROOM_OWNER_AND_ADMIN, ROOM_OWNER_AND_HOST, ROOM_OWNER_AND_ADMIN_AND_HOST
        ) }
    }
}
