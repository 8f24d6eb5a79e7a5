/*
 * Maps the protobuf decoration-type enum onto a pbandk sealed class. Seven singletons hold wire
 * numbers 0–6 and their proto names. UNRECOGNIZED keeps any other number so decoding can carry it
 * through. Equality, hashing and lookups all key on the numeric value, and the name is used only
 * for fromName and toString.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class DecorationType(override val value: Int, override val name: String?) : Message.Enum {
    object UNKNOWN : DecorationType(0, "DecorationTypeUnknown")
    object HEAD_PENDANT : DecorationType(1, "DecorationTypeHeadPendant")
    object ROOM_BACKGROUND : DecorationType(2, "DecorationTypeRoomBackground")
    object ENTRY_EFFECT : DecorationType(3, "DecorationTypeEntryEffect")
    object BUBBLE : DecorationType(4, "DecorationTypeBubble")
    object HOME_PENDANT : DecorationType(5, "DecorationTypeHomePendant")
    object DISPLAY_UID : DecorationType(6, "DecorationTypeDisplayUid")
    
    class UNRECOGNIZED(value: Int) : DecorationType(value, null)

    companion object : Message.Enum.Companion<DecorationType> {
        /**
         * The list is built on first use, and its order sets the search order of both lookups.
         */
        val values: List<DecorationType> by lazy { listOf(UNKNOWN, HEAD_PENDANT, ROOM_BACKGROUND, ENTRY_EFFECT, BUBBLE, HOME_PENDANT, DISPLAY_UID) }

        /**
         * fromValue(4) returns BUBBLE, while fromValue(-1) gives UNRECOGNIZED(-1).
         */
        override fun fromValue(value: Int): DecorationType = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Only the listed singletons carry names, so any name not among them, including an
         * UNRECOGNIZED one, throws.
         */
        override fun fromName(name: String): DecorationType = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No DecorationType with name: $name")
    }

    override fun equals(other: Any?): Boolean = other is DecorationType && other.value == value
    override fun hashCode(): Int = value.hashCode()
    /**
     * A null name prints as UNRECOGNIZED, so UNRECOGNIZED(8) shows as
     * DecorationType.UNRECOGNIZED(value=8).
     */
    override fun toString(): String = "DecorationType.${name ?: "UNRECOGNIZED"}(value=$value)"
}
