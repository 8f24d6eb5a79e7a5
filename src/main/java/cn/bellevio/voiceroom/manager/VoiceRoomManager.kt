package cn.bellevio.voiceroom.manager

import android.util.SparseArray
import cn.bellevio.base.BaseApplication
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.JoinRoomFrom
import cn.bellevio.bibi.proto.MQTTRoomChatSync
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomExit
import cn.bellevio.bibi.proto.ReqRoomJoin
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RspRoomExit
import cn.bellevio.bibi.proto.RspRoomJoin
import cn.bellevio.common.base.callback.OperationCallback
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.mqtt.MqttEventDeliver
import cn.bellevio.common.component.mqtt.MqttManager
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.eventBus.room.EventRoomChat
import cn.bellevio.common.eventBus.room.EventRoomGlobal
import cn.bellevio.common.eventBus.voice.EventVoiceVolumes
import cn.bellevio.voiceroom.BuildConfig
import cn.bellevio.voiceroom.component.musicnew.util.VoiceMusicData
import cn.bellevio.voiceroom.component.musicnew.util.VoiceMusicUtil
import cn.bellevio.voiceroom.model.voiceModel.SdkJoinRoomCallback
import cn.bellevio.voiceroom.model.voiceModel.SdkVoiceVolumeCallback
import cn.bellevio.voiceroom.model.voiceModel.VoiceModel
import cn.bellevio.voiceroom.model.voiceModel.gme.GmeModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The room the user is in, kept while the room screen is closed (the floating window): joins and
 * exits it on the server and in the voice engine, keeps its chat lines, and drives mic, speaker
 * and accompaniment.
 */
object VoiceRoomManager {
    private val voiceModel: VoiceModel = GmeModel()
    private var initialized = false

    /** The room joined, 0 outside a room. */
    var roomId = 0
        private set
    var roomCover = ""
        private set
    var roomViewExist = false
        private set
    var seatid: RoomSeatId = RoomSeatId.OUTSIDE_SEAT
    val isInVoiceRoom: Boolean get() = roomId != 0

    private val chatCache = ArrayList<MQTTRoomChatSync>()
    private var globalTopic: String? = null

    /** Starts the voice engine for the signed-in user. */
    fun init() {
        if (initialized) return
        initialized = true
        voiceModel.init(BaseApplication.getInstance(), BuildConfig.GME_APP_ID, BuildConfig.GME_APP_KEY)
        voiceModel.setSdkVoiceVolumeCallback(object : SdkVoiceVolumeCallback {
            override fun onVoiceUpdate(data: SparseArray<Int>) {
                EventBus.getDefault().post(EventVoiceVolumes(data))
            }
        })
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    /** Stops the engine and forgets the room (sign-out). */
    fun clear() {
        leave()
        if (initialized) voiceModel.clear()
        initialized = false
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    fun setRoomViewExist(exist: Boolean) {
        roomViewExist = exist
    }

    /**
     * Joins the room on the server (ROOM_JOIN), then its voice channel. Entering another room
     * leaves the one held first.
     */
    fun joinRoom(from: Int, roomId: Int, password: String, callback: JoinRoomCallback, sdkCallback: SdkJoinRoomCallback) {
        init()
        val request = ReqRoomJoin(roomId, password, JoinRoomFrom.fromValue(from))
        DYHttpRequester.postAsync(MsgType.ROOM_JOIN, request, RspRoomJoin, object : ProtobufRequestCallback<RspRoomJoin> {
            override fun onSuccess(response: RspRoomJoin) {
                val room = response.room
                if (room == null) {
                    callback.onJoinRoomFail(-1, "")
                    return
                }
                val sameRoom = room.roomId == this@VoiceRoomManager.roomId
                if (!sameRoom) {
                    if (isInVoiceRoom) exitRoomSdk()
                    this@VoiceRoomManager.roomId = room.roomId
                    seatid = RoomSeatId.OUTSIDE_SEAT
                }
                roomCover = room.coverImageUrl
                callback.onJoinRoomSuccess(response)
                if (sameRoom) sdkCallback.onJoinRoomSuccess(false) else voiceModel.joinRoom(room.gmeId, room.roomId, sdkCallback)
            }

            override fun onFailure(code: Int, msg: String) {
                callback.onJoinRoomFail(code, msg)
            }
        })
    }

    /** Leaves the room on the server (ROOM_EXIT) and in the voice channel. */
    fun exitRoom(roomId: Int, callback: OperationCallback?) {
        DYHttpRequester.postAsync(MsgType.ROOM_EXIT, ReqRoomExit(roomId), RspRoomExit, object : ProtobufRequestCallback<RspRoomExit> {
            override fun onSuccess(response: RspRoomExit) {
                if (roomId == this@VoiceRoomManager.roomId) exitRoomSdk()
                callback?.onSuccess()
            }

            override fun onFailure(code: Int, msg: String) {
                callback?.onFail(code, msg)
            }
        })
    }

    /** Leaves the voice channel and forgets the room, without telling the server. */
    fun exitRoomSdk() {
        stopAccompany()
        voiceModel.enableMic(false)
        voiceModel.exitRoom()
        leave()
    }

    private fun leave() {
        unsubscribeGlobalVoiceRoomTopic()
        roomId = 0
        roomCover = ""
        seatid = RoomSeatId.OUTSIDE_SEAT
        chatCache.clear()
    }

    fun syncRoomInfo(coverUrl: String) {
        roomCover = coverUrl
    }

    /** While the room runs behind the floating window, the server tells it here what happens to the user. */
    fun subscribeGlobalVoiceRoomTopic() {
        if (!isInVoiceRoom) return
        val topic = MqttEventDeliver.KEY_GLOBAL_ROOM_FLOATING_SYNC + UserManager.getInstance().getUid()
        globalTopic = topic
        MqttManager.subscribe(topic)
    }

    fun unsubscribeGlobalVoiceRoomTopic() {
        globalTopic?.let { MqttManager.unsubscribe(it) }
        globalTopic = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventRoomGlobal) {
        val sync = event.data
        if (sync.roomId != roomId) return
        if (sync.isInRoom != Bool.TRUE) {
            // Put out of the room (kicked, or the room closed) while its screen was closed.
            exitRoomSdk()
            return
        }
        val mine = sync.roomSeatInfoList.find { it.userBase?.uid == UserManager.getInstance().getUid() }
        seatid = mine?.seatId ?: RoomSeatId.OUTSIDE_SEAT
        if (mine == null) {
            stopAccompany()
            enableMic(false)
        }
    }

    /** Keeps the room's chat lines so the room screen shows them again when reopened. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventRoomChat) {
        val chat = event.`object` as? MQTTRoomChatSync ?: return
        if (chat.roomId == roomId && roomId != 0) chatCache.add(chat)
    }

    fun getChatMessageCache(roomId: Int): List<MQTTRoomChatSync> =
        if (roomId == this.roomId) ArrayList(chatCache) else emptyList()

    fun sendFollowEvent(canFollow: Boolean) {
        SensorsDataModel.track("room_follow_guide", JSONObject().put("room_id", roomId).put("can_follow", canFollow))
    }

    fun enableMic(enable: Boolean) = voiceModel.enableMic(enable)

    fun getMicState(): Boolean = voiceModel.getMicState()

    fun enableSpeaker(enable: Boolean) = voiceModel.enableSpeaker(enable)

    fun enableLoopBack(enable: Boolean) = voiceModel.enableLoopBack(enable)

    fun trackingVolume(value: Float) = voiceModel.trackingVolume(value)

    fun startAccompany(url: String): Int {
        val result = voiceModel.startAccompany(url)
        if (result == 0) VoiceMusicData.startAccompany(url)
        return result
    }

    fun pauseAccompany() {
        voiceModel.pauseAccompany()
        VoiceMusicData.pauseAccompany()
    }

    fun resumeAccompany(): Int {
        val result = voiceModel.resumeAccompany()
        if (result == 0) VoiceMusicData.resumeAccompany()
        return result
    }

    fun stopAccompany() {
        voiceModel.stopAccompany()
        if (VoiceMusicData.isPalying || VoiceMusicData.isPause) VoiceMusicData.stopAccompany()
    }

    fun setMusicProgress(time: Long) {
        voiceModel.setMusicProgress(time)
    }

    fun getMusicProgress(): Long = voiceModel.getMusicProgress()

    fun setMusicVolume(value: Int) {
        voiceModel.setMusicVolume(value)
    }

    fun getMusicVolume(): Int = voiceModel.getMusicVolume()

    /** When a song ends, plays the next one the play mode picks. */
    fun playBackgroundModeNext() {
        val next = VoiceMusicUtil.getSavedMusicNext(VoiceMusicData.currentUrl)
        if (next.isEmpty()) stopAccompany() else startAccompany(next)
    }
}
