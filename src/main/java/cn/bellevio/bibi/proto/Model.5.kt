package cn.bellevio.bibi.proto

/**
 * Builds a UserTask from the wire. Any field that is not present keeps the zero value set below,
 * and finishedTime stays null. If a field number appears more than once, the last value read wins.
 */
private fun cn.bellevio.bibi.proto.UserTask.Companion.decodeWithImpl(u: pbandk.MessageDecoder): cn.bellevio.bibi.proto.UserTask {
    var taskId: Long = 0L
    var taskName: String = ""
    var onceExp: Int = 0
    var onceRm: Int = 0
    var onceVm: Int = 0
    var expLimitPerDay: Int = 0
    var rmLimitPerDay: Int = 0
    var vmLimitPerDay: Int = 0
    var acquireExpToday: Int = 0
    var acquireRmToday: Int = 0
    var acquireVmToday: Int = 0
    var accomplishLimitPerDay: Int = 0
    var accomplishTimesToday: Int = 0
    var finishRewardRm: Int = 0
    var finishRewardVm: Int = 0
    var finishRewardExp: Int = 0
    // Enum fields start at the constant for wire value 0. This matches the proto3 default for an
    // absent enum.
    var isRewarded: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var isFinished: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var finishedTime: cn.bellevio.bibi.proto.Timestamp? = null
    var taskType: cn.bellevio.bibi.proto.TaskType = cn.bellevio.bibi.proto.TaskType.fromValue(0)
    var unit: String = ""
    var taskDailyType: cn.bellevio.bibi.proto.TaskDailyType = cn.bellevio.bibi.proto.TaskDailyType.fromValue(0)

    // readMessage passes each known field to this lambda. It returns everything it could not
    // match, and that result is kept in unknownFields so it is not lost on re-encode.
    val unknownFields = u.readMessage(cn.bellevio.bibi.proto.UserTask) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> taskId = fieldValue as Long
            2 -> taskName = fieldValue as String
            3 -> onceExp = fieldValue as Int
            4 -> onceRm = fieldValue as Int
            5 -> onceVm = fieldValue as Int
            6 -> expLimitPerDay = fieldValue as Int
            7 -> rmLimitPerDay = fieldValue as Int
            8 -> vmLimitPerDay = fieldValue as Int
            9 -> acquireExpToday = fieldValue as Int
            10 -> acquireRmToday = fieldValue as Int
            11 -> acquireVmToday = fieldValue as Int
            12 -> accomplishLimitPerDay = fieldValue as Int
            13 -> accomplishTimesToday = fieldValue as Int
            14 -> finishRewardRm = fieldValue as Int
            15 -> finishRewardVm = fieldValue as Int
            16 -> finishRewardExp = fieldValue as Int
            17 -> isRewarded = fieldValue as cn.bellevio.bibi.proto.Bool
            18 -> isFinished = fieldValue as cn.bellevio.bibi.proto.Bool
            19 -> finishedTime = fieldValue as cn.bellevio.bibi.proto.Timestamp
            20 -> taskType = fieldValue as cn.bellevio.bibi.proto.TaskType
            21 -> unit = fieldValue as String
            22 -> taskDailyType = fieldValue as cn.bellevio.bibi.proto.TaskDailyType
        }
    }

    return cn.bellevio.bibi.proto.UserTask(taskId = taskId, taskName = taskName, onceExp = onceExp, onceRm = onceRm, onceVm = onceVm, expLimitPerDay = expLimitPerDay, rmLimitPerDay = rmLimitPerDay, vmLimitPerDay = vmLimitPerDay, acquireExpToday = acquireExpToday, acquireRmToday = acquireRmToday, acquireVmToday = acquireVmToday, accomplishLimitPerDay = accomplishLimitPerDay, accomplishTimesToday = accomplishTimesToday, finishRewardRm = finishRewardRm, finishRewardVm = finishRewardVm, finishRewardExp = finishRewardExp, isRewarded = isRewarded, isFinished = isFinished, finishedTime = finishedTime, taskType = taskType, unit = unit, taskDailyType = taskDailyType, unknownFields = unknownFields)
}

/**
 * A null receiver is replaced by the shared defaultInstance, so callers never have to handle null.
 */
fun DecorationPreview?.orDefault(): cn.bellevio.bibi.proto.DecorationPreview = this ?: (cn.bellevio.bibi.proto.DecorationPreview.defaultInstance)

/**
 * If plus is null or a different message type, this is returned unchanged.
 */
private fun cn.bellevio.bibi.proto.DecorationPreview.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.DecorationPreview = (plus as? cn.bellevio.bibi.proto.DecorationPreview)?.let {
    // The copy starts from plus, so every scalar field takes plus's value, even a zero. Only the
    // repeated list and unknownFields combine both sides: this's items come first, so ["a"] merged
    // with ["b"] gives ["a", "b"].
    it.copy(
        previewImageKey = previewImageKey + plus.previewImageKey,
        unknownFields = unknownFields + plus.unknownFields
    )
}?: this

/**
 * Absent string fields decode as "". An absent previewImageKey leaves the builder null until the
 * list is fixed at the end.
 */
private fun cn.bellevio.bibi.proto.DecorationPreview.Companion.decodeWithImpl(u: pbandk.MessageDecoder): cn.bellevio.bibi.proto.DecorationPreview {
    var newDecorationId: Long = 0L
    var newPreviewImageKey: pbandk.ListWithSize.Builder<String>? = null
    var newPreviewAnimationKey: String = ""
    var newMusicUrlKey: String = ""
    var newDecorationMessage: String = ""
    var newDecorationType: cn.bellevio.bibi.proto.DecorationType = cn.bellevio.bibi.proto.DecorationType.fromValue(0)
    var newIsAnimation: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)

    val unknownFields = u.readMessage(cn.bellevio.bibi.proto.DecorationPreview) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> newDecorationId = fieldValue as Long
            // The builder is created on first use. Each occurrence of field 2 appends its whole
            // sequence, so repeated or split entries add up instead of replacing each other.
            2 -> newPreviewImageKey = (newPreviewImageKey ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as kotlin.collections.Sequence<String> }
            3 -> newPreviewAnimationKey = fieldValue as String
            4 -> newMusicUrlKey = fieldValue as String
            5 -> newDecorationMessage = fieldValue as String
            6 -> newDecorationType = fieldValue as cn.bellevio.bibi.proto.DecorationType
            7 -> newIsAnimation = fieldValue as cn.bellevio.bibi.proto.Bool
        }
    }

    return cn.bellevio.bibi.proto.DecorationPreview(decorationId = newDecorationId, previewImageKey = pbandk.ListWithSize.Builder.fixed(newPreviewImageKey), previewAnimationKey = newPreviewAnimationKey, musicUrlKey = newMusicUrlKey, decorationMessage = newDecorationMessage, decorationType = newDecorationType, isAnimation = newIsAnimation, unknownFields = unknownFields)
}

fun DecorationTypeList?.orDefault(): cn.bellevio.bibi.proto.DecorationTypeList = this ?: (cn.bellevio.bibi.proto.DecorationTypeList.defaultInstance)

private fun cn.bellevio.bibi.proto.DecorationTypeList.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.DecorationTypeList = (plus as? cn.bellevio.bibi.proto.DecorationTypeList)?.let {
    // The nested decorationCategory is merged recursively when this one has it; otherwise plus's
    // value is taken as is, which may be null. The decoration lists are joined with this's items
    // first.
    it.copy(
        decorationCategory = decorationCategory?.plus(plus.decorationCategory) ?: plus.decorationCategory,
        decoration = decoration + plus.decoration,
        unknownFields = unknownFields + plus.unknownFields
    )
}?: this

private fun cn.bellevio.bibi.proto.DecorationTypeList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): cn.bellevio.bibi.proto.DecorationTypeList {
    var newDecorationCategory: cn.bellevio.bibi.proto.DecorationCategory? = null
    var newDecoration: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.Decoration>? = null

    val unknownFields = u.readMessage(cn.bellevio.bibi.proto.DecorationTypeList) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> newDecorationCategory = fieldValue as cn.bellevio.bibi.proto.DecorationCategory
            2 -> newDecoration = (newDecoration ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as kotlin.collections.Sequence<cn.bellevio.bibi.proto.Decoration> }
        }
    }

    return cn.bellevio.bibi.proto.DecorationTypeList(decorationCategory = newDecorationCategory, decoration = pbandk.ListWithSize.Builder.fixed(newDecoration), unknownFields = unknownFields)
}

fun UserDecorationTypeList?.orDefault(): cn.bellevio.bibi.proto.UserDecorationTypeList = this ?: (cn.bellevio.bibi.proto.UserDecorationTypeList.defaultInstance)

private fun cn.bellevio.bibi.proto.UserDecorationTypeList.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.UserDecorationTypeList = (plus as? cn.bellevio.bibi.proto.UserDecorationTypeList)?.let {
    // This is the same rule as in DecorationTypeList: merge the category recursively when this
    // side has one, and append plus's userDecorationBaseInfo after this side's.
    it.copy(
        decorationCategory = decorationCategory?.plus(plus.decorationCategory) ?: plus.decorationCategory,
        userDecorationBaseInfo = userDecorationBaseInfo + plus.userDecorationBaseInfo,
        unknownFields = unknownFields + plus.unknownFields
    )
}?: this

private fun cn.bellevio.bibi.proto.UserDecorationTypeList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): cn.bellevio.bibi.proto.UserDecorationTypeList {
    var newDecorationCategory: cn.bellevio.bibi.proto.DecorationCategory? = null
    var newUserDecorationBaseInfo: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.UserDecorationBaseInfo>? = null

    val unknownFields = u.readMessage(cn.bellevio.bibi.proto.UserDecorationTypeList) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> newDecorationCategory = fieldValue as cn.bellevio.bibi.proto.DecorationCategory
            2 -> newUserDecorationBaseInfo = (newUserDecorationBaseInfo ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as kotlin.collections.Sequence<cn.bellevio.bibi.proto.UserDecorationBaseInfo> }
        }
    }

    return cn.bellevio.bibi.proto.UserDecorationTypeList(decorationCategory = newDecorationCategory, userDecorationBaseInfo = pbandk.ListWithSize.Builder.fixed(newUserDecorationBaseInfo), unknownFields = unknownFields)
}

fun DecorationCategory?.orDefault(): cn.bellevio.bibi.proto.DecorationCategory = this ?: (cn.bellevio.bibi.proto.DecorationCategory.defaultInstance)

private fun cn.bellevio.bibi.proto.DecorationCategory.protoMergeImpl(plus: pbandk.Message?): cn.bellevio.bibi.proto.DecorationCategory = (plus as? cn.bellevio.bibi.proto.DecorationCategory)?.let {
    // Only unknownFields are joined. Every declared field comes from plus, because the copy starts
    // from plus.
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
}?: this
