/*
 * A dialog fragment that shows one reward's icon and count and closes when its root view is
 * tapped. It is meant to be created through the companion show method. That method sets the
 * animation type and both fields before adding the dialog, and initView later reads those fields.
 */
package cn.bellevio.common.widget.dialog.reward

import android.view.View
import androidx.fragment.app.FragmentManager

import cn.bellevio.common.R
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.component.image.newVersion.GlideUtil

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import kotlinx.android.synthetic.main.single_reward_get_dialog.view.*

import kotlin.jvm.JvmStatic

/**
 * @description 领取到单个奖励的提示弹窗
 */
class SingleRewardGetDialog : BaseDialogFragment() {

    private var mRewardIcon: String = ""
    private var mRewardCount: Int = 0

    override fun changeAlphaOffset(alpha: Float): Float {
        // Returns a fixed 0.7 whatever alpha value is passed in.
        return 0.7f
    }

    override fun getInflateView(): Int {
        return R.layout.single_reward_get_dialog
    }

    override fun initView(view: View) {
        GlideUtil.show(mRewardIcon, requireView().single_reward_get_dialog_icon)
        // A count of 3 is shown as "x3".
        requireView().single_reward_get_dialog_count.text = "x$mRewardCount"

        requireView().single_reward_get_dialog_root.setOnClickListener {
            // Dismisses without throwing if state has already been saved, then reports the click
            // to the analytics helper.
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager?, rewardIcon: String, rewardCount: Int) {
            // If the manager is null, nothing is shown and no error is raised.
            fragmentManager?.let {
                val singleRewardGetDialog = SingleRewardGetDialog()
                singleRewardGetDialog.setDialogAnimType(DialogAnimTypeConstants.NO_ANIM)
                singleRewardGetDialog.mRewardIcon = rewardIcon
                singleRewardGetDialog.mRewardCount = rewardCount
                // The dialog is added with an empty tag through a plain transaction.
                // commitAllowingStateLoss avoids an exception after state is saved, but the add
                // may then be lost on restore.
                it.beginTransaction().add(singleRewardGetDialog, "").commitAllowingStateLoss()
            }
        }
    }
}
