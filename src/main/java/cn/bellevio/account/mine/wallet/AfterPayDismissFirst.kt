/*
 * Dismisses the progress dialog through DialogProgressUtil; takes no arguments.
 */
package cn.bellevio.account.mine.wallet

import cn.bellevio.common.widget.DialogProgressUtil

/**
 * 关闭支付进度框
 */
fun afterPayDismissFirst() {
    DialogProgressUtil.dismissDialog()
}
