package cn.bellevio.common.global

import androidx.lifecycle.MutableLiveData

object GlobleLiveData {
    /**
     * It has no initial value, so observers receive nothing until the first post.
     */
    val first_charge_livedata = MutableLiveData<Boolean>()

    /** A recharge flow ended (whatever its outcome); written by the wallet's recharge steps. */
    val startpay_livedata = MutableLiveData<Boolean>()
    val pay_successtoast_livedata = MutableLiveData<Boolean>()
    val pay_faildtoast_livedata = MutableLiveData<Boolean>()
}
