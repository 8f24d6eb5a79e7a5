/*
 * Bridges a no-response protobuf request to a suspended coroutine, resuming it once with a (code,
 * message) pair.
 */
package cn.bellevio.account.mine.wallet

import cn.bellevio.common.component.network.ProtobufRequestNoRspCallback
import kotlinx.coroutines.CancellableContinuation

class DiamondsRechargeCallback(private val continuation: CancellableContinuation<Pair<Int, String>>) :
    ProtobufRequestNoRspCallback {
    override fun onSuccess() {
        continuation.resumeWith(Result.success(Pair(0, "成功")))
    }

    override fun onFailure(code: Int, msg: String) {
        // Failures also resume normally and never throw; code 0 marks success.
        continuation.resumeWith(Result.success(Pair(code, msg)))
    }
}
