/*
 * Fills the shared broadcast banner layout with the dice-win text. It then runs the banner across
 * the screen with crossScreen and finishes the call when the animation ends.
 */
package cn.bellevio.voiceroom.component.animationDisplay.call

import android.widget.FrameLayout
import android.widget.TextView
import cn.bellevio.bibi.proto.MQTTRoomGameDiceBroadcastSync
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.voiceroom.R

/** A banner that crosses the screen when someone wins at dice. */
class GameBroadcastAnimationCall(private val sync: MQTTRoomGameDiceBroadcastSync) : AnimationCall() {

    override fun setContentView() = R.layout.animation_broadcast_banner

    override fun handlerAnimationPlay(contentView: FrameLayout) {
        val text = rootView!!.findViewById<TextView>(R.id.animation_broadcast_text)
        // An absent userBase gives an empty nick, and amount fills the string's second argument.
        text.text = StringUtil.getString(R.string.str_rooms_dice_broadcast, sync.userBase?.nick ?: "", sync.amount)
        crossScreen(text) { finish() }
    }
}
