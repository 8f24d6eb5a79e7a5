/*
 * Shows a bottom sheet with two actions on another user: block or unblock them, and report them.
 * showDialog builds the dialog, sets the target uid and the current block status on it, then adds
 * it. onSaveInstanceState and onCreate carry those two fields across recreation through a Bundle.
 * initView uses the status to pick the label and click action. A block change asks for
 * confirmation, shows a progress dialog and calls the ViewModel, whose success callback closes
 * this dialog; reporting routes to another screen and closes at once.
 */
package cn.bellevio.voiceroom.component.dialog.blackreport

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import cn.bellevio.bibi.proto.UserBlackStatus
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.IDialogConfirmClick
import cn.bellevio.voiceroom.R

import com.alibaba.android.arouter.launcher.ARouter

class BlackAndReportDialog: BaseDialogFragment() {


    companion object {

        /**
         * @param userBlackStatus   拉黑状态
         * @param toUserUid         对方Uid
         */
        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager?, toUserUid: Int, userBlackStatus: UserBlackStatus) {
            // Returns without showing anything when no fragment manager is given.
            fragmentManager?:return


            // The uid and status are set directly on the new instance, so only onSaveInstanceState
            // keeps them when the fragment is recreated.
            val mBlackAndReportDialog = BlackAndReportDialog().apply {
                this.mToUserUid = toUserUid
                this.mBlackStatus = userBlackStatus
            }

            LogUtil.e("000000","BlackAndReportDialog    Line 35   mToUserUid:  $toUserUid, " + " userBlackStatus: $userBlackStatus ")
            // commitAllowingStateLoss lets the dialog be added even after the host has saved its
            // state, at the cost that the transaction can be lost on restore.
            fragmentManager.beginTransaction()
                .add(mBlackAndReportDialog, "")
                .commitAllowingStateLoss()
        }

    }

    /**
     * The ViewModel is fetched on first use and is scoped to this fragment.
     */
    private val mBlackAndReportViewModel: BlackAndReportViewModel by lazy { ViewModelProvider(this).get(BlackAndReportViewModel::class.java) }

    private var mToUserUid: Int = 0  // 被操作的用户ID
    /**
     * USER_BLACK_UNKNOWN is not one of the blocked states checked in initView, so by default the
     * dialog offers blocking.
     */
    private var mBlackStatus: UserBlackStatus = UserBlackStatus.USER_BLACK_UNKNOWN  // 拉黑状态

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle is non-null only on recreation. The current field values act as fallbacks for
        // missing keys.
        savedInstanceState?.let {
            mToUserUid = it.getInt("state_to_user_uid", mToUserUid)
            // The status is stored as its int value and mapped back with fromValue.
            mBlackStatus = UserBlackStatus.fromValue(it.getInt("state_black_status", mBlackStatus.value))
        }
    }

    /**
     * These keys must match the ones read in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("state_to_user_uid", mToUserUid)
        outState.putInt("state_black_status", mBlackStatus.value)
    }

    override fun getInflateView(): Int = R.layout.black_report_dialog

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is created. It is pinned to the bottom at full
        // width and 190 dp high.
        dialog?.window?.let {
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = DisPlayUtil.dp2px(190)
            it.attributes = layoutParams
        }
    }

    override fun initView(view: View) {
        // Both one-way blocking and mutual blocking (BLACK_EACH) count as blocked, so the label
        // offers unblocking. Every other status offers blocking.
        if (mBlackStatus == UserBlackStatus.USER_BLACK_BLACK  || mBlackStatus == UserBlackStatus.USER_BLACK_BLACK_EACH) {
            this.view!!.findViewById<TextView>(R.id.black_report_dialog_black_status_tv).text = StringUtil.getString( R.string.str_rooms_operation_cancel_unblock)
        } else {
            this.view!!.findViewById<TextView>(R.id.black_report_dialog_black_status_tv).text = StringUtil.getString(R.string.str_rooms_operation_block)
        }
        this.view!!.findViewById<RelativeLayout>(R.id.black_report_dialog_black_rl).setOnClickListener {
            if (mBlackStatus == UserBlackStatus.USER_BLACK_BLACK  ||  mBlackStatus == UserBlackStatus.USER_BLACK_BLACK_EACH) { // 取消拉黑
                DialogUtil.confirmDialog(context as Activity,  getString(R.string.str_msg_balck_list_cancel_tips), object : IDialogConfirmClick {
                    override fun clickConfirm() {
                        // The ViewModel hides this progress dialog on both success and failure.
                        DialogProgressUtil.showProgressDialog(context)
                        // The lambda runs only on success, so the dialog stays open after a failed
                        // request.
                        mBlackAndReportViewModel.reqUserBlacklistDelete(mutableListOf(mToUserUid)) {
                            dismissAllowingStateLoss()
                        }

                    }
                })
            } else { // 拉黑
                DialogUtil.confirmDialog(context as Activity,  getString(R.string.str_msg_balck_list_add_tips), object : IDialogConfirmClick {
                    override fun clickConfirm() {
                        DialogProgressUtil.showProgressDialog(context)
                        mBlackAndReportViewModel.reqUserBlacklistAdd(mutableListOf(mToUserUid)) {
                            dismissAllowingStateLoss()
                        }
                    }
                })
            }
        }
        // Report passes the uid under key_report_to_uid and closes without asking for
        // confirmation.
        this.view!!.findViewById<RelativeLayout>(R.id.black_report_dialog_report_rl).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("key_report_to_uid", mToUserUid)
            ARouter.getInstance().build("/common/activity_report").with(bundle).navigation(context)

            dismissAllowingStateLoss()
        }
    }

    /**
     * Returns 0.5 whatever alpha is passed in.
     */
    override fun changeAlphaOffset(alpha: Float): Float {
        return 0.5F
    }

}
