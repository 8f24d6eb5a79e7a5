/*
 * Shows a bottom-anchored dialog where the user picks a gift from a paged grid, sets a quantity
 * and sends it to another user. showDialog creates the fragment, stores the host activity, target
 * uid, callback and give type on it, then shows it. initView starts the gift list load and
 * observes three view model streams: the list fills the pager and dot indicator, the selected gift
 * switches which balance is shown, and the send result closes the dialog and either reports
 * success or opens a recharge prompt. The selected gift and quantity are state shared between the
 * click handlers and the send result observer.
 */
package cn.bellevio.common.widget.dialog.gift

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.GiftGiveType
import cn.bellevio.common.R
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.viewpagerIndicator.ViewPager2Helper
import cn.bellevio.common.widget.viewpagerIndicator.tab.ScaleCircleNavigator

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.message_private_chat_send_gift_dialog.view.*

import org.json.JSONObject

class MessagePrivateChatSendGiftDialog : BaseDialogFragment() {

    /**
     * Set only by showDialog; it stays null when the system recreates the dialog, and initView
     * closes the dialog in that case.
     */
    private var mActivity: BaseMvvmActivity? = null

    /**
     * Scoped to this dialog fragment, so the gift list and send state last only as long as the
     * dialog.
     */
    private val mSendGiftViewModel by lazy {
        ViewModelProvider(this).get(MessagePrivateChatSendGiftViewModel::class.java)
    }

    /**
     * Set by the selection observer; while it is null, the send button does nothing.
     */
    private var mSelectedGift: Gift? = null
    private var mSendGiftCallBack: ISendGiftCallBack? = null
    private var mToUid = 0
    /**
     * Number of pager pages, which is also the number of indicator circles.
     */
    private var mPageAmount = 1
    /**
     * Read once when the dialog object is created; the balances shown below come from this object.
     */
    private val mUserProperty = UserManager.instance.getUserProperty()
    /**
     * Quantity to send; it starts at 1, and the minus button never takes it below 1.
     */
    private var mSendGiftAmount = 1
    /**
     * UNKNOWN only until showDialog replaces it with its argument, which defaults to CHAT.
     */
    private var mGiftGiveType: GiftGiveType = GiftGiveType.UNKNOWN


    override fun getInflateView(): Int {
        return R.layout.message_private_chat_send_gift_dialog
    }

    /**
     * Window attributes are set here because the dialog window exists only once the dialog has
     * been created; this pins it to the bottom, full width, 375 dp high.
     */
    override fun onStart() {
        super.onStart()
        val win: Window? = dialog?.window
        val lp = win?.attributes
        lp?.gravity = Gravity.BOTTOM
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = DisPlayUtil.dp2px(375)
        win?.attributes = lp
    }

    override fun initView(view: View) {
        // A dialog restored by the system was not created through showDialog and has no target.
        if (mActivity == null) {
            dismissAllowingStateLoss()
            return
        }
        // The observer below ignores a null or empty list, which leaves the pager without an
        // adapter.
        mSendGiftViewModel.reqPrivateChatGift()
        mSendGiftViewModel.getGiftListLiveData.observe(this, Observer {
            if (it == null || it.isNullOrEmpty()) {
                return@Observer
            }
            // eight gifts per page
            mPageAmount = if (it.size % 8 == 0) {
                it.size / 8
            } else {
                it.size / 8 + 1
            }
            requireView().message_private_chat_send_gift_dialog_viewpager.adapter =
                MessageSendGiftViewPagerFragmentAdapter(
                    mActivity!!,
                    this,
                    mPageAmount,
                    it
                )
            // Built after the adapter is set, so the circle count matches the page count just
            // computed.
            initMagicIndicator()
        })

        // Until a gift is selected, the rm balance is shown.
        requireView().message_private_chat_send_gift_dialog_property_amount.text =
            mUserProperty?.rm.toString()

        mSendGiftViewModel.selectedGiftLiveData.observe(this, Observer {
            mSelectedGift = it
            // payType 2 shows the crystal icon with the vm balance; every other payType shows the
            // diamond icon with the rm balance.
            if (it.payType == 2) {
                requireView().message_private_chat_send_gift_dialog_property_type_iv.setImageResource(
                    R.drawable.common_crystal_icon
                )
                requireView().message_private_chat_send_gift_dialog_property_amount.text =
                    mUserProperty?.vm.toString()
            } else {
                requireView().message_private_chat_send_gift_dialog_property_type_iv.setImageResource(
                    R.drawable.common_diamond_icon
                )
                requireView().message_private_chat_send_gift_dialog_property_amount.text =
                    mUserProperty?.rm.toString()
            }
        })
        // result.first is the success flag, and result.second is passed to the recharge dialog on
        // failure; the dialog is dismissed in both cases.
        mSendGiftViewModel.sendGiftLiveData.observe(this, Observer { result ->
            this.dismissAllowingStateLoss()
            if (result.first) {
                val jsonObject = JSONObject()
                jsonObject.put("private_message_type", "礼物")
                SensorsDataModel.track(
                    "chat_event", jsonObject
                )
                // Reports the gift and the quantity as they are at the time of the result.
                mSendGiftCallBack?.onSendGiftCallBack(mSelectedGift!!, mSendGiftAmount)
            } else {
                DialogUtil.recharDialog(mActivity!!, result.second)
            }
        })
        requireView().message_private_chat_send_gift_dialog_minus_sign.setOnClickListener {
            if (mSendGiftAmount == 1) return@setOnClickListener
            mSendGiftAmount--
            requireView().message_private_chat_send_gift_dialog_send_amount.text =
                mSendGiftAmount.toString()
        }
        requireView().message_private_chat_send_gift_dialog_plus.setOnClickListener {
            mSendGiftAmount++
            requireView().message_private_chat_send_gift_dialog_send_amount.text =
                mSendGiftAmount.toString()
        }
        // Opens the recharge route with the activity as context, then closes this dialog.
        requireView().message_private_chat_send_gift_dialog_property_add_iv.setOnClickListener {
            ARouter.getInstance().build("/wallet/recharge").navigation(mActivity)
            dismissAllowingStateLoss()
        }
        requireView().message_private_chat_send_gift_dialog_send_btn.setOnClickListener {
            mSelectedGift?.let {
                // A progress dialog is shown before the request.
                DialogProgressUtil.showProgressDialog(mActivity)
                mSendGiftViewModel.reqSendGift(it.giftId, mSendGiftAmount, mToUid, mGiftGiveType)
            }

        }
    }

    private fun initMagicIndicator() {
        val circleNavigator = ScaleCircleNavigator(mActivity as Context)
        circleNavigator.setCircleCount(mPageAmount)
        circleNavigator.setNormalCircleColor(ColorUtils.parseColor("#CCFFFFFF"))
        circleNavigator.setSelectedCircleColor(ColorUtils.parseColor("#E53BB9"))
        // Tapping a circle jumps the pager to that page.
        circleNavigator.setCircleClickListener(object : ScaleCircleNavigator.OnCircleClickListener {
            override fun onClick(index: Int) {
                requireView().message_private_chat_send_gift_dialog_viewpager.currentItem = index
            }

        })
        requireView().message_private_chat_send_gift_dialog_indicator.navigator = circleNavigator
        ViewPager2Helper.bind(
            requireView().message_private_chat_send_gift_dialog_indicator,
            requireView().message_private_chat_send_gift_dialog_viewpager
        )
    }

    /**
     * Implemented by the caller of showDialog and called only after a successful send.
     */
    interface ISendGiftCallBack {
        fun onSendGiftCallBack(gift: Gift, giftAmount: Int)
    }

    companion object {

        @JvmStatic
        fun showDialog(
            activity: BaseMvvmActivity, toUid: Int, sendGiftCallBack: ISendGiftCallBack,
            giftGiveType: GiftGiveType = GiftGiveType.CHAT
        ) {
            // The values are stored in fields rather than fragment arguments, so a recreated
            // instance does not have them; initView handles that case.
            val dialog = MessagePrivateChatSendGiftDialog().apply {
                mActivity = activity
                mToUid = toUid
                mSendGiftCallBack = sendGiftCallBack
                mGiftGiveType = giftGiveType
            }
            try {
                dialog.show(activity.supportFragmentManager, "")
            } catch (e: Exception) {
                // showing may fail once the activity state is saved; ignored
            }
        }

    }


}
