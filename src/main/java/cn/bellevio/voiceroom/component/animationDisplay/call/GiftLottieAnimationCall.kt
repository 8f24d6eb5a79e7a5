/*
 * Three paths can end the call: the Lottie's own animator end, the callback given to
 * LottieImageLoader, and a delayed fallback. The ended flag lets only the first one reach finish.
 * cancel stops the Lottie as well.
 */
package cn.bellevio.voiceroom.component.animationDisplay.call

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.FrameLayout
import android.widget.TextView
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.component.lottie.LottieImageLoader
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.voiceroom.R
import com.airbnb.lottie.LottieAnimationView

/**
 * A gift's own Lottie for one receiver, with who sent how many to whom. The call ends with the
 * Lottie, or after the gift's play time (at least 3 s) when it does not load.
 */
class GiftLottieAnimationCall(
    private val gift: Gift,
    private val fromUser: UserBase,
    private val toUser: UserBase,
    private val count: Int
) : AnimationCall() {
    private var lottie: LottieAnimationView? = null
    /**
     * Set by the first end() that runs, so finish is called once however many of the three end
     * paths fire.
     */
    private var ended = false

    override fun setContentView() = R.layout.animation_gift_lottie

    override fun handlerAnimationPlay(contentView: FrameLayout) {
        rootView!!.findViewById<TextView>(R.id.animation_gift_lottie_text).text =
            StringUtil.getString(R.string.str_rooms_gift_lottie, fromUser.nick, toUser.nick, gift.giftName, count)
        lottie = rootView!!.findViewById<LottieAnimationView>(R.id.animation_gift_lottie).apply {
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = end()
            })
            LottieImageLoader.displayImage(gift.giftLottieUrl, this) { end() }
            playAnimation()
        }
        // giftPlayDuration is taken as seconds. For example, 5 gives 5000 ms, while 2 or 0 gives
        // the 3000 ms floor.
        contentView.postDelayed({ end() }, maxOf(gift.giftPlayDuration * 1000L, 3000L))
    }

    private fun end() {
        if (ended) return
        ended = true
        finish()
    }

    /**
     * lottie is still null if cancel comes before handlerAnimationPlay ran, so only the base
     * cancel happens then.
     */
    override fun cancel() {
        super.cancel()
        lottie?.cancelAnimation()
    }
}
