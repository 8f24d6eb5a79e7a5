/*
 * A suspend block over a CoroutineScope that forwards its four captured values to the view model's
 * afterPay.
 */
package cn.bellevio.account.mine.wallet

import cn.bellevio.account.mine.wallet.bean.RechargeBean
import cn.bellevio.bibi.proto.Goods
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class AfterPayAction(
    private val model: RechargeActivityViewModel, private val bean: RechargeBean,
    private val dataCollect: JSONObject, private val goods: Goods
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Passes false as the first flag; the scope argument goes unused.
        model.afterPay(false, bean, dataCollect, goods)
    }
}
