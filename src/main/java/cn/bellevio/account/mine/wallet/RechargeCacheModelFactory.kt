/*
 * Factory object that creates a fresh RechargeCacheModel on each invoke call.
 */
package cn.bellevio.account.mine.wallet

import cn.bellevio.account.mine.wallet.model.RechargeCacheModel

object RechargeCacheModelFactory : () -> RechargeCacheModel {
    override fun invoke(): RechargeCacheModel {
        return RechargeCacheModel()
    }
}
