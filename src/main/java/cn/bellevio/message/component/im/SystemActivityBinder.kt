/*
 * Binder pair for system activity messages. ImAdapter chooses only by the sign of the view type,
 * so even a system notice needs a send-side binder; it is used whenever such a message is not
 * marked as received.
 */
package cn.bellevio.message.component.im

import cn.bellevio.message.component.chatmessage.received.MessageReceivedSystemActivityBinder
import cn.bellevio.message.component.chatmessage.send.MessageSendSystemActivityBinder

class SystemActivityBinder : ImBinder<MessageSendSystemActivityBinder, MessageReceivedSystemActivityBinder> {
    override val sendBinder: MessageSendSystemActivityBinder
        get() = MessageSendSystemActivityBinder()
    override val receiveBinder: MessageReceivedSystemActivityBinder
        get() = MessageReceivedSystemActivityBinder()
}
