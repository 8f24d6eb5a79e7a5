/*
 * Inflates the sent-text content layout for rich text messages but binds nothing from the message,
 * so each item shows the layout as inflated.
 */
package cn.bellevio.message.component.chatmessage.send

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.message.R

class MessageSendRichTextBinder :
        MessageSendFrameBinder<ImMessage, MessageSendRichTextBinder.SendRichTextViewHolder>() {

    override fun onCreateContentViewHolder(inflater: LayoutInflater, parent: ViewGroup): MessageSendContentViewHolder {
        val contentView = inflater.inflate(R.layout.message_chat_item_send_text_content, parent, false)
        return SendRichTextViewHolder(contentView)
    }

    /**
     * Empty: no message field is read, and the layout's views keep their defaults.
     */
    override fun onBindContentViewHolder(holder: SendRichTextViewHolder, content: ImMessage) {
    }

    class SendRichTextViewHolder(itemView: View) : MessageSendContentViewHolder(itemView)
}
