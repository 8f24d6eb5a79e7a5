/*
 * For each receiver, one ImageView of the gift picture is added to rootView with its own pair of
 * translation animators, running from the sender's seat to that receiver's seat. The outer
 * AnimatorSet plays all of these pairs together, and its end calls finish.
 */
package cn.bellevio.voiceroom.component.animationDisplay.call

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import cn.bellevio.bibi.proto.MQTTRoomGiftSync
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.SeatPositionProvider

/** The gift's picture flies from the sender's seat to each receiver's seat. */
class GiftTrailAnimationCall(private val positions: SeatPositionProvider, private val sync: MQTTRoomGiftSync) : AnimationCall() {

    override fun setContentView() = R.layout.animation_gift_trail

    override fun handlerAnimationPlay(contentView: FrameLayout) {
        val size = DisPlayUtil.dp2px(48)
        // Seat positions are screen coordinates. Subtracting contentView's screen origin makes
        // them local, and subtracting size / 2 centres the icon on the point. For example, with a
        // seat at x 500, an origin at x 0 and size 144 px, translationX is 428.
        val origin = IntArray(2).also { contentView.getLocationOnScreen(it) }
        // A missing sender uid is looked up as 0. Any position the provider returns null for
        // becomes (0, 0).
        val from = positions.getUserPosition(true, sync.fromUserBase?.uid ?: 0) ?: IntArray(2)
        val moves = sync.toUserBaseList.map { receiver ->
            val to = positions.getUserPosition(false, receiver.uid) ?: IntArray(2)
            val icon = ImageView(contentView.context)
            rootView!!.addView(icon, FrameLayout.LayoutParams(size, size))
            GlideUtil.showNo(sync.giftInfo?.giftImageUrl, icon)
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(icon, "translationX", (from[0] - origin[0] - size / 2).toFloat(), (to[0] - origin[0] - size / 2).toFloat()),
                    ObjectAnimator.ofFloat(icon, "translationY", (from[1] - origin[1] - size / 2).toFloat(), (to[1] - origin[1] - size / 2).toFloat())
                )
            }
        }
        AnimatorSet().apply {
            playTogether(moves)
            // Set on the outer set, this 1200 ms replaces the durations of every child animator.
            duration = 1200
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = finish()
            })
            start()
        }
    }
}
