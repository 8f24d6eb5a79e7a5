/*
 * Models a protobuf enum of forbid categories as a sealed class: each known value is a singleton
 * object carrying its wire number and name, and other numbers become UNRECOGNIZED instances. The
 * companion resolves numbers and names by scanning the lazily built values list.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

@Suppress("DEPRECATION")
sealed class ForbidType(override val value: Int, override val name: String? = null) : Message.Enum {
    /**
     * Equality and hash use only the number, so UNRECOGNIZED(3) equals HOME_PAGE.
     */
    override fun equals(other: Any?) = other is ForbidType && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "ForbidType.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : ForbidType(0, "ForbidTypeUnknown")

    object AVATAR : ForbidType(1, "ForbidTypeAvatar")

    object USER_PHOTO : ForbidType(2, "ForbidTypeUserPhoto")

    object HOME_PAGE : ForbidType(3, "ForbidTypeHomePage")

    object ROOM_COVER : ForbidType(4, "ForbidTypeRoomCover")

    object ROOM_NAME : ForbidType(5, "ForbidTypeRoomName")

    object ROOM_ANNOUNCEMENT : ForbidType(6, "ForbidTypeRoomAnnouncement")

    object ROOM_ALBUM_PHOTO : ForbidType(7, "ForbidTypeRoomAlbumPhoto")

    object SIGNATURE : ForbidType(8, "ForbidTypeSignature")

    object ROOM_CHAT : ForbidType(9, "ForbidTypeRoomChat")

    object USER : ForbidType(10, "ForbidTypeUser")

    object USER_NICK : ForbidType(11, "ForbidTypeUserNick")

    class UNRECOGNIZED(value: Int) : ForbidType(value)

    companion object : Message.Enum.Companion<ForbidType> {
        /**
         * A number not in values, e.g. 42, yields a new UNRECOGNIZED(42) instead of throwing.
         */
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)

        /**
         * Name lookup, by contrast, throws for any name not held by an object in values.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name }
            ?: throw IllegalArgumentException("No ForbidType with name: $name")

        val values: List<ForbidType> by lazy {
            listOf(
                UNKNOWN, AVATAR, USER_PHOTO, HOME_PAGE, ROOM_COVER,
                ROOM_NAME, ROOM_ANNOUNCEMENT, ROOM_ALBUM_PHOTO,
                SIGNATURE, ROOM_CHAT, USER, USER_NICK
            )
        }
    }
}
