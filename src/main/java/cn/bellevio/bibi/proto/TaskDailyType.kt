/*
 * Models a protobuf enum of five daily task kinds numbered 0 to 4. A catch-all subclass keeps any
 * other number, so unknown values survive decoding.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class TaskDailyType(override val value: Int, override val name: String? = null) : Message.Enum {
    object UNKNOWN : TaskDailyType(0, "TaskDailyTypeUnknown")
    object ROOM_DURATION : TaskDailyType(1, "TaskDailyTypeRoomDuration")
    object CONSUME_RM_OR_VM : TaskDailyType(2, "TaskDailyTypeConsumeRmOrVm")
    object SEND_MESSAGE : TaskDailyType(3, "TaskDailyTypeSendMessage")
    object SEND_MESSAGE_REPLY : TaskDailyType(4, "TaskDailyTypeSendMessageReply")
    class UNRECOGNIZED(value: Int) : TaskDailyType(value)

    /**
     * Compares only the number, so two separately created UNRECOGNIZED(7) instances are equal and
     * hash alike.
     */
    override fun equals(other: Any?): Boolean = other is TaskDailyType && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "TaskDailyType.${name ?: "UNRECOGNIZED"}(value=$value)"

    companion object : Message.Enum.Companion<TaskDailyType> {
        val values: List<TaskDailyType> by lazy {
            listOf(UNKNOWN, ROOM_DURATION, CONSUME_RM_OR_VM, SEND_MESSAGE, SEND_MESSAGE_REPLY)
        }

        /**
         * A linear search over values, so fromValue(3) gives SEND_MESSAGE and fromValue(7) gives a
         * new UNRECOGNIZED(7).
         */
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Expects names like TaskDailyTypeSendMessage rather than SEND_MESSAGE, and throws for any
         * other string.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No TaskDailyType with name: $name")
    }
}
