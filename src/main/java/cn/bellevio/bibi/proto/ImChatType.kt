/*
 * Maps the integer codes of a pbandk enum for chat kinds to singleton objects. Unknown codes are
 * wrapped in UNRECOGNIZED, and equality uses only the code.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

// ImChatType represents the chat type
sealed class ImChatType(override val value: Int, override val name: String? = null) : Message.Enum {

override fun equals(other: Any?): Boolean = other is ImChatType && other.value == value
override fun hashCode(): Int = value.hashCode()
override fun toString(): String = "ImChatType.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : ImChatType(0, "ImChatTypeUnknown")
    object SINGLE : ImChatType(1, "ImChatTypeSingle")
    object GROUP : ImChatType(2, "ImChatTypeGroup")
    object ROOM : ImChatType(3, "ImChatTypeRoom")

    class UNRECOGNIZED(value: Int) : ImChatType(value)

    companion object : Message.Enum.Companion<ImChatType> {
        val values: List<ImChatType> by lazy { 
            listOf(
                UNKNOWN,
                SINGLE,
                GROUP,
                ROOM
            )
        }
        /**
         * This scans the four known constants, and a code such as 7 gives UNRECOGNIZED(7).
         */
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Lookup uses prefixed names such as "ImChatTypeRoom", and any other name throws
         * IllegalArgumentException.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No ImChatType with name: $name")
    }
}
