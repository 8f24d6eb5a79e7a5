// Part of the API server stand-in (see ApiServer.kt): tasks, task mall, settings, chat requirements, blacklist.
package stub.server

import cn.bellevio.bibi.proto.Blacklist
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.DebrisItem
import cn.bellevio.bibi.proto.Decoration
import cn.bellevio.bibi.proto.DecorationGetFrom
import cn.bellevio.bibi.proto.DecorationType
import cn.bellevio.bibi.proto.MissionJump
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.NewMission
import cn.bellevio.bibi.proto.NewMissionStatus
import cn.bellevio.bibi.proto.ReqDebrisList
import cn.bellevio.bibi.proto.ReqDebrisListExchange
import cn.bellevio.bibi.proto.ReqNewMissionAwardGet
import cn.bellevio.bibi.proto.ReqNewMissionList
import cn.bellevio.bibi.proto.ReqNewMissionTipsGet
import cn.bellevio.bibi.proto.ReqTreasureBoxGet
import cn.bellevio.bibi.proto.ReqUserBlacklistList
import cn.bellevio.bibi.proto.ReqUserSettingModify
import cn.bellevio.bibi.proto.RspDebrisList
import cn.bellevio.bibi.proto.RspDebrisListExchange
import cn.bellevio.bibi.proto.RspNewMissionAwardGet
import cn.bellevio.bibi.proto.RspNewMissionList
import cn.bellevio.bibi.proto.RspNewMissionTipsGet
import cn.bellevio.bibi.proto.RspTreasureBoxGet
import cn.bellevio.bibi.proto.RspUserBlacklistList
import cn.bellevio.bibi.proto.RspUserSettingModify
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.bibi.proto.Timestamp
import cn.bellevio.bibi.proto.TreasureBox
import cn.bellevio.bibi.proto.TreasureBoxStatus
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/** A task and how far the user got, read from what the user did on the server. */
class TaskDef(val mission: NewMission, val daily: Boolean, val progress: Call.() -> Int)

/** A treasure box: opened once a day when the day's active value reaches [needs]; it gives fragments. */
class BoxDef(val id: Int, val needs: Int, val fragments: Int)

/** What a user claimed: newbie tasks for good; daily tasks, boxes and the active value for the day. */
class TaskUserPart {
    val newbieClaimed = HashSet<Int>()
    var day: LocalDate = LocalDate.now()
    val dailyClaimed = HashSet<Int>()
    val boxesClaimed = HashSet<Int>()
    var active = 0
}

/** The task mall's offer (item ids are decoration ids apart from the mall's) and when each item leaves it. */
class TaskState {
    private val now = System.currentTimeMillis() / 1000
    val debrisItems = arrayListOf(
        DebrisItem(itemId = 1001, name = "Star frame", price = 30, inDate = 7, type = DecorationType.HEAD_PENDANT),
        DebrisItem(itemId = 1002, name = "Night room", price = 60, inDate = 7, type = DecorationType.ROOM_BACKGROUND),
        DebrisItem(itemId = 1003, name = "Comet entry", price = 100, inDate = 3, type = DecorationType.ENTRY_EFFECT)
    )
    val offerEnds = hashMapOf(1001 to now + 30 * DAY, 1002 to now + 30 * DAY, 1003 to now + DAY)

    /** The decoration each item gives; an exchanged one is kept with the user's others (WalletApi.owned). */
    val decorations = debrisItems.map { Decoration(it.itemId.toLong(), it.name, it.type, "decoration/${it.itemId}.png", getFrom = DecorationGetFrom.ACTIVITY) }

    companion object {
        const val DAY = 24 * 3600L
    }
}

object TaskApi {
    val boxes = listOf(BoxDef(101, 25, 10), BoxDef(102, 50, 20), BoxDef(103, 75, 30), BoxDef(104, 100, 40))

    val tasks = listOf(
        TaskDef(NewMission(missionId = 1, name = "Complete your profile", diamond = 20, activeVal = 20, fullValue = 2, jumpType = MissionJump.NEWBIE_USER_INFO), false) {
            (if (user.base.avatarUrl.isNotEmpty()) 1 else 0) + (if (user.base.birthday != null) 1 else 0)
        },
        TaskDef(NewMission(missionId = 2, name = "Send a gift", crystal = 20, activeVal = 20, fullValue = 1, jumpType = MissionJump.NEWBIE_GIFT), false) {
            giftsSent(null)
        },
        TaskDef(NewMission(missionId = 3, name = "Finish the newbie tasks", diamond = 50, fullValue = 2, jumpType = MissionJump.NEWBIE_ALL_MISSION), false) {
            claims().newbieClaimed.count { it != 3 }
        },
        // No jump type of its own: "go" opens the main screen, which offers the check-in.
        TaskDef(NewMission(missionId = 4, name = "Check in", crystal = 10, activeVal = 25, fullValue = 1), true) {
            if (checkedInToday()) 1 else 0
        },
        TaskDef(NewMission(missionId = 5, name = "Send 3 gifts", diamond = 10, activeVal = 30, fullValue = 3, jumpType = MissionJump.DAILY_GIFT), true) {
            giftsSent(LocalDate.now())
        }
    )

    fun taskMall(state: ServerState) = state.area(TaskState::class.java) { TaskState() }

    /** The user's claims, started afresh on a new day. */
    private fun Call.claims(): TaskUserPart {
        val part = user.part(TaskUserPart::class.java) { TaskUserPart() }
        if (part.day != LocalDate.now()) {
            part.day = LocalDate.now()
            part.dailyClaimed.clear()
            part.boxesClaimed.clear()
            part.active = 0
        }
        return part
    }

    /** Gifts the user gave (on that day, or ever), counted piece by piece. */
    private fun Call.giftsSent(day: LocalDate?): Int = state.users.values.sumOf { receiver ->
        receiver.part(MessageUserPart::class.java) { MessageUserPart() }.receivedGifts
            .filter { it.fromUid == uid && (day == null || Instant.ofEpochMilli(it.time).atZone(ZoneId.systemDefault()).toLocalDate() == day) }
            .sumOf { it.count }
    }

    private fun Call.checkedInToday(): Boolean {
        val week = user.part(CheckinWeek::class.java) { CheckinWeek() }
        return (ChronoUnit.DAYS.between(week.start, LocalDate.now()) + 1).toInt() in week.checked
    }

    private fun Call.mission(task: TaskDef): NewMission {
        val m = task.mission
        val claimed = m.missionId in (if (task.daily) claims().dailyClaimed else claims().newbieClaimed)
        val progress = minOf(task.progress(this), m.fullValue)
        val status = when {
            claimed -> NewMissionStatus.ALREADY_RECEIVED
            progress >= m.fullValue -> NewMissionStatus.UNCLAIMED
            else -> NewMissionStatus.UN_FINISH
        }
        return m.copy(processValue = progress, status = status)
    }

    private fun Call.box(box: BoxDef) = TreasureBox(
        boxId = box.id, awardValue = box.needs,
        status = when {
            box.id in claims().boxesClaimed -> TreasureBoxStatus.BOX_ALREADY_RECEIVED
            claims().active >= box.needs -> TreasureBoxStatus.BOX_UNCLAIMED
            else -> TreasureBoxStatus.BOX_UN_FINISH
        }
    )

    fun register(server: ApiServer) = with(server) {
        on(MsgType.NEW_MISSION_LIST, ReqNewMissionList) {
            RspNewMissionList(
                dailyMissionList = tasks.filter { it.daily }.map { mission(it) },
                newbieMissionList = tasks.filter { !it.daily }.map { mission(it) }
            )
        }
        on(MsgType.TREASURE_BOX_GET, ReqTreasureBoxGet) {
            RspTreasureBoxGet(boxes.map { box(it) }, claims().active, boxes.last().needs)
        }
        // Claims a task's reward, or opens a box (its id comes in the same field).
        on(MsgType.NEW_MISSION_AWARD_GET, ReqNewMissionAwardGet) { req ->
            val box = boxes.firstOrNull { it.id == req.missionId }
            if (box != null) {
                when (box(box).status) {
                    TreasureBoxStatus.BOX_ALREADY_RECEIVED -> fail(StatusCode.STATUS_FORBIDDEN, "box already opened")
                    TreasureBoxStatus.BOX_UN_FINISH -> fail(StatusCode.STATUS_FORBIDDEN, "not enough active value")
                    else -> {}
                }
                claims().boxesClaimed += box.id
                user.property = user.property.copy(debris = user.property.debris + box.fragments)
                return@on RspNewMissionAwardGet(awardVal = box.fragments)
            }
            val task = tasks.firstOrNull { it.mission.missionId == req.missionId } ?: fail(StatusCode.STATUS_BAD_REQUEST, "no task ${req.missionId}")
            val m = mission(task)
            when (m.status) {
                NewMissionStatus.ALREADY_RECEIVED -> fail(StatusCode.STATUS_FORBIDDEN, "reward already claimed")
                NewMissionStatus.UN_FINISH -> fail(StatusCode.STATUS_FORBIDDEN, "task not finished")
                else -> {}
            }
            (if (task.daily) claims().dailyClaimed else claims().newbieClaimed) += m.missionId
            claims().active += m.activeVal
            user.property = user.property.copy(rm = user.property.rm + m.diamond, vm = user.property.vm + m.crystal)
            // the active value gained
            RspNewMissionAwardGet(awardVal = m.activeVal)
        }
        // The red dots on the mine tab and its task entry: today's check-in is due, or a reward waits.
        on(MsgType.NEW_MISSION_TIPS_GET, ReqNewMissionTipsGet) {
            RspNewMissionTipsGet(
                isShow = (!checkedInToday() || tasks.any { mission(it).status == NewMissionStatus.UNCLAIMED } ||
                    boxes.any { box(it).status == TreasureBoxStatus.BOX_UNCLAIMED }).bool()
            )
        }
        on(MsgType.DEBRIS_LIST, ReqDebrisList) {
            val mall = taskMall(state)
            val now = System.currentTimeMillis() / 1000
            RspDebrisList(mall.debrisItems.map { it.copy(leftTime = Timestamp(seconds = maxOf(0, mall.offerEnds.getValue(it.itemId) - now))) })
        }
        on(MsgType.DEBRIS_LIST_EXCHANGE, ReqDebrisListExchange) { req ->
            val mall = taskMall(state)
            val item = mall.debrisItems.firstOrNull { it.itemId == req.itemId } ?: fail(StatusCode.STATUS_BAD_REQUEST, "no item ${req.itemId}")
            if (user.property.debris < item.price) fail(StatusCode.STATUS_USER_DEBRIS_NOT_ENOUGH, "not enough fragments")
            user.property = user.property.copy(debris = user.property.debris - item.price)
            WalletApi.give(user, mall.decorations.first { it.id == item.itemId.toLong() }, item.inDate * TaskState.DAY)
            RspDebrisListExchange(user.property.debris)
        }
        on(MsgType.USER_SETTING_MODIFY, ReqUserSettingModify) { req ->
            user.setting = req.userSetting ?: fail(StatusCode.STATUS_BAD_REQUEST, "no setting")
            RspUserSettingModify(user.setting)
        }
        // The blacklist kept by the messages area (MessageUserPart), oldest first.
        on(MsgType.USER_BLACKLIST_LIST, ReqUserBlacklistList) { req ->
            val all = user.part(MessageUserPart::class.java) { MessageUserPart() }.blacklist.toList()
            val page = all.drop(req.offset).take(if (req.limit > 0) req.limit else all.size)
            RspUserBlacklistList(page.map { Blacklist(id = it.toLong(), fromUid = uid, toUser = state.user(it).base) }, (req.offset + page.size >= all.size).bool(), all.size)
        }
    }
}
