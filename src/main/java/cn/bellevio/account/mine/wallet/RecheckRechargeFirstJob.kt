/*
 * Connects the Google Pay helper and fetches the purchases returned by queryAndConsumePurchase. It
 * wraps each one as a RechargeBean in CREATE state and reruns afterPay for it in its own child
 * coroutine.
 */
package cn.bellevio.account.mine.wallet

import cn.bellevio.account.mine.wallet.bean.RechargeBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 连接 Google 支付，查询并消耗购买记录，逐个重新走 afterPay
 */
suspend fun CoroutineScope.recheckRechargeFirstJob(viewModel: RechargeActivityViewModel) {
    viewModel.googlePay ?: return

    // A failed connection ends the job with nothing queried.
    if (!viewModel.googlePay!!.startConnect()) return

    val list = viewModel.googlePay!!.queryAndConsumePurchase()
    if (list.isEmpty()) return
    list.forEach { purchase ->
        val rechargeBean = RechargeBean(
            purchase.packageName,
            purchase.orderId,
            purchase.purchaseToken,
            purchase.orderId,
            RechargeBean.RechargeState.CREATE.value
        )
        launch {
            viewModel.afterPay(true, rechargeBean)
        }
    }

}
