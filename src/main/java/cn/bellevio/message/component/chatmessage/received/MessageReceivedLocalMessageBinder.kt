/*
 * Binds received local messages by inflating a fixed layout that takes no per-message data, so
 * bind leaves the holder unchanged.
 */
package cn.bellevio.message.component.chatmessage.received

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.message.R

class MessageReceivedLocalMessageBinder :
    MessageReceivedFrameBinder<ImMessage,
            MessageReceivedLocalMessageBinder.ReceivedLocalMessageViewHolder>() {

    override fun onCreateContentViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): MessageReceivedContentViewHolder {
        val itemView = inflater.inflate(R.layout.message_chat_item_system_message_failed_layout, parent, false)
        return ReceivedLocalMessageViewHolder(itemView)
    }

    override fun onBindContentViewHolder(holder: ReceivedLocalMessageViewHolder, content: ImMessage) {

    }

    /**
     * Overrides the frame hook with a constant true, whatever the message content.
     */
    override fun onShowCenterContentLayout(): Boolean {
        return true
    }

    /**
     * Adds no views of its own; the holder only carries the inflated layout.
     */
    class ReceivedLocalMessageViewHolder(itemView: View) : MessageReceivedContentViewHolder(itemView)
}
