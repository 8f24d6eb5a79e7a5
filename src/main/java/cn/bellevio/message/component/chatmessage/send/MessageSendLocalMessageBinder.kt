/*
 * Renders a locally created message with the system-message-failed layout and answers true to
 * onShowCenterContentLayout. Binding reads nothing from the message.
 */
package cn.bellevio.message.component.chatmessage.send

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.message.R

class MessageSendLocalMessageBinder :
        MessageSendFrameBinder<ImMessage, MessageSendLocalMessageBinder.SendLocalMessageViewHolder>() {

    override fun onCreateContentViewHolder(inflater: LayoutInflater, parent: ViewGroup): MessageSendContentViewHolder {
        val contentView = inflater.inflate(R.layout.message_chat_item_system_message_failed_layout, parent, false)
        return SendLocalMessageViewHolder(contentView)
    }

    /**
     * Empty on purpose: the inflated layout is shown exactly as defined, whatever the message
     * contains.
     */
    override fun onBindContentViewHolder(holder: SendLocalMessageViewHolder, content: ImMessage) {
    }

    override fun onShowCenterContentLayout(): Boolean {
        return true
    }

    /**
     * Adds no view references, because nothing is bound.
     */
    class SendLocalMessageViewHolder(itemView: View) : MessageSendContentViewHolder(itemView)
}
