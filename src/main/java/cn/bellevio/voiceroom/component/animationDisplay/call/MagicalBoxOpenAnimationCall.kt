/*
 * Plays a box-open Lottie animation with the gift's icon rising out of it. The Lottie assets come
 * from the gift level: L2 uses the middle set, L3 the high set, and any other level keeps what the
 * layout gives the view. The icon animator is started when the Lottie starts, waits 1200 ms and
 * then runs 1000 ms, so it spans 1.2 s to 2.2 s of the Lottie's run. Whichever of the two ends
 * last calls finish.
 */
package cn.bellevio.voiceroom.component.animationDisplay.call

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import cn.bellevio.bibi.proto.MQTTRoomGiftSync
import cn.bellevio.bibi.proto.MagicalGiftLevel
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.voiceroom.R

import com.airbnb.lottie.LottieAnimationView

class MagicalBoxOpenAnimationCall(private val roomGift: MQTTRoomGiftSync) : AnimationCall() {
    /**
     * Shared by both end listeners: the first end only sets it, and the second sees it set and
     * finishes.
     */
    private var isAnimationFinished = false
    private var mLottieAnimationView: LottieAnimationView? = null

    override fun setContentView(): Int {
        return R.layout.animation_gift_magical_box_open_lottie
    }

    override fun handlerAnimationPlay(contentView: FrameLayout) {
        // Views are looked up from contentView, which by now holds the inflated layout.
        mLottieAnimationView = contentView.findViewById(R.id.animation_gift_magical_box_lottie)
        val iv = contentView.findViewById<ImageView>(R.id.animation_gift_magical_box_gift_icon)
        GlideUtil.showNo(roomGift.giftInfo?.giftImageUrl, iv)
        val magicalGiftLevel = roomGift.magicalGiftLevel
        if (magicalGiftLevel == MagicalGiftLevel.MAGICAL_GIFT_L2) {
            mLottieAnimationView?.apply {
                setImageAssetsFolder("gift_magical_box_open/middle_level/images/")
                setAnimation("gift_magical_box_open/middle_level/data.json")
            }
        } else if (magicalGiftLevel == MagicalGiftLevel.MAGICAL_GIFT_L3) {
            mLottieAnimationView?.apply {
                setImageAssetsFolder("gift_magical_box_open/high_level/images/")
                setAnimation("gift_magical_box_open/high_level/data.json")
            }
        }
        // The icon fades from invisible to opaque and grows from nothing to 1.8 times its size.
        val pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)
        val pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.8f)
        val pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.8f)
        // It starts 240 dp below its laid-out place and rises to it.
        val pvhTy = PropertyValuesHolder.ofFloat("translationY", DisPlayUtil.dp2px(240).toFloat(), 0.0f)
        val giftIconAnimator =
            ObjectAnimator.ofPropertyValuesHolder(iv, pvhAlpha, pvhTy, pvhScaleX, pvhScaleY)
        giftIconAnimator.startDelay = 1200L
        giftIconAnimator.duration = 1000L
        // The call finishes once both the icon animation and the lottie animation have ended.
        giftIconAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                iv.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                // Example: if the icon ends at 2.2 s and the Lottie later, the icon sets the flag
                // and the Lottie's end finishes the call.
                if (isAnimationFinished) {
                    finish()
                }
                isAnimationFinished = true
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })

        mLottieAnimationView!!.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                giftIconAnimator.start()
            }

            override fun onAnimationEnd(animation: Animator) {
                if (isAnimationFinished) {
                    finish()
                }
                isAnimationFinished = true
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        // (Re)started here: the layout's autoplay, or a file that loads at once, may start it before
        // this listener is set, and a start missed here leaves the icon and the call unfinished.
        mLottieAnimationView!!.playAnimation()
    }

    /**
     * Detaches the view first, then stops the Lottie playback.
     */
    override fun cancel() {
        super.cancel()
        mLottieAnimationView?.cancelAnimation()
    }
}
