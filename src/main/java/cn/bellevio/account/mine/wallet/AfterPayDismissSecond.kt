/*
 * Same single call as afterPayDismissFirst: dismisses DialogProgressUtil's dialog.
 */
package cn.bellevio.account.mine.wallet

import cn.bellevio.common.widget.DialogProgressUtil

/**
 * 关闭支付进度框
 */
fun afterPayDismissSecond() {
    DialogProgressUtil.dismissDialog()
}
