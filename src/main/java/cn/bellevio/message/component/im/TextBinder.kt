/*
 * Pairs MessageSendTextBinder for outgoing text with its received counterpart. A new binder is
 * created whenever ImAdapter reads either property.
 */
package cn.bellevio.message.component.im

import cn.bellevio.message.component.chatmessage.received.MessageReceivedTextBinder
import cn.bellevio.message.component.chatmessage.send.MessageSendTextBinder

class TextBinder : ImBinder<MessageSendTextBinder, MessageReceivedTextBinder> {
    override val sendBinder: MessageSendTextBinder
        get() = MessageSendTextBinder()
    override val receiveBinder: MessageReceivedTextBinder
        get() = MessageReceivedTextBinder()
}
