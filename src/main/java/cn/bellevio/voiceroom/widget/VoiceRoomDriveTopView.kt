/*
 * Shows a one-off entrance banner: a user's avatar and a line of text with their shortened
 * nickname and an effect name, which slides in, pulses and slides out. The banner layout is
 * inflated once at construction and added as the only child. bindData fills the text and avatar.
 * showAnimation then plays the motion on the inner container while switching this outer view
 * between visible and invisible. Call bindData before showAnimation, because the animation only
 * moves whatever content was bound last.
 */
package cn.bellevio.voiceroom.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.component.image.ImageLoaderProxy
import cn.bellevio.common.component.sys.PhoneManager
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.LoadImageUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.utils.GiftAnimationUtil

import com.makeramen.roundedimageview.RoundedImageView

class VoiceRoomDriveTopView : FrameLayout {
    private lateinit var avatar: RoundedImageView
    private lateinit var name: TextView
    private lateinit var content: TextView
    private lateinit var container: LinearLayout

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView(){
        // Inflated with attachToRoot false so the root can be added explicitly below. The
        // container, avatar and content fields must be resolved before bindData or showAnimation
        // touch them.
        val view = LayoutInflater.from(context).inflate(R.layout.view_voice_room_drive_top_anim, this@VoiceRoomDriveTopView, false)
        container = view.findViewById(R.id.anim_drive_top_container)
        avatar = view.findViewById(R.id.anim_drive_top_avatar)
        content = view.findViewById(R.id.anim_drive_top_content)
        this.addView(view)
    }

    fun bindData(fromUser: UserBase, effectName:String) {
        // Nicknames longer than 8 characters keep their first 8 plus an ellipsis, so "abcdefghij"
        // shows as "abcdefgh...". Shorter names pass through unchanged.
        val firstNick = if(fromUser.nick.length > 8) { fromUser.nick.substring(0, 8)  + "..." } else { fromUser.nick  }
        val textTips = StringUtil.getString(R.string.str_rooms_in_enter_user_entered_with_car, firstNick, effectName)
        content.text = textTips
        // Requests a square avatar sized to 120 dp, converted to pixels, and falls back to the
        // default head drawable while loading or on failure.
        val squareImageUrl = LoadImageUtil.getSquareImageUrl(fromUser.avatarUrl, DisPlayUtil.dp2px(120))
        ImageLoaderProxy.getInstance().displayImage(squareImageUrl, avatar, R.drawable.pic_head_default_man_260)

    }

    fun showAnimation() {

        // The fly-in goes from an offset equal to the device width back to 0 over 580 ms, with an
        // overshoot at the end.
        val firstFly = GiftAnimationUtil.createFlyFromLtoR(container, PhoneManager.getInstance().deviceWidth.toFloat(), 0f, 580, OvershootInterpolator())
        firstFly.addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                // Visibility is set on this outer view, not the container, so the banner stays
                // hidden until the fly-in actually starts.
                visibility = View.VISIBLE
            }
        })

        val startScaleX = ObjectAnimator.ofFloat(container, "scaleX", 1f, 0.8f).setDuration(440)
        val startScaleY = ObjectAnimator.ofFloat(container, "scaleY", 1f, 0.8f).setDuration(440)

        val endScaleX = ObjectAnimator.ofFloat(container, "scaleX", 0.8f, 1f).setDuration(10)
        val endScaleY = ObjectAnimator.ofFloat(container, "scaleY", 0.8f, 1f).setDuration(10)

        val endFly = GiftAnimationUtil.createFlyFromLtoR(container, 0f, (0 - PhoneManager.getInstance().deviceWidth).toFloat(), 1000, AccelerateInterpolator())
        endFly.addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                // Hides the whole banner once the fly-out ends. The container keeps its off-screen
                // position until the next showAnimation builds a fresh fly-in.
                visibility = View.INVISIBLE
            }
        })

        val set = AnimatorSet()
        set.play(firstFly)
        // Timeline: the fly-in runs 0–580 ms, the shrink to 0.8 runs 580–1020 ms, and the 10 ms
        // snap back to full size ends at 1030 ms.
        set.play(startScaleX).with(startScaleY).after(firstFly)
        set.play(endScaleX).with(endScaleY).after(startScaleX)
        // after(3000) adds a 3000 ms delay that starts with the set, so the fly-out waits for both
        // the snap-back and that delay. It runs from 3000 ms to 4000 ms, which holds the banner
        // still for about two seconds.
        set.play(endFly).after(endScaleX).after(3000)
        set.start()
    }
}
