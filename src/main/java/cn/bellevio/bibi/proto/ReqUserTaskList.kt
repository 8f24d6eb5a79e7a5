package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * user_level travels as uint32 but is held in a signed Int, so wire values above 2147483647 read
 * back as negative numbers.
 */
data class ReqUserTaskList(
    val userLevel: Int = 0,
    val taskType: TaskType = TaskType.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    companion object : Message.Companion<ReqUserTaskList> {
        val defaultInstance: ReqUserTaskList by lazy { ReqUserTaskList() }
        override fun decodeWith(u: MessageDecoder): ReqUserTaskList = ReqUserTaskList.decodeWithImpl(u)

        /**
         * Lazy so each field descriptor can refer back to this descriptor through this::descriptor
         * without recursing during initialisation.
         */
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
     * Computed once on first read; the cached size stays correct because every field is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?): ReqUserTaskList = protoMergeImpl(other)
}
