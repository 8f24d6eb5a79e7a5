/*
 * Runs the check-in dialog's network calls: fetching the check-in table, checking in for today,
 * repairing a missed day, and asking whether to show new-mission tips. Each request is posted
 * asynchronously through DYHttpRequester, with the response type's Companion passed alongside the
 * request. Results are pushed into LiveData for observers, and most failures show the server
 * message as a toast. The check-in and repair requests read their day from mCurrentCheckInDo and
 * mCheckInRepair, so those must be set before calling. Both of these requests dismiss the progress
 * dialog whether they succeed or fail.
 */
package cn.bellevio.bibilive.component.main.compoent.main.signin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.CheckinDay
import cn.bellevio.bibi.proto.CheckinPrize
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqCheckinDo
import cn.bellevio.bibi.proto.ReqCheckinGet
import cn.bellevio.bibi.proto.ReqCheckinRepair
import cn.bellevio.bibi.proto.ReqNewMissionTipsGet
import cn.bellevio.bibi.proto.RspCheckinDo
import cn.bellevio.bibi.proto.RspCheckinGet
import cn.bellevio.bibi.proto.RspCheckinRepair
import cn.bellevio.bibi.proto.RspNewMissionTipsGet
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

/**
 * @Description 签到弹窗ViewModel
 */
class SignInViewModel : ViewModel() {
    /**
     * 当前执行的补签 action
     */
    var mCheckInRepair: Pair<Int, CheckinDay>? = null

    /**
     * 当前执行的签到action
     */
    var mCurrentCheckInDo: Pair<Int, CheckinDay>? = null

    /**
     * Receives the prize list granted by a successful check-in.
     */
    val checkInDoLiveData: MutableLiveData<List<CheckinPrize>> by lazy {
        MutableLiveData<List<CheckinPrize>>()
    }

    /**
     * Receives the prize list granted by a successful repair.
     */
    val checkInRepairLiveData: MutableLiveData<List<CheckinPrize>> by lazy {
        MutableLiveData<List<CheckinPrize>>()
    }

    /**
     * Receives the whole table response, including the refresh after a failed check-in.
     */
    val checkInUpdateLiveData: MutableLiveData<RspCheckinGet> by lazy {
        MutableLiveData<RspCheckinGet>()
    }

    /**
     * Holds the isShow flag from the new-mission tips response.
     */
    val newMissionTipsGetLiveData: MutableLiveData<Bool> by lazy {
        MutableLiveData<Bool>()
    }

    /**
     * 获取签到列表
     */
    fun reqCheckInGet() {
        val req = ReqCheckinGet()
        DYHttpRequester.postAsync(
            MsgType.CHECKIN_GET,
            req,
            RspCheckinGet.Companion,
            object : ProtobufRequestCallback<RspCheckinGet> {
                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                }

                override fun onSuccess(response: RspCheckinGet) {
                    // Each successful fetch replaces the previous value, so observers see only the
                    // latest table.
                    checkInUpdateLiveData.value = response
                }
            }
        )
    }

    /**
     * 执行签到
     */
    fun reqCheckInDo() {
        // Only the CheckinDay half of the pair is sent; the position stays local for updating the
        // adapter.
        val rcd = ReqCheckinDo(this.mCurrentCheckInDo?.second)
        DYHttpRequester.postAsync(
            MsgType.CHECKIN_DO,
            rcd,
            RspCheckinDo.Companion,
            object : ProtobufRequestCallback<RspCheckinDo> {
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                    // Only STATUS_CHECKIN_FAILED triggers a table re-fetch, which refreshes
                    // observers through checkInUpdateLiveData; other codes just show the toast.
                    if (code == StatusCode.STATUS_CHECKIN_FAILED.value) {
                        // 查询签到表
                        reqCheckInGet()
                    }
                }

                override fun onSuccess(response: RspCheckinDo) {
                    DialogProgressUtil.dismissDialog()
                    // 缓存数据
                    checkInDoLiveData.value = response.prize
                }
            }
        )
    }

    /**
     * 执行补签
     */
    fun reqCheckInRepair() {
        // Sends the day stored by the repair flow; as with check-in, the pair's position is not
        // sent.
        val repair = ReqCheckinRepair(this.mCheckInRepair?.second)
        DYHttpRequester.postAsync(
            MsgType.CHECKIN_REPAIR,
            repair,
            RspCheckinRepair.Companion,
            object : ProtobufRequestCallback<RspCheckinRepair> {
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

                // Dismisses the dialog before publishing, so observers run after the progress UI
                // is gone.
                override fun onSuccess(response: RspCheckinRepair) {
                    DialogProgressUtil.dismissDialog()
                    // 缓存数据
                    checkInRepairLiveData.value = response.prize
                }
            }
        )
    }

    /**
     * 获取新任务提醒
     */
    fun reqNewMissionTipsGet() {
        // The request carries no fields; only the isShow flag of the reply is kept.
        val req = ReqNewMissionTipsGet()
        DYHttpRequester.postAsync(
            MsgType.NEW_MISSION_TIPS_GET,
            req,
            RspNewMissionTipsGet.Companion,
            object : ProtobufRequestCallback<RspNewMissionTipsGet> {
                override fun onSuccess(response: RspNewMissionTipsGet) {
                    newMissionTipsGetLiveData.value = response.isShow
                }

                // Failures are ignored with no toast, so newMissionTipsGetLiveData keeps its
                // previous value, or stays unset.
                override fun onFailure(code: Int, msg: String) {

                }
            }
        )
    }

}
