/*
 * Shows a centered, fixed-size gift confirmation dialog with the gift image, its price and
 * currency icon, the intimacy value, and the user's diamond and crystal balances. Callers must go
 * through showDialog, which sets the activity and confirm callback before the dialog is shown,
 * because initView dismisses the dialog when no activity is set. Send runs the callback and then
 * dismisses, while cancel only dismisses. Touches outside the dialog do not cancel it.
 */
package cn.bellevio.message.component.privatechat.gift

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.message.R

/**
 * @desc: 送礼门槛Dialog
 */
class MessagePrivateChatThresholdDialog(private val mGiftInfo: Gift) : BaseDialogFragment() {

    private var mActivity: BaseMvvmActivity? = null

    private var mConfirmCallBack: (() -> Unit)? = null

    /**
     * A fragment needs a no-argument constructor for recreation, so this one uses an empty Gift
     * and no activity or callback.
     */
    constructor() : this(Gift())

    companion object {

        @JvmStatic
        fun showDialog(activity: BaseMvvmActivity, giftInfo: Gift, confirmCallback: () -> Unit) {
            // apply sets both fields before show(), so they are in place by the time initView
            // runs.
            MessagePrivateChatThresholdDialog(giftInfo).apply {
                mActivity = activity
                mConfirmCallBack = confirmCallback
            }.run {
                // Any exception from show() is discarded, so the dialog never appears and the
                // callback never runs.
                try {
                    show(activity.supportFragmentManager, "")
                } catch (e: Exception) {
                }
            }
        }

    }

    override fun getInflateView(): Int {
        return R.layout.message_private_chat_threshold_dialog
    }

    override fun changeAlphaOffset(alpha: Float): Float {
        // Ignores the alpha it is given and always returns 0.5.
        return 0.5f
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        // The size is fixed at 300 by 345 dp, converted to pixels for the window attributes.
        params?.width = DisPlayUtil.dp2px(300)
        params?.height = DisPlayUtil.dp2px(345)
        window?.attributes = params
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun initView(view: View) {
        // A dialog restored by the system was not created through showDialog and has no gift.
        if (mActivity == null) {
            dismissAllowingStateLoss()
            return
        }
        val userProperty = UserManager.instance.getUserProperty()
        GlideUtil.show(mGiftInfo.giftImageUrl, view.findViewById<ImageView>(R.id.message_private_chat_threshold_dialog_gift_icon))
        val payType = mGiftInfo.payType
        val diamond = userProperty?.rm
        val crystal = userProperty?.vm
        val giftPrice = mGiftInfo.giftPrice

        // payType 2 is paid with crystals, everything else with diamonds
        if (payType == 2) {
            view.findViewById<ImageView>(R.id.message_private_chat_threshold_dialog_gift_value_type).setImageResource(R.drawable.common_crystal_icon)
        } else {
            view.findViewById<ImageView>(R.id.message_private_chat_threshold_dialog_gift_value_type).setImageResource(R.drawable.common_diamond_icon)
        }

        view.findViewById<TextView>(R.id.message_private_chat_threshold_dialog_gift_value).text = giftPrice.toString()
        view.findViewById<TextView>(R.id.message_private_chat_threshold_dialog_heart_rate).text = mGiftInfo.userIntimacyValue.toString()
        view.findViewById<TextView>(R.id.message_private_chat_threshold_dialog_property_diamond_amount).text = diamond.toString()
        view.findViewById<TextView>(R.id.message_private_chat_threshold_dialog_property_crystal_amount).text = crystal.toString()

        view.findViewById<Button>(R.id.message_private_chat_threshold_dialog_cancel_btn).setOnClickListener {
            dismissAllowingStateLoss()
        }

        view.findViewById<Button>(R.id.message_private_chat_threshold_dialog_send_btn).setOnClickListener {
            // The callback runs before the dismissal.
            mConfirmCallBack?.invoke()
            dismissAllowingStateLoss()
        }

    }


}
