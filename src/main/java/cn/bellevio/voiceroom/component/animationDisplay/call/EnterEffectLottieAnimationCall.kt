/*
 * Shows a user-entered banner. The text names the user, takes a background image from the entry's
 * first preview image key, and slides in with anim_entry_effect. When the decoration has an
 * animation key, the text starts with the Lottie animation and the call finishes at the Lottie's
 * end. Otherwise the text animation plays alone and its end finishes the call. Both paths end in
 * finish, which lets the dispatcher play the next call.
 */
package cn.bellevio.voiceroom.component.animationDisplay.call

import android.animation.Animator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView

import cn.bellevio.bibi.proto.MQTTRoomUserEntry
import cn.bellevio.common.component.image.ImageLoaderProxy
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.lottie.LottieImageLoader
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.animationDisplay.LOG_TAG_ANIMATION
import cn.bellevio.voiceroom.widget.VoiceRoomDriveTopView

import com.airbnb.lottie.LottieAnimationView

class EnterEffectLottieAnimationCall(private val mqttRoomUserEntry: MQTTRoomUserEntry) : AnimationCall() {

    override fun setContentView(): Int {
        return R.layout.animation_lottie_voice_room_drive
    }
    private var lottieAnimationView: LottieAnimationView? = null
    override fun handlerAnimationPlay(contentView: FrameLayout) {
        val decorationDetail = mqttRoomUserEntry.decorationDetail
        val userBase = mqttRoomUserEntry?.userBase
        val animationKey = decorationDetail?.previewAnimationKey
        val previewImageKey = decorationDetail?.previewImageKey
        // Only the first preview image key is used.
        val headUrl = if (!previewImageKey.isNullOrEmpty()) previewImageKey!![0] else ""
        // Nicknames over 8 characters are cut to 8 plus an ellipsis: "ABCDEFGHIJ" becomes
        // "ABCDEFGH...", while an 8-character name stays whole and a missing one becomes empty.
        val nickName =
            if (userBase?.nick?.length ?: 0 > 8) (userBase?.nick?.substring(0, 8)
                ?: "") + "..." else userBase?.nick ?: ""
        val content = StringUtil.getString(R.string.str_rooms_in_enter_user_entered, nickName)
        // rootView was set by play before this method runs, which the !! relies on.
        lottieAnimationView = rootView!!.findViewById<LottieAnimationView>(R.id.lottie)
        val userText = rootView!!.findViewById<TextView>(R.id.tv_content)
        val driveTopView = rootView!!.findViewById<VoiceRoomDriveTopView>(R.id.drive_top)
        userText.text = content
        ImageLoaderProxy.getInstance()
            .displayImageBackground(headUrl, userText, R.drawable.fjcg_mrrc)
        val loadAnimation = AnimationUtils.loadAnimation(contentView.context, R.anim.anim_entry_effect)
        if (!animationKey.isNullOrEmpty()) {
            // The listener is added before the animation is handed to the view, so its start and
            // end are seen.
            lottieAnimationView!!.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    mqttRoomUserEntry.userBase
                    // The text appears only when the Lottie animation starts.
                    userText.startAnimation(loadAnimation)
                    userText.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator?) {
                    LogUtil.d(LOG_TAG_ANIMATION, "LottieAnimationCall onAnimationEnd")
                    userText.clearAnimation()
                    finish()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

            })
            LottieImageLoader.displayImage(animationKey, lottieAnimationView!!)
        } else {
            // startAnimation only schedules the animation for the next draw, so the listener set
            // just after on the view's animation still gets its end.
            userText.startAnimation(loadAnimation)
            userText.visibility = View.VISIBLE
            userText.animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    finish()
                }

                override fun onAnimationStart(animation: Animation?) {}

            })
        }
    }

    /**
     * Stops the Lottie playback before the base class detaches the view.
     */
    override fun cancel() {
        lottieAnimationView?.cancelAnimation()
        super.cancel()
    }
}
