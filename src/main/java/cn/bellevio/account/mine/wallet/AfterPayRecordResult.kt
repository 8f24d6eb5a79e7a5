/*
 * Closes the progress dialog, then records how a recharge ended. It reads the success flag and
 * failure reason from the shared Pair, marks dataCollect with the result, and sends it through
 * updateRechargeDataCollect.
 */
package cn.bellevio.account.mine.wallet

import cn.bellevio.account.R
import cn.bellevio.account.dataCollect.updateRechargeDataCollect
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.utils.ResourceUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * 记录完成订单的结果并上报
 */
fun afterPayRecordResult(
    isFinishRecharge: Ref.ObjectRef<Pair<Boolean, String>>,
    dataCollect: JSONObject?,
    isBackground: Boolean
) {
    DialogProgressUtil.dismissDialog()
    // first is the success flag; second is read only on failure, as the reason.
    if (isFinishRecharge.element.first) {
        LogUtil.d("pay", "完成订单成功")

        dataCollect?.put("success_or_not", "是")
        updateRechargeDataCollect(dataCollect)

        // Background runs stay silent; only the data report goes out.
        if (!isBackground) {
            ToastUtil.toastMessage(
                ResourceUtil.getString(R.string.str_me_wallet_recharge_successful)
            )
        }
    } else {
        LogUtil.d("pay", "完成订单失败")
        dataCollect?.put("success_or_not", "否")
        dataCollect?.put(
            "recharge_step_fail_reason",
            isFinishRecharge.element.second
        )
        updateRechargeDataCollect(dataCollect)
    }
}
