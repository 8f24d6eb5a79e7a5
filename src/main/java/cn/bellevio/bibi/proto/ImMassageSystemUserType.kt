/*
 * Represents a pbandk protobuf enum with four named constants and an UNRECOGNIZED wrapper for any
 * other integer. Equality and hashing compare only the numeric value, and the companion maps
 * numbers or names back to constants through the lazy values list.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class ImMassageSystemUserType(override val value: Int, override val name: String? = null) : Message.Enum {
    /**
     * Because only value is compared, UNRECOGNIZED(1001) equals IM_MASSAGE_SYSTEM_USER_SYSTEM.
     */
    override fun equals(other: kotlin.Any?) = other is ImMassageSystemUserType && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "ImMassageSystemUserType.${name ?: "UNRECOGNIZED"}(value=$value)"

    object IM_MASSAGE_SYSTEM_USER_UNKNOWN : ImMassageSystemUserType(0, "ImMassageSystemUserUnknown")
    object IM_MASSAGE_SYSTEM_USER_SYSTEM : ImMassageSystemUserType(1001, "ImMassageSystemUserSystem")
    object IM_MASSAGE_SYSTEM_USER_ACTIVE : ImMassageSystemUserType(1002, "ImMassageSystemUserActive")
    object IM_MASSAGE_SYSTEM_USER_FRIENDSHIP_CENTER : ImMassageSystemUserType(1003, "ImMassageSystemUserFriendshipCenter")
    class UNRECOGNIZED(value: Int) : ImMassageSystemUserType(value)

    companion object : Message.Enum.Companion<ImMassageSystemUserType> {
        /**
         * An unlisted number such as 5 yields UNRECOGNIZED(5) instead of failing, so the raw value
         * is kept.
         */
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches the camel-case names, such as "ImMassageSystemUserActive", not the object
         * identifiers, and throws for any other name.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No ImMassageSystemUserType with name: $name")
        val values: List<ImMassageSystemUserType> by lazy { listOf(IM_MASSAGE_SYSTEM_USER_UNKNOWN, IM_MASSAGE_SYSTEM_USER_SYSTEM, IM_MASSAGE_SYSTEM_USER_ACTIVE, IM_MASSAGE_SYSTEM_USER_FRIENDSHIP_CENTER) }
    }
}
