/*
 * Shows a bottom-sheet dialog that draws a ScreenshotUtil bitmap of the host activity's window
 * behind its content. show attaches it; initView captures the bitmap and waits for layout before
 * sizing the image; onStart anchors the window to the bottom at full width and a fixed share of
 * screen height.
 */
package cn.bellevio.voiceroom.component.dialog.gift.blindbox.faq

import android.graphics.Bitmap
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.utils.ScreenshotUtil
import cn.bellevio.voiceroom.R
import com.makeramen.roundedimageview.RoundedImageView

class MagicalBoxFaqDialog : BaseDialogFragment() {
    override fun getInflateView(): Int {
        return R.layout.gift_blind_box_faq_dialog
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager?) {
            // A null manager leaves nowhere to attach the dialog, so the call silently does
            // nothing.
            if (fragmentManager == null) return
            val dialog = MagicalBoxFaqDialog()
            dialog.setDialogAnimType(DialogAnimTypeConstants.BOTTOM_ANIM)

            // commitAllowingStateLoss avoids an exception when the host's state is already saved.
            // The cost is that this add may be dropped on restore; the empty tag means no
            // tag-based lookup is intended.
            fragmentManager.beginTransaction().add(dialog, "").commitAllowingStateLoss()
        }
    }
    private var backGroundBitmap: Bitmap? =null
    override fun initView(view: View) {

        // Only the key-up of back is consumed and dismisses the dialog. The key-down returns false
        // and falls through, so one press dismisses once.
        dialog!!.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismissAllowingStateLoss()
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }
        // The bitmap is captured a single time, when the view is initialised, from the activity's
        // decor view.
        backGroundBitmap = ScreenshotUtil.getAlphaShotColor(activity?.window?.decorView)
        // Posting defers the sizing until after the layout pass, so the root's height is the
        // measured value rather than zero.
        requireView().findViewById<ConstraintLayout>(R.id.gift_blind_box_faq_root_view).post{
            val constraintLayout = requireView().findViewById<ConstraintLayout>(R.id.gift_blind_box_faq_root_view)
            val height = constraintLayout.height
            // The image takes the root's measured height, so it covers the whole sheet.
            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,height)
            val backGroundImage = requireView().findViewById<RoundedImageView>(R.id.gift_blind_box_faq_bg)

            backGroundImage.layoutParams = params

            requireView().findViewById<RoundedImageView>(R.id.gift_blind_box_faq_bg).setImageBitmap(backGroundBitmap)
        }

    }
    //重写onStart方法，增加自己的设置
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val wlp = window?.attributes
        wlp?.gravity = Gravity.BOTTOM
        wlp?.width = WindowManager.LayoutParams.MATCH_PARENT
        // Example: a 2000 px tall device gives a window height of 1180 px.
        wlp?.height = (ScreenUtil.getDeviceHeight() * 0.59).toInt()
        window?.attributes = wlp
    }

    /**
     * Returning true pairs with the key listener above, which handles back itself.
     */
    override fun isOverrideKeyCodeBack(): Boolean {
        return true
    }
}
