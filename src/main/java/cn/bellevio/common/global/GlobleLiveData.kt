package cn.bellevio.common.global

import androidx.lifecycle.MutableLiveData

object GlobleLiveData {
    /**
     * It has no initial value, so observers receive nothing until the first post.
     */
    val first_charge_livedata = MutableLiveData<Boolean>()
}
