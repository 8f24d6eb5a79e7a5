/*
 * Defines a protobuf message that holds one repeated UserTask field, number 1, and plugs it into
 * the pbandk runtime. The companion's descriptor tells the runtime how to encode and name the
 * field. decodeWithImpl rebuilds an instance from a decoder, and protoMergeImpl backs the plus
 * operator.
 */
package cn.bellevio.bibi.proto

data class RspUserTaskList(
    val userTask: List<UserTask> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed on first read and then cached, which stays correct because the instance
     * is immutable.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspUserTaskList> {
        val defaultInstance: RspUserTaskList by lazy { RspUserTaskList() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspUserTaskList = RspUserTaskList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspUserTaskList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspUserTaskList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_task",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = UserTask.Companion)),
                        jsonName = "userTask",
                        value = RspUserTaskList::userTask
                    )
                )
            )
        }
    }
}

fun RspUserTaskList?.orDefault(): RspUserTaskList = this ?: RspUserTaskList.defaultInstance

/**
 * Merging appends the other message's tasks after these, so [a] plus [b, c] gives [a, b, c]. When
 * both messages hold the same unknown field number, the other's entry wins. A null argument or a
 * different message type returns this unchanged.
 */
@Suppress("UNCHECKED_CAST") private fun RspUserTaskList.protoMergeImpl(plus: pbandk.Message?): RspUserTaskList = plus?.let { it as? RspUserTaskList }?.let { it.copy(
    userTask = userTask + it.userTask,
    unknownFields = this.unknownFields + it.unknownFields
) } ?: this

@Suppress("UNCHECKED_CAST") private fun RspUserTaskList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserTaskList {
    var userTask: pbandk.ListWithSize.Builder<UserTask>? = null
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Field 1 can arrive in several chunks, so each sequence is appended to one builder,
            // which is created only when the field first appears.
            1 -> userTask = (userTask ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as Sequence<UserTask> }
            else -> { /* Do nothing */ }
        }
    }

    return RspUserTaskList(pbandk.ListWithSize.Builder.fixed(userTask), unknownFields)
}
