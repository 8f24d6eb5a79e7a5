/*
 * Maps a protobuf enum of room seat emotion types onto pbandk's Message.Enum. Known numbers become
 * singleton objects, and any other number becomes an UNRECOGNIZED instance that keeps the raw
 * number. The companion converts numbers and names back.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class RoomSeatEmotionType(override val value: Int, override val name: String? = null) : Message.Enum {
    object EMOTION_TYPE_UNKNOWN : RoomSeatEmotionType(0, "EmotionTypeUnknown")
    object EMOTION_TYPE_EXPRESION : RoomSeatEmotionType(1, "EmotionTypeExpresion")
    object EMOTION_TYPE_TOOLS : RoomSeatEmotionType(2, "EmotionTypeTools")
    object EMOTION_TYPE_AUDIO : RoomSeatEmotionType(3, "EmotionTypeAudio")
    class UNRECOGNIZED(value: Int) : RoomSeatEmotionType(value)

    /**
     * Compares only the number, so UNRECOGNIZED(2) equals EMOTION_TYPE_TOOLS.
     */
    override fun equals(other: Any?): Boolean = other is RoomSeatEmotionType && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "RoomSeatEmotionType.${name ?: "UNRECOGNIZED"}(value=$value)"

    companion object : Message.Enum.Companion<RoomSeatEmotionType> {
        val values: List<RoomSeatEmotionType> by lazy { listOf(EMOTION_TYPE_UNKNOWN, EMOTION_TYPE_EXPRESION, EMOTION_TYPE_TOOLS, EMOTION_TYPE_AUDIO) }
        /**
         * Unknown numbers never throw: fromValue(7) yields UNRECOGNIZED(7), whose name is null.
         */
        override fun fromValue(value: Int): RoomSeatEmotionType = values.find { it.value == value } ?: UNRECOGNIZED(value)
        override fun fromName(name: String): RoomSeatEmotionType = values.find { it.name == name } ?: throw IllegalArgumentException("No RoomSeatEmotionType with name: $name")
    }
}
