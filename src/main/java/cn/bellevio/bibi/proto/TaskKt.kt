package cn.bellevio.bibi.proto

fun ReqUserTaskList?.orDefault(): ReqUserTaskList = this ?: ReqUserTaskList.defaultInstance

/**
 * Only unknown fields are combined. The scalar fields come from plus, so its values replace these
 * even when they are zero. A null plus, or one of another message type, returns this unchanged.
 */
@Suppress("UNCHECKED_CAST") private fun ReqUserTaskList.protoMergeImpl(plus: pbandk.Message?): ReqUserTaskList = plus?.let { it as? ReqUserTaskList }?.let { it.copy(unknownFields = this.unknownFields + it.unknownFields) } ?: this

@Suppress("UNCHECKED_CAST") private fun ReqUserTaskList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserTaskList {
    // Absent fields keep their defaults: 0 for numbers, and TaskType.fromValue(0), which is
    // UNKNOWN.
    var userLevel = 0
    var taskType: TaskType = TaskType.fromValue(0)
    // readMessage keeps the field numbers not matched below in unknownFields rather than dropping
    // them.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // If a field appears more than once on the wire, each read overwrites the last, so the
            // final occurrence wins.
            1 -> userLevel = _fieldValue as Int
            2 -> taskType = _fieldValue as TaskType
            else -> { /* Do nothing */ }
        }
    }

    return ReqUserTaskList(userLevel, taskType, unknownFields)
}

fun RspUserTaskList?.orDefault(): RspUserTaskList = this ?: RspUserTaskList.defaultInstance

/**
 * Repeated tasks are appended with this message's tasks first: [DAILY] merged with [NEWBIE, DAILY]
 * gives [DAILY, NEWBIE, DAILY].
 */
@Suppress("UNCHECKED_CAST") private fun RspUserTaskList.protoMergeImpl(plus: pbandk.Message?): RspUserTaskList = plus?.let { it as? RspUserTaskList }?.let { it.copy(
    userTask = userTask + it.userTask,
    unknownFields = this.unknownFields + it.unknownFields
) } ?: this

@Suppress("UNCHECKED_CAST") private fun RspUserTaskList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserTaskList {
    // The builder stays null until field 1 first appears.
    var userTask: pbandk.ListWithSize.Builder<TaskType>? = null
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Each occurrence of field 1 appends its values, so several entries for the field
            // accumulate in wire order.
            1 -> userTask = (userTask ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as Sequence<TaskType> }
            else -> { /* Do nothing */ }
        }
    }

    return RspUserTaskList(pbandk.ListWithSize.Builder.fixed(userTask), unknownFields)
}

fun ReqUserTaskRewardFetch?.orDefault(): ReqUserTaskRewardFetch = this ?: ReqUserTaskRewardFetch.defaultInstance

@Suppress("UNCHECKED_CAST") private fun ReqUserTaskRewardFetch.protoMergeImpl(plus: pbandk.Message?): ReqUserTaskRewardFetch = plus?.let { it as? ReqUserTaskRewardFetch }?.let { it.copy(unknownFields = this.unknownFields + it.unknownFields) } ?: this

@Suppress("UNCHECKED_CAST") private fun ReqUserTaskRewardFetch.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserTaskRewardFetch {
    var taskId = 0L
    var userLevel = 0
    var taskType: TaskType = TaskType.fromValue(0)
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> taskId = _fieldValue as Long
            2 -> userLevel = _fieldValue as Int
            3 -> taskType = _fieldValue as TaskType
            else -> { /* Do nothing */ }
        }
    }

    return ReqUserTaskRewardFetch(taskId, userLevel, taskType, unknownFields)
}

fun RspUserTaskRewardFetch?.orDefault(): RspUserTaskRewardFetch = this ?: RspUserTaskRewardFetch.defaultInstance

@Suppress("UNCHECKED_CAST") private fun RspUserTaskRewardFetch.protoMergeImpl(plus: pbandk.Message?): RspUserTaskRewardFetch = plus?.let { it as? RspUserTaskRewardFetch }?.let { it.copy(
    userTask = userTask + it.userTask,
    unknownFields = this.unknownFields + it.unknownFields
) } ?: this

@Suppress("UNCHECKED_CAST") private fun RspUserTaskRewardFetch.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserTaskRewardFetch {
    var userTask: pbandk.ListWithSize.Builder<TaskType>? = null
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> userTask = (userTask ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as Sequence<TaskType> }
            else -> { /* Do nothing */ }
        }
    }

    return RspUserTaskRewardFetch(pbandk.ListWithSize.Builder.fixed(userTask), unknownFields)
}

fun ReqUserTaskSendIm?.orDefault(): ReqUserTaskSendIm = this ?: ReqUserTaskSendIm.defaultInstance

@Suppress("UNCHECKED_CAST") private fun ReqUserTaskSendIm.protoMergeImpl(plus: pbandk.Message?): ReqUserTaskSendIm = plus?.let { it as? ReqUserTaskSendIm }?.let { it.copy(unknownFields = this.unknownFields + it.unknownFields) } ?: this

@Suppress("UNCHECKED_CAST") private fun ReqUserTaskSendIm.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserTaskSendIm {
    var toUid = 0
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> toUid = _fieldValue as Int
            else -> { /* Do nothing */ }
        }
    }

    return ReqUserTaskSendIm(toUid, unknownFields)
}

fun RspUserTaskSendIm?.orDefault(): RspUserTaskSendIm = this ?: RspUserTaskSendIm.defaultInstance

@Suppress("UNCHECKED_CAST") private fun RspUserTaskSendIm.protoMergeImpl(plus: pbandk.Message?): RspUserTaskSendIm = plus?.let { it as? RspUserTaskSendIm }?.let { it.copy(unknownFields = this.unknownFields + it.unknownFields) } ?: this

@Suppress("UNCHECKED_CAST") private fun RspUserTaskSendIm.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserTaskSendIm {
    // This message declares no fields, so every field read goes into unknownFields.
    val unknownFields = u.readMessage(this) { _, _ -> }

    return RspUserTaskSendIm(unknownFields)
}
