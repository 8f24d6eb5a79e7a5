/*
 * Shows a non-cancelable, centered dialog that lists up to two goods from a newbie guide pack
 * response. The static show creates the fragment, stores the response in a field, turns off the
 * animation and adds the fragment through a transaction. initView later reads that field to fill
 * two icon and text slots, and onStart sets the window size. The OK button reports a click event
 * and closes the dialog.
 */
package cn.bellevio.voiceroom.component.guide.giftpack

import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import cn.bellevio.bibi.proto.PackGoodsType
import cn.bellevio.bibi.proto.RspNewbeeGuidePackInfoGet
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.voiceroom.R

class NewUserGiftPackDialog : BaseDialogFragment() {

    /**
     * Set only by show before the fragment is added; initView reads it, and when it is null or its
     * goods list is empty no slot is filled.
     */
    private var mNewBeePackInfo: RspNewbeeGuidePackInfoGet? = null

    companion object {

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager?,
            rspNewBeePackInfo: RspNewbeeGuidePackInfoGet
        ) {
            // With a null manager there is nowhere to add the dialog, so the call does nothing.
            if (null == fragmentManager) {
                return
            }
            val newUserGiftPackDialog = NewUserGiftPackDialog()
            newUserGiftPackDialog.isCancelable = false
            newUserGiftPackDialog.mNewBeePackInfo = rspNewBeePackInfo
            newUserGiftPackDialog.setDialogAnimType(DialogAnimTypeConstants.NO_ANIM)
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state, instead of throwing.
            fragmentManager.beginTransaction().add(newUserGiftPackDialog, "")
                .commitAllowingStateLoss()
        }
    }

    override fun getInflateView(): Int {
        return R.layout.new_user_gift_pack_dialog
    }

    override fun initView(view: View) {
        requireView().findViewById<Button>(R.id.new_user_gift_pack_dialog_ok_btn)!!
            .setOnClickListener {
                SensorsDataModel.appClick("新手礼包点击")
                dismissAllowingStateLoss()
            }
        val listPackGoods = mNewBeePackInfo?.packGoodsList
        if (listPackGoods.isNullOrEmpty()) {
            return
        }
        // The first goods fills slot one and a second, if present, fills slot two; any goods
        // beyond two are not shown. Each icon loads the image URL with a placeholder drawable.
        listPackGoods[0].let {
            GlideUtil.show(
                it.imageUrl,
                requireView().findViewById<ImageView>(R.id.new_user_gift_pack_dialog_gift_one_icon),
                R.drawable.xryd_icon_lwwjz
            )
            requireView().findViewById<TextView>(R.id.new_user_gift_pack_dialog_gift_one_number).text =
                getGiftCountString(it.type, it.count, it.effectiveDays)
        }
        listPackGoods.getOrNull(1)?.let {
            GlideUtil.show(
                it.imageUrl,
                requireView().findViewById<ImageView>(R.id.new_user_gift_pack_dialog_gift_two_icon),
                R.drawable.xryd_icon_lwwjz
            )
            requireView().findViewById<TextView>(R.id.new_user_gift_pack_dialog_gift_two_number).text =
                getGiftCountString(it.type, it.count, it.effectiveDays)
        }
    }

    /**
     * Ignores the given alpha and always returns 0.7.
     */
    override fun changeAlphaOffset(alpha: Float): Float {
        return 0.7f
    }

    /**
     * Window attributes are set after super.onStart, when the dialog's window exists; every step
     * is null-safe, so a missing dialog or window leaves the size unchanged.
     */
    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.gravity = Gravity.CENTER
        params?.width = DisPlayUtil.dp2px(310)
        params?.height = DisPlayUtil.dp2px(480)
        window?.attributes = params
    }

    /**
     * RM and VM goods show a count, e.g. count 3 gives "x3". Other goods show the permanent label
     * when count is 0, and otherwise the validity, e.g. effectiveDays 7 gives "(7" plus the day
     * string and ")"; for these types count only picks between the two forms.
     */
    private fun getGiftCountString(
        prizeType: PackGoodsType,
        count: Int,
        effectiveDays: Int,
    ): String {
        return if (prizeType == PackGoodsType.RM || prizeType == PackGoodsType.VM) {
            "x${count}"
        } else {
            if (count == 0) {
                StringUtil.getString(R.string.str_me_store_permanent)
            } else {
                "(${effectiveDays}${StringUtil.getString(R.string.str_me_store_day)})"
            }
        }
    }
}
