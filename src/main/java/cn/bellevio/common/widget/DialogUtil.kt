/*
 * Builds and shows MaterialDialog prompts from one object. commonDialog is the core:
 * confirmCancelDialog and both confirmDialog overloads only fix a title and pass their arguments
 * to it, while showSingleBtnDialog builds its own one-button dialog. Every button listener here
 * dismisses its dialog first, then runs the optional IDialogConfirmClick, then reports the click
 * to the Sensors analytics helper. recharDialog turns a status code into one of these prompts.
 */
package cn.bellevio.common.widget

import android.app.Activity
import android.content.Context
import android.view.View
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.common.R
import cn.bellevio.common.utils.StringUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 对话框工具类
 */
object DialogUtil {

    /**
     * 充值对话框
     */
    fun recharDialog(activity: Activity?, code: Int, callback: (()->Unit)? = null){
        // Does nothing when there is no live activity, so no dialog is attached to a window that
        // is going away.
        if (activity == null || activity.isDestroyed || activity.isFinishing)
            return
        // Only these three codes show anything; any other code returns without a dialog. Only the
        // diamonds case offers a confirm and a cancel button.
        if (code == StatusCode.STATUS_USER_RM_NOT_ENOUGH.value) {
            confirmDialog(
                activity,
                StringUtil.getString(R.string.str_base_diamonds_not_enough),
                StringUtil.getString(R.string.str_base_sure),
                StringUtil.getString(R.string.str_base_button_cancel),
                object : IDialogConfirmClick {
                    override fun clickConfirm() {
                        // A caller-supplied callback replaces the default action, which opens the
                        // "/wallet/recharge" route through ARouter with this activity as context.
                        if (callback!=null) callback()
                        else ARouter.getInstance().build("/wallet/recharge").navigation(activity)
                    }
                })
        } else if (code == StatusCode.STATUS_USER_VM_NOT_ENOUGH.value) {
            // The crystals and fragments cases are notices only: one OK button, no callback, and
            // an outside touch closes them.
            showSingleBtnDialog(
                activity,
                StringUtil.getString(R.string.str_base_tips),
                StringUtil.getString(R.string.str_base_store_crystals_not_enough),
                activity.getString(android.R.string.ok),
                true,null )
        }else if (code == StatusCode.STATUS_USER_DEBRIS_NOT_ENOUGH.value) {
            showSingleBtnDialog(
                activity,
                StringUtil.getString(R.string.str_base_tips),
                StringUtil.getString(R.string.str_me_tasks_task_mall_exchange_fragments_not_enough),
                activity.getString(android.R.string.ok),
                true,null )
        }
    }

    /**
     * 通用带有标题对话框，确定，取消都有回调
     */
    @JvmStatic
    fun commonDialog(
        activity: Activity?,
        title: String,
        content: CharSequence,
        confirm: String,
        concel: String,
        cancelable: Boolean,
        dialogConfirmClick: IDialogConfirmClick?,
        listener: IDialogConfirmClick?,
    ): MaterialDialog? {
        // Returns null instead of a dialog, so callers must handle a null result.
        if (activity == null || activity.isDestroyed || activity.isFinishing)
            return null
        val dialog = MaterialDialog(activity)
        // The cancelable flag only controls closing on an outside touch; both buttons still
        // dismiss.
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.setTitle(title).setMessage(content)
            .setPositiveButton(confirm, object :View.OnClickListener {
                override fun onClick(view: View) {
                    dialog.dismiss()
                    // Dismissing before the callback means a callback that opens another dialog or
                    // navigates does not leave this one on screen.
                    dialogConfirmClick?.clickConfirm()

                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
            ).setNegativeButton(concel, object :View.OnClickListener {
                override fun onClick(view: View) {
                    dialog.dismiss()
                    // The cancel button calls the same clickConfirm method, because the interface
                    // has only that one method.
                    listener?.clickConfirm()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
        dialog.show()
        return dialog
    }

    /**
     * 带有标题的确定取消对话框，带询问用户是否继续回调
     */
    fun confirmCancelDialog(
        activity: Activity,
        content: String?,
        confirm: String?,
        concel: String?,
        cancelable: Boolean,
        dialogConfirmClick: IDialogConfirmClick?,
        dialogCancelClick: IDialogConfirmClick?,
    ) {
        // The !! operators throw a NullPointerException if content, confirm or concel is null. The
        // title is fixed to "Tips", and the returned dialog is dropped.
        commonDialog(
            activity,
            "Tips",
            content!!,
            confirm!!,
            concel!!,
            cancelable,
            dialogConfirmClick,
            dialogCancelClick
        )
    }


    /**
     * 确定取消对话框，带询问用户是否继续回调
     */
    fun confirmDialog(
        activity: Activity,
        content: String,
        confirm: String,
        cancle: String,
        dialogConfirmClick: IDialogConfirmClick,
    ): MaterialDialog? {
        // The title is fixed to "Message", and the cancel button only dismisses because its
        // listener is null.
        return commonDialog(
            activity,
            "Message",
            content,
            confirm,
            cancle,
            true,
            dialogConfirmClick, null
        )
    }

    /**
     * 询问用户是否继续的对话框，点击确定有回调
     */
    fun confirmDialog(activity: Activity, content: String, dialogConfirmClick: IDialogConfirmClick) {
        // Uses the platform's localized OK and Cancel labels.
        val confirmString = activity.getString(android.R.string.ok)
        val cancleString = activity.getString(android.R.string.cancel)
        commonDialog(
            activity,
            "Message",
            content,
            confirmString,
            cancleString,
            true,
            dialogConfirmClick,
            null
        )
    }

    /**
     * 询问用户是否继续的对话框，只有确定，可取消且点击确定的回调
     */
    fun showSingleBtnDialog(activity: Context, title:String? = StringUtil.getString(R.string.str_base_tips),content: CharSequence, singleBtn: String, canceledOnTouchOutSide: Boolean, dialogConfirmClick: IDialogConfirmClick?) {
        // Unlike commonDialog, this method has no activity-state check and does not return the
        // dialog. An omitted title falls back to the tips string when the method is called.
        val dialog = MaterialDialog(activity)
        dialog.setTitle(title)
            .setMessage(content)
            .setCanceledOnTouchOutside(canceledOnTouchOutSide)
            .setPositiveButton(singleBtn, object :View.OnClickListener {
                override fun onClick(view: View) {
                    dialog.dismiss()
                    dialogConfirmClick?.clickConfirm()

                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
        dialog.show()
    }
}
