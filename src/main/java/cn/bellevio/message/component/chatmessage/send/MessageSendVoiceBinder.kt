/*
 * Renders the content area of an outgoing voice message. It inflates a layout with a duration
 * label and a Lottie animation, shows the body's length, and makes the whole item play the local
 * recording when tapped. Playback goes through the shared MediaManager, which receives the
 * animation view and the message id. The completion callback stops the animation and releases the
 * player.
 */
package cn.bellevio.message.component.chatmessage.send

import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.messsage.body.ImVoiceMessageBody
import cn.bellevio.common.utils.voice.MediaManager
import cn.bellevio.message.R

import com.airbnb.lottie.LottieAnimationView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MessageSendVoiceBinder :
    MessageSendFrameBinder<ImMessage, MessageSendVoiceBinder.SendVoiceViewHolder>() {

    override fun onCreateContentViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): MessageSendContentViewHolder {
        val view = inflater.inflate(R.layout.message_chat_item_send_voice_content, parent, false)
        return SendVoiceViewHolder(view)
    }

    override fun onBindContentViewHolder(holder: SendVoiceViewHolder, content: ImMessage) {
        val body = content.body
        // Stays null when the body is not a voice body, and that null is still passed to playSound
        // on a tap.
        var localUrl: String? = null
        if (body is ImVoiceMessageBody) {
            localUrl = body.localUrl
            // The label is the time length followed by an apostrophe, so a length of 5 shows as
            // 5'.
            holder.sendVoiceTime.text = (body.timeLength.toString()) + "'"
        }
        holder.itemView.setOnClickListener {
            MediaManager.playSound(it.context, localUrl, MediaPlayer.OnCompletionListener {
                holder.voiceLottie.cancelAnimation()
                MediaManager.release()
            }, holder.voiceLottie, content.msgId)

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    class SendVoiceViewHolder(itemView: View) : MessageSendContentViewHolder(itemView) {
        val sendVoiceTime: TextView = itemView.findViewById(R.id.message_chat_item_send_voice_layout_voice_time)
        val voiceLottie: LottieAnimationView = itemView.findViewById(R.id.message_chat_item_send_text_layout_voice_lottie)
    }
}
