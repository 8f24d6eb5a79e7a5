/*
 * Defines a protobuf message, built on pbandk, that carries a task id, a user level and a task
 * type, together with its descriptor, merge and decode logic. Decoding starts from the proto3 zero
 * defaults, overwrites them with each field number the decoder reports, and builds one immutable
 * instance. The companion lazily builds a shared default instance and the descriptor that both
 * encoding and decoding rely on.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqUserTaskRewardFetch(
    val taskId: Long = 0L,
    val userLevel: Int = 0,
    val taskType: TaskType = TaskType.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * When `other` is the same message type, the result carries `other`'s fields with both
     * unknown-field maps combined; null or any other type returns this instance unchanged.
     */
    override operator fun plus(other: Message?): ReqUserTaskRewardFetch = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqUserTaskRewardFetch>
        get() = ReqUserTaskRewardFetch.descriptor
    /**
     * Computed on first read and then cached for this instance.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserTaskRewardFetch> {
        val defaultInstance: ReqUserTaskRewardFetch by lazy { ReqUserTaskRewardFetch() }
        override fun decodeWith(u: MessageDecoder): ReqUserTaskRewardFetch = ReqUserTaskRewardFetch.decodeWithImpl(u)

        /**
         * Field numbers 1–3 here must match the branches in decodeWithImpl. task_id is unsigned
         * 64-bit but stored in a signed Long, so wire values above Long.MAX_VALUE appear negative.
         */
        override val descriptor: MessageDescriptor<ReqUserTaskRewardFetch> by lazy {
            MessageDescriptor(
                ReqUserTaskRewardFetch::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "task_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "taskId",
                        value = ReqUserTaskRewardFetch::taskId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_level",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "userLevel",
                        value = ReqUserTaskRewardFetch::userLevel
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "task_type",
                        number = 3,
                        type = FieldDescriptor.Type.Enum(enumCompanion = TaskType),
                        jsonName = "taskType",
                        value = ReqUserTaskRewardFetch::taskType
                    )
                )
            )
        }
    }
}

/**
 * A null receiver yields the shared default instance rather than a new allocation.
 */
fun ReqUserTaskRewardFetch?.orDefault(): ReqUserTaskRewardFetch = this ?: ReqUserTaskRewardFetch.defaultInstance

/**
 * Map plus lets the right side win on shared keys: a(taskId=1, unknown {5}) + b(taskId=2, unknown
 * {5,7}) gives taskId=2 with b's entries for 5 and 7.
 */
@Suppress("UNCHECKED_CAST") private fun ReqUserTaskRewardFetch.protoMergeImpl(plus: pbandk.Message?): ReqUserTaskRewardFetch = plus?.let { it as? ReqUserTaskRewardFetch }?.let { it.copy(unknownFields = this.unknownFields + it.unknownFields) } ?: this

@Suppress("UNCHECKED_CAST") private fun ReqUserTaskRewardFetch.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserTaskRewardFetch {
    var taskId = 0L
    var userLevel = 0
    var taskType: TaskType = TaskType.fromValue(0)
    // Absent fields keep their defaults, and a repeated field number overwrites the earlier value.
    // Numbers outside 1–3 are returned as unknown fields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> taskId = _fieldValue as Long
            2 -> userLevel = _fieldValue as Int
            3 -> taskType = _fieldValue as TaskType
            else -> { /* Do nothing */ }
        }
    }

    // Positional arguments follow the constructor order.
    return ReqUserTaskRewardFetch(taskId, userLevel, taskType, unknownFields)
}
