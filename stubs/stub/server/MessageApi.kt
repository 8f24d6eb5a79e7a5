// Part of the API server stand-in (see ApiServer.kt): private chat requests (messages): the gift
// catalogue and giving gifts (the receiver gets the gift as an IM message), intimacy, the chat
// threshold, the blacklist with its MQTT relation sync, and the chat-user report (nothing is kept of it).
package stub.server

import cn.bellevio.bibi.proto.Blacklist
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.GiftGiveType
import cn.bellevio.bibi.proto.GiftType
import cn.bellevio.bibi.proto.ImBizType
import cn.bellevio.bibi.proto.ImChatType
import cn.bellevio.bibi.proto.ImData
import cn.bellevio.bibi.proto.ImGiveGiftInfo
import cn.bellevio.bibi.proto.ImToUserProfile
import cn.bellevio.bibi.proto.ImUserProfile
import cn.bellevio.bibi.proto.MQTTGlobalUserRelationInfoSync
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqChatUserDo
import cn.bellevio.bibi.proto.ReqGiftGet
import cn.bellevio.bibi.proto.ReqGiftList
import cn.bellevio.bibi.proto.ReqUserBlacklistAdd
import cn.bellevio.bibi.proto.ReqUserBlacklistDelete
import cn.bellevio.bibi.proto.ReqUserChatConditionInfoGet
import cn.bellevio.bibi.proto.ReqUserGiftGive
import cn.bellevio.bibi.proto.RspChatUserDo
import cn.bellevio.bibi.proto.RspGiftGet
import cn.bellevio.bibi.proto.RspGiftList
import cn.bellevio.bibi.proto.RspUserBlacklistAdd
import cn.bellevio.bibi.proto.RspUserBlacklistDelete
import cn.bellevio.bibi.proto.RspUserChatConditionInfoGet
import cn.bellevio.bibi.proto.RspUserGiftGive
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.bibi.proto.UserBlackStatus
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import pbandk.ByteArr
import pbandk.encodeToByteArray
import java.util.Base64

/** A gift a user received. */
class GiftRecord(val fromUid: Int, val gift: Gift, val count: Int, val giveType: GiftGiveType, val time: Long)

/** What a user has: gifts received, users blocked. */
class MessageUserPart {
    val receivedGifts = ArrayList<GiftRecord>()
    val blacklist = LinkedHashSet<Int>()
}

/** The gift catalogue; intimacy between two users; threshold gifts sent (giver to receiver). */
class GiftState {
    /** payType 2 is paid in crystals (vm), any other in diamonds (rm). */
    val gifts = arrayListOf(
        Gift(giftId = 1, payType = 1, giftPrice = 10, giftName = "Rose", userIntimacyValue = 10, giftInfoType = GiftType.CHAT_GIFT),
        Gift(giftId = 2, payType = 1, giftPrice = 100, giftName = "Heart", userIntimacyValue = 100, giftInfoType = GiftType.CHAT_GIFT),
        Gift(giftId = 3, payType = 2, giftPrice = 50, giftName = "Candy", userIntimacyValue = 20, giftInfoType = GiftType.CHAT_GIFT),
        Gift(giftId = 11, payType = 1, giftPrice = 20, giftName = "Hello", userIntimacyValue = 20, giftInfoType = GiftType.THRESHOLD_GIFT),
        Gift(giftId = 12, payType = 1, giftPrice = 200, giftName = "Key", userIntimacyValue = 200, giftInfoType = GiftType.THRESHOLD_GIFT)
    )
    private val intimacy = HashMap<Set<Int>, Int>()
    val thresholdGiftsSent = HashSet<Pair<Int, Int>>()

    fun intimacy(a: Int, b: Int) = intimacy[setOf(a, b)] ?: 0

    fun addIntimacy(a: Int, b: Int, value: Int) {
        intimacy[setOf(a, b)] = intimacy(a, b) + value
    }
}

object MessageApi {
    fun Call.gifts() = state.area(GiftState::class.java) { GiftState() }

    fun UserRecord.messages() = part(MessageUserPart::class.java) { MessageUserPart() }

    /** How `viewer` stands to `other` on the blacklists. */
    fun Call.blackStatus(viewer: Int, other: Int): UserBlackStatus {
        val blocks = other in state.user(viewer).messages().blacklist
        val blocked = viewer in state.user(other).messages().blacklist
        return when {
            blocks && blocked -> UserBlackStatus.USER_BLACK_BLACK_EACH
            blocks -> UserBlackStatus.USER_BLACK_BLACK
            blocked -> UserBlackStatus.USER_BLACK_BLACKED
            else -> UserBlackStatus.USER_BLACK_UN_BLACK
        }
    }

    /** Tells both users how they now stand to each other (s2c/global/user/relation_info/sync/{uid}). */
    private fun Call.syncRelation(a: Int, b: Int) {
        for ((viewer, other) in listOf(a to b, b to a)) {
            server.publish(
                "s2c/global/user/relation_info/sync/$viewer",
                MQTTGlobalUserRelationInfoSync(fromUid = other, toUid = viewer, intimacyValue = gifts().intimacy(a, b), blackStatus = blackStatus(viewer, other))
            )
        }
    }

    private fun UserBase.imProfile() = ImUserProfile(uid, imUserName, nick, sex, level, avatarUrl, age, avatarFrameUrl, isAvatarFrameAnimation)

    /**
     * A private IM message in from's name, as the app's server sends it through the IM's server API
     * (a gift in the giver's name, the system accounts' notices): only the receiver gets it. Its
     * header is the app's ImData; a text message also carries its text.
     */
    fun sendImMessage(from: UserBase, to: UserBase, bizType: ImBizType, bizData: ByteArray, text: String? = null) {
        val header = ImData(
            imChatType = ImChatType.SINGLE, imBizType = bizType, imBizData = ByteArr(bizData),
            fromImUserProfile = from.imProfile(), toProfile = ImData.ToProfile.UserProfile(ImToUserProfile(to.uid, to.imUserName))
        )
        val message = TIMMessage()
        message.addElement(TIMCustomElem().apply { data = Base64.getEncoder().encode(header.encodeToByteArray()) })
        if (text != null) message.addElement(TIMTextElem().apply { this.text = text })
        TIMManager.getInstance().sendFromServer(from.imUserName, to.imUserName, message)
    }

    fun register(server: ApiServer) = with(server) {
        on(MsgType.GIFT_LIST, ReqGiftList) { req ->
            val all = gifts().gifts.filter { req.giftInfoType == GiftType.UNKNOWN || it.giftInfoType == req.giftInfoType }
            val page = all.drop(req.offset).take(if (req.limit > 0) req.limit else all.size)
            RspGiftList(giftList = page, isEnd = (req.offset + page.size >= all.size).bool(), count = all.size)
        }
        on(MsgType.GIFT_GET, ReqGiftGet) { req ->
            RspGiftGet(gifts().gifts.firstOrNull { it.giftId == req.giftId } ?: fail(StatusCode.STATUS_BAD_REQUEST, "no gift ${req.giftId}"))
        }
        on(MsgType.USER_GIFT_GIVE, ReqUserGiftGive) { req ->
            val gift = gifts().gifts.firstOrNull { it.giftId == req.giftId } ?: fail(StatusCode.STATUS_BAD_REQUEST, "no gift ${req.giftId}")
            val receivers = req.giftReceiverList.map { state.user(it.uid) }
            if (receivers.isEmpty() || req.count <= 0) fail(StatusCode.STATUS_BAD_REQUEST, "nothing to give")
            val cost = gift.giftPrice * req.count * receivers.size
            val property = user.property
            user.property = if (gift.payType == 2) {
                if (property.vm < cost) fail(StatusCode.STATUS_USER_VM_NOT_ENOUGH, "not enough crystals")
                property.copy(vm = property.vm - cost)
            } else {
                if (property.rm < cost) fail(StatusCode.STATUS_USER_RM_NOT_ENOUGH, "not enough diamonds")
                property.copy(rm = property.rm - cost)
            }
            for (receiver in receivers) {
                val to = receiver.base.uid
                receiver.messages().receivedGifts += GiftRecord(uid, gift, req.count, req.giveType, System.currentTimeMillis())
                receiver.property = receiver.property.copy(point = receiver.property.point + gift.point * req.count)
                gifts().addIntimacy(uid, to, gift.userIntimacyValue * req.count)
                if (req.giveType == GiftGiveType.THRESHOLD) gifts().thresholdGiftsSent += uid to to
                if (req.giveType == GiftGiveType.CHAT || req.giveType == GiftGiveType.RETURN || req.giveType == GiftGiveType.THRESHOLD) {
                    val info = ImGiveGiftInfo(user.base, receiver.base, gift, req.count, gifts().intimacy(uid, to))
                    sendImMessage(user.base, receiver.base, ImBizType.GIFT, info.encodeToByteArray())
                }
            }
            with(GiftApi) { if (req.giveType == GiftGiveType.ROOM) publishRoomGift(req.roomId, req.fromSeatId, gift, req.count, req.giftReceiverList) }
            if (req.roomId != 0) ExtraApi.addGoldSeekerScore(server, req.roomId, cost)
            RspUserGiftGive(user.property)
        }
        on(MsgType.USER_CHAT_CONDITION_INFO_GET, ReqUserChatConditionInfoGet) { req ->
            val peer = state.user(req.uid)
            val thresholdGiftId = peer.setting.thresholdGiftId
            RspUserChatConditionInfoGet(
                intimacyValue = gifts().intimacy(uid, req.uid),
                thresholdGiftId = thresholdGiftId,
                blackStatus = blackStatus(uid, req.uid),
                isSendThresholdGift = (thresholdGiftId == 0L || (uid to req.uid) in gifts().thresholdGiftsSent).bool(),
                inRoomId = peer.base.inRoomId
            )
        }
        on(MsgType.USER_BLACKLIST_ADD, ReqUserBlacklistAdd) { req ->
            req.toUids.forEach { state.user(it) }
            user.messages().blacklist += req.toUids
            req.toUids.forEach { syncRelation(uid, it) }
            RspUserBlacklistAdd(req.toUids.map { Blacklist(fromUid = uid, toUser = state.user(it).base) })
        }
        on(MsgType.USER_BLACKLIST_DELETE, ReqUserBlacklistDelete) { req ->
            val removed = user.messages().blacklist.removeAll(req.toUids.toSet())
            req.toUids.forEach { syncRelation(uid, it) }
            RspUserBlacklistDelete(removed.bool())
        }
        on(MsgType.CHAT_USER, ReqChatUserDo) { req ->
            state.user(req.uid)
            RspChatUserDo()
        }
    }
}
