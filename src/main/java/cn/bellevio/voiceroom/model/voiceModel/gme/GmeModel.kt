/*
 * Wraps the Tencent GME engine (ITMGContext) behind the VoiceModel interface. init stores the app
 * id, key and context, starts the engine under an identifier built from the current user's uid,
 * and registers mTmgDelegate. The other methods then forward room, mic, speaker, loopback and
 * accompaniment commands to the engine's audio and effect controllers. Outcomes arrive
 * asynchronously in mTmgDelegate, which reports join and exit results to soft-referenced
 * callbacks, tracks users with audio in mUserVolumes, and pushes 0/1 speaking flags to the volume
 * callback. init has to run before joinRoom, because joinRoom reads the context, app id and key
 * stored there.
 */
package cn.bellevio.voiceroom.model.voiceModel.gme

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.SparseArray
import cn.bellevio.base.BaseApplication
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.voiceroom.manager.VoiceRoomManager
import cn.bellevio.voiceroom.model.voiceModel.SdkExitRoomCallback
import cn.bellevio.voiceroom.model.voiceModel.SdkJoinRoomCallback
import cn.bellevio.voiceroom.model.voiceModel.SdkVoiceVolumeCallback
import cn.bellevio.voiceroom.model.voiceModel.VoiceModel
import com.tencent.TMG.ITMGContext
import com.tencent.av.sig.AuthBuffer
import java.io.File
import java.lang.ref.SoftReference
import org.json.JSONObject
import pub.devrel.easypermissions.EasyPermissions

/**
 * Log tag for every line this class writes through LogUtil.
 */
private const val GME_TAG = "gme_model"

/**
 * Offset added to the uid to build the engine user identifier and subtracted when user ids come
 * back from the engine, e.g. uid 42 becomes "1000000042" and parses back to 42.
 */
private const val UpVal: Int = 1000000000

/**
 * 腾讯 GME
 */
class GmeModel : VoiceModel {

    /**
     * Set only by init; calls wrapped in mContext?.let do nothing until then.
     */
    private var mContext: Context? = null
    private var mSdkAppId: Int = 0
    /**
     * Last send state the engine accepted; it changes only when EnableAudioSend returns 0, so a
     * failed call keeps the previous value.
     */
    private var micState = false
    private var sdkVoiceVolumeCallback: SdkVoiceVolumeCallback? = null
    private var mSdkAppKey = ""

    /**
     * Held softly so this model does not keep the caller alive; if the referent is collected, join
     * results are dropped without notice.
     */
    private var sdkJoinRoomCallback: SoftReference<SdkJoinRoomCallback?> =
        SoftReference(null)
    private var sdkExitRoomCallback: SoftReference<SdkExitRoomCallback?> =
        SoftReference(null)
    /**
     * Maps uid to the last speaking flag reported (0 or 1) for users the engine announced as
     * having audio; volume events only emit users already present here.
     */
    private val mUserVolumes = SparseArray<Int>()


    /**
     * Stores the credentials first, because createAuthBuffer and getUserIdentifier read them
     * later. It then initializes the engine with the offset identifier, installs the delegate that
     * receives every event, sets the mix stream count to 10 plus the speaker stream parameter, and
     * starts the poll helper.
     */
    override fun init(context: Context, sdkAppId: Int, sdkAppKey: String) {
        this.mContext = context
        this.mSdkAppId = sdkAppId
        this.mSdkAppKey = sdkAppKey
        ITMGContext.GetInstance(mContext)?.Init(sdkAppId.toString(), getUserIdentifier()
        )
        ITMGContext.GetInstance(mContext)?.SetTMGDelegate(mTmgDelegate)
        ITMGContext.GetInstance(mContext)?.SetRecvMixStreamCount(10)
        ITMGContext.GetInstance(mContext)?.SetAdvanceParams("SetSpeakerStreamType", "2")

        EnginePollHelper.createEnginePollHelper()
    }

    /**
     * Prefers roomGmeId and falls back to the numeric id only when it is null or empty, e.g.
     * (null, 305) enters "305" while ("abc", 305) enters "abc". The auth buffer is generated for
     * that same room string, and the result comes back later as ENTER_ROOM in mTmgDelegate.
     */
    override fun joinRoom(roomGmeId: String?, roomId: Int, callback: SdkJoinRoomCallback?) {
        LogUtil.d(GME_TAG, "join room $roomId")
        sdkJoinRoomCallback = SoftReference(callback)
        val roomIdValue = if (TextUtils.isEmpty(roomGmeId)) {
            roomId.toString()
        } else {
            roomGmeId ?: ""
        }
        mContext?.let {
            ITMGContext.GetInstance(it)
                ?.EnterRoom(
                    roomIdValue,
                    2,
                    createAuthBuffer(roomIdValue)
                )
        }
    }

    override fun exitRoom() {
        ITMGContext.GetInstance(mContext)?.ExitRoom()
    }


    override fun enableSpeaker(isEnable: Boolean) {
        ITMGContext.GetInstance(mContext)?.GetAudioCtrl()?.EnableSpeaker(isEnable)
    }

    override fun enableMic(isEnable: Boolean) {
        mContext?.let {
            // -1 stands in for an unavailable engine, so micState stays unchanged in that case.
            val result = ITMGContext.GetInstance(it)?.GetAudioCtrl()?.EnableAudioSend(isEnable) ?: -1
            if (result == 0) {
                micState = isEnable
            }
        }
    }

    override fun enableLoopBack(isEnable: Boolean) {
        ITMGContext.GetInstance(mContext)?.GetAudioCtrl()?.EnableLoopBack(isEnable)
    }

    override fun trackingVolume(value: Float) {
        ITMGContext.GetInstance(mContext)?.GetAudioCtrl()?.TrackingVolume(value)
    }

    override fun pause() {
        ITMGContext.GetInstance(mContext)?.Pause()
    }

    override fun resume() {
        ITMGContext.GetInstance(mContext)?.Resume()
    }

    override fun setSdkVoiceVolumeCallback(callback: SdkVoiceVolumeCallback?) {
        this.sdkVoiceVolumeCallback = callback
    }

    /**
     * Stops the poll helper and then uninitializes the engine; init must run again before the
     * model is reused.
     */
    override fun clear() {
        EnginePollHelper.destroyEnginePollHelper()
        ITMGContext.GetInstance(mContext)?.Uninit()
    }

    /**
     * Empty batches are dropped, so the callback only receives maps that contain at least one uid.
     */
    private fun onVoiceUpdate(data: SparseArray<Int>) {
        if (data.size() != 0) {
            sdkVoiceVolumeCallback?.onVoiceUpdate(data)
        }
    }

    /**
     * Returns -1 when the file is missing, -2 when any of the three permissions is missing, and
     * otherwise the engine's StartAccompany result. The capture device is enabled before the
     * permission check, so it is switched on even when -2 is returned.
     */
    override fun startAccompany(url: String): Int {
        val perms = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )
        val file = File(url)
        return if (file.exists()) {
            ITMGContext.GetInstance(BaseApplication.getInstance()).GetAudioCtrl().EnableAudioCaptureDevice(
                true
            )
            if (EasyPermissions.hasPermissions(mContext!!, *perms)) {
                ITMGContext.GetInstance(BaseApplication.getInstance()).GetAudioEffectCtrl().StartAccompany(
                    url,
                    true,
                    1
                )
            } else {
                -2
            }
        } else {
            -1
        }
    }

    override fun stopAccompany() {
        ITMGContext.GetInstance(mContext)?.GetAudioEffectCtrl()?.StopAccompany(0)
    }

    override fun pauseAccompany() {
        ITMGContext.GetInstance(mContext)?.GetAudioEffectCtrl()?.PauseAccompany()
    }

    /**
     * -1 means the engine or effect controller was unavailable.
     */
    override fun resumeAccompany(): Int {
        return ITMGContext.GetInstance(mContext)?.GetAudioEffectCtrl()?.ResumeAccompany() ?: -1
    }

    override fun getMicState(): Boolean {
        return micState
    }

    /**
     * Issues the same loopback call as enableLoopBack but returns the engine result, or 2 when no
     * engine is reachable.
     */
    override fun setEarReplyState(state: Boolean): Int {
        return ITMGContext.GetInstance(mContext)?.GetAudioCtrl()?.EnableLoopBack(state) ?: 2
    }

    /**
     * These volume and progress methods look up the engine through the application context rather
     * than mContext; getters return -1, or 0 for progress, when it is unavailable.
     */
    override fun getMusicVolume(): Int {
        return ITMGContext.GetInstance(BaseApplication.getInstance())?.GetAudioEffectCtrl()?.GetAccompanyVolume()
            ?: -1
    }

    override fun getSpeakVolume(): Int {
        return ITMGContext.GetInstance(BaseApplication.getInstance())?.GetAudioCtrl()?.GetMicVolume() ?: -1
    }

    override fun setSpeakVolume(value: Int) {
        ITMGContext.GetInstance(BaseApplication.getInstance())?.GetAudioCtrl()?.SetMicVolume(value)
    }


    override fun setMusicVolume(value: Int) {
        ITMGContext.GetInstance(BaseApplication.getInstance())?.GetAudioEffectCtrl()?.SetAccompanyVolume(
            value
        )
    }


    override fun setMusicProgress(time: Long) {
        ITMGContext.GetInstance(BaseApplication.getInstance())?.GetAudioEffectCtrl()?.SetAccompanyFileCurrentPlayedTimeByMs(
            time
        )
    }

    override fun getMusicProgress(): Long {
        return ITMGContext.GetInstance(BaseApplication.getInstance())?.GetAudioEffectCtrl()?.GetAccompanyFileCurrentPlayedTimeByMs()
            ?: 0L
    }

    /**
     * Signs the room entry with the app id, room string, user identifier and key; the identifier
     * must match the one passed to Init, so both calls go through getUserIdentifier.
     */
    private fun createAuthBuffer(roomId: String): ByteArray {
        return AuthBuffer.getInstance()
            .genAuthBuffer(
                mSdkAppId,
                roomId,
                getUserIdentifier(),
                mSdkAppKey
            )
    }

    private fun getUserIdentifier(): String {
        return (UpVal + UserManager.getInstance().getUid()).toString()
    }

    /**
     * A missing result reads as -1, which the delegate treats as failure because only 0 counts as
     * success.
     */
    private fun getResult(intent: Intent): Int {
        return intent.getIntExtra("result", -1)
    }

    /**
     * Falls back to a fixed marker so the callbacks and tracking always receive a non-null
     * message.
     */
    private fun getErrorMsg(intent: Intent): String {
        return intent.getStringExtra("error_info") ?: "gme_unknown_error"
    }

    /**
     * Defaults to 0, which matches no branch of the user-update switch, so the event is ignored.
     */
    private fun getEventId(intent: Intent): Int {
        return intent.getIntExtra("event_id", 0)
    }

    private fun getUserList(intent: Intent): Array<String>? {
        return intent.getStringArrayExtra("user_list")
    }

    /**
     * Receives every engine event and keeps mUserVolumes and the registered callbacks in step with
     * the engine.
     */
    private val mTmgDelegate = object : ITMGContext.ITMGDelegate() {

        override fun OnEvent(type: ITMGContext.ITMG_MAIN_EVENT_TYPE?, data: Intent?) {
            super.OnEvent(type, data)
            LogUtil.printThread("mTmgDelegate type:$type")
            when (type) {
                ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM -> {
                    data ?: return
                    // Clears the cache on every enter result, so users from an earlier room cannot
                    // produce volume updates.
                    mUserVolumes.clear()
                    val result = getResult(data)
                    // On success this enables the speaker, disables loopback and sets tracking
                    // volume 0.5, then turns on the capture device and mic. It then stops sending
                    // through enableMic(false), so the user joins muted and micState becomes false
                    // if the engine accepts the call.
                    if (result == 0) {
                        VoiceRoomManager.enableSpeaker(true)
                        VoiceRoomManager.enableLoopBack(false)
                        VoiceRoomManager.trackingVolume(0.5f)
                        ITMGContext.GetInstance(mContext)?.GetAudioCtrl()?.EnableAudioCaptureDevice(true)
                        ITMGContext.GetInstance(mContext)?.GetAudioCtrl()?.EnableMic(true)
                        enableMic(false)
                        sdkJoinRoomCallback.get()?.onJoinRoomSuccess(true)
                        LogUtil.d(GME_TAG, "加入房间成功")
                    } else {
                        val errorMsg = getErrorMsg(data)
                        LogUtil.d(GME_TAG, errorMsg)
                        sdkJoinRoomCallback.get()?.onJoinRoomFail(errorMsg)
                        // Failed joins are tracked with the engine code and message, e.g. result
                        // 1001 is logged as errorCode 1001.
                        SensorsDataModel.track("join_gme_room_failed",
                            JSONObject().apply {
                                put("errorCode", result)
                                put("msg", errorMsg)
                            })
                    }
                }
                ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM -> {
                    data ?: return
                    val result = getResult(data)
                    if (result == 0) {
                        sdkExitRoomCallback.get()?.onExitRoomSuccess()
                        LogUtil.d(GME_TAG, "退出房间成功")
                    } else {
                        val errorMsg = getErrorMsg(data)
                        LogUtil.d(GME_TAG, errorMsg)
                        sdkExitRoomCallback.get()?.onExitRoomFail(errorMsg)
                    }
                }

                ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE -> {
                    data ?: return
                    LogUtil.d(GME_TAG, "---ITMG_MAIN_EVNET_TYPE_USER_UPDATE---")

                    // Only ids 1 and 2 (log only), 5 and 6 are handled; any other id is skipped
                    // for each user in the list.
                    val event = getEventId(data)
                    val userList = getUserList(data)
                    if (userList != null) {
                        for (user: String in userList) {
                            // GME 中的用户 id 为 uid 加上 UpVal
                            val uid = Integer.parseInt(user) - UpVal
                            when (event) {
                                1 -> {
                                    LogUtil.d(GME_TAG, "---$uid enter---")
                                }
                                2 -> {
                                    LogUtil.d(GME_TAG, "---$uid exit---")
                                }
                                5 -> {
                                    LogUtil.d(GME_TAG, "---$uid has audio---")
                                    // Adds a newly audible user with flag 0 and keeps an existing
                                    // flag, so repeated has-audio events do not reset a speaking
                                    // state.
                                    if (mUserVolumes[uid] == null) {
                                        mUserVolumes.put(uid, 0)
                                    }
                                }
                                6 -> {
                                    LogUtil.d(GME_TAG, "---$uid no audio---")
                                    // Removes the user and emits a single {uid: 0}, so listeners
                                    // clear that user's speaking state even though later volume
                                    // events will ignore them.
                                    mUserVolumes.remove(uid)
                                    val sp = SparseArray<Int>()
                                    sp.put(uid, 0)
                                    onVoiceUpdate(sp)
                                }
                            }
                        }
                    }
                }
                ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_VOLUMES -> {
                    data ?: return
                    // Each extra key is an engine user id and its int value is a volume level.
                    val extras = data.extras
                    if (extras != null) {
                        LogUtil.d(GME_TAG, "更新用户声波--start--")
                        val userList = extras.keySet()
                        val sp = SparseArray<Int>()
                        for (user: String in userList) {
                            val uVolume = extras.getInt(user)
                            // Collapses the level to a flag, e.g. 2 gives 0 and 3 gives 1.
                            val volume = when {
                                // 音量不大于 2 视为静默
                                uVolume <= 2 -> {
                                    0
                                }
                                else -> {
                                    1
                                }
                            }
                            //id处理
                            val uid = Integer.parseInt(user) - UpVal
                            //从缓存list中拿取一个值判断是否存在并且变化
                            val value = mUserVolumes[uid]
                            //如果缓存中存在且两个值不一样,加入本次更新
                            if (value != null && value != volume) {
                                sp.put(uid, volume)
                                //同时更新缓存
                                mUserVolumes.put(uid, volume)
                            }
                            LogUtil.d(GME_TAG, "修正声波--$user -> $volume")
                        }
                        onVoiceUpdate(sp)
                        LogUtil.d(GME_TAG, "更新用户声波--end--")
                    }
                }

                ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH -> {
                    LogUtil.d(GME_TAG, "伴奏结束")
                    // When the accompaniment finishes, the manager is asked to play the next item
                    // in background mode.
                    VoiceRoomManager.playBackgroundModeNext()
                }

                ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT -> {
                    LogUtil.d(GME_TAG, "ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT")
                }

                ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_RECONNECT_START -> {
                    LogUtil.d(GME_TAG, "ITMG_MAIN_EVENT_TYPE_RECONNECT_START")
                }

                ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_RECONNECT_SUCCESS -> {
                    LogUtil.d(GME_TAG, "ITMG_MAIN_EVENT_TYPE_RECONNECT_SUCCESS")
                    // Only a successful reconnect is tracked; disconnects and reconnect starts are
                    // just logged.
                    SensorsDataModel.track("GME_reconnect")
                }
                else -> {}
            }
        }
    }

}
