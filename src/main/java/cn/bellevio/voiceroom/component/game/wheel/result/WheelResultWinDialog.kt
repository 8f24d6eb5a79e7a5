/*
 * Shows a centered win dialog for a wheel round that the user can't cancel. It shows the winner's
 * avatar and nickname, a reward icon and drop animation picked by the round's win target, the
 * total amount won, a light animation and a win Lottie. show() stores the user, the round and the
 * callback in fields before adding the fragment, so initView finds them when it builds the view. A
 * timer of about three seconds then runs the callback and dismisses the dialog, and onDestroyView
 * cancels that timer if the view goes first. Unlike the loss dialog, no countdown is displayed.
 */
package cn.bellevio.voiceroom.component.game.wheel.result

import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import cn.bellevio.bibi.proto.GameWheel
import cn.bellevio.bibi.proto.GameWheelWinTarget
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.voiceroom.R

import com.airbnb.lottie.LottieAnimationView
import com.makeramen.roundedimageview.RoundedImageView

class WheelResultWinDialog : BaseDialogFragment() {

    companion object {
        /**
         * The dialog closes itself once this many milliseconds have passed.
         */
        const val COUNTDOWN_TIME = 3 * 1000L

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager?,
            userBase: UserBase?,
            gameWheel: GameWheel?,
            countDownCallback: () -> Unit
        ) {
            // With no manager, nothing is added and the callback never runs.
            if (fragmentManager == null) return
            val dialog = WheelResultWinDialog()
            dialog.dialogAnimType = DialogAnimTypeConstants.NO_ANIM
            dialog.mWinUserBase = userBase
            dialog.mGameWheel = gameWheel
            dialog.countDownCallback = countDownCallback
            dialog.isCancelable = false
            // Allowing state loss lets the dialog be added even after the host saved its state;
            // the tag is empty.
            fragmentManager.beginTransaction().add(dialog, "").commitAllowingStateLoss()
        }
    }

    private var mWinUserBase: UserBase? = null
    private var mGameWheel: GameWheel? = null
    private var countDownCallback: (() -> Unit)? = null
    private var countDownTimer: CountDownTimer? = null

    override fun getInflateView(): Int {
        return R.layout.wheel_result_win_dialog
    }

    override fun initView(view: View) {
        // The light image animates at once, whether or not user or round data are present.
        val lightAnimation =
            AnimationUtils.loadAnimation(context, R.anim.wheel_result_win_dialog_light_anim)
        requireView().findViewById<ImageView>(R.id.wheel_result_win_dialog_light_iv)
            .startAnimation(lightAnimation)
        // A null user leaves the layout's default avatar and nickname in place.
        mWinUserBase?.let {
            GlideUtil.show(
                it.avatarUrl,
                requireView().findViewById<RoundedImageView>(R.id.wheel_result_win_dialog_avatar),
                R.drawable.common_default_avatar
            )
            requireView().findViewById<TextView>(R.id.wheel_result_win_dialog_nick).text = it.nick
        }

        // Ticks are ignored; only onFinish matters, which runs the callback and then dismisses.
        countDownTimer = object : CountDownTimer(COUNTDOWN_TIME, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                countDownCallback?.invoke()
                dismissAllowingStateLoss()
            }

        }.start()
        // A null round leaves the reward icon, drop animation and amount at the layout defaults.
        mGameWheel?.apply {
            // Each branch sets the icon, then the image folder, then the animation JSON; the
            // folder is set before setAnimation so the animation's images are looked up in the
            // matching folder. A target other than VM, RM or GIFT matches no branch and keeps the
            // defaults.
            if (winTarget == GameWheelWinTarget.VM) {
                requireView().findViewById<ImageView>(R.id.wheel_result_win_dialog_reward_type_iv)
                    .setImageResource(R.drawable.yx_pic_hs_sj)
                requireView().findViewById<LottieAnimationView>(R.id.wheel_result_win_dialog_drop_track_lottie_iv)
                    .imageAssetsFolder = "wheel_win/drop/crystal/images"
                requireView().findViewById<LottieAnimationView>(R.id.wheel_result_win_dialog_drop_track_lottie_iv)
                    .setAnimation("wheel_win/drop/crystal/crystal_drop_track.json")

            } else if (winTarget == GameWheelWinTarget.RM) {
                requireView().findViewById<ImageView>(R.id.wheel_result_win_dialog_reward_type_iv)
                    .setImageResource(R.drawable.yx_pic_hs_zs)
                requireView().findViewById<LottieAnimationView>(R.id.wheel_result_win_dialog_drop_track_lottie_iv)
                    .imageAssetsFolder = "wheel_win/drop/diamond/images"
                requireView().findViewById<LottieAnimationView>(R.id.wheel_result_win_dialog_drop_track_lottie_iv)
                    .setAnimation("wheel_win/drop/diamond/diamond_drop_track.json")
            } else if (winTarget == GameWheelWinTarget.GIFT) {
                requireView().findViewById<ImageView>(R.id.wheel_result_win_dialog_reward_type_iv)
                    .setImageResource(R.drawable.yx_pic_hs_lw)
                requireView().findViewById<LottieAnimationView>(R.id.wheel_result_win_dialog_drop_track_lottie_iv)
                    .imageAssetsFolder = "wheel_win/drop/gift/images"
                requireView().findViewById<LottieAnimationView>(R.id.wheel_result_win_dialog_drop_track_lottie_iv)
                    .setAnimation("wheel_win/drop/gift/gift_drop_track.json")
            }
            // The amount is written for any non-null round, even when no target branch matched.
            requireView().findViewById<TextView>(R.id.wheel_result_win_dialog_reward_amount).text =
                "$totalWinAmount"
        }


        // The win animation's image folder and JSON are set every time, independent of the user or
        // round data.
        requireView().findViewById<LottieAnimationView>(R.id.wheel_result_win_dialog_win_lottie_iv)
            .imageAssetsFolder = "wheel_win/images"
        requireView().findViewById<LottieAnimationView>(R.id.wheel_result_win_dialog_win_lottie_iv)
            .setAnimation("wheel_win/wheel_result_win.json")

    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        val lp = dialogWindow?.attributes
        lp?.gravity = Gravity.CENTER
        // Same sizing as the loss dialog: 80% of the device width, with height 1.23 times that;
        // for example, 1080 px gives 864 by 1062.
        lp?.width = (ScreenUtil.getDeviceWidth() * 0.8).toInt()
        lp?.height = ((lp?.width ?: 0) * 1.23).toInt()
        dialogWindow?.attributes = lp
    }

    override fun onDestroyView() {
        // Cancelling here stops onFinish from invoking the callback and dismissing a fragment
        // whose view is already destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

}
