/*
 * Reruns afterPay on every cached recharge record, each in its own launched coroutine; a null
 * cache list ends it.
 */
package cn.bellevio.account.mine.wallet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 对缓存中的充值记录逐个重新走 afterPay
 */
suspend fun CoroutineScope.recheckRechargeSecondJob(viewModel: RechargeActivityViewModel) {
    val list = viewModel.rechargeCacheModel.recharges ?: return
    list.forEach {
        launch {
            viewModel.afterPay(true, it)
        }
    }
}
