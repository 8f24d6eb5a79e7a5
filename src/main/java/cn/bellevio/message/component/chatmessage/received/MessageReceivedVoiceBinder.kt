/*
 * Shows a received voice message as a duration label with an unread red dot, and plays it on tap.
 * Read state is kept as JSON in the message's local data. Bind reads it to choose whether the dot
 * shows. A tap hides the dot, downloads and plays the sound through MediaManager, then writes the
 * clicked flag back so later binds keep the dot hidden.
 */
package cn.bellevio.message.component.chatmessage.received

import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.messsage.body.ImVoiceMessageBody
import cn.bellevio.common.utils.voice.MediaManager
import cn.bellevio.message.R
import cn.bellevio.message.component.chatmessage.localbean.ReceivedVoiceMessageBean

import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MessageReceivedVoiceBinder : MessageReceivedFrameBinder<ImMessage, MessageReceivedVoiceBinder.ReceivedVoiceViewHolder>() {

    // 判断是否在播放语音中
    private var mIsPlaying = false

    override fun onCreateContentViewHolder(inflater: LayoutInflater, parent: ViewGroup): MessageReceivedContentViewHolder {
        val view = inflater.inflate(R.layout.message_chat_item_received_voice_content, parent, false)
        return ReceivedVoiceViewHolder(view)
    }

    override fun onBindContentViewHolder(holder: ReceivedVoiceViewHolder, content: ImMessage) {
        var remoteUrl: String? = null
        // Gson returns null for null localData, so a message that was never tapped shows the red
        // dot.
        val localBean = Gson().fromJson<ReceivedVoiceMessageBean?>(content.localData, ReceivedVoiceMessageBean::class.java)
        if (localBean != null && localBean.clicked) {
            holder.receivedVoiceRedDot.visibility = View.GONE
        } else {
            holder.receivedVoiceRedDot.visibility = View.VISIBLE
        }
        // This stays an empty string when the body is not a voice body, and it is passed unchanged
        // to MediaManager.
        var fileName: String? = ""
        (content.body as? ImVoiceMessageBody)?.let {
            remoteUrl = it.remoteUrl
            // A timeLength of 5, for example, is shown as 5'.
            holder.receivedVoiceTime.text = "${it.timeLength}'"
            fileName = it.fileName
        }

        holder.itemView.setOnClickListener {
            holder.receivedVoiceRedDot.visibility = View.GONE
            // The row's Lottie view and the message id are passed along with the file name and
            // url.
            MediaManager.downloadAndPlaySound(
                it.context,
                fileName,
                // the IM may hand over the url after the bind, so it is read on the tap
                (content.body as? ImVoiceMessageBody)?.remoteUrl,
                MediaPlayer.OnCompletionListener {
                    // When playback completes, the binder-wide flag is cleared, the animation is
                    // stopped and MediaManager is released.
                    mIsPlaying = false
                    holder.receivedVoiceLottie.cancelAnimation()
                    MediaManager.release()
                },
                holder.receivedVoiceLottie,
                content.msgId
            )
            // 修改对应布局所存储的数据
            content.updateLocalData(Gson().toJson(ReceivedVoiceMessageBean(true)))
            // The clicked flag is written before this report, so a rebind after the tap keeps the
            // dot hidden.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    class ReceivedVoiceViewHolder(itemView: View) : MessageReceivedContentViewHolder(itemView) {
        val receivedVoiceTime: TextView = itemView.findViewById(R.id.message_chat_item_received_voice_layout_voice_time)
        val receivedVoiceLottie: LottieAnimationView = itemView.findViewById(R.id.message_chat_item_received_voice_layout_voice_lottie)
        val receivedVoiceRedDot: View = itemView.findViewById(R.id.message_chat_item_received_voice_layout_unread_red_dot)
    }
}
