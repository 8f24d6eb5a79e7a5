/*
 * Inflates the system announcement layout as sent-side content. Binding reads nothing from the
 * message, so every item shows the layout's static contents.
 */
package cn.bellevio.message.component.chatmessage.send

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.message.R

class MessageSendSystemActivityBinder :
        MessageSendFrameBinder<ImMessage, MessageSendSystemActivityBinder.SendSystemActivityViewHolder>() {

    override fun onCreateContentViewHolder(inflater: LayoutInflater, parent: ViewGroup): MessageSendContentViewHolder {
        val contentView = inflater.inflate(R.layout.message_chat_item_system_announcement_content, parent, false)
        return SendSystemActivityViewHolder(contentView)
    }

    /**
     * Empty: no message field is read, so the holder needs no view references.
     */
    override fun onBindContentViewHolder(holder: SendSystemActivityViewHolder, content: ImMessage) {
    }

    class SendSystemActivityViewHolder(itemView: View) : MessageSendContentViewHolder(itemView)
}
