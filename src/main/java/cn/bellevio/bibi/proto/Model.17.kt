package cn.bellevio.bibi.proto

/**
 * Absent fields keep proto3 zero values, and enums start at their value 0.
 */
private fun DebrisItem.Companion.decodeWithImpl(u: pbandk.MessageDecoder): DebrisItem {
    var itemId = 0
    var name = ""
    var leftTime: Timestamp? = null
    var price = 0
    var inDate = 0
    var itemImg = ""
    var type = DecorationType.fromValue(0)

    // Field numbers not matched below are not assigned here; readMessage returns what it collects
    // for them. A scalar seen more than once keeps its last value.
    val unknownFields = u.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> itemId = fieldVal as Int
            2 -> name = fieldVal as String
            // A later occurrence replaces an earlier Timestamp instead of merging with it. Null
            // means the field was absent.
            3 -> leftTime = fieldVal as Timestamp
            4 -> price = fieldVal as Int
            5 -> inDate = fieldVal as Int
            6 -> itemImg = fieldVal as String
            7 -> type = fieldVal as DecorationType
        }
    }
    return DebrisItem(itemId, name, leftTime, price, inDate, itemImg, type, unknownFields)
}

/**
 * A null receiver maps to the shared default instance, so callers never need a null check.
 */
fun NewMission?.orDefault(): NewMission = this ?: NewMission.defaultInstance

/**
 * The copy starts from plus, so every scalar, including a zero or empty one, replaces this
 * message's value. Only unknown fields are combined. A null plus, or one of another type, returns
 * this unchanged.
 */
private fun NewMission.protoMergeImpl(plus: pbandk.Message?): NewMission = (plus as? NewMission)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun NewMission.Companion.decodeWithImpl(u: pbandk.MessageDecoder): NewMission {
    var missionId = 0
    var name = ""
    var diamond = 0
    var crystal = 0
    var activeVal = 0
    var missionKey = ""
    var status = NewMissionStatus.fromValue(0)
    var fullValue = 0
    var processValue = 0
    var jumpType = MissionJump.fromValue(0)
    var iconUrl = ""

    val unknownFields = u.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> missionId = fieldVal as Int
            2 -> name = fieldVal as String
            3 -> diamond = fieldVal as Int
            4 -> crystal = fieldVal as Int
            5 -> activeVal = fieldVal as Int
            6 -> missionKey = fieldVal as String
            7 -> status = fieldVal as NewMissionStatus
            8 -> fullValue = fieldVal as Int
            9 -> processValue = fieldVal as Int
            10 -> jumpType = fieldVal as MissionJump
            11 -> iconUrl = fieldVal as String
        }
    }
    return NewMission(missionId, name, diamond, crystal, activeVal, missionKey, status, fullValue, processValue, jumpType, iconUrl, unknownFields)
}

fun TreasureBox?.orDefault(): TreasureBox = this ?: TreasureBox.defaultInstance

private fun TreasureBox.protoMergeImpl(plus: pbandk.Message?): TreasureBox = (plus as? TreasureBox)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun TreasureBox.Companion.decodeWithImpl(u: pbandk.MessageDecoder): TreasureBox {
    var boxId = 0
    var awardValue = 0
    var status = TreasureBoxStatus.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> boxId = fieldVal as Int
            2 -> awardValue = fieldVal as Int
            3 -> status = fieldVal as TreasureBoxStatus
        }
    }
    return TreasureBox(boxId, awardValue, status, unknownFields)
}

fun ActivityGiftBattleRankRow?.orDefault(): ActivityGiftBattleRankRow = this ?: ActivityGiftBattleRankRow.defaultInstance

/**
 * Lists are concatenated with this message's entries first and plus's after. Scalars come from
 * plus because the copy is made from it. A plus that is not an ActivityGiftBattleRankRow leaves
 * this unchanged.
 */
private fun ActivityGiftBattleRankRow.protoMergeImpl(plus: pbandk.Message?): ActivityGiftBattleRankRow = (plus as? ActivityGiftBattleRankRow)?.let {
    it.copy(
        givenUsers = givenUsers + plus.givenUsers,
        receivedUsers = receivedUsers + plus.receivedUsers,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ActivityGiftBattleRankRow.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ActivityGiftBattleRankRow {
    var giftImageUrl = ""
    var giftId = 0
    var givenUsers: pbandk.ListWithSize.Builder<UserBase>? = null
    var receivedUsers: pbandk.ListWithSize.Builder<UserBase>? = null

    val unknownFields = u.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> giftImageUrl = fieldVal as String
            2 -> giftId = fieldVal as Int
            // The builder is created only when the field first appears. Each later chunk for the
            // same field number is appended, so entries keep wire order.
            3 -> givenUsers = (givenUsers ?: pbandk.ListWithSize.Builder()).apply { this += fieldVal as Sequence<UserBase> }
            4 -> receivedUsers = (receivedUsers ?: pbandk.ListWithSize.Builder()).apply { this += fieldVal as Sequence<UserBase> }
        }
    }
    // Builders that are still null mean the field never appeared.
    return ActivityGiftBattleRankRow(giftImageUrl, giftId, pbandk.ListWithSize.Builder.fixed(givenUsers), pbandk.ListWithSize.Builder.fixed(receivedUsers), unknownFields)
}

fun ActivityGiftBattleRingMaster?.orDefault(): ActivityGiftBattleRingMaster = this ?: ActivityGiftBattleRingMaster.defaultInstance

/**
 * A nested message is merged field by field when both sides have one. Otherwise whichever side is
 * non-null is kept.
 */
private fun ActivityGiftBattleRingMaster.protoMergeImpl(plus: pbandk.Message?): ActivityGiftBattleRingMaster = (plus as? ActivityGiftBattleRingMaster)?.let {
    it.copy(
        master = master?.plus(plus.master) ?: plus.master,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ActivityGiftBattleRingMaster.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ActivityGiftBattleRingMaster {
    var giftImageUrl = ""
    var master: UserBase? = null

    val unknownFields = u.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> giftImageUrl = fieldVal as String
            2 -> master = fieldVal as UserBase
        }
    }
    return ActivityGiftBattleRingMaster(giftImageUrl, master, unknownFields)
}

fun AppConfig?.orDefault(): AppConfig = this ?: AppConfig.defaultInstance

private fun AppConfig.protoMergeImpl(plus: pbandk.Message?): AppConfig = (plus as? AppConfig)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun AppConfig.Companion.decodeWithImpl(u: pbandk.MessageDecoder): AppConfig {
    var createRoomLevel = 0

    val unknownFields = u.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> createRoomLevel = fieldVal as Int
        }
    }
    return AppConfig(createRoomLevel, unknownFields)
}

fun ActivityLoveDanceUserInfo?.orDefault(): ActivityLoveDanceUserInfo = this ?: ActivityLoveDanceUserInfo.defaultInstance

private fun ActivityLoveDanceUserInfo.protoMergeImpl(plus: pbandk.Message?): ActivityLoveDanceUserInfo = (plus as? ActivityLoveDanceUserInfo)?.let {
    it.copy(
        fromUser = fromUser?.plus(plus.fromUser) ?: plus.fromUser,
        toUser = toUser?.plus(plus.toUser) ?: plus.toUser,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this
