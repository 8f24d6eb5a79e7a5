package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

private fun RoomGlobalChatContentActivity.Companion.decodeWithImpl(u: MessageDecoder):
    RoomGlobalChatContentActivity {
    var content: String = ""

    // Assigning inside the callback means a field that appears twice keeps its last value. Field
    // numbers not listed are left for readMessage to collect as unknown fields.
    val unknownFields = u.readMessage(this@Companion) { fieldNumber, _fieldValue ->
        when (fieldNumber) {
            // The cast holds only while the decoder yields a String for field 1. Any other type
            // throws ClassCastException.
            1 -> content = _fieldValue as String
        }
    }

    return cn.bellevio.bibi.proto.RoomGlobalChatContentActivity(
        content,
        unknownFields
    )
}

/**
 * A null receiver maps to the shared default instance, so callers can read fields without null
 * checks.
 */
fun CheckinPrize?.orDefault(): cn.bellevio.bibi.proto.CheckinPrize =
    this ?: cn.bellevio.bibi.proto.CheckinPrize.defaultInstance

/**
 * Scalar fields come from plus, since the result is plus's copy. Unknown fields from both messages
 * are joined. A null plus or a different message type returns this unchanged.
 */
private fun CheckinPrize.protoMergeImpl(plus: Message?): CheckinPrize = (plus as? CheckinPrize)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun CheckinPrize.Companion.decodeWithImpl(u: MessageDecoder): CheckinPrize {
    // Fields missing from the input keep these starting values: enum value 0, empty strings and
    // zero numbers.
    var dayIndex: cn.bellevio.bibi.proto.CheckinDayType = cn.bellevio.bibi.proto
        .CheckinDayType
        .fromValue(0)
    var prizeType: cn.bellevio.bibi.proto.ActivityPrizeType = cn.bellevio.bibi.proto
        .ActivityPrizeType
        .fromValue(0)
    var prizeName: String = ""
    var imageUrl: String = ""
    var prizeId: Int = 0
    var count: Int = 0

    val unknownFields = u.readMessage(this@Companion) { fieldNumber, _fieldValue ->
        when (fieldNumber) {
            1 -> dayIndex = _fieldValue as cn.bellevio.bibi.proto.CheckinDayType
            2 -> prizeType = _fieldValue as cn.bellevio.bibi.proto.ActivityPrizeType
            3 -> prizeName = _fieldValue as String
            4 -> imageUrl = _fieldValue as String
            5 -> prizeId = _fieldValue as Int
            6 -> count = _fieldValue as Int
        }
    }

    return cn.bellevio.bibi.proto.CheckinPrize(
        dayIndex,
        prizeType,
        prizeName,
        imageUrl,
        prizeId,
        count,
        unknownFields
    )
}

fun CheckinDay?.orDefault(): cn.bellevio.bibi.proto.CheckinDay =
    this ?: cn.bellevio.bibi.proto.CheckinDay.defaultInstance

/**
 * indexDate is merged on its own rather than taken from plus. If this has none, plus's is used. If
 * plus has none, this's is kept because merging with null returns the receiver. The prize lists
 * are joined, this's entries first, so 2 and 3 prizes give 5.
 */
private fun CheckinDay.protoMergeImpl(plus: Message?): CheckinDay = (plus as? CheckinDay)?.let {
    it.copy(
        indexDate = indexDate?.plus(it.indexDate) ?: it.indexDate,
        prize = prize + it.prize,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun CheckinDay.Companion.decodeWithImpl(u: MessageDecoder): CheckinDay {
    // Message-typed fields start as null, not as a default instance, so "absent" stays distinct
    // from "present but empty".
    var indexDate: cn.bellevio.bibi.proto.Timestamp? = null
    var isCheckin: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto
        .Bool.fromValue(0)
    var isSameDay: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto
        .Bool.fromValue(0)
    var isExpire: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto
        .Bool.fromValue(0)
    var dayIndex: cn.bellevio.bibi.proto.CheckinDayType = cn.bellevio.bibi.proto
        .CheckinDayType
        .fromValue(0)
    // Stays null when field 6 never appears in the input.
    var prize: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.CheckinPrize>? = null
    var showImageUrl: String = ""

    val unknownFields = u.readMessage(this@Companion) { fieldNumber, _fieldValue ->
        when (fieldNumber) {
            1 -> indexDate = _fieldValue as cn.bellevio.bibi.proto.Timestamp
            2 -> isCheckin = _fieldValue as cn.bellevio.bibi.proto.Bool
            3 -> isSameDay = _fieldValue as cn.bellevio.bibi.proto.Bool
            4 -> isExpire = _fieldValue as cn.bellevio.bibi.proto.Bool
            5 -> dayIndex = _fieldValue as cn.bellevio.bibi.proto.CheckinDayType
            // Field 6 can occur several times in one encoded message. Each occurrence adds to the
            // same builder instead of replacing the earlier entries.
            6 -> (prize ?: pbandk.ListWithSize.Builder()).apply {
                addAll(_fieldValue as Sequence<cn.bellevio.bibi.proto.CheckinPrize>)
            }.also { prize = it }
            7 -> showImageUrl = _fieldValue as String
        }
    }

    return cn.bellevio.bibi.proto.CheckinDay(
        indexDate,
        isCheckin,
        isSameDay,
        isExpire,
        dayIndex,
        pbandk.ListWithSize.Builder.fixed(prize),
        showImageUrl,
        unknownFields
    )
}

fun Mission?.orDefault(): cn.bellevio.bibi.proto.Mission =
    this ?: cn.bellevio.bibi.proto.Mission.defaultInstance

private fun Mission.protoMergeImpl(plus: Message?): Mission = (plus as? Mission)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun Mission.Companion.decodeWithImpl(u: MessageDecoder): Mission {
    var id: cn.bellevio.bibi.proto.MissionId = cn.bellevio.bibi.proto
        .MissionId
        .fromValue(0)
    var name: String = ""
    var rewardRm: Int = 0
    var rewardVm: Int = 0
    var type: cn.bellevio.bibi.proto.MissionType = cn.bellevio.bibi.proto
        .MissionType
        .fromValue(0)

    val unknownFields = u.readMessage(this@Companion) { fieldNumber, _fieldValue ->
        when (fieldNumber) {
            1 -> id = _fieldValue as cn.bellevio.bibi.proto.MissionId
            2 -> name = _fieldValue as String
            3 -> rewardRm = _fieldValue as Int
            4 -> rewardVm = _fieldValue as Int
            5 -> type = _fieldValue as cn.bellevio.bibi.proto.MissionType
        }
    }

    return cn.bellevio.bibi.proto.Mission(
        id,
        name,
        rewardRm,
        rewardVm,
        type,
        unknownFields
    )
}

fun UserMission?.orDefault(): cn.bellevio.bibi.proto.UserMission =
    this ?: cn.bellevio.bibi.proto.UserMission.defaultInstance

/**
 * Both nested messages merge recursively. A side that lacks one takes the other's, so a null
 * mission here plus a set mission in plus gives plus's mission.
 */
private fun UserMission.protoMergeImpl(plus: Message?): UserMission = (plus as? UserMission)?.let {
    it.copy(
        mission = mission?.plus(it.mission) ?: it.mission,
        finishedTime = finishedTime?.plus(it.finishedTime) ?: it.finishedTime,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun UserMission.Companion.decodeWithImpl(u: MessageDecoder): UserMission {
    var uid: Int = 0
    var mission: cn.bellevio.bibi.proto.Mission? = null
    var state: cn.bellevio.bibi.proto.MissionState = cn.bellevio.bibi.proto
        .MissionState
        .fromValue(0)
    var finishedTime: cn.bellevio.bibi.proto.Timestamp? = null

    val unknownFields = u.readMessage(this@Companion) { fieldNumber, _fieldValue ->
        when (fieldNumber) {
            1 -> uid = _fieldValue as Int
            2 -> mission = _fieldValue as cn.bellevio.bibi.proto.Mission
            3 -> state = _fieldValue as cn.bellevio.bibi.proto.MissionState
            4 -> finishedTime = _fieldValue as cn.bellevio.bibi.proto.Timestamp
        }
    }

    return cn.bellevio.bibi.proto.UserMission(
        uid,
        mission,
        state,
        finishedTime,
        unknownFields
    )
}

fun UserMissionRewardBox?.orDefault(): cn.bellevio.bibi.proto.UserMissionRewardBox =
    this ?: cn.bellevio.bibi.proto.UserMissionRewardBox.defaultInstance

private fun UserMissionRewardBox.protoMergeImpl(plus: Message?): UserMissionRewardBox =
    (plus as? UserMissionRewardBox)?.let {
        it.copy(
            fetchTime = fetchTime?.plus(it.fetchTime) ?: it.fetchTime,
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this

private fun UserMissionRewardBox.Companion.decodeWithImpl(u: MessageDecoder):
    UserMissionRewardBox {
    var rewardBoxId: Long = 0
    var name: String = ""
    var level: Int = 0
    var needActivityValue: Int = 0
    var state: cn.bellevio.bibi.proto.UserMissionRewardBoxState = cn
        .bellevio
        .bibi
        .proto
        .UserMissionRewardBoxState
        .fromValue(0)
    var fetchTime: cn.bellevio.bibi.proto.Timestamp? = null

    val unknownFields = u.readMessage(this@Companion) { fieldNumber, _fieldValue ->
        when (fieldNumber) {
            // Field 1 is the only 64-bit value in this message. Casting it to Int would throw.
            1 -> rewardBoxId = _fieldValue as Long
            2 -> name = _fieldValue as String
            3 -> level = _fieldValue as Int
            4 -> needActivityValue = _fieldValue as Int
            5 -> state = _fieldValue as cn.bellevio.bibi.proto.UserMissionRewardBoxState
            6 -> fetchTime = _fieldValue as cn.bellevio.bibi.proto.Timestamp
        }
    }

    return cn.bellevio.bibi.proto.UserMissionRewardBox(
        rewardBoxId,
        name,
        level,
        needActivityValue,
        state,
        fetchTime,
        unknownFields
    )
}

fun UserFeedback?.orDefault(): cn.bellevio.bibi.proto.UserFeedback =
    this ?: cn.bellevio.bibi.proto.UserFeedback.defaultInstance
