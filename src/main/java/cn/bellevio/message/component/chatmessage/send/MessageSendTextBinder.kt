/*
 * Renders the content area of an outgoing text message. It inflates a layout that holds an
 * emoji-capable text view, and on bind it copies the text body's message into that view. The
 * holder type is nested here, so the binder's generic parameter and the bind method refer to the
 * same view field.
 */
package cn.bellevio.message.component.chatmessage.send

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.messsage.body.ImTextMessageBody
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.message.R

import io.github.rockerhieu.emojicon.EmojiconTextView

class MessageSendTextBinder : MessageSendFrameBinder<ImMessage, MessageSendTextBinder.SendTextViewHolder>() {

    override fun onCreateContentViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): MessageSendContentViewHolder {
        val view = inflater.inflate(R.layout.message_chat_item_send_text_content, parent, false)
        return SendTextViewHolder(view)
    }

    override fun onBindContentViewHolder(holder: SendTextViewHolder, content: ImMessage) {
        val body = content.body
        // Bodies that are not text bodies leave the view untouched, so a recycled holder keeps
        // whatever text it showed before.
        if (body is ImTextMessageBody) {
            val message = body.message
            holder.sendText.setText(message)
            // Emoji size is set on every bind, to the pixel value that DisPlayUtil.dp2px returns
            // for 24.
            holder.sendText.setEmojiconSize(DisPlayUtil.dp2px(24))
        }
    }

    class SendTextViewHolder(itemView: View
    ) : MessageSendContentViewHolder(itemView) {
        val sendText: EmojiconTextView = itemView.findViewById(R.id.message_chat_item_send_text_layout_content)
    }
}
