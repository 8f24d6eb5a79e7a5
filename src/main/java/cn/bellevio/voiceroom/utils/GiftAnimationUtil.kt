package cn.bellevio.voiceroom.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.View

object GiftAnimationUtil {

    /** Moves the view horizontally from fromX to toX (translationX) over duration ms. */
    fun createFlyFromLtoR(view: View, fromX: Float, toX: Float, duration: Int, interpolator: TimeInterpolator): Animator =
        ObjectAnimator.ofFloat(view, "translationX", fromX, toX).apply {
            this.duration = duration.toLong()
            this.interpolator = interpolator
        }
}
