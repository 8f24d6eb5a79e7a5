/*
 * Shows a centered loss dialog that the user can't cancel. It shows the losing user's avatar and
 * nickname and a countdown of about three seconds, then runs the caller's callback and dismisses
 * itself. show() stores the user and the callback in fields before the transaction adds the
 * fragment, so initView can read them when the view is built. The timer started in initView drives
 * both the countdown text and the close. onDestroyView cancels the timer so no tick or finish runs
 * once the view is gone.
 */
package cn.bellevio.voiceroom.component.game.wheel.result

import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.voiceroom.R

import com.makeramen.roundedimageview.RoundedImageView

class WheelResultFailDialog : BaseDialogFragment() {

    companion object {

        const val COUNTDOWN_TIME = 3000L

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager?, userBase: UserBase?,
            countDownCallback: () -> Unit
        ) {
            // Without a manager nothing is shown and the callback never runs.
            if (fragmentManager == null) return
            val dialog = WheelResultFailDialog()
            dialog.mFailUserBase = userBase
            dialog.countDownCallback = countDownCallback
            dialog.dialogAnimType = DialogAnimTypeConstants.NO_ANIM
            dialog.isCancelable = false
            // Allowing state loss lets the dialog be added even after the host has saved its
            // state; the tag is empty.
            fragmentManager.beginTransaction().add(dialog, "").commitAllowingStateLoss()
        }
    }


    private var mFailUserBase: UserBase? = null
    private var countDownCallback: (() -> Unit)? = null
    private var countDownTimer: CountDownTimer? = null

    override fun getInflateView(): Int {
        return R.layout.wheel_result_failed_dialog
    }

    override fun initView(view: View) {
        // A null user leaves the layout's default avatar and nickname.
        mFailUserBase?.let {mFailUserBase->
            GlideUtil.show(
                mFailUserBase.avatarUrl,
                requireView().findViewById<RoundedImageView>(R.id.wheel_result_failed_dialog_avatar),
                R.drawable.common_default_avatar
            )
            requireView().findViewById<TextView>(R.id.wheel_result_failed_dialog_nick).text =
                mFailUserBase.nick
        }


        // Runs for COUNTDOWN_TIME with a tick every second.
        countDownTimer = object : CountDownTimer(COUNTDOWN_TIME, 1000) {
            override fun onFinish() {
                countDownCallback?.invoke()
                dismissAllowingStateLoss()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the partial second and adding 1 keeps the shown value
                // from reaching 0; for example, 2400 ms left shows 3 and 400 ms left shows 1.
                val currentCountDown = millisUntilFinished / 1000 + 1
                requireView().findViewById<TextView>(R.id.wheel_result_failed_dialog_countdown)
                    ?.text = currentCountDown.toString()
            }

        }.start()
    }

    override fun onDestroyView() {
        // The timer is cancelled before the view is torn down because a later tick would call
        // requireView on a fragment with no view.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        val lp = dialogWindow?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = (ScreenUtil.getDeviceWidth() * 0.8).toInt()
        // Height is 1.23 times the width; for example, a 1080 px device width gives width 864 and
        // height 1062 (1062.72 truncated).
        lp?.height = ((lp?.width ?: 0) * 1.23).toInt()
        dialogWindow?.attributes = lp
    }
}
