/*
 * Supplies home-screen data (carousel banners, the check-in response and the newcomer room), each
 * through a lazily created LiveData that request callbacks fill. Once-a-day dialogs are gated by
 * MMKV timestamps whose keys end in the user id. The newcomer timestamp is written here after a
 * successful fetch, while the sign-in timestamp is only read here. updateSignInMinimize is never
 * set in this class.
 */
package cn.bellevio.bibilive.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.LobbyCarouse
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqCheckinGet
import cn.bellevio.bibi.proto.ReqNewbeeRoomInfoGet
import cn.bellevio.bibi.proto.ReqSysLobbyCarouselList
import cn.bellevio.bibi.proto.RoomBaseInfo
import cn.bellevio.bibi.proto.RspCheckinGet
import cn.bellevio.bibi.proto.RspNewbeeRoomInfoGet
import cn.bellevio.bibi.proto.RspSysLobbyCarouselList
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.TimeUtil
import cn.bellevio.common.utils.ToastUtil

import com.tencent.mmkv.MMKV

import kotlin.Pair

class HomeViewModel : ViewModel() {

    companion object {
        /**
         * Used as prefixes with the uid appended, e.g. uid 42 gives
         * "key_sign_in_dialog_show_time42".
         */
        const val KEY_SIGN_IN_DIALOG_SHOW_TIME = "key_sign_in_dialog_show_time"
        const val KEY_NEW_USER_DIALOG_SHOW_TIME = "key_new_user_dialog_show_time"
    }

    val bannerDatas: MutableLiveData<List<LobbyCarouse>> by lazy {
        MutableLiveData<List<LobbyCarouse>>()
    }

    /**
     * first carries isAuto, so observers can tell an automatic check-in fetch from one the user
     * asked for.
     */
    val checkInLiveData: MutableLiveData<Pair<Boolean, RspCheckinGet>> by lazy {
        MutableLiveData<Pair<Boolean, RspCheckinGet>>()
    }
    val updateSignInMinimize: MutableLiveData<Bool> by lazy {
        MutableLiveData<Bool>()
    }

    val newBeeRoomLiveData: MutableLiveData<RoomBaseInfo?> by lazy {
        MutableLiveData<RoomBaseInfo?>()
    }

    fun reqBanner() {
        DYHttpRequester.postAsync(MsgType.SYS_LOBBY_CAROUSEL_LIST, ReqSysLobbyCarouselList(), RspSysLobbyCarouselList,
            object : ProtobufRequestCallback<RspSysLobbyCarouselList> {
                override fun onSuccess(response: RspSysLobbyCarouselList) {
                    val lobbyCarouse = response.lobbyCarouse
                    // An empty list leaves the previous banners in place and does not notify
                    // observers.
                    if (lobbyCarouse.isNotEmpty()) {
                        bannerDatas.value = lobbyCarouse
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                }

            })
    }


    fun reqCheckInGet(isAuto: Boolean) {
        DYHttpRequester.postAsync(MsgType.CHECKIN_GET, ReqCheckinGet(), RspCheckinGet,
            object : ProtobufRequestCallback<RspCheckinGet> {
                override fun onSuccess(response: RspCheckinGet) {
                    // Every successful response is posted, including repeats with the same isAuto.
                    checkInLiveData.value = Pair(isAuto, response)
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                }
            })
    }

    /**
     * 今天是否需要展示签到框
     */
    fun isShowSignInDialog(): Boolean {
        // With no logged-in user the key ends in 0, so all logged-out sessions share one
        // timestamp.
        val userId = UserManager.getInstance().userBase?.uid ?: 0
        // An unset key reads as 0, and that value is what isToDay is handed.
        return !TimeUtil.isToDay(MMKV.defaultMMKV().getLong(KEY_SIGN_IN_DIALOG_SHOW_TIME + userId, 0))
    }

    fun reqNewbeeRoomInfoGet() {
        // Returns without any request for non-newcomers or when the dialog was already recorded
        // today.
        if (!isShowNewUserDialog()) return
        DYHttpRequester.postAsync(MsgType.NEWBEE_ROOM_INFO_GET,
            ReqNewbeeRoomInfoGet(),
            RspNewbeeRoomInfoGet,
            object : ProtobufRequestCallback<RspNewbeeRoomInfoGet> {
                override fun onSuccess(response: RspNewbeeRoomInfoGet) {
                    newBeeRoomLiveData.value = response.newbeeRoom
                    // The timestamp is stored only on success, so a failed fetch is tried again on
                    // a later call the same day.
                    MMKV.defaultMMKV()
                        .putLong(KEY_NEW_USER_DIALOG_SHOW_TIME + (UserManager.getInstance().userBase?.uid
                            ?: 0), System.currentTimeMillis())
                }

                override fun onFailure(code: Int, msg: String) {
                    // Outside debug mode a failure is silent, and newBeeRoomLiveData is left
                    // unchanged.
                    if (AppManager.getInstance().isDebugMode) {
                        ToastUtil.toastMessage(msg)
                    }
                }
            })
    }

    // 是否是新用户，不是，或已经展示过了就不要展示了
    private fun isShowNewUserDialog(): Boolean {
        // No user base means no request.
        val userBase = UserManager.getInstance().userBase ?: return false
        // Only an explicit Bool.FALSE excludes the user; any other value counts as a newcomer.
        if (userBase.isNewbee == Bool.FALSE) return false
        return !TimeUtil.isToDay(MMKV.defaultMMKV().getLong(KEY_NEW_USER_DIALOG_SHOW_TIME + userBase.uid, 0))
    }
}
