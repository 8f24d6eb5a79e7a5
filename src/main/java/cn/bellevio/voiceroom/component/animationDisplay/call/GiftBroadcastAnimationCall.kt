package cn.bellevio.voiceroom.component.animationDisplay.call

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import cn.bellevio.bibi.proto.MQTTRoomGiftBroadcast
import cn.bellevio.common.component.sys.PhoneManager
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.utils.GiftAnimationUtil

/**
 * A banner that crosses the screen when someone sends a broadcast gift, in this room or another.
 */
class GiftBroadcastAnimationCall(private val broadcast: MQTTRoomGiftBroadcast, private val isThisRoom: Boolean) : AnimationCall() {

    override fun setContentView() = R.layout.animation_broadcast_banner

    override fun handlerAnimationPlay(contentView: FrameLayout) {
        val text = rootView!!.findViewById<TextView>(R.id.animation_broadcast_text)
        text.text = StringUtil.getString(
            if (isThisRoom) R.string.str_rooms_gift_broadcast else R.string.str_rooms_gift_broadcast_other_room,
            broadcast.fromUserBase?.nick ?: "", broadcast.giftInfo?.giftName ?: "", broadcast.giftCount,
            broadcast.toUserBaseList.joinToString(", ") { it.nick }
        )
        crossScreen(text) { finish() }
    }
}

/** Moves a banner from the right edge of the screen out over the left one in 4 s, then calls end. */
internal fun crossScreen(banner: TextView, end: () -> Unit) {
    val width = PhoneManager.getInstance().deviceWidth.toFloat()
    GiftAnimationUtil.createFlyFromLtoR(banner, width, -width, 4000, LinearInterpolator()).apply {
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = end()
        })
        start()
    }
}
