/*
 * A suspend block over a CoroutineScope that only calls DialogProgressUtil.dismissDialog, ignoring
 * the scope it receives.
 */
package cn.bellevio.account.mine.wallet

import cn.bellevio.common.widget.DialogProgressUtil
import kotlinx.coroutines.CoroutineScope

internal class DismissRechargeProgress : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        p1: CoroutineScope
    ) {
        DialogProgressUtil.dismissDialog()
    }
}
