/*
 * Shows the prizes from a sign-in as a dialog, using either a single-prize or a two-prize layout.
 * The companion show method stores the prize list on a new instance before adding it. initView
 * then picks the layout by list size and toggles two view groups so only one is visible. It fills
 * that layout's icons and count labels, and getGiftCountString turns each prize's type and count
 * into its label. Tapping the root layout dismisses the dialog.
 */
package cn.bellevio.bibilive.component.main.compoent.main.signin

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentManager

import cn.bellevio.bibi.proto.ActivityPrizeType
import cn.bellevio.bibi.proto.CheckinPrize
import cn.bellevio.bibilive.R
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.StringUtil

class SignInGiftDialog : BaseDialogFragment() {
    /**
     * Set only by show before the fragment is added; when it is null, initView leaves both groups
     * as the layout defines them and only wires the dismiss click.
     */
    private var mGiftList: List<CheckinPrize>? = null

    override fun getInflateView(): Int = R.layout.sign_in_single_gift_dialog

    override fun initView(view: View) {
        mGiftList?.let {
            // A list with more than one entry uses the two-prize layout, which shows only the
            // first two entries; otherwise the single layout shows the first entry.
            if (it.size > 1) {
                requireView().findViewById<Group>(R.id.sign_in_gift_dialog_double_gift_group).visibility =
                    View.VISIBLE
                requireView().findViewById<Group>(R.id.sign_in_gift_dialog_single_gift_group).visibility = View.GONE
                updateDoubleGiftData()
            } else {
                requireView().findViewById<Group>(R.id.sign_in_gift_dialog_single_gift_group).visibility = View.VISIBLE
                requireView().findViewById<Group>(R.id.sign_in_gift_dialog_double_gift_group).visibility = View.GONE
                updateSingleGiftData()
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.sign_in_gift_dialog_root).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun updateSingleGiftData() {
        val checkinPrize = mGiftList!![0]
        GlideUtil.show(checkinPrize.imageUrl, requireView().findViewById<ImageView>(R.id.sign_in_gift_dialog_single_gift_icon))
        requireView().findViewById<TextView>(R.id.sign_in_gift_dialog_single_gift_count).text =
            getGiftCountString(checkinPrize.prizeType, checkinPrize.count)
    }

    private fun updateDoubleGiftData() {
        val checkinPrize = mGiftList!![0]
        GlideUtil.show(
            checkinPrize.imageUrl,
            requireView().findViewById<ImageView>(R.id.sign_in_gift_dialog_double_gift_first_icon)
        )
        requireView().findViewById<TextView>(R.id.sign_in_gift_dialog_double_gift_first_count).text =
            getGiftCountString(checkinPrize.prizeType, checkinPrize.count)
        val checkinPrize2 = mGiftList!![1]
        GlideUtil.show(
            checkinPrize2.imageUrl,
            requireView().findViewById<ImageView>(R.id.sign_in_gift_dialog_double_gift_second_icon)
        )
        requireView().findViewById<TextView>(R.id.sign_in_gift_dialog_double_gift_second_count).text =
            getGiftCountString(checkinPrize2.prizeType, checkinPrize2.count)
    }

    /**
     * RM, VM and GIFT prizes are shown as a quantity, so count 3 gives "x3". Any other type treats
     * count as days: 0 gives the permanent string, and 7 gives "(7" followed by the day string and
     * ")".
     */
    private fun getGiftCountString(prizeType: ActivityPrizeType, count: Int): String {
        return if (prizeType == ActivityPrizeType.RM || prizeType == ActivityPrizeType.VM || prizeType == ActivityPrizeType.GIFT) {
            "x${count}"
        } else {
            if (count == 0) StringUtil.getString(R.string.str_me_store_permanent) else "(${count}${
                StringUtil.getString(
                    R.string.str_me_store_day
                )
            })"
        }
    }

    /**
     * Ignores the alpha argument and always returns 0.7.
     */
    override fun changeAlphaOffset(alpha: Float): Float {
        return 0.7f
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager?, giftPrizeList: List<CheckinPrize>) {
            fragmentManager ?: return
            val signInGiftDialog = SignInGiftDialog()
            signInGiftDialog.setDialogAnimType(DialogAnimTypeConstants.NO_ANIM)
            signInGiftDialog.mGiftList = giftPrizeList
            val transition = fragmentManager.beginTransaction()
            transition.add(signInGiftDialog, "").commitAllowingStateLoss()
        }
    }
}
