/*
 * Turns a protobuf request callback into a coroutine result by resuming the continuation with a
 * flag and a message.
 */
package cn.bellevio.account.mine.wallet

import cn.bellevio.bibi.proto.RspRechargeFinish
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.UserManager
import kotlin.Pair
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class RechargeFinishCallback(private val cont: CancellableContinuation<Pair<Boolean, String>>) :
    ProtobufRequestCallback<RspRechargeFinish> {

    override fun onSuccess(response: RspRechargeFinish) {
        // 服务端返回的用户属性不为空时同步到本地
        response.userProperty?.let { UserManager.instance.updateUserProperty(it) }
        // Resumes with true and a fixed text, after any user property in the response is synced.
        cont.resume(Pair(true, "成功"))
    }

    override fun onFailure(code: Int, msg: String) {
        // Resumes with false and the given message; the error code is dropped.
        cont.resume(Pair(false, msg))
    }
}
