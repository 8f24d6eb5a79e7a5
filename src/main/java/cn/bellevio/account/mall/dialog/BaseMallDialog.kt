/*
 * Base for the mall preview dialogs: it gives each dialog its own PreViewViewModel, created on
 * first access, and makes a tap on the root view close the dialog.
 */
package cn.bellevio.account.mall.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.account.R
import cn.bellevio.account.mall.viewmodel.PreViewViewModel
import cn.bellevio.common.base.BaseDialogFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

abstract class BaseMallDialog: BaseDialogFragment() {
    val viewModel: PreViewViewModel by lazy {
        ViewModelProvider(this).get(PreViewViewModel::class.java)
    }
    override fun initView(view: View) {
        // Any exception from finding or wiring the root view is swallowed, so the dialog still
        // opens but without tap-to-close.
        try {
            requireView().findViewById<FrameLayout>(R.id.root).setOnClickListener {
                dismissAllowingStateLoss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        } catch (e: java.lang.Exception) {

        }
    }
}
