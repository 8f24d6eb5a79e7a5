/*
 * Shows a fixed FAQ layout as a dialog that cannot be cancelled the usual way and closes only
 * through its back icon or a release of the Back key. show builds the dialog and adds it with no
 * animation, and initView wires both ways of dismissing it.
 */
package cn.bellevio.voiceroom.component.game.wheel.setting

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.FragmentManager

import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.widget.LocaleImageView
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.game.wheel.WheelBaseDialog

import kotlin.jvm.JvmStatic

class WheelFaqDialog : WheelBaseDialog() {

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager?) {
            // A null manager is ignored, so callers can pass one that may be missing.
            if (fragmentManager == null) return
            val dialog = WheelFaqDialog()
            dialog.setDialogAnimType(DialogAnimTypeConstants.NO_ANIM)
            dialog.isCancelable = false
            fragmentManager.beginTransaction().add(dialog, "").commitAllowingStateLoss()
        }
    }

    override fun getInflateView(): Int = R.layout.wheel_setting_faq_dialog

    override fun isOverrideKeyCodeBack(): Boolean = true

    override fun initView(view: View) {
        this.view!!.findViewById<LocaleImageView>(R.id.wheel_setting_faq_dialog_back_icon).setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Back sends a DOWN event and then an UP event. Only the UP dismisses the dialog and is
        // consumed; every other key or action returns false and goes on to the dialog.
        dialog!!.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode === KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    dismissAllowingStateLoss()
                    return@OnKeyListener true
                }
            }
            false
        })
    }
}
