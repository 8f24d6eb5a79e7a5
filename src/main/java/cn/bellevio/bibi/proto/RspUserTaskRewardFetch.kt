/*
 * Carries the protobuf reply for a task reward fetch as one repeated UserTask list at field number
 * 1, with any unrecognised fields kept as raw entries. Decoding goes through decodeWithImpl into a
 * builder, and merging goes through the plus operator. The lazy companion descriptor supplies the
 * field's name, number and JSON name to the pbandk runtime.
 */
package cn.bellevio.bibi.proto

data class RspUserTaskRewardFetch(
    val userTask: List<UserTask> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspUserTaskRewardFetch> {
        val defaultInstance: RspUserTaskRewardFetch by lazy { RspUserTaskRewardFetch() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspUserTaskRewardFetch = RspUserTaskRewardFetch.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspUserTaskRewardFetch> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspUserTaskRewardFetch::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_task",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = UserTask.Companion)),
                        jsonName = "userTask",
                        value = RspUserTaskRewardFetch::userTask
                    )
                )
            )
        }
    }
}

/**
 * Lets callers treat a missing message as the single shared empty instance instead of null.
 */
fun RspUserTaskRewardFetch?.orDefault(): RspUserTaskRewardFetch = this ?: RspUserTaskRewardFetch.defaultInstance

/**
 * Tasks are joined in order, with this message's tasks first. For unknown fields, map addition
 * keeps the other message's value when both hold the same number.
 */
@Suppress("UNCHECKED_CAST") private fun RspUserTaskRewardFetch.protoMergeImpl(plus: pbandk.Message?): RspUserTaskRewardFetch = plus?.let { it as? RspUserTaskRewardFetch }?.let { it.copy(
    userTask = userTask + it.userTask,
    unknownFields = this.unknownFields + it.unknownFields
) } ?: this

@Suppress("UNCHECKED_CAST") private fun RspUserTaskRewardFetch.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserTaskRewardFetch {
    var userTask: pbandk.ListWithSize.Builder<UserTask>? = null
    // readMessage passes each field it recognises to the lambda and returns the rest as the
    // unknown-field map that is stored on the result.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> userTask = (userTask ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as Sequence<UserTask> }
            else -> { /* Do nothing */ }
        }
    }

    // If field 1 never appeared, the builder is still null at this point.
    return RspUserTaskRewardFetch(pbandk.ListWithSize.Builder.fixed(userTask), unknownFields)
}
