/*
 * Turns incoming MQTT messages into app events by matching the topic against a fixed set of topic
 * prefixes. For each match it decodes the payload bytes into the matching protobuf message. Most
 * branches wrap the decoded message in a room event class and set its flag to the matched key, and
 * a single post to the default EventBus delivers it. The level-up topic is the exception: it shows
 * a dialog directly on the current activity and posts nothing. Subscribers therefore pick messages
 * out by event class first and by the flag string second.
 */
package cn.bellevio.common.component.mqtt

import cn.bellevio.bibi.proto.MQTTGameDiceAmountSync
import cn.bellevio.bibi.proto.MQTTGameDiceBroadcastSync
import cn.bellevio.bibi.proto.MQTTGameDiceStateSync
import cn.bellevio.bibi.proto.MQTTGameWheelProcessSync
import cn.bellevio.bibi.proto.MQTTGameWheelStateSync
import cn.bellevio.bibi.proto.MQTTGameWheelUserSync
import cn.bellevio.bibi.proto.MQTTGlobalLevelUp
import cn.bellevio.bibi.proto.MQTTGlobalRoomFloatingSync
import cn.bellevio.bibi.proto.MQTTGlobalUserRelationInfoSync
import cn.bellevio.bibi.proto.MQTTRoomBaseInfoSync
import cn.bellevio.bibi.proto.MQTTRoomChatSync
import cn.bellevio.bibi.proto.MQTTRoomGameDiceBroadcastSync
import cn.bellevio.bibi.proto.MQTTRoomGiftBroadcast
import cn.bellevio.bibi.proto.MQTTRoomGiftSync
import cn.bellevio.bibi.proto.MQTTRoomGlobalChatSync
import cn.bellevio.bibi.proto.MQTTRoomKickOffSeat
import cn.bellevio.bibi.proto.MQTTRoomKickOutRoom
import cn.bellevio.bibi.proto.MQTTRoomMagicalGiftSync
import cn.bellevio.bibi.proto.MQTTRoomOnlineUserListSync
import cn.bellevio.bibi.proto.MQTTRoomSeatEmotionSync
import cn.bellevio.bibi.proto.MQTTRoomSeatStateSync
import cn.bellevio.bibi.proto.MQTTRoomSeatSync
import cn.bellevio.bibi.proto.MQTTRoomTakeSeatInvite
import cn.bellevio.bibi.proto.MQTTRoomTakeSeatInviteReply
import cn.bellevio.bibi.proto.MQTTRoomUserEntry
import cn.bellevio.bibi.proto.MQTTRoomUserInfoSync
import cn.bellevio.bibi.proto.MQTTSystemWelfareInfoSync
import cn.bellevio.bibi.proto.MQTTSystemWelfareShow
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.mqtt.testTool.MQTT_DELAY_TEST_TOPIC
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.eventBus.EventMqttDelayTest
import cn.bellevio.common.eventBus.room.EventRoom
import cn.bellevio.common.eventBus.room.EventRoomActivities
import cn.bellevio.common.eventBus.room.EventRoomAnimation
import cn.bellevio.common.eventBus.room.EventRoomChat
import cn.bellevio.common.eventBus.room.EventRoomDice
import cn.bellevio.common.eventBus.room.EventRoomGlobal
import cn.bellevio.common.eventBus.room.EventRoomView
import cn.bellevio.common.eventBus.room.EventRoomWheel
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.common.widget.dialog.DialogUserLevelUp

import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.EventBus

/**
 * Holds no state of its own, so one instance can serve every message; all routing data lives in
 * the companion constants.
 */
class MqttEventDeliver {
    /**
     * Keys ending in a slash match any topic that continues past the slash, because they are
     * compared with startsWith. Keys without a trailing slash also match longer topics:
     * "s2c/global/level_up" matches "s2c/global/level_up" and equally anything that extends it.
     */
    companion object {
        /** 用户的通用信息同步推送*/
        const val KEY_USER_SYNC = "s2c/room/user_info/sync/"

        /** 在线用户（语c房）用户同步推送*/
        const val KEY_USER_ONLINE_USER_SYNC = "s2c/room/online_user_list/sync/"


        /** 百百号升级推送*/
        const val KEY_GLOBAL_LEVEL_UP = "s2c/global/level_up"



        /**
         * Its branch posts the decoded message itself, not a wrapped room event, so a subscriber
         * must listen for that message type directly.
         */
        const val KEY_USER_RELATION_INFO_SYNC = "s2c/global/user/relation_info/sync"

        /** 语聊房信息 */
        const val KEY_ROOM_INFO_SYNC = "s2c/room/base_info/sync/"

        /**语聊房用户进房 */
        const val KEY_ROOM_USER_ENTRY = "s2c/room/user/entry/"

        /**语聊房用户离房 */
        const val KEY_ROOM_KICK = "s2c/room/kick_out_room/"

        /**聊天消息 */
        const val KEY_ROOM_CHAT_TOPIC = "s2c/room/chat/sync/"

        /** 私聊（点对点）*/
        const val KEY_ROOM_CHAT_P2P_SYNC = "s2c/room/p2p/sync/"

        /** 语聊房中座位上的用户信息更改*/
        const val KEY_ROOM_SEAT_INFO_SYNC = "s2c/room/seat_info/sync/"

        /** 座位状态（关麦，开麦；认证，修复）*/
        const val KEY_ROOM_SEAT_STATE_SYNC = "s2c/room/seat_state/sync/"

        /** 座位踢人*/
        const val KEY_ROOM_SEAT_KICK_SYNC = "s2c/room/kick_off_seat/"

        /**
         * This key is a prefix of the reply key below. For example,
         * "s2c/room/take_seat_invite/reply/x" starts with both, so the reply branch must be tested
         * first in messageArrived.
         */
        const val KEY_ROOM_SEAT_INVITE_MSG = "s2c/room/take_seat_invite/"

        /**
         * Must stay ahead of the plain invite key in the when block of messageArrived, or replies
         * would be decoded as invites.
         */
        const val KEY_ROOM_SEAT_INVITE_REPLY_MSG = "s2c/room/take_seat_invite/reply/"

        /** 麦上的人收到用户点击麦位发送的麦位上的人听到 短暂动画效果*/
        const val KEY_MIC_FACE_RECEIVE = "s2c/room/seat/emotion/sync/"

        /** 礼物动画和公屏礼物消息发送*/
        const val KEY_ROOM_GIFT_SYNC = "s2c/room/gift/sync/"

        /** 飘屏礼物动画和广播消息发送*/
        const val KEY_ROOM_GIFT_BROADCAST = "s2c/room/gift/broadcast"

        /** 月饼相关接口*/
        const val KEY_ROOM_WELFARE_INFO_SYNC = "s2c/room/welfare_info/sync"
        /**
         * Its branch is tested after the sync key. Neither key is a prefix of the other, so the
         * two branches do not compete.
         */
        const val KEY_ROOM_WELFARE_INFO_SHOW = "s2c/room/welfare_info/show"

        /** mqtt 同步游戏骰子状态 */
        const val KEY_MQTTGAMEDICESTATESYNC = "s2c/room/game/dice/state/sync"
        /** mqtt 同步游戏骰子真实金额 */
        const val KEY_MQTTGAMEDICEAMOUNTSYNC = "s2c/room/game/dice/amount/sync"
        /** mqtt 同步摇骰子结果 */
        const val KEY_MQTTGAMEDICEBROADCASTSYNC = "s2c/room/game/dice/broadcast/sync"

        /** 语聊房，全局（公屏）飘屏礼物消息接收*/
        const val KEY_ROOM_GLOBAL_MAGICAL_GIFT_SYNC = "s2c/room/global/magical_gift/sync"
        /** * 语聊房：魔法礼物飘屏动画接收 **/
        const val KEY_ROOM_MAGICAL_GIFT_SYNC = "s2c/room/magical_gift/sync/"


        /** 经典房间信息同步推送*/
        const val KEY_GLOBAL_ROOM_FLOATING_SYNC = "s2c/global/room/floating/sync/"
        /** 经典房游戏状态监听*/
        const val KEY_MQTTGAMEWHEELSTATESYNC = "s2c/room/game/wheel/state/sync/"
        /** 经典房游戏倍数接收*/
        const val KEY_MQTTGAMEWHEELPROCESSSYNC = "s2c/room/game/wheel/process/sync/"
        /** 经典房用户状态接收*/
        const val KEY_MQTTGAMEWHEELUSERSYNC = "s2c/room/game/wheel/user/sync/"

        /** 用户摇骰子结果推送*/
        const val KEY_MQTTROOMGAMEDICEBROADCASTSYNC = "s2c/room/dice/broadcast/sync"

        /** 宝贝 进行中房间 获取当前语聊房中所有用户总称*/
        const val KEY_MQTTROOMGLOBALCHATSYNC = "s2c/room/global/chat/sync"
    }

    /**
     * Both arguments may be null. A null or empty topic, or a null message or payload on a matched
     * topic, ends the call with no event. Unknown topics are dropped silently.
     */
    fun messageArrived(topic: String?, message: MqttMessage?) {
        if (topic.isNullOrEmpty()) {
            return
        }
        // Stays null unless a branch builds an event; only a non-null value reaches EventBus at
        // the end.
        var mqttEvent: Any? = null
        // Branches are tested top to bottom and the first prefix match wins. Reordering is safe
        // only where no key is a prefix of another, which in this list fails only for the two
        // seat-invite keys.
        when {
            // Handled entirely here: a dialog is shown instead of an event being posted, and the
            // branch returns before the post at the end.
            topic.startsWith(KEY_GLOBAL_LEVEL_UP) -> { //百百号升级提示
                val payload = message?.payload ?: return
                val event = MQTTGlobalLevelUp.toObject(payload)
                // With no level configuration loaded, the whole branch does nothing and the
                // level-up message is lost.
                val userLevelConfig = AppManager.instance.levelConfigList?.userLevelConfig
                if (userLevelConfig != null) {
                    for (config in userLevelConfig) {
                        // Only the first config entry whose level equals the new level is used,
                        // because the loop returns right after it.
                        if (event.newLevel == config.level) {
                            val activity = AppManager.instance.currentActivity
                            // A null or destroyed activity means no dialog, yet the branch still
                            // returns, so the message is consumed without any display.
                            if (activity != null && !activity.isDestroyed) {
                                DialogUserLevelUp(event, config).show(
                                    activity.supportFragmentManager,
                                    "DialogUserLevelUp"
                                )
                            }
                            return
                        }
                    }
                }
                // Reached when no config level equals the new level; the message is dropped.
                return

            }
            // Seat user changes, seat state, seat kicks, seat emotions, room info and user info
            // all travel as the same room event class. Subscribers tell them apart only through
            // the flag.
            topic.startsWith(KEY_ROOM_SEAT_INFO_SYNC) -> {
                val payload = message?.payload ?: return
                val event = EventRoom()
                event.`object` = MQTTRoomSeatSync.toObject(payload)
                event.flag = KEY_ROOM_SEAT_INFO_SYNC
                mqttEvent = event
            }
            topic.startsWith(KEY_ROOM_SEAT_STATE_SYNC) -> {
                val payload = message?.payload ?: return
                val event = EventRoom()
                event.`object` = MQTTRoomSeatStateSync.toObject(payload)
                event.flag = KEY_ROOM_SEAT_STATE_SYNC
                mqttEvent = event
            }
            topic.startsWith(KEY_ROOM_CHAT_TOPIC) -> {
                val payload = message?.payload ?: return
                val event = EventRoomChat()
                event.`object` = MQTTRoomChatSync.toObject(payload)
                event.flag = KEY_ROOM_CHAT_TOPIC
                mqttEvent = event
            }
            // Decoded with the same message type as room chat and given the room chat flag.
            // Subscribers see these messages exactly as room chat messages.
            topic.startsWith(KEY_ROOM_CHAT_P2P_SYNC) -> {
                val payload = message?.payload ?: return
                val event = EventRoomChat()
                event.`object` = MQTTRoomChatSync.toObject(payload)
                event.flag = KEY_ROOM_CHAT_TOPIC
                mqttEvent = event
            }
            topic.startsWith(KEY_ROOM_SEAT_KICK_SYNC) -> {
                val payload = message?.payload ?: return
                val event = EventRoom()
                event.`object` = MQTTRoomKickOffSeat.toObject(payload)
                event.flag = KEY_ROOM_SEAT_KICK_SYNC
                mqttEvent = event
            }
            // Invite, invite reply, kick-out and online user list share the view event class, each
            // with its own flag.
            topic.startsWith(KEY_ROOM_SEAT_INVITE_REPLY_MSG) -> {
                val payload = message?.payload ?: return
                val event = EventRoomView()
                event.`object` = MQTTRoomTakeSeatInviteReply.toObject(payload)
                event.flag = KEY_ROOM_SEAT_INVITE_REPLY_MSG
                mqttEvent = event
            }
            topic.startsWith(KEY_ROOM_SEAT_INVITE_MSG) -> {
                val payload = message?.payload ?: return
                val event = EventRoomView()
                event.`object` = MQTTRoomTakeSeatInvite.toObject(payload)
                event.flag = KEY_ROOM_SEAT_INVITE_MSG
                mqttEvent = event
            }
            topic.startsWith(KEY_ROOM_KICK) -> {
                val payload = message?.payload ?: return
                val event = EventRoomView()
                event.`object` = MQTTRoomKickOutRoom.toObject(payload)
                event.flag = KEY_ROOM_KICK
                mqttEvent = event
            }
            topic.startsWith(KEY_MIC_FACE_RECEIVE) -> {
                val payload = message?.payload ?: return
                val event = EventRoom()
                event.`object` = MQTTRoomSeatEmotionSync.toObject(payload)
                event.flag = KEY_MIC_FACE_RECEIVE
                mqttEvent = event
            }
            topic.startsWith(KEY_ROOM_INFO_SYNC) -> {
                val payload = message?.payload ?: return
                val event = EventRoom()
                event.`object` = MQTTRoomBaseInfoSync.toObject(payload)
                event.flag = KEY_ROOM_INFO_SYNC
                mqttEvent = event
            }
            topic.startsWith(KEY_USER_SYNC) -> {
                val payload = message?.payload ?: return
                val event = EventRoom()
                event.`object` = MQTTRoomUserInfoSync.toObject(payload)
                event.flag = KEY_USER_SYNC
                mqttEvent = event
            }
            // Broadcast and sync gift keys do not overlap, so these two branches may appear in
            // either order.
            topic.startsWith(KEY_ROOM_GIFT_BROADCAST) -> {
                val payload = message?.payload ?: return
                val event = EventRoomAnimation()
                event.`object` = MQTTRoomGiftBroadcast.toObject(payload)
                event.flag = KEY_ROOM_GIFT_BROADCAST
                mqttEvent = event
            }
            topic.startsWith(KEY_ROOM_GIFT_SYNC) -> {
                val payload = message?.payload ?: return
                val event = EventRoomAnimation()
                event.`object` = MQTTRoomGiftSync.toObject(payload)
                event.flag = KEY_ROOM_GIFT_SYNC
                mqttEvent = event
            }
            // The log line runs before the payload check, so it also records matched messages
            // whose payload is missing.
            topic.startsWith(KEY_ROOM_USER_ENTRY) -> {
                LogUtil.e("animation_log", "mqtt -> KEY_ROOM_USER_ENTRY")
                val payload = message?.payload ?: return
                val event = EventRoomAnimation()
                event.flag = KEY_ROOM_USER_ENTRY
                event.`object` = MQTTRoomUserEntry.toObject(payload)
                mqttEvent = event
            }
            // The only branch whose event is the raw protobuf object rather than a wrapper
            // carrying a flag.
            topic.startsWith(KEY_USER_RELATION_INFO_SYNC) -> {
                val payload = message?.payload ?: return
                mqttEvent = MQTTGlobalUserRelationInfoSync.toObject(payload)
            }
            topic.startsWith(KEY_USER_ONLINE_USER_SYNC) -> {
                val payload = message?.payload ?: return
                val event = EventRoomView()
                event.`object` = MQTTRoomOnlineUserListSync.toObject(payload)
                event.flag = KEY_USER_ONLINE_USER_SYNC
                mqttEvent = event
            }
            // The decoded message goes through the constructor and no flag is set, so subscribers
            // can only match on the event class.
            topic.startsWith(KEY_GLOBAL_ROOM_FLOATING_SYNC) -> {
                val payload = message?.payload ?: return
                val event = EventRoomGlobal(MQTTGlobalRoomFloatingSync.toObject(payload))
                mqttEvent = event
            }
            // The three wheel branches share one event class, and their keys differ before the
            // final segment, so their order does not matter.
            topic.startsWith(KEY_MQTTGAMEWHEELSTATESYNC) -> { //经典房游戏状态更改
                val payload = message?.payload ?: return
                val event = EventRoomWheel()
                event.`object` = MQTTGameWheelStateSync.toObject(payload)
                event.flag = KEY_MQTTGAMEWHEELSTATESYNC
                mqttEvent = event
            }
            topic.startsWith(KEY_MQTTGAMEWHEELUSERSYNC) -> { //经典房用户状态改变
                val payload = message?.payload ?: return
                val event = EventRoomWheel()
                event.`object` = MQTTGameWheelUserSync.toObject(payload)
                event.flag = KEY_MQTTGAMEWHEELUSERSYNC
                mqttEvent = event
            }
            topic.startsWith(KEY_MQTTGAMEWHEELPROCESSSYNC) -> { //经典房倍数变化
                val payload = message?.payload ?: return
                val event = EventRoomWheel()
                event.`object` = MQTTGameWheelProcessSync.toObject(payload)
                event.flag = KEY_MQTTGAMEWHEELPROCESSSYNC
                mqttEvent = event

            }

            // ******************************** 语聊房游戏 *******************************
            topic.startsWith(KEY_MQTTGAMEDICESTATESYNC) -> { //语聊房骰子状态变化
                // The first three dice branches use the "game/dice" keys. The fourth uses
                // "room/dice", so none of the four keys is a prefix of another.
                val payload = message?.payload ?: return
                val event = EventRoomDice()
                event.`object` = MQTTGameDiceStateSync.toObject(payload)
                event.flag = KEY_MQTTGAMEDICESTATESYNC
                mqttEvent = event
            }
            topic.startsWith(KEY_MQTTGAMEDICEAMOUNTSYNC) -> { //语聊房骰子金钱变化
                val payload = message?.payload ?: return
                val event = EventRoomDice()
                event.`object` = MQTTGameDiceAmountSync.toObject(payload)
                event.flag = KEY_MQTTGAMEDICEAMOUNTSYNC
                mqttEvent = event
            }
            topic.startsWith(KEY_MQTTGAMEDICEBROADCASTSYNC) -> { //语聊房骰子广播推送
                val payload = message?.payload ?: return
                val event = EventRoomDice()
                event.`object` = MQTTGameDiceBroadcastSync.toObject(payload)
                event.flag = KEY_MQTTGAMEDICEBROADCASTSYNC
                mqttEvent = event
            }

            // Posted with the same dice event class as the game dice topics and told apart by its
            // own flag.
            topic.startsWith(KEY_MQTTROOMGAMEDICEBROADCASTSYNC) -> {
                val payload = message?.payload ?: return
                val event = EventRoomDice()
                event.`object` = MQTTRoomGameDiceBroadcastSync.toObject(payload)
                event.flag = KEY_MQTTROOMGAMEDICEBROADCASTSYNC
                mqttEvent = event
            }
            // Uses the chat event class, like room chat, but keeps its own flag, so chat
            // subscribers can separate global chat from room chat.
            topic.startsWith(KEY_MQTTROOMGLOBALCHATSYNC) -> {
                val payload = message?.payload ?: return
                val event = EventRoomChat()
                event.`object` = MQTTRoomGlobalChatSync.toObject(payload)
                event.flag = KEY_MQTTROOMGLOBALCHATSYNC
                mqttEvent = event
            }
            // Both welfare branches use the activities event class. The sync and show keys share
            // every segment but the last, so neither matches the other's topics.
            topic.startsWith(KEY_ROOM_WELFARE_INFO_SYNC) -> { //月饼接口下发
                val payload = message?.payload ?: return
                val event = EventRoomActivities()
                event.`object` = MQTTSystemWelfareInfoSync.toObject(payload)
                event.flag = KEY_ROOM_WELFARE_INFO_SYNC
                mqttEvent = event
            }
            topic.startsWith(KEY_ROOM_WELFARE_INFO_SHOW) -> { //月饼接口赠送提示
                val payload = message?.payload ?: return
                val event = EventRoomActivities()
                event.`object` = MQTTSystemWelfareShow.toObject(payload)
                event.flag = KEY_ROOM_WELFARE_INFO_SHOW
                mqttEvent = event
            }
            // The seat-level magical gift topic, decoded with the same message type as the global
            // one below.
            topic.startsWith(KEY_ROOM_MAGICAL_GIFT_SYNC) -> { //座位魔法礼物动画下发
                val payload = message?.payload ?: return
                val event = EventRoomAnimation()
                event.`object` = MQTTRoomMagicalGiftSync.toObject(payload)
                event.flag = KEY_ROOM_MAGICAL_GIFT_SYNC
                mqttEvent = event
            }
            // Decoded like the seat-level gift and flagged with the seat-level key. Subscribers
            // filtering on the flag handle both magical gift topics identically.
            topic.startsWith(KEY_ROOM_GLOBAL_MAGICAL_GIFT_SYNC) -> { //全局飘屏礼物动画下发
                val payload = message?.payload ?: return
                val event = EventRoomAnimation()
                event.`object` = MQTTRoomMagicalGiftSync.toObject(payload)
                event.flag = KEY_ROOM_MAGICAL_GIFT_SYNC
                mqttEvent = event
            }
            // The only branch that compares the whole topic instead of a prefix, and it sits last,
            // so it runs only if no earlier prefix matched.
            topic == MQTT_DELAY_TEST_TOPIC -> { //延迟测试
                val payload = message?.payload ?: return
                // The payload is read as UTF-8 text rather than decoded as protobuf; the test
                // event carries that string.
                mqttEvent = EventMqttDelayTest(payload.toString(Charsets.UTF_8))
            }
            else -> mqttEvent = null
        }
        // EventBus rejects null events, so unknown topics are not posted
        if (mqttEvent != null) {
            // Reaches every subscriber registered on the default bus for the event's class.
            // Different event classes let separate screens listen only to the groups they need.
            EventBus.getDefault().post(mqttEvent)
        }
    }
}
