/*
 * Shows the daily check-in dialog, with a fixed three-column grid of day cells, a separate
 * seventh-day panel, and one button that checks in or, once today is done, opens the tasks page.
 * show() fills the dialog from an RspCheckinGet, initView wires the views and asks for mission
 * tips, and the initLiveData observers handle check-in, make-up check-in, refreshed status and
 * tips results. The fields isFinishChecked and mIsShowMissionTips are shared state: when one
 * changes, its observer reads the other to choose between the more-tasks animation and the plain
 * button. The day being checked is handed to the view model as an index and day pair.
 */
package cn.bellevio.bibilive.component.main.compoent.main.signin

import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.CheckinDay
import cn.bellevio.bibi.proto.CheckinDayType
import cn.bellevio.bibi.proto.RspCheckinGet
import cn.bellevio.bibilive.R
import cn.bellevio.bibilive.component.main.compoent.main.MainFragment
import cn.bellevio.bibilive.viewmodel.HomeViewModel
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.IDialogConfirmClick
import cn.bellevio.common.widget.LocaleImageView
import cn.bellevio.common.widget.recyclerview.GridDividerItemDecoration
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class SignInDialog : BaseDialogFragment() {

    companion object {

        /**
         * 显示对话框
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager?, rspCheckInGet: RspCheckinGet, mainFragment: MainFragment) {
            if (fragmentManager == null)
                return
            SignInDialog().also {
                // Because the dialog is not cancelable, a back press does not close it by default,
                // so the key listener in initView dismisses it explicitly.
                it.isCancelable = false
                it.setDialogAnimType(DialogAnimTypeConstants.NO_ANIM)
                it.mCheckInGet  = rspCheckInGet
                it.isFinishChecked = rspCheckInGet.finishedToday
                it.mainFragment = mainFragment
            }.run {
                // commitAllowingStateLoss lets the dialog be added even after the host has saved
                // its state. It is added with an empty tag.
                fragmentManager.beginTransaction().add(this, "").commitAllowingStateLoss()
            }
        }
    }

    override fun getInflateView(): Int = R.layout.sign_in_dialog

    override fun isOverrideKeyCodeBack() = true

    private var mainFragment: MainFragment? = null
    private var mCheckInGet: RspCheckinGet? = null
    private var mSignItemAdapter: SignInRecyclerViewAdapter? = null
    private var isFinishChecked: Bool = Bool.FALSE
    private var mIsShowMissionTips: Bool = Bool.FALSE

    /**
     * Ignores the alpha argument and always returns 0.5.
     */
    override fun changeAlphaOffset(alpha: Float) = 0.5f

    override fun initView(view: View) {

        dialog!!.setOnKeyListener { _, keyCode, event ->
            var result = false
            // Dismisses only on key release and returns true so that release is consumed. Key-down
            // and other keys return false and fall through.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismissAllowingStateLoss()
                result = true
            }
            result
        }

        requireView().findViewById<ImageView>(R.id.sign_in_dialog_close).setOnClickListener {
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The adapter receives the dialog's own SignInViewModel, so cells and dialog share the
        // same request state.
        mSignItemAdapter = SignInRecyclerViewAdapter(mSignInViewModel)
        requireView().findViewById<RecyclerView>(R.id.sign_in_dialog_item_list).adapter = mSignItemAdapter

        requireView().findViewById<RecyclerView>(R.id.sign_in_dialog_item_list).layoutManager =
            object : GridLayoutManager(activity, 3) {
                override fun canScrollVertically() = false
            }

        requireView().findViewById<RecyclerView>(R.id.sign_in_dialog_item_list).addItemDecoration(
            GridDividerItemDecoration(
                view.context,
                DisPlayUtil.dp2px(10), Color.TRANSPARENT))

        // The tips request is sent before any check-in, so its result may arrive before or after
        // check-in completes. Both observers below handle either order.
        mSignInViewModel.reqNewMissionTipsGet()

        setViewData()

        // 补签按钮回调
        mSignItemAdapter?.checkInRepairCallBack = { index, data ->
            DialogUtil.confirmDialog(activity!!, StringUtil.getString(R.string.str_show_sign_in_make_up_missed),
                object : IDialogConfirmClick {
                    override fun clickConfirm() {
                        DialogProgressUtil.showProgressDialog(context)
                        // The clicked index and day are stored before the request so that the
                        // checkInRepairLiveData observer knows which cell to mark.
                        mSignInViewModel.mCheckInRepair = index to data
                        mSignInViewModel.reqCheckInRepair()
                    }
                })
        }

        // 立即签到的回调
        requireView().findViewById<TextView>(R.id.sign_in_dialog_confirm).setOnClickListener {
            // The same button serves two purposes. Once today is checked, it stops the more-tasks
            // animation, opens the tasks route and closes the dialog. Otherwise it shows progress
            // and sends the check-in request.
            if (isFinishChecked == Bool.TRUE) {
                requireView().findViewById<LottieAnimationView>(R.id.sign_in_dialog_more_task_lottie).cancelAnimation()
                SensorsDataModel.appClick("更多任务按钮点击")
                ARouter.getInstance().build("/account/tasks_activity").navigation(activity)
                dismissAllowingStateLoss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            } else {
                DialogProgressUtil.showProgressDialog(context)
                mSignInViewModel.reqCheckInDo()
                SensorsDataModel.appClick("签到按钮点击")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    override fun initLiveData() {
        super.initLiveData()

        // 处理签到数据
        mSignInViewModel.checkInDoLiveData.observe(this) {
            // Set first so that later tips results and button clicks treat today as done.
            isFinishChecked = Bool.TRUE
            // 展示获取到的礼物信息
            SignInGiftDialog.show(childFragmentManager, it)
            // 将按钮文字修改为更多任务
            requireView().findViewById<TextView>(R.id.sign_in_dialog_confirm).text = StringUtil.getString(R.string.str_show_sign_in_button_2)
            // 更新已签到的图标
            mSignInViewModel.mCurrentCheckInDo?.let {
                // The seventh day lives in its own panel, not in the grid, so it is updated by
                // updateSevenDayChecked. For other days, the stored index selects the adapter
                // cell.
                if (it.second.dayIndex == CheckinDayType.SEVENTH) {
                    updateSevenDayChecked()
                } else {
                    mSignItemAdapter?.updateChecked(it.first)
                }
            }
            // 通知首页更新签到最小化状态
            homeViewModel.updateSignInMinimize.value = Bool.TRUE

            // The animation appears only if the tips result has already arrived with TRUE.
            // Otherwise the tips observer decides when it arrives.
            if (mIsShowMissionTips == Bool.TRUE) {
                requireView().findViewById<TextView>(R.id.sign_in_dialog_confirm).setBackgroundResource(0)
                requireView().findViewById<LottieAnimationView>(R.id.sign_in_dialog_more_task_lottie).visibility = View.VISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.sign_in_dialog_more_task_lottie).playAnimation()
            } else {
                requireView().findViewById<TextView>(R.id.sign_in_dialog_confirm).setBackgroundResource(R.drawable.qd_btn_signin)
                requireView().findViewById<LottieAnimationView>(R.id.sign_in_dialog_more_task_lottie).visibility = View.GONE
            }
        }

        // 处理补签数据
        mSignInViewModel.checkInRepairLiveData.observe(this) {
            SignInGiftDialog.show(childFragmentManager, it)

            mSignInViewModel.mCheckInRepair?.let {
                mSignItemAdapter?.updateChecked(it.first)
            }
        }

        // 更新签到状态
        mSignInViewModel.checkInUpdateLiveData.observe(this) {
            // Replaces the cached response and redraws everything from it, including the button
            // text.
            mCheckInGet = it
            isFinishChecked = it.finishedToday

            setViewData()
        }

        // 展示更多任务气泡
        mSignInViewModel.newMissionTipsGetLiveData.observe(this) {
            mIsShowMissionTips = it

            // 当签到完成后并且可以展示气泡才展示更多任务
            if (it == Bool.TRUE && isFinishChecked == Bool.TRUE) {
                requireView().findViewById<TextView>(R.id.sign_in_dialog_confirm).setBackgroundResource(0)
                requireView().findViewById<LottieAnimationView>(R.id.sign_in_dialog_more_task_lottie).visibility = View.VISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.sign_in_dialog_more_task_lottie).playAnimation()
            } else {
                requireView().findViewById<TextView>(R.id.sign_in_dialog_confirm).setBackgroundResource(R.drawable.qd_btn_signin)
                requireView().findViewById<LottieAnimationView>(R.id.sign_in_dialog_more_task_lottie).visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // 设置窗口显示风格
        dialog?.window?.attributes?.apply {
            gravity = Gravity.CENTER
            width = DisPlayUtil.dp2px(290)
            height = DisPlayUtil.dp2px(550)
        }?.run {
            dialog?.window?.attributes = this
        }
    }

    // viewmodel
    private val mSignInViewModel by lazy { ViewModelProvider(this)[SignInViewModel::class.java] }
    /**
     * This is scoped to mainFragment so that it shares the main page's HomeViewModel instance. A
     * dialog recreated by the fragment manager has no mainFragment and uses its parent, the main
     * page it was shown on.
     */
    private val homeViewModel by lazy { ViewModelProvider(mainFragment ?: requireParentFragment())[HomeViewModel::class.java] }

    // 设置界面数据
    private fun setViewData() {
        // 将签到信息列表展示出来
        mCheckInGet?.run {
            // The last entry of dayList is taken as the seventh day, so the list must have at
            // least one entry.
            mSignItemAdapter?.setSignItemList(this.dayList)
            // 设置第7天信息
            setSevenDayData(this.dayList[this.dayList.size - 1])
        }

        // 签到按钮信息更新
        if (isFinishChecked == Bool.TRUE) {
            requireView().findViewById<TextView>(R.id.sign_in_dialog_confirm).text = StringUtil.getString(R.string.str_show_sign_in_button_2)
        } else {
            requireView().findViewById<TextView>(R.id.sign_in_dialog_confirm).text = StringUtil.getString(R.string.str_show_sign_in_button_1)
        }
    }

    // 设置第七天显示信息
    private fun setSevenDayData(day: CheckinDay) {

        // 展示七天信息和图标
        GlideUtil.show(day.showImageUrl,requireView().findViewById(R.id.sign_in_dialog_item_seven_icon))

        // 已签到
        if (day.isCheckin == Bool.TRUE) {
            requireView().findViewById<LocaleImageView>(R.id.sign_in_dialog_item_seven_checked_icon).visibility = View.VISIBLE
            return
        }

        // 当天没有签到
        if (day.isSameDay == Bool.TRUE) {
            // 赋值signInViewModel，用于处理后续签到结果
            mSignInViewModel.mCurrentCheckInDo = 6 to day
            requireView().findViewById<View>(R.id.sign_in_dialog_item_seven_frame).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.sign_in_dialog_item_seven_light_icon).visibility = View.VISIBLE
        } else {
            // Not checked and not today, so the frame, checked icon and light are all hidden.
            requireView().findViewById<View>(R.id.sign_in_dialog_item_seven_frame).visibility = View.GONE
            requireView().findViewById<LocaleImageView>(R.id.sign_in_dialog_item_seven_checked_icon).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.sign_in_dialog_item_seven_light_icon).visibility = View.GONE
        }
    }

    // 处理签到结果
    private fun updateSevenDayChecked() {
        // Sets the same views as the checked branch of setSevenDayData and also hides the today
        // frame and light, which that branch does not touch.
        requireView().findViewById<LocaleImageView>(R.id.sign_in_dialog_item_seven_checked_icon).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.sign_in_dialog_item_seven_frame).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.sign_in_dialog_item_seven_light_icon).visibility = View.GONE
    }
}
