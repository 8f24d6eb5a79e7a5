/*
 * Shows a centered tips dialog with a message, a cancel button and a confirm button. showDialog
 * sets the message, the confirm callback and the cancel flag on a new instance before showing it.
 * initView reads those fields once the layout is inflated, and onStart then sizes the dialog's
 * window.
 */
package cn.bellevio.common.widget.dialog

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import cn.bellevio.common.R
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.utils.DisPlayUtil

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CommonTipsDialog : BaseDialogFragment() {

    private var mTipsContent = ""

    private var mConfirmCallBack: (() -> Unit)? = null

    private var mCancel = true

    override fun getInflateView(): Int = R.layout.common_tips_dialog

    override fun initView(view: View) {

        // isCancelable controls both the back button and touches outside the dialog, so
        // cancelOutside = false blocks both.
        isCancelable = mCancel

        requireView().findViewById<TextView>(R.id.common_tips_content).text = mTipsContent

        requireView().findViewById<Button>(R.id.common_tips_cancel).setOnClickListener {
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        requireView().findViewById<Button>(R.id.common_tips_confirm).setOnClickListener {
            // The callback runs before the dismiss, while the fragment is still attached.
            mConfirmCallBack?.invoke()
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }

    override fun onStart() {
        super.onStart()

        val window = dialog?.window
        val attributes = window?.attributes
        // The window exists only once the dialog is started, so its size and gravity are set here
        // rather than in initView.
        attributes?.gravity = Gravity.CENTER
        attributes?.width = DisPlayUtil.dp2px(300)
        attributes?.height = DisPlayUtil.dp2px(210)
        window?.attributes = attributes
    }

    override fun changeAlphaOffset(alpha: Float): Float {
        // Always returns 0.5f, whatever alpha is passed in.
        return 0.5f
    }

    companion object {

        @JvmStatic
        fun showDialog(
            fragmentManager: FragmentManager,
            tips: String,
            callback: (() -> Unit)? = null,
            cancelOutside: Boolean = true
        ) {
            val dialog = CommonTipsDialog()
            dialog.mTipsContent = tips
            dialog.mConfirmCallBack = callback
            dialog.mCancel = cancelOutside
            // Any exception thrown by show is caught and dropped, so in that case no dialog
            // appears and the caller is not told.
            try {
                dialog.show(fragmentManager, "")
            } catch (e: Exception) {
            }
        }

    }

}
