package cn.bellevio.account.dataCollect

import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import org.json.JSONObject

/**
 * 上报充值步骤: one step of a recharge (business, amount, type, step, success or fail reason) as
 * the recharge analytics event; a null report carries no properties.
 */
fun updateRechargeDataCollect(dataCollect: JSONObject?) {
    SensorsDataModel.track("recharge_event", dataCollect)
}
