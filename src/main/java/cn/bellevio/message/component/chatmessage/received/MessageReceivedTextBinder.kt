/*
 * Shows a received plain-text chat message in an emoji-capable text view. The create hook inflates
 * the bubble, and the bind hook fills it with the message text.
 */
package cn.bellevio.message.component.chatmessage.received

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.messsage.body.ImTextMessageBody
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.message.R

import io.github.rockerhieu.emojicon.EmojiconTextView

class MessageReceivedTextBinder :
    MessageReceivedFrameBinder<ImMessage, MessageReceivedTextBinder.ReceivedTextViewHolder>() {

    override fun onCreateContentViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): MessageReceivedContentViewHolder {
        val view = inflater.inflate(
            R.layout.message_chat_item_received_text_content,
            parent,
            false
        )
        return ReceivedTextViewHolder(view)
    }

    override fun onBindContentViewHolder(holder: ReceivedTextViewHolder, content: ImMessage) {
        (content.body as? ImTextMessageBody)?.let {
            // Only an ImTextMessageBody is shown. A body of any other type sets nothing on the
            // view.
            holder.receivedText.setText(it.message)
            // Emoji are drawn at 24 dp, which is converted to pixels for the screen density on
            // every bind.
            holder.receivedText.setEmojiconSize(DisPlayUtil.dp2px(24))
        }
    }

    class ReceivedTextViewHolder(itemView: View) : MessageReceivedContentViewHolder(itemView) {
        val receivedText: EmojiconTextView =
            itemView.findViewById(R.id.message_chat_item_received_text_layout_content)
    }
}
