/*
 * Inflates the system friends layout as sent-side content. Binding reads nothing from the message,
 * so every item shows the layout's static contents.
 */
package cn.bellevio.message.component.chatmessage.send

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.message.R

class MessageSendSystemFriendsBinder :
        MessageSendFrameBinder<ImMessage, MessageSendSystemFriendsBinder.SendSystemFriendsViewHolder>() {

    override fun onCreateContentViewHolder(inflater: LayoutInflater, parent: ViewGroup): MessageSendContentViewHolder {
        val contentView = inflater.inflate(R.layout.message_chat_item_system_friends_content, parent, false)
        return SendSystemFriendsViewHolder(contentView)
    }

    /**
     * Empty: no message field is read, so the holder needs no view references.
     */
    override fun onBindContentViewHolder(holder: SendSystemFriendsViewHolder, content: ImMessage) {
    }

    class SendSystemFriendsViewHolder(itemView: View) : MessageSendContentViewHolder(itemView)
}
