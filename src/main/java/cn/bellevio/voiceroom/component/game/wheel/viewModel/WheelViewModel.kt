/*
 * Tracks one room's wheel game for the UI and publishes it through two LiveData. Idle state comes
 * from HTTP via reqGameWheel or from EventBus sync events filtered by roomid, and goes into
 * gameWheelAndUsersLiveData. A process sync sets isRunning, which blocks further events and idle
 * updates. A Handler runnable then drops the head user every INTERVAL and posts the rest to the
 * running stream until two remain, then ends the game through WheelManager. init must run first,
 * since wheelManager is lateinit. The request methods dismiss the progress dialog on every
 * outcome.
 */
package cn.bellevio.voiceroom.component.game.wheel.viewModel

import android.os.Handler

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.GameWheelOpenRole
import cn.bellevio.bibi.proto.GameWheelState
import cn.bellevio.bibi.proto.GameWheelUser
import cn.bellevio.bibi.proto.MQTTGameWheelProcessSync
import cn.bellevio.bibi.proto.MQTTGameWheelStateSync
import cn.bellevio.bibi.proto.MQTTGameWheelUserSync
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqGameWheelClose
import cn.bellevio.bibi.proto.ReqGameWheelExit
import cn.bellevio.bibi.proto.ReqGameWheelGet
import cn.bellevio.bibi.proto.ReqGameWheelJoin
import cn.bellevio.bibi.proto.ReqGameWheelOpenRoleSet
import cn.bellevio.bibi.proto.ReqGameWheelStart
import cn.bellevio.bibi.proto.RspGameWheelClose
import cn.bellevio.bibi.proto.RspGameWheelExit
import cn.bellevio.bibi.proto.RspGameWheelGet
import cn.bellevio.bibi.proto.RspGameWheelJoin
import cn.bellevio.bibi.proto.RspGameWheelOpenRoleSet
import cn.bellevio.bibi.proto.RspGameWheelStart
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.eventBus.eventkey.syncMyProperty
import cn.bellevio.common.eventBus.room.EventRoomWheel
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.game.wheel.manager.WheelManager
import cn.bellevio.voiceroom.component.game.wheel.model.GameWheelAndUsers

import java.util.LinkedList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Delay between eliminations. Starting with four users, ticks at 6s and 12s drop one user each,
 * and the 18s tick finds two left and ends the game.
 */
const val INTERVAL: Long = 6000

const val GAME_RUNNING_TIME: Long = 3000

const val GAME_SPACE_TIME: Long = 3000

/**
 * 轮盘游戏Game ViewModel
 */
class WheelViewModel : ViewModel() {
    /**
     * True from the start of syncRun until endGame. While it is set, every EventBus sync is
     * ignored and idle LiveData updates are dropped.
     */
    var isRunning: Boolean = false
    var roomid = 0
    private lateinit var wheelManager: WheelManager

    /**
     * The same LinkedList instance is posted inside each running Pair, so observers see later
     * polls unless they copy it.
     */
    var cur_join_users = LinkedList<GameWheelUser>()
    /**
     * The no-argument Handler uses the looper of the thread that creates the view model.
     */
    var handler = Handler()
    /**
     * Set from reqGameWheel's response, or -1 when that has no wheel.
     */
    var playid: Long = -1

    val gameWheelAndUsersLiveData: MutableLiveData<GameWheelAndUsers> = MutableLiveData()
    /**
     * first holds the remaining users in elimination order, and second holds the current head
     * user.
     */
    val gameWheelAndUsersRunningLiveDataNew: MutableLiveData<Pair<List<GameWheelUser>, GameWheelUser>> = MutableLiveData()


    fun updateGameWheelAndUserRunningLiveDataNew(list: Pair<List<GameWheelUser>, GameWheelUser>) {
        gameWheelAndUsersRunningLiveDataNew.value = list
    }

    /**
     * A null argument, or any update during a run, is silently dropped.
     */
    fun updateGameWheelAndUserLiveData(gameWheelAndUsers: GameWheelAndUsers?) {
        if (!isRunning) {
            gameWheelAndUsers?.let {
                gameWheelAndUsersLiveData.value = gameWheelAndUsers
            }
        }
    }


    private val runnable = object : Runnable {
        override fun run() {
            // Two or fewer users end the run. Only the opener gets showWheelSettingDialog(false)
            // afterwards.
            if (cur_join_users.size <= 2) {
                //剩下两个人了，结束游戏
                wheelManager.endGame()
                if (UserManager.getInstance().isMyself(gameWheelAndUsersLiveData.value?.gameWheel?.openerUid)) {
                    wheelManager.showWheelSettingDialog(false)
                }
            } else {
                // Otherwise the head is removed, the rest is posted with the new head, and the
                // next tick is scheduled.
                cur_join_users.poll()
                updateGameWheelAndUserRunningLiveDataNew(Pair(cur_join_users, cur_join_users[0]))
                handler.postDelayed(this, INTERVAL)
            }
        }
    }

    /**
     * A roomid of 0 still stores the manager but never registers for events, so only HTTP data can
     * arrive.
     */
    fun init(roomid: Int, wheelManager: WheelManager) {

        this.roomid = roomid
        this.wheelManager = wheelManager
        if (roomid == 0) {
            LogUtil.d("wheel------", "游戏房间id为0")
            return
        }

        // The check makes repeated init calls safe against double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)

        }
    }

    /**
     * Delivered on the main thread, so LiveData can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventRoomWheel?) {
        if (event == null) {
            return
        }
        if (isRunning) {

            return
        }
        when (event.flag) {
            "s2c/room/game/wheel/process/sync/" -> {
                val sync = event.`object` as? MQTTGameWheelProcessSync
                // A wrong object type casts to null, and null or another room's wheel is ignored.
                if (sync?.gameWheel?.roomId != roomid || sync?.gameWheel == null) {
                    return
                }
                LogUtil.d("gamewheel---KEY_MQTTGAMEWHEELPROCESSSYNC", "${sync.roundList.size}${sync.roundList.joinToString { "${it.userBase?.uid ?: 0}----" }}")
                syncRun(sync)

            }
            "s2c/room/game/wheel/state/sync/" -> {
                val sync = event.`object` as? MQTTGameWheelStateSync
                if (sync?.gameWheel?.roomId != roomid || sync?.gameWheel == null) {
                    return
                }
                when (sync.state) {
                    // OPENED keeps the user list, while OVER and CLOSED publish the wheel with no
                    // users.
                    GameWheelState.OPENED -> updateGameWheelAndUserLiveData(GameWheelAndUsers(sync.gameWheel, sync.userList))
                    GameWheelState.OVER -> {
                        updateGameWheelAndUserLiveData(GameWheelAndUsers(sync.gameWheel, listOf()))
                        syncMyProperty()
                    }
                    GameWheelState.CLOSED -> {
                        // Uses the previous LiveData value, before it is replaced below. The
                        // refund toast goes only to participants who did not open the wheel.
                        val imInIt = gameWheelAndUsersLiveData.value?.gameUsers?.any {
                            UserManager.getInstance().isMyself(it.userBase?.uid)
                        } ?: false
                        val isOperate = UserManager.getInstance().isMyself(gameWheelAndUsersLiveData.value?.gameWheel?.openerUid)
                        if (imInIt && !isOperate) {//如果自己是参与人，且不是开启人
                            ToastUtil.toastMessage(StringUtil.getString(R.string.room_game_pvp_roulette_tips_close_roulette_return_fee))
                        }
                        updateGameWheelAndUserLiveData(GameWheelAndUsers(sync.gameWheel, listOf()))
                        syncMyProperty()
                    }
                    else -> {
                    }
                }
            }
            "s2c/room/game/wheel/user/sync/" -> {
                val sync = event.`object` as? MQTTGameWheelUserSync
                if (sync?.gameWheel?.roomId != roomid || sync?.gameWheel == null) {
                    return
                }
                updateGameWheelAndUserLiveData(GameWheelAndUsers(sync.gameWheel, sync.userList))
            }
        }
    }

    private fun syncRun(sync: MQTTGameWheelProcessSync) {
        // Skipped when the known wheel has 0 seats. With no value yet the comparison is false, and
        // the run proceeds.
        if (gameWheelAndUsersLiveData?.value?.gameWheel?.maxPlayerCount == 0) {
            return
        }
        if (!isRunning) {
            // Published while isRunning is still false, so this final idle value gets through
            // before the lock is set.
            updateGameWheelAndUserLiveData(GameWheelAndUsers(sync.gameWheel, sync.roundList))
            wheelManager.closeWheelConfirmDialog()
            isRunning = true

            // Drops any pending tick before reseeding the list from roundList.
            handler.removeCallbacksAndMessages(null)
            cur_join_users.clear()
            cur_join_users.addAll(sync.roundList)

            // With fewer than two users nothing is scheduled or posted, but isRunning stays true
            // until endGame.
            if (cur_join_users.size < 2) {
                return
            }
            // The full list is posted at once, and the first elimination follows INTERVAL later.
            handler.postDelayed(runnable, INTERVAL)
            updateGameWheelAndUserRunningLiveDataNew(Pair(cur_join_users, cur_join_users[0]))
        }
    }


    /**
     * Returns this so the fetch can be chained after init.
     */
    fun requestWheelData(): WheelViewModel {
        reqGameWheel()
        return this
    }

    private fun reqGameWheel() {
        val req = ReqGameWheelGet(
                roomId = roomid
        )
        DYHttpRequester.postAsync(MsgType.GAME_WHEEL_GET, req, RspGameWheelGet.Companion, object : ProtobufRequestCallback<RspGameWheelGet> {
            override fun onSuccess(response: RspGameWheelGet) {


                playid = response.gameWheel?.playId ?: -1
                // A wheel that is not ONGOING, including a missing one, is published as idle data.
                // An ONGOING wheel is minimized and replayed as a process sync using
                // roundUserList.
                if (response.gameWheel?.gameWheelState != GameWheelState.ONGOING) {
                    updateGameWheelAndUserLiveData(GameWheelAndUsers(response.gameWheel, response.userList))
                } else if (response.gameWheel?.gameWheelState == GameWheelState.ONGOING) {
                    val newSync = MQTTGameWheelProcessSync(
                            gameWheel = response.gameWheel,
                            roundList = response.roundUserList
                    )
                    wheelManager.minimize()
                    syncRun(newSync)
                }

                LogUtil.d("gamewheel---GAME_WHEEL_GET", "${response.gameWheel?.gameWheelState}")
            }

            override fun onFailure(code: Int, msg: String) {

                ToastUtil.toastMessage("轮盘数据错误无法进行----${msg}")
            }
        })
    }


    fun reqStartGame() {
        // Like the exit, close and join requests, this reads the game id from the idle value and
        // sends 0 when none has arrived.
        val req = ReqGameWheelStart(
                gameId = gameWheelAndUsersLiveData.value?.gameWheel?.gameBase?.gameId ?: 0
        )
        DYHttpRequester.postAsync(MsgType.GAME_WHEEL_START, req, RspGameWheelStart.Companion, object : ProtobufRequestCallback<RspGameWheelStart> {
            override fun onSuccess(response: RspGameWheelStart) {
                DialogProgressUtil.dismissDialog()
            }

            override fun onFailure(code: Int, msg: String) {
                DialogProgressUtil.dismissDialog()
                ToastUtil.toastMessage(msg)
            }
        })
    }

    fun reqGameWheelExit() {
        val req = ReqGameWheelExit(
                gameId = gameWheelAndUsersLiveData.value?.gameWheel?.gameBase?.gameId ?: 0
        )
        DYHttpRequester.postAsync(MsgType.GAME_WHEEL_EXIT, req, RspGameWheelExit.Companion, object : ProtobufRequestCallback<RspGameWheelExit> {
            override fun onSuccess(response: RspGameWheelExit) {
                DialogProgressUtil.dismissDialog()
                syncMyProperty()
            }

            override fun onFailure(code: Int, msg: String) {
                DialogProgressUtil.dismissDialog()
                ToastUtil.toastMessage(msg)

            }
        })
    }

    fun reqGameWheelClose() {
        val req = ReqGameWheelClose(
                gameId = gameWheelAndUsersLiveData.value?.gameWheel?.gameBase?.gameId ?: 0
        )
        DYHttpRequester.postAsync(MsgType.GAME_WHEEL_CLOSE, req, RspGameWheelClose.Companion, object : ProtobufRequestCallback<RspGameWheelClose> {
            override fun onSuccess(response: RspGameWheelClose) {
                // Success ends the game through the manager before dismissing the progress dialog.
                wheelManager.endGame()
                DialogProgressUtil.dismissDialog()
            }

            override fun onFailure(code: Int, msg: String) {
                DialogProgressUtil.dismissDialog()
                ToastUtil.toastMessage(msg)

            }
        })

    }

    fun reqGameWheelJoin(failCallback: ((Int) -> Unit)? = null) {
        val req = ReqGameWheelJoin(
                gameId = gameWheelAndUsersLiveData.value?.gameWheel?.gameBase?.gameId ?: 0
        )
        DYHttpRequester.postAsync(MsgType.GAME_WHEEL_JOIN, req, RspGameWheelJoin.Companion, object : ProtobufRequestCallback<RspGameWheelJoin> {
            override fun onSuccess(response: RspGameWheelJoin) {
                DialogProgressUtil.dismissDialog()
                syncMyProperty()
            }

            override fun onFailure(code: Int, msg: String) {
                // The failure code goes to failCallback before the progress dialog is dismissed
                // and the toast is shown.
                failCallback?.invoke(code)
                DialogProgressUtil.dismissDialog()
                ToastUtil.toastMessage(msg)

            }
        })

    }

    fun reqGameWheelOpenRoleSet(gameId: Int, openRole: GameWheelOpenRole, successCallback: () -> Unit) {
        val req = ReqGameWheelOpenRoleSet(
                gameId = gameId,
                openRole = openRole
        )
        DYHttpRequester.postAsync(MsgType.GAME_WHEEL_OPEN_ROLE_SET, req, RspGameWheelOpenRoleSet.Companion, object : ProtobufRequestCallback<RspGameWheelOpenRoleSet> {
            override fun onSuccess(response: RspGameWheelOpenRoleSet) {
                DialogProgressUtil.dismissDialog()
                // successCallback runs only on success, after the progress dialog is gone.
                successCallback.invoke()
            }

            override fun onFailure(code: Int, msg: String) {
                DialogProgressUtil.dismissDialog()
                ToastUtil.toastMessage(msg)
            }
        })

    }

    fun endGame() {

        // Stops pending ticks and lifts the lock. cur_join_users is left as is until the next
        // syncRun clears it.
        handler.removeCallbacksAndMessages(null)
        isRunning = false
    }

    private fun clear() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Unregisters from EventBus and drops pending ticks when the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        clear()
    }

}
