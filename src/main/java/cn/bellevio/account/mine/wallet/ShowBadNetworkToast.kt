/*
 * A suspend block that shows the recharge bad-network string as a toast, then dismisses the
 * progress dialog; its scope argument is unused.
 */
package cn.bellevio.account.mine.wallet

import cn.bellevio.account.R
import cn.bellevio.common.utils.ResourceUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import kotlinx.coroutines.CoroutineScope

internal class ShowBadNetworkToast : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        ToastUtil.toastMessage(ResourceUtil.getString(R.string.str_me_wallet_recharge_bad_network_msg))
        DialogProgressUtil.dismissDialog()
    }

}
