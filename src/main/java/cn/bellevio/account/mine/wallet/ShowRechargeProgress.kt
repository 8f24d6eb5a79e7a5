/*
 * A suspend block that shows a progress dialog on the captured Context with an empty message,
 * ignoring its scope argument.
 */
package cn.bellevio.account.mine.wallet

import android.content.Context
import cn.bellevio.common.widget.DialogProgressUtil
import kotlinx.coroutines.CoroutineScope

internal class ShowRechargeProgress(private val activity: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        p1: CoroutineScope
    ) {
        DialogProgressUtil.showProgressDialog(activity, "")
    }
}
