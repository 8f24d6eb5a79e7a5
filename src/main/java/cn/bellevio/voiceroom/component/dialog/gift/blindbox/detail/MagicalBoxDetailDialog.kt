/*
 * Shows a full-width dialog that lists the gifts inside a blind box, chosen by gift id. show()
 * stores the id and adds the dialog without animation through a transaction that tolerates state
 * loss. initView shows a progress dialog, asks the ViewModel for the list and observes the reply.
 * The observer loads the top icon and splits the gifts into pages of six for a ViewPager2. A
 * circle indicator is bound to the pager only when there is more than one page. The back key and
 * the close button both dismiss the dialog, allowing state loss.
 */
package cn.bellevio.voiceroom.component.dialog.gift.blindbox.detail

import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.viewpagerIndicator.ViewPager2Helper
import cn.bellevio.common.widget.viewpagerIndicator.tab.ScaleCircleNavigator
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.dialog.gift.blindbox.MagicalBoxViewModel

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import net.lucode.hackware.magicindicator.MagicIndicator

class MagicalBoxDetailDialog : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager?, giftId: Long) {
            // With no manager the call does nothing and no dialog appears.
            if (fragmentManager == null) return
            MagicalBoxDetailDialog().apply {
                mGiftId = giftId
                setDialogAnimType(DialogAnimTypeConstants.NO_ANIM)
            }.run {
                val transaction = fragmentManager.beginTransaction()
                // The dialog is added with an empty tag, so it cannot be found later by tag.
                transaction.add(this, "")
                transaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Set by show() before the transaction commits and read once in initView to build the request.
     */
    private var mGiftId = 0L

    /**
     * Number of pages of six gifts, rounded up. Written by the observer and read by
     * initMagicIndicator for the circle count.
     */
    private var mPageAmount = 1

    /**
     * Scoped to this dialog, so each dialog instance gets its own ViewModel and LiveData.
     */
    private val mBlindBoxViewModel : MagicalBoxViewModel by lazy {
        ViewModelProvider(this).get(MagicalBoxViewModel::class.java)
    }

    override fun getInflateView(): Int {
        return R.layout.gift_blind_box_detail_dialog
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog's window exists, making it full width with a height
        // that wraps its content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Ignores the incoming alpha and always returns 0.7.
     */
    override fun changeAlphaOffset(alpha: Float): Float {
        return 0.7f
    }

    override fun initView(view: View) {
        // Only the UP event of the back key dismisses and is consumed; the DOWN event and all
        // other keys return false.
        dialog!!.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event!!.action == KeyEvent.ACTION_UP) {
                    dismissAllowingStateLoss()
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
        requireView().findViewById<ImageView>(R.id.gift_blind_box_detail_dialog_close).setOnClickListener {
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // ------------------ 数据请求 ------------------
        DialogProgressUtil.showProgressDialog(context)
        // The progress dialog shown just before this is dismissed inside the ViewModel's
        // callbacks, on success or failure.
        mBlindBoxViewModel.reqMagicalGiftList(mGiftId.toInt())
        // ------------------ 数据观察 ------------------
        mBlindBoxViewModel.getGiftListLiveData.observe(this, Observer {
            // The icon loads before the empty check, so the box icon shows even when the list is
            // null or empty.
            GlideUtil.showNo(it.iconUrl,requireView().findViewById(R.id.gift_blind_box_detail_dialog_top_icon))
            val giftList = it.giftList
            // On a null or empty list, the pager and indicator keep whatever state they had.
            if (giftList.isNullOrEmpty()) return@Observer
            val size = giftList.size
            // Ceiling division by six: 13 gifts give 13 % 6 = 1, so 2 + 1 = 3 pages; 12 gifts give
            // exactly 2.
            mPageAmount = if (size % 6 == 0) size / 6 else size / 6 + 1
            with(requireView().findViewById<ViewPager2>(R.id.gift_blind_box_detail_dialog_view_pager)) {
                // The adapter gets the full list and the page count and slices six gifts per page
                // itself.
                adapter = MagicalBoxDetailViewPagerFragmentAdapter(activity!!, mPageAmount, giftList)
            }
            // One page needs no indicator, so it is hidden and no navigator is bound.
            if (mPageAmount > 1) {
                val indicator = requireView().findViewById<MagicIndicator>(R.id.gift_blind_box_detail_dialog_indicator)
                indicator.visibility = View.VISIBLE
                initMagicIndicator()
            }else {
                val indicator = requireView().findViewById<MagicIndicator>(R.id.gift_blind_box_detail_dialog_indicator)
                indicator.visibility = View.GONE
            }
        })
    }

    /**
     * 初始化指示器
     */
    private fun initMagicIndicator() {
        // Draws one circle per page, using the page count from the latest response.
        val navigator = ScaleCircleNavigator(activity!!)
        navigator.circleCount = mPageAmount
        navigator.setMaxRadius(DisPlayUtil.dp2px(4))
        navigator.normalCircleColor = ColorUtils.parseColor("#4DFFFFFF")
        navigator.selectedCircleColor = ColorUtils.parseColor("#FFFFFFFF")
        // Tapping a circle jumps the pager to the page with the same index.
        navigator.circleClickListener = object : ScaleCircleNavigator.OnCircleClickListener {
            override fun onClick(index: Int) {
                requireView().findViewById<ViewPager2>(R.id.gift_blind_box_detail_dialog_view_pager)
                    .currentItem = index
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.gift_blind_box_detail_dialog_indicator).navigator =
            navigator
        // Binds the indicator to the pager so that swiping pages moves the selected circle.
        ViewPager2Helper.bind(requireView().findViewById(R.id.gift_blind_box_detail_dialog_indicator)
            , requireView().findViewById(R.id.gift_blind_box_detail_dialog_view_pager))
    }

    override fun isOverrideKeyCodeBack(): Boolean {
        return true
    }

}
