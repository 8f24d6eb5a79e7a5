/*
 * Keeps a list of recharge records as JSON under one key in the default MMKV store. The
 * constructor loads any saved list. Update and remove change the in-memory list and write the
 * whole list back to storage only when it changes. Records are matched by orderId alone.
 */
package cn.bellevio.account.mine.wallet.model

import cn.bellevio.account.mine.wallet.bean.RechargeBean
import cn.bellevio.common.component.log.LogUtil

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

class RechargeCacheModel {

    companion object {
        const val CACHE_RECHARGE_KEY = "cache_recharge_key"
    }

    /**
     * Stays null until a saved list is loaded or the first record is added.
     */
    var recharges: MutableList<RechargeBean>? = null

    init {
        getCacheRecharge()
    }

    private fun getCacheRecharge() {
        val cache = MMKV.defaultMMKV().decodeString(CACHE_RECHARGE_KEY)
        if (cache != null) {
            recharges = Gson().fromJson(
                cache,
                object : TypeToken<List<RechargeBean>>() {}.type
            )
            LogUtil.e("cache_recharge", recharges.toString())
        }
    }

    fun update(bean: RechargeBean) {
        recharges?.let {
            var has = false
            for (recharge in it) {
                if (recharge.orderId == bean.orderId) {
                    has = true
                    break
                }
            }
            // If the orderId is already present, neither the list nor storage changes, so the
            // first record for an order is kept even if its state differs.
            if (!has) {
                it.add(bean)
                MMKV.defaultMMKV().encode(CACHE_RECHARGE_KEY, Gson().toJson(this.recharges))
            }
        } ?: let {
            recharges = mutableListOf(bean)
            MMKV.defaultMMKV().encode(CACHE_RECHARGE_KEY, Gson().toJson(this.recharges))
        }
        LogUtil.e("cache_recharge_update", recharges.toString())
    }

    fun remove(bean: RechargeBean) {
        recharges?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.orderId == bean.orderId) {
                    iterator.remove()
                    // Only the first record with a matching orderId is removed, and nothing is
                    // written when no record matches.
                    MMKV.defaultMMKV().encode(CACHE_RECHARGE_KEY, Gson().toJson(this.recharges))
                    break
                }
            }
        }
        LogUtil.e("cache_recharge_remove", recharges.toString())
    }

}
