/*
 * Makes a view opaque when an animator starts and transparent when it ends.
 */
package cn.bellevio.voiceroom.component.animationDisplay.call

import android.animation.Animator
import android.view.View

class Light2FadeListener(private val light2: View) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator?) {
        light2.alpha = 1f
    }

    override fun onAnimationEnd(animation: Animator?) {
        light2.alpha = 0f

    }

    /**
     * No alpha change here; Android calls onAnimationEnd after a cancel, which hides the view.
     */
    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationRepeat(animation: Animator?) {
    }
}
