/*
 * Models a protobuf request that carries a user level and a task type, and is encoded and decoded
 * through the pbandk runtime. The companion's lazily built descriptor maps field 1 (uint32) and
 * field 2 (enum) onto the properties. Decoding goes through decodeWithImpl, which starts from
 * default values and overwrites them with each field the decoder reports.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqUserTaskList(
    val userLevel: Int = 0,
    val taskType: TaskType = TaskType.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    companion object : Message.Companion<ReqUserTaskList> {
        val defaultInstance: ReqUserTaskList by lazy { ReqUserTaskList() }
        override fun decodeWith(u: MessageDecoder): ReqUserTaskList = ReqUserTaskList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserTaskList> by lazy {
            MessageDescriptor(
                messageClass = ReqUserTaskList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_level",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqUserTaskList::userLevel,
                        jsonName = "userLevel"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "task_type",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(TaskType.Companion),
                        value = ReqUserTaskList::taskType,
                        jsonName = "taskType"
                    )
                )
            )
        }
    }

    /**
     * Computed once per instance on first access, since all the properties are vals.
     */
    override val protoSize: Int by lazy { super.protoSize }

    /**
     * When other is a ReqUserTaskList, the result takes all of other's known fields and joins both
     * unknown-field maps, with other's entries winning on duplicate numbers; null or any other
     * message type returns this unchanged.
     */
    override operator fun plus(other: Message?): ReqUserTaskList = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<ReqUserTaskList> get() = Companion.descriptor
}

fun ReqUserTaskList?.orDefault(): ReqUserTaskList = this ?: ReqUserTaskList.defaultInstance

@Suppress("UNCHECKED_CAST") private fun ReqUserTaskList.protoMergeImpl(plus: pbandk.Message?): ReqUserTaskList = plus?.let { it as? ReqUserTaskList }?.let { it.copy(unknownFields = this.unknownFields + it.unknownFields) } ?: this

@Suppress("UNCHECKED_CAST") private fun ReqUserTaskList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserTaskList {
    var userLevel = 0
    var taskType: TaskType = TaskType.fromValue(0)
    // readMessage calls the lambda for each decoded field and returns the unknown-field map; a
    // field missing from the input keeps its default, so empty input yields userLevel 0.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> userLevel = _fieldValue as Int
            2 -> taskType = _fieldValue as TaskType
            else -> { /* Do nothing */ }
        }
    }

    return ReqUserTaskList(userLevel, taskType, unknownFields)
}
