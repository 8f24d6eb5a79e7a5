/*
 * Same body as DismissRechargeProgress: a suspend block that ignores its scope and calls
 * DialogProgressUtil.dismissDialog.
 */
package cn.bellevio.account.mine.wallet

import cn.bellevio.common.widget.DialogProgressUtil
import kotlinx.coroutines.CoroutineScope

internal class DismissRechargeProgressAgain : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        p1: CoroutineScope
    ) {
        DialogProgressUtil.dismissDialog()
    }
}
