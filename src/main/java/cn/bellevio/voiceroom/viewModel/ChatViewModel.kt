/*
 * Publishes the local user's room chat lines and selected seat emotions over MQTT, and turns
 * EventBus chat events into LiveData updates. Both send paths read the profile from UserManager
 * and the room id from respository, wrap them in an MQTTRoomChatSync, and publish its bytes to
 * chatSendTopic; the emotion path waits five seconds through handler first. initRepository must
 * run before any send or any received room chat, because these read respository.roomid, and the
 * lazy chatSendTopic keeps the room id it sees on first use. onCleared drops pending delayed
 * publishes and unregisters from EventBus.
 */
package cn.bellevio.voiceroom.viewModel

import android.os.Handler

import androidx.lifecycle.MutableLiveData

import cn.bellevio.bibi.proto.ChatUserInfo
import cn.bellevio.bibi.proto.MQTTRoomChatSync
import cn.bellevio.bibi.proto.MQTTRoomGlobalChatSync
import cn.bellevio.bibi.proto.MQTTRoomSeatEmotionSync
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomQuickMessageList
import cn.bellevio.bibi.proto.ReqUserDecorationInUseGet
import cn.bellevio.bibi.proto.RoomPublicMsgType
import cn.bellevio.bibi.proto.RoomQuickMessage
import cn.bellevio.bibi.proto.RoomSeatEmotionType
import cn.bellevio.bibi.proto.RspRoomQuickMessageList
import cn.bellevio.bibi.proto.RspUserDecorationInUseGet
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.bibi.proto.UserDecorationInfoInUse
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.mqtt.MqttManager
import cn.bellevio.common.component.mqtt.getTopicChatSync
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.eventBus.room.EventRoomChat
import cn.bellevio.common.extend.protobuf.toBytes
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.voiceroom.utils.RoomFaceUtil

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import pbandk.ByteArr

//主要是聊天相关及后台送的推送消息

class ChatViewModel : RepositoryViewModel() {

    /**
     * Set only from onEvent, and only for room chat whose roomId equals the repository's current
     * room.
     */
    var chatMsg = MutableLiveData<MQTTRoomChatSync>()
    /**
     * This field and chatUser, roomid, send and preLoad are overwritten by every send, so they
     * hold the data of the most recent message.
     */
    var userbase: UserBase? = null
    var chatUser: ChatUserInfo? = null
    var roomid: Int = 0
    /**
     * Read once when the view model is created, so every message carries the uid current at that
     * moment.
     */
    val uid: Int = UserManager.getInstance().uid
    var send: MQTTRoomChatSync? = null
    var preLoad: ByteArray? = null

    /**
     * Set only by a successful reqUserDecoration; the private setter leaves outside code able only
     * to observe it.
     */
    var userDecorationLiveData = MutableLiveData<UserDecorationInfoInUse>()
        private set

    var samplesLiveData = MutableLiveData<List<RoomQuickMessage>>()
        private set

    /**
     * Each value pairs the event flag with its payload; the lazy instance is created on first
     * access, which may be inside onEvent.
     */
    val gameChatMsg by lazy { MutableLiveData<Pair<String, Any?>>() }

    /**
     * Receives every global chat event without any room filter.
     */
    val roomGlobChatMsg = MutableLiveData<MQTTRoomGlobalChatSync>()


    /**
     * 聊天消息发送主题
     */
    val chatSendTopic by lazy { getTopicChatSync(respository.roomid) }

    init {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    /**
     * 普通聊天消息
     */
    val TYPE_COMMON_CHAT = RoomPublicMsgType.CHAT

    /**
     * These three copy the profile used by the last send; level falls back to 1 and the strings to
     * empty when there is no user base.
     */
    var nick: String = ""
    var level: Int = 0
    var imgHead: String = ""


    fun sendCommonChatMsg(content: String) {
        userbase = UserManager.getInstance().userBase
        roomid = respository.roomid
        level = userbase?.level ?: 1
        nick = userbase?.nick ?: ""
        imgHead = userbase?.avatarUrl ?: ""
        val avatarFrameUrl = userbase?.avatarFrameUrl ?: ""
        // Only this path sets bubbleImageUrl; emotion messages leave it at its default.
        val bubbleUrl = UserManager.getInstance().bubbleUrl
        val displayUid = userbase?.displayUid ?: ""

        chatUser = ChatUserInfo(
            uid = uid,
            nick = nick,
            level = level,
            avatarUrl = imgHead,
            avatarFrameUrl = avatarFrameUrl,
            bubbleImageUrl = bubbleUrl,
            displayUid = displayUid
        )
        send = MQTTRoomChatSync(
            roomid,
            chatUser,
            content,
            TYPE_COMMON_CHAT
        )
        // The serialized payload is kept in preLoad and passed straight to publish.
        preLoad = send!!.toBytes()
        // The listener only reports to analytics; a failed publish is not retried and the user is
        // not notified.
        MqttManager.publish(chatSendTopic, preLoad!!, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                var jsonObject = JSONObject()
                jsonObject.put("chat_scene", "房间公屏聊天")
                SensorsDataModel.track("chat_event", jsonObject)
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                var jsonObject = JSONObject()
                jsonObject.put("isConnect", true)
                // With a null token, both the token and exception fields are recorded as empty
                // strings.
                jsonObject.put("asyncActionToken", asyncActionToken?.toString() ?: "")
                jsonObject
                    .put(
                        "asyncActionToken_exception",
                        asyncActionToken?.exception?.toString() ?: ""
                    )
                SensorsDataModel.track("in_room_send_msg_failed", jsonObject)
            }
        })//发送
    }

    /** Sends a quick phrase to the room chat, as a typed line. */
    fun sendECMessage(content: String) {
        // Quick phrases therefore go out as TYPE_COMMON_CHAT and look the same on the wire as
        // typed text.
        sendCommonChatMsg(content)
    }

    fun sendMicFaceMsg(content: MQTTRoomSeatEmotionSync?) {
        // A null emotion is ignored. Only a tools emotion whose id is one of the three listed
        // faces passes; for example, FACE_TYPE_FINGER with another emotion type is dropped.
        content?.let {
            val isToolsEmotion =
                it.seatEmotionType == RoomSeatEmotionType.EMOTION_TYPE_TOOLS //是否为道具表情
            //道具表情并且是骰子、猜拳、麦上飞等才发公屏
            if (isToolsEmotion
                && (it.emotionId == RoomFaceUtil.FACE_TYPE_SHAIZI
                        || it.emotionId == RoomFaceUtil.FACE_TYPE_FINGER
                        || it.emotionId == RoomFaceUtil.FACE_TYPE_MAI)
            ) {
                // The emotion's own bytes ride in the extra field of a chat message that has empty
                // text and type MIC_FACE_RESULT.
                val contentByte = it.toBytes()
                userbase = UserManager.getInstance().userBase
                roomid = respository.roomid
                level = userbase?.level ?: 1
                nick = userbase?.nick ?: ""
                imgHead = userbase?.avatarUrl ?: ""
                val avatarFrameUrl = userbase?.avatarFrameUrl ?: ""
                val displayUid = userbase?.displayUid ?: ""
                chatUser = ChatUserInfo(
                    uid = uid,
                    nick = nick,
                    level = level,
                    avatarUrl = imgHead,
                    avatarFrameUrl = avatarFrameUrl,
                    displayUid = displayUid
                )
                send = MQTTRoomChatSync(
                    roomid,
                    chatUser,
                    "",
                    RoomPublicMsgType.MIC_FACE_RESULT,
                    ByteArr(contentByte)
                )
                val emotionPayload = send!!.toBytes()
                preLoad = emotionPayload

                // The emotion is published to public chat 5 seconds later. The runnable publishes
                // the bytes captured here, so sends made during that delay do not change it.
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        MqttManager.publish(chatSendTopic, emotionPayload, null)//发送
                    }
                }, 5000)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Passing null removes every pending runnable, so no delayed emotion publish runs after
        // the view model is cleared.
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Handler() binds to the looper of the thread that builds the view model, and the delayed
     * publish runs on that thread.
     */
    val handler = Handler()

    /**
     * Delivered on the main thread, so assigning LiveData.value here is allowed; flags that match
     * no branch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventRoomChat) {
        when (event.flag) {
            "s2c/room/global/chat/sync" -> {
                // The safe cast yields null when the payload has another type, and the event is
                // then dropped.
                val chatEvent = (event.`object` as? MQTTRoomGlobalChatSync)
                chatEvent?.let {
                    roomGlobChatMsg.value = it
                }
            }

            "s2c/room/chat/sync/" -> {
                val chatEvent = (event.`object` as? MQTTRoomChatSync)
                chatEvent?.let {
                    // Room chat from any other room is discarded.
                    if (it.roomId == respository.roomid) {
                        chatMsg.value = it
                    }
                }
            }

            "event_flag_game_wheel_failed" -> {
                // A failure carries an empty string, while a win forwards the event's object
                // unchanged.
                gameChatMsg.value = Pair("event_flag_game_wheel_failed", "")
            }

            "event_flag_game_wheel_win" -> {
                gameChatMsg.value = Pair("event_flag_game_wheel_win", event.`object`)
            }
        }
    }

    /**
     * 查询用户在使用的装扮
     */
    fun reqUserDecoration() {
        // On success, the decoration is published and its drive info, which may be null, is passed
        // to UserManager. On failure, only the server message is shown as a toast and the LiveData
        // stays as it was.
        DYHttpRequester.postAsync(
            MsgType.USER_DECORATION_IN_USE_GET,
            ReqUserDecorationInUseGet(),
            RspUserDecorationInUseGet,
            object : ProtobufRequestCallback<RspUserDecorationInUseGet> {
                override fun onSuccess(response: RspUserDecorationInUseGet) {
                    userDecorationLiveData.value = response.userDecorationInfoInUse

                    //更新进房提示信息
                    UserManager.getInstance().updateEnterInfo(response.userDecorationInfoInUse?.driveInfo)
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                }
            }
        )
    }


    /** 房间：快捷消息列表*/
    fun reqSamples() {

        // On success, the quick-message list replaces samplesLiveData's value; on failure, the
        // message is toasted and the previous list stays.
        DYHttpRequester.postAsync(
            MsgType.ROOM_QUICK_MESSAGE_LIST,
            ReqRoomQuickMessageList(),
            RspRoomQuickMessageList,
            object : ProtobufRequestCallback<RspRoomQuickMessageList> {
                override fun onSuccess(response: RspRoomQuickMessageList) {
                    samplesLiveData.value = response.roomQuickMessageList
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                }
            }
        )
    }

}
