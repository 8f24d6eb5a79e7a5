/*
 * Builds the MQTT topic names a voice room listens on, and subscribes or unsubscribes them as one
 * group through MqttManager. Each topic string is computed once, when the helper is constructed.
 * Room topics come from roomId, and per-user topics also use the uid that UserManager holds at
 * that moment. subscribeTopic rebuilds the shared list and subscribes each entry. unsubscribe
 * walks that same list, so it only reaches topics added by an earlier subscribeTopic call.
 */
package cn.bellevio.voiceroom.model

import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.mqtt.MqttManager
import cn.bellevio.common.component.mqtt.MQTTGameDiceBroadcastSync
import cn.bellevio.common.component.mqtt.MQTTGameWheelProcessSync
import cn.bellevio.common.component.mqtt.MQTTGameWheelStateSync
import cn.bellevio.common.component.mqtt.MQTTGameWheelUserSync
import cn.bellevio.common.component.mqtt.MQTTRoomGlobalChatSync
import cn.bellevio.common.component.mqtt.MQTTSystemWelfareInfoSync
import cn.bellevio.common.component.mqtt.MQTTSystemWelfareShow
import cn.bellevio.common.component.mqtt.getRoomSeatSync
import cn.bellevio.common.component.mqtt.getRoomStateSync
import cn.bellevio.common.component.mqtt.getTopicChatSync
import cn.bellevio.common.component.mqtt.getTopicUserEntry
import cn.bellevio.common.component.mqtt.getTopicGiftAnim
import cn.bellevio.common.component.mqtt.getTopicGiftBroadcast
import cn.bellevio.common.component.mqtt.getTopicRoomInfoSync
import cn.bellevio.common.component.mqtt.getTopicSeatInvite
import cn.bellevio.common.component.mqtt.getTopicSeatKickoff
import cn.bellevio.common.component.mqtt.getTopicInviteMsg
import cn.bellevio.common.component.mqtt.getTopicInviteReplyMsg
import cn.bellevio.common.component.mqtt.getTopicKick
import cn.bellevio.common.component.mqtt.getTopicMicFaceSync
import cn.bellevio.common.component.mqtt.getTopicRoominfoSync
import cn.bellevio.common.component.mqtt.getTopicUserInfoSync
import cn.bellevio.common.component.mqtt.getTopicOnlineUserSync
import cn.bellevio.common.component.mqtt.getTopicRoomMagicalGiftSync
import cn.bellevio.common.component.mqtt.getTopicRoomChatP2pSync
import cn.bellevio.common.component.mqtt.getTopicRoomGlobalMagicalGiftSync
import cn.bellevio.common.component.user.UserManager

class TopicHelper(val roomId: Int) {

    private val seatSyncTopic = getRoomSeatSync(roomId)  // 房间麦位信息同步
    private val seatStateSyncTopic = getRoomStateSync(roomId) // 麦位状态同步（上下麦，密码房，锁麦，下麦等）
    private val chatReceiveTopic = getTopicChatSync(roomId) // 公屏消息接收
    private val userEntryTopic = getTopicUserEntry(roomId) // 用户进入/离开房间消息
    private val giftAnimTopic = getTopicGiftAnim(roomId) // 礼物动画消息
    /**
     * Built without roomId, so this topic string does not vary with the room this helper serves.
     */
    private val giftAnimBroadcast = getTopicGiftBroadcast() // 礼物动画广播
    private val roomInfoSyncTopic = getTopicRoomInfoSync(roomId) // 房间信息同步
    /**
     * The uid is read once, here. If the logged-in user changes afterwards, this and the other
     * per-user topics keep the old uid until a new TopicHelper is created.
     */
    private val seatInviteTopic = getTopicSeatInvite(roomId, UserManager.instance.uid) // 上麦邀请
    private val seatKickoffTopic = getTopicSeatKickoff(roomId) // 强制下麦
    private val inviteMsg = getTopicInviteMsg(roomId, UserManager.instance.uid) // 接收送齐送麦的邀请消息
    private val inviteReplyMsg =
        getTopicInviteReplyMsg(roomId, UserManager.instance.uid) // 接收送齐麦的回复消息
    private val kickTopic = getTopicKick(roomId, UserManager.instance.uid)// 踢出房间
    private val seatFaceTopic = getTopicMicFaceSync(roomId)// 麦位表情同步
    /**
     * This getter is separate from roomInfoSyncTopic above despite the near-identical name, and
     * both topics are subscribed.
     */
    private val roominfoSyncTopic = getTopicRoominfoSync(roomId)// roominfoDTO音频音量,排麦等
    private val userinfoSycnTopic =
        getTopicUserInfoSync(roomId, UserManager.instance.uid)// userInfoDTO 属性变化
    private val onlineUserSycnTopic = getTopicOnlineUserSync(roomId)// 在线用户在线排序
    /**
     * Although these look like constructor calls, their values are added to the String list below,
     * so each one yields a topic string.
     */
    private val gameWheelStateSyncTopic = MQTTGameWheelStateSync(roomId)// 轮盘游戏状态监听
    private val gameWheelUserSyncTopic = MQTTGameWheelUserSync(roomId)// 轮盘用户消息监听
    private val gameWheelProcessSyncTopic = MQTTGameWheelProcessSync(roomId)// 轮盘结果消息
    /**
     * Built without roomId, like the other broadcast and global topics.
     */
    private val gameDiceBroadcastTopic = MQTTGameDiceBroadcastSync()// 长龙游戏广播消息
    private val roomGlobalChatTopic = MQTTRoomGlobalChatSync()// 全局聊天消息
    private val roomWelfareInfoSyncTopic = MQTTSystemWelfareInfoSync(roomId)// 系统福利信息变更
    private val roomWelfareShowTopic = MQTTSystemWelfareShow(roomId)// 系统福利信息显示
    private val roomMagicalGiftSync = getTopicRoomMagicalGiftSync(roomId)// 房间魔法礼物表情
    private val roomChatSyncP2pTopic =
        getTopicRoomChatP2pSync(roomId, UserManager.instance.uid)// 房间私聊消息
    private val roomGlobalMagicalGiftSync = getTopicRoomGlobalMagicalGiftSync()// 全局魔法礼物表情

    /**
     * Holds the topics from the last subscribeTopic call. It is public and mutable, and
     * unsubscribe acts on whatever it contains when called.
     */
    val list: ArrayList<String> = ArrayList();

    fun subscribeTopic() {
        // A zero roomId is only logged, and the method still builds and subscribes every topic.
        if (roomId == 0) {
            LogUtil.d("mqtt", "mqtt注册失败")
        }
        list.apply {
            // Clearing first means a repeated call replaces the list instead of appending the 26
            // topics again, so unsubscribe sees each topic once.
            clear()
            add(seatSyncTopic)
            add(seatStateSyncTopic)
            add(chatReceiveTopic)
            add(userEntryTopic)
            add(giftAnimTopic)
            add(giftAnimBroadcast)
            add(roomInfoSyncTopic)
            add(seatInviteTopic)
            add(seatKickoffTopic)
            add(inviteMsg)
            add(inviteReplyMsg)
            add(kickTopic)
            add(seatFaceTopic)
            add(roominfoSyncTopic)
            add(userinfoSycnTopic)
            add(onlineUserSycnTopic)
            add(gameWheelStateSyncTopic)
            add(gameWheelUserSyncTopic)
            add(gameWheelProcessSyncTopic)
            add(gameDiceBroadcastTopic)
            add(roomGlobalChatTopic)
            add(roomWelfareInfoSyncTopic)
            add(roomWelfareShowTopic)
            add(roomMagicalGiftSync)
            add(roomChatSyncP2pTopic)
            add(roomGlobalMagicalGiftSync)
        }

        // Subscription starts only after the list is complete and follows the order the topics
        // were added above.
        list.forEach { MqttManager.subscribe(it) }

    }

    /**
     * The list is not cleared here, so calling this again without a new subscribeTopic repeats the
     * same unsubscribes. Before any subscribeTopic the list is empty and nothing happens.
     */
    fun unsubscribe() {
        list.forEach { MqttManager.unsubscribe(it) }
    }
}
