/*
 * Drives the wheel game UI for one room inside a FragmentActivity. init stores the floating-icon
 * handle and room id, wires the icon click, observes the WheelViewModel's two LiveData streams and
 * asks the view model for wheel data. OPENED states and running updates refresh the icon's player
 * count and may auto-open the wheel dialog, while CLOSED or OVER states tear everything down
 * through endGame. The manager owns the single DialogWheel, the setting dialog, three confirm
 * dialogs and a Handler whose delayed popups and chat events endGame cancels. Registered
 * WheelGameInit listeners receive syncInitWheel and are dropped whenever the wheel is minimized or
 * ended.
 */
package cn.bellevio.voiceroom.component.game.wheel.manager

import android.os.Handler
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.bibi.proto.GameWheelChatResultBizData
import cn.bellevio.bibi.proto.GameWheelState
import cn.bellevio.bibi.proto.RspGameWheelOpen
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.eventBus.room.EventRoomChat
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.MaterialDialog
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.game.wheel.iterface.WheelGameInit
import cn.bellevio.voiceroom.component.game.wheel.model.GameWheelAndUsers
import cn.bellevio.voiceroom.component.game.wheel.result.WheelResultFailDialog
import cn.bellevio.voiceroom.component.game.wheel.result.WheelResultWinDialog
import cn.bellevio.voiceroom.component.game.wheel.setting.WheelSettingDialog
import cn.bellevio.voiceroom.component.game.wheel.view.DialogWheel
import cn.bellevio.voiceroom.component.game.wheel.viewModel.WheelViewModel
import cn.bellevio.voiceroom.component.window.wheel.IWheelIconOperate
import cn.bellevio.voiceroom.data.joinRoomSyncGameData
import cn.bellevio.voiceroom.data.wheel_room_paire
import org.greenrobot.eventbus.EventBus

class WheelManager(val activity: FragmentActivity) {

    /**
     * Scoped to the activity, so every component fetching WheelViewModel from the same activity
     * shares this instance and its LiveData.
     */
    val wheelViewMode
            by lazy { ViewModelProvider(activity).get(WheelViewModel::class.java) }
    /**
     * Null until init runs, and every use is null-safe, so icon updates before init are silently
     * skipped.
     */
    internal var windowImpl: IWheelIconOperate? = null
    private val listeners = ArrayList<WheelGameInit>()
    private var cur_roomid: Int = 0
    internal val handler = Handler()
    var closeDialog: MaterialDialog? = null
    var joinDialog: MaterialDialog? = null
    var exitDialog: MaterialDialog? = null
    /**
     * 初始化转盘状态
     */
    fun init(windowImpl: IWheelIconOperate, roomid: Int) {

        // windowImpl must be assigned before initClick, because initClick goes through windowImpl
        // and would wire no click while it is still null.
        joinRoomSyncGameData(roomid)

        this.windowImpl = windowImpl

        this.cur_roomid = roomid

        initClick()

        initLiveData()

        wheelViewMode.init(roomid, this)

        requestWheelData()
    }


    /**
     * 准备阶段下是否要自动开转盘
     */
    internal fun autoShowGame() {
        // Opens the wheel at most once per room while the shared pair stays set. With the pair at
        // (5, true), room 5 skips, while room 7 stores (7, true) and opens.
        if (wheel_room_paire.first != this.cur_roomid || !wheel_room_paire.second) {
            wheel_room_paire = Pair(this.cur_roomid, true)
            showGame()
        }
    }

    private fun initLiveData() {
        wheelViewMode.gameWheelAndUsersLiveData.observe(activity, androidx.lifecycle.Observer {
            // A null gameWheel gives a null state that matches no branch, so nothing happens.
            val state = it.gameWheel?.gameWheelState
            if (state == GameWheelState.CLOSED) { //做关闭操作
                endGame()
            } else if (state == GameWheelState.OVER) { //游戏结束,销毁页面
                endGame()
            } else if (state == GameWheelState.OPENED) { //准备玩
                windowImpl?.syncWheelNumber(it.gameUsers.size, it.gameWheel?.maxPlayerCount ?: 0)

                // The ready icon is shown only while no wheel dialog is open, because showGame
                // hides the icon whenever it opens the dialog.
                if (wheelDialog == null) {
                    windowImpl?.syncWheelIconReady()
                }

                // If someone else opened the wheel, any setting dialog this user has open is
                // closed with a toast. If this user is the opener, it is closed silently.
                endSettingDialog(!UserManager.instance.isMyself(it.gameWheel?.openerUid))

                //自动转盘出来
                autoShowGame()
            }
        })

        wheelViewMode.gameWheelAndUsersRunningLiveDataNew.observe(
            activity,
            androidx.lifecycle.Observer { pair ->
                if (wheelViewMode.isRunning) {
                    if (wheelDialog == null) {
                        windowImpl?.syncWheelIconRun()
                    }

                    autoShowGame()

                    windowImpl?.syncWheelNumber(
                        pair.first.size,
                        wheelViewMode.gameWheelAndUsersLiveData.value?.gameWheel?.maxPlayerCount ?: 0
                    )

                    if (wheelDialog == null) {
                        // The result popup waits 3 seconds and is skipped while the wheel dialog
                        // is open. It is a win when pair.first holds exactly two entries and its
                        // second entry is this user, otherwise a fail when pair.second is this
                        // user.
                        if (pair.first.size == 2 && UserManager.instance.isMyself(pair.first[1]?.userBase?.uid)) {
                            handler.postDelayed({ showSucessOut(pair.first[1]?.userBase) }, 3000L)
                        } else if (UserManager.instance.isMyself(pair.second?.userBase?.uid)) {
                            handler.postDelayed({ showFailturOut(pair.second?.userBase) }, 3000L)
                        }
                    }

                    // Every viewer posts the win chat event 3 seconds later. The wheel is read
                    // from the LiveData when the callback fires, not when it is posted.
                    if (pair.first.size == 2) {
                        handler.postDelayed({
                            val data = GameWheelChatResultBizData(
                                wheelViewMode.gameWheelAndUsersLiveData.value?.gameWheel,
                                pair.first[1]
                            )
                            val event = EventRoomChat()
                            event.flag = "event_flag_game_wheel_win"
                            event.`object` = data
                            EventBus.getDefault().post(event)
                        }, 3000L)
                    }
                    // Only the user in pair.second posts the failed event, immediately and with no
                    // payload.
                    if (UserManager.instance.isMyself(pair.second?.userBase?.uid)) {
                        val event = EventRoomChat()
                        event.flag = "event_flag_game_wheel_failed"
                        EventBus.getDefault().post(event)
                    }

                }
            })
    }


    //显示转动结果
    internal fun showFailturOut(userBase: UserBase?) {
        WheelResultFailDialog.show(activity.supportFragmentManager, userBase) {

        }

    }

    //显示转动结果
    internal fun showSucessOut(sucess: UserBase?) {
        WheelResultWinDialog.show(
            activity.supportFragmentManager,
            sucess,
            wheelViewMode.gameWheelAndUsersLiveData.value?.gameWheel
        ) {

        }

    }

    private fun requestWheelData() = wheelViewMode.requestWheelData()

    /**
     * Fans the sync out to every currently registered component.
     */
    fun syncInitWheel() {
        // over a copy: a wheel dialog that closes on this sync unregisters itself
        listeners.toList().forEach {
            it.syncInitWheel()
        }
    }

    /**
     * If windowImpl is still null, no click handler is installed.
     */
    private fun initClick() = windowImpl?.initWheelClick {
        showGame()
    }


    private var wheelSettingDialog: WheelSettingDialog? = null
    fun showGame(response: RspGameWheelOpen? = null) {
        // Without a response, any setting dialog still open is closed with a toast. With a
        // response, it closes silently and the response seeds the LiveData, where a null joinUser
        // yields an empty user list.
        endSettingDialog(response == null)
        response?.let {
            wheelViewMode.updateGameWheelAndUserLiveData(
                GameWheelAndUsers(it.gameWheel, it.joinUser?.let { arrayListOf(it) } ?: emptyList())
            )
        }
        // Keeps to a single wheel dialog, and minimize and endGame reset the reference so that a
        // later call can open a new one.
        if (wheelDialog == null) {
            var dialog = DialogWheel()
            dialog.isCancelable = false
            dialog.dialogAnimType = DialogAnimTypeConstants.NO_ANIM
            dialog.initWheelManager(this)
            this.wheelDialog = dialog
            windowImpl?.syncWheelIconGone()
            var tagFragment = activity.supportFragmentManager.beginTransaction()
            // The dialog is added with an empty tag, and commitAllowingStateLoss lets the add go
            // through even after the activity state is saved.
            tagFragment.add(dialog, "")
                .commitAllowingStateLoss()

        }
    }

    internal var wheelDialog: DialogWheel? = null

    /**
     * Duplicate registrations are ignored, so each component is notified once per sync.
     */
    fun register(compent: WheelGameInit) {
        if (!listeners.contains(compent)) {
            listeners.add(compent)
        }
    }

    fun unregister(compent: WheelGameInit) {
        if (listeners.contains(compent)) {
            listeners.remove(compent)
        }
    }


    /**
     * 最小化转盘
     */
    fun minimize() {
        // Listeners are dropped with the dialog, and the icon returns in its running or ready form
        // according to the view model.
        listeners.clear()
        wheelDialog?.dismissAllowingStateLoss()
        wheelDialog = null
        if (wheelViewMode.isRunning) {
            windowImpl?.syncWheelIconRun()
        } else {
            windowImpl?.syncWheelIconReady()
        }
    }

    fun endGame() {
        listeners.clear()
        wheelDialog?.dismissAllowingStateLoss()
        wheelDialog = null
        wheelViewMode.endGame()
        // The view model's playid is reset to -1 when the game ends.
        wheelViewMode.playid = -1L
        windowImpl?.syncWheelIconGone()
        closeWheelConfirmDialog()
        // Cancels every pending delayed result popup and win chat event, so none fire after the
        // game has ended.
        handler.removeCallbacksAndMessages(null)
    }

    fun endSettingDialog(showToast: Boolean = false) {
        // The toast appears only when a setting dialog was actually open and showToast is true.
        if (wheelSettingDialog != null && showToast) ToastUtil.toastMessage(StringUtil.getString(R.string.room_game_pvp_roulette_tips_roulette_is_open_other))
        wheelSettingDialog?.dismissAllowingStateLoss()
        wheelSettingDialog = null
    }

    /**
     * 判断我有没有被加入到这转盘
     */
    fun judgeMyJoin(uids: List<Int?>) = uids.contains(UserManager.instance.uid)

    /**
     * isManuallyOpen 手动开转盘不用自动开启转盘
     */
    fun showWheelSettingDialog(isManuallyOpen: Boolean) {
        // Dismisses any existing setting dialog silently first, so each call builds a fresh dialog
        // from the current wheel, which may be null.
        endSettingDialog()
        if (wheelSettingDialog == null) {
            val pair = WheelSettingDialog(wheelViewMode.gameWheelAndUsersLiveData.value?.gameWheel, this, isManuallyOpen)
            pair.isCancelable = false
            pair.dialogAnimType = DialogAnimTypeConstants.NO_ANIM
            this.wheelSettingDialog = pair
            activity.supportFragmentManager.beginTransaction().add(pair, "")
                .commitAllowingStateLoss()
        }
    }

    fun closeWheelConfirmDialog() {
        // All three confirm dialogs are dismissed and cleared together, so endGame leaves no stale
        // confirmation on screen.
        closeDialog?.dismiss()
        joinDialog?.dismiss()
        exitDialog?.dismiss()
        closeDialog = null
        joinDialog = null
        exitDialog = null
    }
}
