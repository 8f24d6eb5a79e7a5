// Part of the API server stand-in (see ApiServer.kt): room extras: activity adverts, gold-seeker box, newbie pack.
package stub.server

import cn.bellevio.bibi.proto.MQTTSystemWelfareInfoSync
import cn.bellevio.bibi.proto.MQTTSystemWelfareShow
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.PackGoods
import cn.bellevio.bibi.proto.PackGoodsType
import cn.bellevio.bibi.proto.PropertyType
import cn.bellevio.bibi.proto.ReqGoldSeekerRoomBoxInfoGet
import cn.bellevio.bibi.proto.ReqGoldSeekerRoomBoxOpen
import cn.bellevio.bibi.proto.ReqNewbeeGuidePackInfoGet
import cn.bellevio.bibi.proto.ReqRoomActivityAdvertiseList
import cn.bellevio.bibi.proto.RoomActivityAdvertise
import cn.bellevio.bibi.proto.RoomSystemWelfareType
import cn.bellevio.bibi.proto.RspGoldSeekerRoomBoxInfoGet
import cn.bellevio.bibi.proto.RspGoldSeekerRoomBoxOpen
import cn.bellevio.bibi.proto.RspNewbeeGuidePackInfoGet
import cn.bellevio.bibi.proto.RspRoomActivityAdvertiseList
import cn.bellevio.bibi.proto.StatusCode

/**
 * The room extras the server runs: the activity adverts shown in rooms (time-boxed, by sort), each
 * room's gold-seeker box (a score that fills stage by stage; each full stage may be opened once by
 * each user for diamonds) and the pack a newbie gets after the room guide.
 */
class ExtraState {
    class Advert(val ad: RoomActivityAdvertise, val startMs: Long, val endMs: Long)

    class Box {
        var stage = 1
        var score = 0
        /** Stages filled so far, and who opened each. */
        val opened = HashMap<Int, HashSet<Int>>()
    }

    val adverts = ArrayList<Advert>()
    val boxes = HashMap<Int, Box>()
    val pack = ArrayList<PackGoods>()
    /** Users who got the newbie pack. */
    val packGiven = HashSet<Int>()

    /** Each stage needs 100 points more than the last; opening it gives 10 diamonds a stage. */
    fun target(stage: Int) = stage * 100
    fun reward(stage: Int) = stage * 10
}

object ExtraApi {
    fun ServerState.extras() = area(ExtraState::class.java) { ExtraState() }

    /**
     * Adds points to the room's gold-seeker box (what is given in the room fills it), tells the room the
     * progress, and tells it each time a stage fills and its box may be opened.
     */
    fun addGoldSeekerScore(server: ApiServer, roomId: Int, points: Int) = synchronized(server.state) {
        val extras = server.state.extras()
        val box = extras.boxes.getOrPut(roomId) { ExtraState.Box() }
        box.score += points
        while (box.score >= extras.target(box.stage)) {
            box.score -= extras.target(box.stage)
            box.opened[box.stage] = HashSet()
            server.publish("s2c/room/welfare_info/show/$roomId", MQTTSystemWelfareShow(roomId, box.stage, RoomSystemWelfareType.GOLD_SEEKER))
            box.stage++
        }
        server.publish("s2c/room/welfare_info/sync/$roomId",
            MQTTSystemWelfareInfoSync(roomId, extras.target(box.stage), box.score, box.stage, RoomSystemWelfareType.GOLD_SEEKER))
    }

    fun register(server: ApiServer) = with(server) {
        val extras = state.extras()
        val now = System.currentTimeMillis()
        extras.adverts += ExtraState.Advert(RoomActivityAdvertise(1, fileUrlOf("ads/gold_seeker.png"), h5Url + "gold_seeker.html", 1), now - 86_400_000L, now + 30 * 86_400_000L)
        extras.pack += listOf(
            PackGoods(PackGoodsType.RM, 1, "Diamonds", 50, 0, "", 50),
            PackGoods(PackGoodsType.AVATAR, 2, "Newcomer frame", 1, 7, "", 0)
        )

        on(MsgType.ROOM_ACTIVITY_ADVERTISE_LIST, ReqRoomActivityAdvertiseList) {
            val time = System.currentTimeMillis()
            RspRoomActivityAdvertiseList(extras.adverts.filter { time in it.startMs until it.endMs }.map { it.ad }.sortedBy { it.sort })
        }
        on(MsgType.GOLD_SEEKER_ROOM_BOX_INFO_GET, ReqGoldSeekerRoomBoxInfoGet) { req ->
            val box = extras.boxes.getOrPut(req.roomId) { ExtraState.Box() }
            RspGoldSeekerRoomBoxInfoGet(extras.target(box.stage), box.score, h5Url + "gold_seeker.html?roomId=${req.roomId}")
        }
        on(MsgType.GOLD_SEEKER_ROOM_BOX_OPEN, ReqGoldSeekerRoomBoxOpen) { req ->
            val openers = extras.boxes[req.roomId]?.opened?.get(req.stage) ?: fail(StatusCode.STATUS_GOLD_SEEKER_ROOM_HAS_NO_BOX, "the box is not full yet")
            if (!openers.add(uid)) fail(StatusCode.STATUS_GOLD_SEEKER_ROOM_BOX_HAS_OPENED, "box already opened")
            val count = extras.reward(req.stage)
            user.property = user.property.copy(rm = user.property.rm + count)
            RspGoldSeekerRoomBoxOpen(PropertyType.RM, count, "")
        }
        on(MsgType.NEWBEE_GUIDE_PACK_INFO_GET, ReqNewbeeGuidePackInfoGet) {
            // The pack's diamonds and crystals are credited once, the first time the newbie is shown it.
            if (extras.packGiven.add(uid)) extras.pack.forEach {
                if (it.type == PackGoodsType.RM) user.property = user.property.copy(rm = user.property.rm + it.count)
                if (it.type == PackGoodsType.VM) user.property = user.property.copy(vm = user.property.vm + it.count)
            }
            RspNewbeeGuidePackInfoGet(extras.pack)
        }
    }
}
