/*
 * Posts two wheel-game settings requests asynchronously. One sets which room roles may open the
 * wheel; the other opens a wheel with its win target, fee, player cap, gift and self-join flag.
 * Both callbacks dismiss the DialogProgressUtil progress dialog on either outcome, and failures
 * toast the server message.
 */
package cn.bellevio.voiceroom.component.game.wheel.setting

import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.GameWheelOpenRole
import cn.bellevio.bibi.proto.GameWheelWinTarget
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqGameWheelOpen
import cn.bellevio.bibi.proto.ReqGameWheelOpenRoleSet
import cn.bellevio.bibi.proto.RspGameWheelOpen
import cn.bellevio.bibi.proto.RspGameWheelOpenRoleSet
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.eventBus.eventkey.syncMyProperty
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class WheelSettingViewModel : ViewModel() {
    /**
     * 发送设置转盘游戏中转盘玩法的请求
     * @param openRole 开启权限
     */
    fun reqGameWheelOpenRoleSet(
        gameId: Int, openRole: GameWheelOpenRole,
        successCallback: () -> Unit
    ) {
        // successCallback runs only on success. On failure the caller learns nothing beyond the
        // toast.
        val request =
            ReqGameWheelOpenRoleSet(gameId = gameId, openRole = openRole)
        DYHttpRequester.postAsync(
            MsgType.GAME_WHEEL_OPEN_ROLE_SET, request, RspGameWheelOpenRoleSet,
            object : ProtobufRequestCallback<RspGameWheelOpenRoleSet> {
                // The failure code is dropped here; only msg reaches the user.
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

                override fun onSuccess(response: RspGameWheelOpenRoleSet) {
                    DialogProgressUtil.dismissDialog()
                    successCallback()
                }
            })
    }


    /**
     * callback gets exactly one non-null argument: the response on success, or the failure code on
     * failure, e.g. (null, code) when the request fails. It may be omitted, in which case both
     * outcomes only dismiss and toast or sync.
     */
    fun reqGameWheelOpen(
        gameId: Int,
        winTarget: GameWheelWinTarget,
        joinFee: Int,
        maxPlayerCount: Int,
        giftId: Long,
        giftCount: Int,
        selfJoin: Bool,
        callback: ((RspGameWheelOpen?, Int?) -> Unit)? = null
    ) {
        val request =
            ReqGameWheelOpen(
                gameId = gameId,
                winTarget = winTarget,
                joinFee = joinFee,
                maxPlayerCount = maxPlayerCount,
                giftId = giftId,
                giftCount = giftCount,
                selfJoin = selfJoin
            )
        DYHttpRequester.postAsync(
            MsgType.GAME_WHEEL_OPEN, request, RspGameWheelOpen,
            object : ProtobufRequestCallback<RspGameWheelOpen> {
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    callback?.invoke(null, code)
                    ToastUtil.toastMessage(msg)
                }

                override fun onSuccess(response: RspGameWheelOpen) {
                    DialogProgressUtil.dismissDialog()
                    // The property sync happens only after a successful open, and only after the
                    // callback has run.
                    callback?.invoke(response, null)
                    syncMyProperty()
                }
            })
    }
}
