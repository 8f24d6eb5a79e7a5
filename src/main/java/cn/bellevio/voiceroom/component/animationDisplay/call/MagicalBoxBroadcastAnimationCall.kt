/*
 * The message is picked by whether the box was opened in this room, and is filled with the
 * opener's nick and the gift name. crossScreen then slides it across in 4 s, and finish runs when
 * the slide ends.
 */
package cn.bellevio.voiceroom.component.animationDisplay.call

import android.widget.FrameLayout
import android.widget.TextView
import cn.bellevio.bibi.proto.MQTTRoomMagicalGiftSync
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.voiceroom.R

/** A banner that crosses the screen when someone opens a magical box, in this room or another. */
class MagicalBoxBroadcastAnimationCall(private val sync: MQTTRoomMagicalGiftSync, private val isThisRoom: Boolean) : AnimationCall() {

    override fun setContentView() = R.layout.animation_broadcast_banner

    override fun handlerAnimationPlay(contentView: FrameLayout) {
        val text = rootView!!.findViewById<TextView>(R.id.animation_broadcast_text)
        // A missing user or gift puts an empty string into the text instead of failing.
        text.text = StringUtil.getString(
            if (isThisRoom) R.string.str_rooms_magical_box_broadcast else R.string.str_rooms_magical_box_broadcast_other_room,
            sync.userBase?.nick ?: "", sync.gift?.giftName ?: ""
        )
        crossScreen(text) { finish() }
    }
}
