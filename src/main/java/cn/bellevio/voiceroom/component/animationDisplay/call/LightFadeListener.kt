/*
 * Shows a view while one animator runs, then hides it and starts a second animator, so the two
 * play in sequence.
 */
package cn.bellevio.voiceroom.component.animationDisplay.call

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

class LightFadeListener(private val light: View, private val animatorLight2: ObjectAnimator) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {
        light.alpha = 1f
    }
    override fun onAnimationEnd(animation: Animator?) {
        light.alpha = 0f
        // A cancel also reaches onAnimationEnd, so the second animator starts then too.
        animatorLight2.start()
    }
    override fun onAnimationCancel(animation: Animator?) {}
    override fun onAnimationRepeat(animation: Animator?) {}
}
