// Part of the API server stand-in (see ApiServer.kt): the home tab's banners and the daily check-in
// (the home tab's room lists, room search and new-user welcome are answered in RoomApi.kt, its user search in WalletApi.kt).
package stub.server

import cn.bellevio.bibi.proto.ActivityPrizeType
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.CheckinDay
import cn.bellevio.bibi.proto.CheckinDayType
import cn.bellevio.bibi.proto.CheckinPrize
import cn.bellevio.bibi.proto.LobbyCarouse
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqCheckinDo
import cn.bellevio.bibi.proto.ReqCheckinGet
import cn.bellevio.bibi.proto.ReqCheckinRepair
import cn.bellevio.bibi.proto.ReqSysLobbyCarouselList
import cn.bellevio.bibi.proto.RspCheckinDo
import cn.bellevio.bibi.proto.RspCheckinGet
import cn.bellevio.bibi.proto.RspCheckinRepair
import cn.bellevio.bibi.proto.RspSysLobbyCarouselList
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.bibi.proto.Timestamp
import java.time.LocalDate
import java.time.ZoneId

/** The home tab's banners, newest rules first. */
class HomeState {
    val banners = ArrayList<LobbyCarouse>()
}

/** A user's check-in week: day n of the week falls on start + n - 1. */
class CheckinWeek {
    var start: LocalDate = LocalDate.now()
    val checked = HashSet<Int>()
}

object HomeApi {
    /** Day n gives n * 10 diamonds; day 7 also gives 50 crystals. */
    fun prizes(day: Int): List<CheckinPrize> {
        val type = CheckinDayType.fromValue(day)
        val rm = CheckinPrize(dayIndex = type, prizeType = ActivityPrizeType.RM, prizeName = "diamonds", count = day * 10)
        return if (day == 7) listOf(rm, CheckinPrize(dayIndex = type, prizeType = ActivityPrizeType.VM, prizeName = "crystals", count = 50)) else listOf(rm)
    }

    private fun Call.week(): CheckinWeek {
        val week = user.part(CheckinWeek::class.java) { CheckinWeek() }
        val today = LocalDate.now()
        if (today.isAfter(week.start.plusDays(6))) {
            week.start = today
            week.checked.clear()
        }
        return week
    }

    private fun CheckinWeek.day(n: Int): CheckinDay {
        val date = start.plusDays(n - 1L)
        val today = LocalDate.now()
        return CheckinDay(
            indexDate = Timestamp(seconds = date.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()),
            isCheckin = (n in checked).bool(),
            isSameDay = (date == today).bool(),
            isExpire = (date.isBefore(today) && n !in checked).bool(),
            dayIndex = CheckinDayType.fromValue(n),
            prize = prizes(n)
        )
    }

    private fun Call.award(day: Int): List<CheckinPrize> {
        val prizes = prizes(day)
        var property = user.property
        for (prize in prizes) {
            property = when (prize.prizeType) {
                ActivityPrizeType.RM -> property.copy(rm = property.rm + prize.count)
                ActivityPrizeType.VM -> property.copy(vm = property.vm + prize.count)
                else -> property
            }
        }
        user.property = property
        return prizes
    }

    fun register(server: ApiServer) = with(server) {
        on(MsgType.SYS_LOBBY_CAROUSEL_LIST, ReqSysLobbyCarouselList) {
            RspSysLobbyCarouselList(state.area(HomeState::class.java) { HomeState() }.banners.sortedBy { it.sort })
        }
        on(MsgType.CHECKIN_GET, ReqCheckinGet) {
            val week = week()
            val today = (1..7).first { week.day(it).isSameDay == Bool.TRUE }
            RspCheckinGet(finishedToday = (today in week.checked).bool(), dayList = (1..7).map { week.day(it) })
        }
        on(MsgType.CHECKIN_DO, ReqCheckinDo) { req ->
            val week = week()
            val n = req.day?.dayIndex?.value ?: 0
            if (n !in 1..7 || week.day(n).isSameDay != Bool.TRUE) fail(StatusCode.STATUS_CHECKIN_FAILED, "not today")
            if (n in week.checked) fail(StatusCode.STATUS_CHECKIN_TODAY_CHECKED, "checked in today")
            week.checked += n
            RspCheckinDo(award(n))
        }
        on(MsgType.CHECKIN_REPAIR, ReqCheckinRepair) { req ->
            val week = week()
            val n = req.day?.dayIndex?.value ?: 0
            if (n !in 1..7 || week.day(n).isExpire != Bool.TRUE) fail(StatusCode.STATUS_CHECKIN_FAILED, "nothing to repair")
            week.checked += n
            RspCheckinRepair(award(n))
        }
    }
}

