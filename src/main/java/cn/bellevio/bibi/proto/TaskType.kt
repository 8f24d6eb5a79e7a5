/*
 * Models a protobuf task-type enum for pbandk as four named constants plus an UNRECOGNIZED wrapper
 * that keeps unknown wire numbers; equality uses only the numeric value.
 */
package cn.bellevio.bibi.proto

sealed class TaskType(override val value: Int, override val name: String? = null) :
    pbandk.Message.Enum {
    object UNKNOWN : TaskType(0, "TaskTypeUnknown") // 未知任务
    object ACTIVE : TaskType(1, "TaskTypeActive") // 活动任务
    object DAILY : TaskType(2, "TaskTypeDaily") // 每日任务
    object NEWBIE : TaskType(3, "TaskTypeNewbie") // 新手任务
    class UNRECOGNIZED(value: Int) : TaskType(value)

    companion object : pbandk.Message.Enum.Companion<TaskType> {
        val values: List<TaskType> by lazy { listOf(UNKNOWN, ACTIVE, DAILY, NEWBIE) }
        /**
         * An unlisted number such as 7 yields UNRECOGNIZED(7) instead of failing.
         */
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches the names passed to each constructor, such as "TaskTypeDaily", not the object
         * names.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No TaskType with name: $name")
    }

    /**
     * Because only value is compared, UNRECOGNIZED(1) equals ACTIVE.
     */
    override fun equals(other: Any?) = other is TaskType && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "TaskType.${name ?: "UNRECOGNIZED"}(value=$value)"
}
