/*
 * A bottom-anchored, full-width dialog fragment 321dp tall that shows the dice FAQ layout. show()
 * adds it with no animation, initView makes both the back image and the hardware back key dismiss
 * it, and onStart sizes and places the window once the dialog exists.
 */
package cn.bellevio.voiceroom.component.game.dice.faq

import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.FragmentManager

import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.widget.LocaleImageView
import cn.bellevio.voiceroom.R

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class DiceFaqDialog : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager?) {
            // A null manager means nothing is shown.
            if (fragmentManager == null) return
            val dialog = DiceFaqDialog()
            dialog.setDialogAnimType(DialogAnimTypeConstants.NO_ANIM)
            // The tag is empty, and commitAllowingStateLoss commits even after state is saved, so
            // the dialog may not be restored.
            fragmentManager.beginTransaction().add(dialog, "").commitAllowingStateLoss()
        }
    }

    override fun getInflateView(): Int {
        return R.layout.game_dice_faq_dialog
    }

    override fun initView(view: View) {
        // Dismisses the dialog, then reports the click to the Sensors analytics helper.
        this.view!!.findViewById<LocaleImageView>(R.id.game_dice_faq_dialog_back).setOnClickListener {
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Only the back key's ACTION_UP dismisses the dialog and consumes the event. Back-key down
        // and all other keys return false and go to default handling.
        dialog!!.setOnKeyListener { _, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    when (event.action) {
                        KeyEvent.ACTION_UP -> {
                            dismissAllowingStateLoss()
                            return@setOnKeyListener true
                        }
                    }
                }
            }
            return@setOnKeyListener false
        }
    }

    /**
     * Window attributes are edited after super.onStart(). Assigning them back is what applies the
     * new gravity and size.
     */
    override fun onStart() {
        super.onStart()

        dialog?.window.run {
            val attr = this?.attributes
            attr?.gravity = Gravity.BOTTOM
            attr?.width = WindowManager.LayoutParams.MATCH_PARENT
            attr?.height = DisPlayUtil.dp2px(321)
            attr?.let {
                this?.attributes = it
            }
        }
    }

    override fun isOverrideKeyCodeBack(): Boolean = true
}
