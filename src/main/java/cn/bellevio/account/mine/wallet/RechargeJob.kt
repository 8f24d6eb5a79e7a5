/*
 * Runs one in-app purchase as a suspend sequence: connect the view model's googlePay client,
 * verify the goods, launch the billing flow, then wait for the purchase result on its channel. A
 * single JSONObject is reused across the steps and reported through updateRechargeDataCollect
 * after verification and again after payment. A successful purchase is cached as a RechargeBean
 * before the follow-up AfterPayAction runs in a child coroutine.
 */
package cn.bellevio.account.mine.wallet

import android.app.Activity

import cn.bellevio.account.dataCollect.updateRechargeDataCollect
import cn.bellevio.account.mine.wallet.bean.RechargeBean
import cn.bellevio.bibi.proto.Goods
import cn.bellevio.bibi.proto.RechargeType
import cn.bellevio.common.component.log.LogUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

internal suspend fun CoroutineScope.startRechargeJob(
    viewModel: RechargeActivityViewModel,
    activity: Activity,
    goods: Goods

) {
    // Without a payment client nothing happens; the later googlePay!! reads depend on this check.
    if (viewModel.googlePay == null) return

    withContext(Dispatchers.Main, ShowRechargeProgress(activity))
    val isConnected = viewModel.googlePay!!.startConnect()
    if (!isConnected) {
        withContext(Dispatchers.Main, ShowBadNetworkToast())
        return
    }

    withContext(Dispatchers.Main, DismissRechargeProgress())


    // A null result means the store does not know these goods, and the job stops below.
    val skuDetails = viewModel.googlePay!!.verifyGoogleGoods(goods)

    val json = JSONObject()

    if (goods.type == RechargeType.NEWBEE_PACK) {
        json.put("recharge_business", "first_recharge_benefit")
    } else {
        json.put("recharge_business", "normal_recharge")
    }
    json.put("recharge_amount", goods.name)
    json.put("recharge_type", "谷歌支付")
    // The step and fail reason start at their success values; failure branches overwrite the
    // reason.
    json.put("recharge_step", "校验商品")
    json.put("recharge_step_fail_reason", "成功")
    if (skuDetails == null) {
        json.put("success_or_not", "否")
        json.put("recharge_step_fail_reason", "商品不存在")
        updateRechargeDataCollect(json)
        withContext(Dispatchers.Main, ShowItemNotExistToast())
        return
    }


    LogUtil.d("pay", "验证商品成功")
    json.put("success_or_not", "是")
    updateRechargeDataCollect(json)

    withContext(Dispatchers.Main, ShowRechargeProgressAgain(activity))


    viewModel.googlePay!!.launchBillingFlow(activity, skuDetails)

    // The same json is reused, so only the step and result fields change while the business,
    // amount and type fields carry over.
    json.put("recharge_step", "支付")

    // Suspends until the billing side sends a result; a null purchase is treated as a failed
    // payment.
    val purchase = viewModel.googlePay!!.channel.receive()
    if (purchase != null) {

        LogUtil.d("pay", "支付成功")
        json.put("success_or_not", "是")
        updateRechargeDataCollect(json)
        LogUtil.d("pay", "保存到数据库成功")

        val rechargeBean = RechargeBean(
            purchase.packageName,
            goods.goodsId,
            purchase.purchaseToken,
            purchase.orderId,
            RechargeBean.RechargeState.CREATE.value
        )
        // Cached in CREATE state before the after-pay work starts, so the purchase stays recorded
        // even if that work does not finish.
        viewModel.rechargeCacheModel.update(rechargeBean)


        // Launched in the caller's scope instead of being awaited, so startRechargeJob returns
        // while AfterPayAction runs.
        launch {
            AfterPayAction(viewModel, rechargeBean, json, goods)(this)
        }
    } else {
        json.put("success_or_not", "否")
        json.put("recharge_step_fail_reason", "支付失败")
        updateRechargeDataCollect(json)
        withContext(Dispatchers.Main, DismissRechargeProgressAgain())
    }

}
