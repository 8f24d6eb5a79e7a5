/*
 * Maps the room forbid states to pbandk enum instances. Five named singletons hold the known
 * numbers, and UNRECOGNIZED keeps any other number read from the wire. Lookups by number or name
 * go through the companion's values list.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

public sealed class UserRoomForbidType(
    override val value: Int,
    override val name: String? = null,
) : Message.Enum {
    /**
     * Equality rests on the number alone, so an UNRECOGNIZED instance whose number belongs to a
     * named state equals that state's object.
     */
    override fun equals(other: Any?): Boolean = other is UserRoomForbidType && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "UserRoomForbidType.${name ?: "UNRECOGNIZED"}(value=$value)"

    public object UNKNOWN : UserRoomForbidType(0, "UserRoomForbidTypeUnknown")

    public object NONE : UserRoomForbidType(1, "UserRoomForbidTypeNone")

    public object ALL : UserRoomForbidType(2, "UserRoomForbidTypeAll")

    public object CHAT : UserRoomForbidType(3, "UserRoomForbidTypeChat")

    public object TACK_MIC : UserRoomForbidType(4, "UserRoomForbidTypeTackMic")

    /**
     * Has a null name, so fromName cannot return this case.
     */
    public class UNRECOGNIZED(value: Int) : UserRoomForbidType(value)

    public companion object : Message.Enum.Companion<UserRoomForbidType> {
        public val values: List<UserRoomForbidType> by lazy {
            listOf(
                UNKNOWN,
                NONE,
                ALL,
                CHAT,
                TACK_MIC,
            )
        }

        /**
         * fromValue(3) returns CHAT, and fromValue(7) builds a new UNRECOGNIZED(7).
         */
        override fun fromValue(value: Int): UserRoomForbidType = values.firstOrNull { it.value == value }
            ?: UNRECOGNIZED(value)

        /**
         * Expects strings like "UserRoomForbidTypeChat" and throws IllegalArgumentException for
         * any other string.
         */
        override fun fromName(name: String): UserRoomForbidType = values.firstOrNull { it.name == name }
            ?: throw IllegalArgumentException("No UserRoomForbidType with name: $name")
    }
}
