/*
 * Handles seat actions in a voice room: locking seats, moving users on or off mic, kicking,
 * following, fetching a room user, and sending and receiving seat emotions. Each request goes
 * through DYHttpRequester.postAsync. Success handlers dismiss the progress dialog, and requests
 * that change seats pass the returned seat list to respository.updateRoomSeatInfo; failures
 * dismiss the dialog and toast the message. Seat queries read respository.mCommonSeatInfoLiveData
 * and mySeatId. Outgoing emotions are published over MQTT by sendMySeatMicFace, incoming ones
 * arrive through onEvent once initRegisterEventBus has run, and onCleared undoes that registration
 * and drops pending handler work.
 */
package cn.bellevio.voiceroom.viewModel

import android.os.Handler

import androidx.lifecycle.MutableLiveData

import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.GiftFrom
import cn.bellevio.bibi.proto.MQTTRoomSeatEmotionSync
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomKick
import cn.bellevio.bibi.proto.ReqRoomSeatForbid
import cn.bellevio.bibi.proto.ReqRoomSeatMicUpDown
import cn.bellevio.bibi.proto.ReqRoomUserGet
import cn.bellevio.bibi.proto.ReqUserAttentionUserStatusSet
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.bibi.proto.RoomSeatEmotionType
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RoomSeatInfo
import cn.bellevio.bibi.proto.RoomUser
import cn.bellevio.bibi.proto.RspRoomKick
import cn.bellevio.bibi.proto.RspRoomSeatForbid
import cn.bellevio.bibi.proto.RspRoomSeatMicUpDown
import cn.bellevio.bibi.proto.RspRoomUserGet
import cn.bellevio.bibi.proto.RspUserAttentionUserStatusSet
import cn.bellevio.common.component.mqtt.MqttManager
import cn.bellevio.common.component.mqtt.getTopicMicFaceSync
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.eventBus.room.EventRoom
import cn.bellevio.common.extend.protobuf.toBytes
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.constant.SeatStatusEnum
import cn.bellevio.voiceroom.utils.RoomFaceUtil
import cn.bellevio.voiceroom.utils.RoomFaceUtil.EntityVoiceRoomFace

import java.util.Random

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SeatViewModel : RepositoryViewModel() {

    /**
     * Nothing in this class writes this; callers reach it only through getSendLiveData.
     */
    private val sendLiveData =  MutableLiveData<GiftData>()

    /**
     * Set only by onEvent, and only with syncs whose roomId equals respository.roomid.
     */
    private val seatMicFaceLiveData = MutableLiveData<MQTTRoomSeatEmotionSync>()

    data class GiftData(var gift: Gift,var giftFrom: GiftFrom,var number:Int,var selectPackGiftId:Long)

    data class SeatMicFace(var seatId: RoomSeatId, var entity: EntityVoiceRoomFace)

    /**
     * Send lock for sendMySeatMicFace: while true, further sends return null; a delayed handler
     * task clears it 6000 ms after a send.
     */
    var isMicFaceAnimation = false

    val roomUserLiveData = MutableLiveData<RoomUser>()
    /**
     * The no-argument Handler binds to the looper of the thread that first touches this lazy
     * property; its only pending work is the lock reset, which onCleared removes.
     */
    val handler by lazy { Handler() }
    val operateType_up = 1
    val operateType_down = 2
    val operateType_auto = 3

    /**
     * If room base info is not loaded yet, nothing is sent, the callback never runs and the
     * progress dialog is left open. On success the seat list is updated before the callback runs.
     */
    fun operateSeat(type: Int, seatId: RoomSeatId, callback: (() -> Unit)? = null) {
        respository.mRoomBaseInfoLiveData.value?.let {
            val request = ReqRoomSeatForbid(it.roomId, type, seatId)
            DYHttpRequester.postAsync(MsgType.ROOM_SEAT_FORBID, request, RspRoomSeatForbid.Companion, object : ProtobufRequestCallback<RspRoomSeatForbid> {
                override fun onSuccess(response: RspRoomSeatForbid) {
                    DialogProgressUtil.dismissDialog()
                    respository.updateRoomSeatInfo(response.roomSeatInfoList)
                    callback?.invoke()
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }
            })
        }
    }

    /**
     * True when the user holds no real seat: OUTSIDE_SEAT or UNKNOWN.
     */
    fun judgeOutSeat(): Boolean {
        return respository.mySeatId == RoomSeatId.OUTSIDE_SEAT || respository.mySeatId == RoomSeatId.UNKNOWN
    }

    fun getMyRoomSeat(): RoomSeatId {
        return respository.mySeatId
    }

    /**
     * The callback runs only on success, and before the dialog is dismissed; type is passed
     * through unchanged.
     */
    fun reqAttentionUser(uid: Int, type: Int, callback: (() -> Unit)? = null) {
        //请求关注
        val request = ReqUserAttentionUserStatusSet(uid, type)
        DYHttpRequester.postAsync(MsgType.USER_ATTENTION_USER_STATUS_SET, request, RspUserAttentionUserStatusSet.Companion, object : ProtobufRequestCallback<RspUserAttentionUserStatusSet> {
            override fun onSuccess(response: RspUserAttentionUserStatusSet) {
                callback?.invoke()
                DialogProgressUtil.dismissDialog()
            }

            override fun onFailure(code: Int, msg: String) {
                DialogProgressUtil.dismissDialog()
                ToastUtil.toastMessage(msg)
            }
        })
    }

    /**
     * Unlike operateSeat, the callback runs before updateRoomSeatInfo, so it still sees the old
     * seat list in the repository.
     */
    fun kickUser(uid: Int, callback: (() -> Unit)? = null) {
        val request = ReqRoomKick(respository.roomid, uid)
        DYHttpRequester.postAsync(MsgType.ROOM_KICK, request, RspRoomKick.Companion, object : ProtobufRequestCallback<RspRoomKick> {
            override fun onSuccess(response: RspRoomKick) {
                DialogProgressUtil.dismissDialog()
                callback?.invoke()
                respository.updateRoomSeatInfo(response.roomSeatInfoList)
            }

            override fun onFailure(code: Int, msg: String) {
                DialogProgressUtil.dismissDialog()
                ToastUtil.toastMessage(msg)
            }
        })
    }

    fun getCurrentSeatInfos(): List<RoomSeatInfo> {
        return respository.getCurrentSeatInfos()
    }

    val myRole: RoomRole get() = respository.roomRole

    /**
     * A uid of 0 is what getUserUid returns for an empty or invalid seat, so no request is sent
     * and only the dialog is closed.
     */
    fun operateSeatUporDown(uid: Int, seatId: RoomSeatId, operateUser: RoomRole, operateType: Int) {
        if (uid == 0) {
            DialogProgressUtil.dismissDialog()
            return
        }
        val request = ReqRoomSeatMicUpDown(respository.roomid, seatId, uid, operateUser, operateType)
        DYHttpRequester.postAsync(MsgType.ROOM_SEAT_MIC_UP_DOWN, request, RspRoomSeatMicUpDown.Companion, object : ProtobufRequestCallback<RspRoomSeatMicUpDown> {
            override fun onSuccess(response: RspRoomSeatMicUpDown) {
                DialogProgressUtil.dismissDialog()
                respository.updateRoomSeatInfo(response.roomSeatInfoList)
            }

            override fun onFailure(code: Int, msg: String) {
                DialogProgressUtil.dismissDialog()
                ToastUtil.toastMessage(msg)
            }
        })
    }

    /**
     * true:下麦后有位置或有位置进来
     * */
    fun syncSeatPosition(position: Int): Boolean {
        // With no seat list the size falls back to 0, so every position fails. With 8 seats: 8
        // gives false, 3 gives true, -1 gives false.
        if (position >= respository.mCommonSeatInfoLiveData.value?.size ?: 0) {
            return false
        }
        return position >= 0
    }

    /**
     * return 0:该麦位有人
     *        1:没有人
     *        2:位置错误
     * */
    fun judgeSeatStatus(position: Int): Int {
        if (respository.mCommonSeatInfoLiveData.value != null) {
            // Elvis binds tighter than <=, so this reads (size ?: 0) <= position; with 8 seats,
            // position 8 is an error.
            if (respository.mCommonSeatInfoLiveData.value?.size ?: 0 <= position) {
                return SeatStatusEnum.SEAT_PERSON_ERROR
            }
            // A seat counts as occupied only when its userBase is non-null.
            return respository.mCommonSeatInfoLiveData.value?.get(position)?.userBase?.let {
                SeatStatusEnum.SEAT_HAS_PERSON
            } ?: SeatStatusEnum.SEAT_NO_PERSON
        } else {
            // A missing seat list is reported as an empty seat, not as a position error.
            return SeatStatusEnum.SEAT_NO_PERSON
        }
    }

    fun getUserUid(position: Int): Int {
        // Yields 0 for an out-of-range position, a missing list or an empty seat. The inner return
        // exits getUserUid directly with the uid.
        if (position < respository.mCommonSeatInfoLiveData.value?.size ?: 0) {
            return respository.mCommonSeatInfoLiveData.value?.let {
                it[position].userBase?.uid?.let {
                    return it
                } ?: 0
            } ?: 0
        } else {
            return 0
        }
    }

    /**
     * The callback is the fallback path: it runs on a zero id, on a success without roomUser, and
     * on failure. sucess runs only with a non-null user.
     */
    fun reqRoomUser(uid: Int, roomid: Int, callback: (() -> Unit)? = null, sucess: (RoomUser) -> Unit) {
        //请求房间用户信息
        if (roomid == 0 || uid == 0) {
            callback?.invoke()
            return
        }
        val request = ReqRoomUserGet(roomid, uid)
        DYHttpRequester.postAsync(MsgType.ROOM_USER_GET, request, RspRoomUserGet.Companion, object : ProtobufRequestCallback<RspRoomUserGet> {
            override fun onSuccess(response: RspRoomUserGet) {
                DialogProgressUtil.dismissDialog()
                response.roomUser?.let {
                    sucess.invoke(it)
                } ?: callback?.invoke()
            }

            override fun onFailure(code: Int, msg: String) {
                DialogProgressUtil.dismissDialog()
                ToastUtil.toastMessage(msg)
                callback?.invoke()
            }
        })
    }

    fun getSendLiveData(): MutableLiveData<GiftData> {
        return sendLiveData
    }

    fun getSeatMicFaceLiveData(): MutableLiveData<MQTTRoomSeatEmotionSync> {
        return seatMicFaceLiveData
    }

    /**
     * Delivered on the main thread, so assigning LiveData.value directly is allowed. Events with
     * any other flag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventRoom?) {
        event?.apply {
            when (flag) {
                "s2c/room/seat/emotion/sync/" -> {
                    // as? gives null for any other payload type, and the event is then dropped.
                    val seatMic = event.`object` as? MQTTRoomSeatEmotionSync
                    if (seatMic != null)
                        if (seatMic.roomId == respository.roomid) {
                            seatMicFaceLiveData.value = seatMic
                        }
                }
            }
        }
    }


    /**
     * Maps the face type to an emotion type. It returns null for an unmapped type or when the user
     * is outside a seat, so only seated users produce messages.
     */
    fun transformMicFaceData(entity: EntityVoiceRoomFace): MQTTRoomSeatEmotionSync? {
        var emotionType: RoomSeatEmotionType = RoomSeatEmotionType.EMOTION_TYPE_UNKNOWN
        when (entity.type) {
            RoomFaceUtil.ROOM_FACE -> emotionType = RoomSeatEmotionType.EMOTION_TYPE_EXPRESION
            RoomFaceUtil.ROOM_PROPS -> emotionType = RoomSeatEmotionType.EMOTION_TYPE_TOOLS
            RoomFaceUtil.ROOM_SOUND -> emotionType = RoomSeatEmotionType.EMOTION_TYPE_AUDIO
        }
        val seatId = getMyRoomSeat()
        if (emotionType == RoomSeatEmotionType.EMOTION_TYPE_UNKNOWN || seatId == RoomSeatId.UNKNOWN || seatId == RoomSeatId.OUTSIDE_SEAT) return null
        val result = createResult(entity)
        // Carries the current user's uid and room id so receivers in the same room can match the
        // sender's seat.
        return MQTTRoomSeatEmotionSync(emotionType, entity.id, getMyRoomSeat(), UserManager.getInstance().uid, respository.roomid, result)
    }

    // Random outcome for tool faces (dice, finger guessing, mai); 0 for everything else
    private fun createResult(entity: EntityVoiceRoomFace): Int {
        var result = 0
        if (entity.type == RoomFaceUtil.ROOM_PROPS) {
            when (entity.id) {
                // nextInt(6) gives 0..5, so dice results are 1..6; finger gives 1..3 and mai gives
                // 1..8.
                RoomFaceUtil.FACE_TYPE_SHAIZI -> result = random.nextInt(6) + 1
                RoomFaceUtil.FACE_TYPE_FINGER -> result = random.nextInt(3) + 1
                RoomFaceUtil.FACE_TYPE_MAI -> result = random.nextInt(8) + 1
            }
        }
        return result
    }

    /**
     * Initialized at construction even though it is declared after createResult, so it exists
     * before any send.
     */
    val random = Random()

    /**
     * Returns the published message so the caller can show it locally. Returns null when
     * conversion fails or a send is still inside the 6-second lock.
     */
    fun sendMySeatMicFace(entity: EntityVoiceRoomFace): MQTTRoomSeatEmotionSync? {
        val seatMic = transformMicFaceData(entity)
        if (seatMic != null && !isMicFaceAnimation) {
            isMicFaceAnimation = true
            // No callback is passed, so a publish failure does not release the lock early; the
            // timer still clears it.
            MqttManager.publish(micFaceSend, seatMic.toBytes(), null)
            handler.postDelayed({
                isMicFaceAnimation = false
            }, 6000L)
            return seatMic
        }
        return null
    }


    /**
     * The topic is built from roomid on first publish and kept afterwards, even if roomid later
     * changes.
     */
    val micFaceSend by lazy { getTopicMicFaceSync(respository.roomid) }

    fun initRegisterEventBus() {
        // The isRegistered check keeps repeated calls from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removing the pending reset keeps the delayed lambda from touching this view model after
        // it is cleared.
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }
}
