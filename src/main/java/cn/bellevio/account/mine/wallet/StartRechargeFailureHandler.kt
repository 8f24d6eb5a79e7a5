/*
 * A singleton (Throwable) -> Unit that only prints the stack trace.
 */
package cn.bellevio.account.mine.wallet

internal object StartRechargeFailureHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // 异常在此处被记录
        it.printStackTrace()
    }
}
