/*
 * Declares the pair of binders for one message business type: one draws messages the user sent,
 * the other draws messages received. ImAdapter stores one instance per type and picks between the
 * two properties by the sign of the view type.
 */
package cn.bellevio.message.component.im

import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.message.component.chatmessage.received.MessageReceivedContentViewHolder
import cn.bellevio.message.component.chatmessage.received.MessageReceivedFrameBinder
import cn.bellevio.message.component.chatmessage.send.MessageSendContentViewHolder
import cn.bellevio.message.component.chatmessage.send.MessageSendFrameBinder

interface ImBinder<SVH : MessageSendFrameBinder<ImMessage, out MessageSendContentViewHolder>,
        RVH : MessageReceivedFrameBinder<ImMessage, out MessageReceivedContentViewHolder>> {

    val sendBinder: SVH
    val receiveBinder: RVH
}
