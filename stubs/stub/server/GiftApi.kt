// Part of the API server stand-in (see ApiServer.kt): gifts in rooms and chats, backpack, blind boxes.
// The room gifts join the catalogue of MessageApi (GIFT_LIST, USER_GIFT_GIVE answer them there);
// here: the backpack and its gifts given, the blind boxes' contents, and what a gift given in a room
// publishes (the room's gift sync, the broadcast of a broadcast gift, a blind box's opening).
package stub.server

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.GiftGiveType
import cn.bellevio.bibi.proto.GiftReceiver
import cn.bellevio.bibi.proto.GiftType
import cn.bellevio.bibi.proto.MQTTRoomGiftBroadcast
import cn.bellevio.bibi.proto.MQTTRoomGiftSync
import cn.bellevio.bibi.proto.MQTTRoomMagicalGiftSync
import cn.bellevio.bibi.proto.MagicalGiftLevel
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqMagicalGift
import cn.bellevio.bibi.proto.ReqUserPackGiftCountList
import cn.bellevio.bibi.proto.ReqUserPackGiftGive
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RspMagicalGift
import cn.bellevio.bibi.proto.RspUserPackGiftCountList
import cn.bellevio.bibi.proto.RspUserPackGiftGive
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.bibi.proto.Timestamp
import cn.bellevio.bibi.proto.UserGift
import java.util.Random

/** Gifts in a user's backpack: each lot has its own id, a count left and an expiry (ms). */
class GiftPack {
    class Lot(val id: Long, val gift: Gift, var count: Int, val expires: Long)

    val lots = ArrayList<Lot>()
    private var nextId = 1L

    fun add(gift: Gift, count: Int, days: Int) = Lot(nextId++, gift, count, System.currentTimeMillis() + days * 86_400_000L).also { lots += it }
}

/** The blind boxes: each box's gift id to the gifts it may open to. */
class BlindBoxes {
    val contents = HashMap<Long, List<Long>>()
    val random = Random()
}

object GiftApi {
    const val LOTTIE_KEY = "gifts/castle.json"

    // A plain placeholder Lottie: a gold disc that grows for two seconds.
    private const val LOTTIE = """{"v":"5.5.7","fr":30,"ip":0,"op":60,"w":200,"h":200,"nm":"castle","ddd":0,"assets":[],"layers":[{"ddd":0,"ind":1,"ty":4,"nm":"disc","sr":1,"ao":0,"ip":0,"op":60,"st":0,"bm":0,"ks":{"o":{"a":0,"k":100},"r":{"a":0,"k":0},"p":{"a":0,"k":[100,100,0]},"a":{"a":0,"k":[0,0,0]},"s":{"a":1,"k":[{"t":0,"s":[20,20,100],"i":{"x":[1,1,1],"y":[1,1,1]},"o":{"x":[0,0,0],"y":[0,0,0]}},{"t":60,"s":[100,100,100]}]}},"shapes":[{"ty":"gr","nm":"g","it":[{"ty":"el","nm":"e","d":1,"s":{"a":0,"k":[160,160]},"p":{"a":0,"k":[0,0]}},{"ty":"fl","nm":"f","c":{"a":0,"k":[0.98,0.78,0.18,1]},"o":{"a":0,"k":100},"r":1},{"ty":"tr","p":{"a":0,"k":[0,0]},"a":{"a":0,"k":[0,0]},"s":{"a":0,"k":[100,100]},"r":{"a":0,"k":0},"o":{"a":0,"k":100},"sk":{"a":0,"k":0},"sa":{"a":0,"k":0}}]}]}]}"""

    fun UserRecord.pack() = part(GiftPack::class.java) { GiftPack() }

    private fun Call.boxes() = state.area(BlindBoxes::class.java) { BlindBoxes() }

    private fun Call.gift(giftId: Long) = with(MessageApi) { gifts().gifts.firstOrNull { it.giftId == giftId } } ?: fail(StatusCode.STATUS_BAD_REQUEST, "no gift $giftId")

    private fun timestamp(ms: Long) = Timestamp(ms / 1000, (ms % 1000 * 1_000_000).toInt())

    /** What a receiver gets from a gift: the record of it, and its points. */
    fun Call.receive(receiver: UserRecord, gift: Gift, count: Int) {
        with(MessageApi) { receiver.messages().receivedGifts += GiftRecord(uid, gift, count, GiftGiveType.ROOM, System.currentTimeMillis()) }
        receiver.property = receiver.property.copy(point = receiver.property.point + gift.point * count)
    }

    /**
     * Tells the room that the caller gave count of the gift to the receivers; a broadcast gift also
     * tells every room. A blind box opens to one of its gifts for each receiver; a box that opens to
     * a gift worth more than it tells the room, and one worth five times it tells every room.
     */
    fun Call.publishRoomGift(roomId: Int, fromSeat: RoomSeatId, gift: Gift, count: Int, receivers: List<GiftReceiver>) {
        if (roomId == 0) return
        val to = receivers.map { state.user(it.uid).base }
        val topic = "s2c/room/gift/sync/$roomId"
        if (gift.isMysteryBox != Bool.TRUE) {
            server.publish(topic, MQTTRoomGiftSync(roomId, user.base, to, fromSeat, receivers.map { it.seatId }, gift.giftId, gift, count, gift.giftPrice * count * to.size))
            if (gift.isBroadcastEffects == Bool.TRUE) server.publish("s2c/room/gift/broadcast", MQTTRoomGiftBroadcast(roomId, user.base, to, gift, count))
            return
        }
        val contents = boxes().contents[gift.giftId] ?: fail(StatusCode.STATUS_BAD_REQUEST, "no box ${gift.giftId}")
        receivers.forEachIndexed { i, receiver ->
            val won = gift(contents[boxes().random.nextInt(contents.size)])
            val level = when {
                won.giftPrice >= gift.giftPrice * 5 -> MagicalGiftLevel.MAGICAL_GIFT_L3
                won.giftPrice > gift.giftPrice -> MagicalGiftLevel.MAGICAL_GIFT_L2
                else -> MagicalGiftLevel.MAGICAL_GIFT_L1
            }
            server.publish(topic, MQTTRoomGiftSync(roomId, user.base, listOf(to[i]), fromSeat, listOf(receiver.seatId), won.giftId, won, count, won.giftPrice * count, Bool.TRUE, level))
            val opened = MQTTRoomMagicalGiftSync(user.base, won, roomId, level)
            if (level == MagicalGiftLevel.MAGICAL_GIFT_L3) server.publish("s2c/room/global/magical_gift/sync", opened)
            else if (level == MagicalGiftLevel.MAGICAL_GIFT_L2) server.publish("s2c/room/magical_gift/sync/$roomId", opened)
        }
    }

    fun register(server: ApiServer) = with(server) {
        putFile(LOTTIE_KEY, LOTTIE.toByteArray())
        // The room gifts: a plain one, a Lottie one that is broadcast to all rooms, a crystal one, a blind box.
        state.area(GiftState::class.java) { GiftState() }.gifts += listOf(
            Gift(giftId = 21, payType = 1, giftPrice = 10, giftName = "Lollipop", point = 10, userIntimacyValue = 10, giftInfoType = GiftType.ROOM_GIFT),
            Gift(giftId = 22, payType = 1, giftPrice = 500, giftName = "Castle", point = 500, userIntimacyValue = 500, giftInfoType = GiftType.ROOM_GIFT,
                giftLottieUrl = fileUrlOf(LOTTIE_KEY), giftPlayDuration = 2, isBroadcastEffects = Bool.TRUE),
            Gift(giftId = 23, payType = 2, giftPrice = 20, giftName = "Star", point = 5, userIntimacyValue = 5, giftInfoType = GiftType.ROOM_GIFT),
            Gift(giftId = 30, payType = 1, giftPrice = 100, giftName = "Magic box", point = 100, userIntimacyValue = 100, giftInfoType = GiftType.ROOM_GIFT,
                isMysteryBox = Bool.TRUE, describe = "Opens to a Lollipop, a Star or a Castle")
        )
        state.area(BlindBoxes::class.java) { BlindBoxes() }.contents[30] = listOf(21, 23, 22)

        on(MsgType.USER_PACK_GIFT_COUNT_LIST, ReqUserPackGiftCountList) { req ->
            val now = System.currentTimeMillis()
            val all = user.pack().lots.filter { it.count > 0 && it.expires > now }
            val page = all.drop(req.offset).take(if (req.limit > 0) req.limit else all.size)
            RspUserPackGiftCountList(
                page.map { UserGift(uid, it.gift.giftId, it.count, it.gift, timestamp(it.expires), it.id) },
                all.size, (req.offset + page.size >= all.size).bool(), timestamp(now)
            )
        }
        on(MsgType.USER_PACK_GIFT_GIVE, ReqUserPackGiftGive) { req ->
            val lot = user.pack().lots.firstOrNull { it.id == req.id && it.expires > System.currentTimeMillis() }
                ?: fail(StatusCode.STATUS_PACK_GIFT_NOT_ENOUGH, "no such gift in the backpack")
            val receivers = req.giftReceiverList.map { state.user(it.uid) }
            if (receivers.isEmpty() || req.count <= 0) fail(StatusCode.STATUS_BAD_REQUEST, "nothing to give")
            if (lot.count < req.count * receivers.size) fail(StatusCode.STATUS_PACK_GIFT_NOT_ENOUGH, "not enough in the backpack")
            lot.count -= req.count * receivers.size
            receivers.forEach { receive(it, lot.gift, req.count) }
            publishRoomGift(req.roomId, req.fromSeatId, lot.gift, req.count, req.giftReceiverList)
            RspUserPackGiftGive()
        }
        on(MsgType.MAGICAL_GIFT, ReqMagicalGift) { req ->
            val box = gift(req.boxId.toLong())
            val contents = boxes().contents[box.giftId] ?: fail(StatusCode.STATUS_BAD_REQUEST, "no box ${req.boxId}")
            RspMagicalGift(box.giftImageUrl, contents.map { gift(it) })
        }
    }
}
