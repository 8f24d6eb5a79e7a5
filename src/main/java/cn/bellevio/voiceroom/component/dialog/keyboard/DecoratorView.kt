/*
 * Slides a view up by half the keyboard height when the keyboard opens, and back to zero offset
 * when it closes. Each move animates translationY over 250 ms with a decelerating curve. open and
 * close each cancel the stored AnimatorSet before starting their own. destroyed cancels whatever
 * set is stored at that moment. Both directions force the view visible and request a layout pass
 * when the animation ends.
 */
package cn.bellevio.voiceroom.component.dialog.keyboard

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import cn.bellevio.common.component.log.LogUtil

class DecoratorView(var view: View):KeyBoardStateChangeTest{
    var animationSet: AnimatorSet? = null
    var height_index:Float = 0f
    override fun open(keyBoardHeight: Int) {
        view.visibility = View.VISIBLE
        // A new set replaces the field on each open or close, so destroyed() cancels only the
        // latest animation.
        animationSet?.cancel()
        animationSet = AnimatorSet()
        // translationY is negative upward, so a keyboard of 800 px gives -800 here and a target
        // offset of -400, lifting the view 400 px.
        val height = -keyBoardHeight.toFloat()
        LogUtil.d("DecoratorView",(height/2).toString())
        // With a single value, the animator starts from the view's current translationY. A reopen
        // therefore continues from wherever an interrupted animation left the view.
        val animator = ObjectAnimator.ofFloat(view, "translationY", height/2)
        // Keeps the target offset of this open (for example -400); close flips its sign.
        height_index = height/2
        animationSet?.apply {
            duration = 250
            interpolator = DecelerateInterpolator()
        }
        animationSet?.play(animator)
        animationSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator?) {
            }
            override fun onAnimationRepeat(animation: Animator?) {
            }
            override fun onAnimationEnd(animation: Animator?) {
                LogUtil.d("DecoratorView","onAnimationEnd")
                // translationY does not change layout bounds, so a fresh layout pass is requested
                // once the view has reached its offset.
                view.requestLayout()
            }
            override fun onAnimationStart(animation: Animator?) {}
        })
        animationSet?.start()
    }

    override fun destroyed() {
        animationSet?.cancel()
    }

    override fun close() {
        view.visibility = View.VISIBLE
        this.animationSet?.cancel()
        val animationSet = AnimatorSet()
        this.animationSet = animationSet
        // Starts from the current offset, so a close that interrupts a running open returns
        // smoothly from the partial position to 0.
        val animator = ObjectAnimator.ofFloat(view, "translationY", 0f)
        height_index = -height_index
        animationSet.apply {
            duration = 250
            interpolator = DecelerateInterpolator()
        }
        animationSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator?) {
            }
            override fun onAnimationRepeat(animation: Animator?) {
            }
            override fun onAnimationEnd(animation: Animator?) {
                view.requestLayout()
            }
            override fun onAnimationStart(animation: Animator?) {}
        })
        animationSet.play(animator)
        animationSet.start()
    }


}
