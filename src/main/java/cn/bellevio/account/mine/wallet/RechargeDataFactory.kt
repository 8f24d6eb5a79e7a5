/*
 * Supplies a new, empty MutableLiveData for the recharge goods list on each invoke.
 */
package cn.bellevio.account.mine.wallet

import androidx.lifecycle.MutableLiveData
import cn.bellevio.bibi.proto.RspRechargeGoodsList

object RechargeDataFactory : () -> MutableLiveData<RspRechargeGoodsList> {
    override fun invoke(): MutableLiveData<RspRechargeGoodsList> {
        return MutableLiveData()
    }
}
