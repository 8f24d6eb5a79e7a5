/*
 * Single-method callback that DialogUtil runs after a button dismisses a dialog.
 */
package cn.bellevio.common.widget

interface IDialogConfirmClick {
    fun clickConfirm()
}
