/*
 * Defines the room-role enumeration as a sealed class of pbandk enum constants, each with a wire
 * value and a name, plus UNRECOGNIZED to carry any other value. Equality and hashing use only the
 * value. The companion maps values and names back to constants.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class RoomRole(override val value: Int, override val name: String? = null) : Message.Enum {
    object UNKNOWN : RoomRole(0, "RoomRoleUnknown")
    object USER : RoomRole(1, "RoomRoleUser")
    object ROOM_OWNER : RoomRole(2, "RoomRoleRoomOwner")
    object MEMBER : RoomRole(3, "RoomRoleMember")
    object ADMIN : RoomRole(4, "RoomRoleAdmin")
    object HOST : RoomRole(5, "RoomRoleHost")
    object HOST_ADMIN : RoomRole(101, "RoomRoleHostAdmin")
    class UNRECOGNIZED(value: Int) : RoomRole(value)
    
    /**
     * Because equality checks only the value, UNRECOGNIZED(2) equals ROOM_OWNER.
     */
    override fun equals(other: Any?) = other is RoomRole && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "RoomRole.${name ?: "UNRECOGNIZED"}(value=$value)"
    
    companion object : Message.Enum.Companion<RoomRole> {
        val values: List<RoomRole> by lazy { listOf(UNKNOWN, USER, ROOM_OWNER, MEMBER, ADMIN, HOST, HOST_ADMIN) }
        /**
         * Searches the list in order; 101 gives HOST_ADMIN, while 7 gives UNRECOGNIZED(7), which
         * prints as "RoomRole.UNRECOGNIZED(value=7)".
         */
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches the prefixed name such as "RoomRoleAdmin", not the constant name "ADMIN"; an
         * unmatched name throws.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No RoomRole with name: $name")
    }
}
