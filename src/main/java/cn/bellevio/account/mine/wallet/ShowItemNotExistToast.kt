/*
 * A suspend block that toasts the recharge item-not-exist string from resources, then asks
 * DialogProgressUtil to dismiss its dialog; the scope goes unused.
 */
package cn.bellevio.account.mine.wallet

import cn.bellevio.account.R
import cn.bellevio.common.utils.ResourceUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import kotlinx.coroutines.CoroutineScope

internal class ShowItemNotExistToast : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        p1: CoroutineScope
    ) {
        ToastUtil.toastMessage(ResourceUtil.getString(R.string.str_me_wallet_recharge_item_not_exist))
        DialogProgressUtil.dismissDialog()
    }

}
