/*
 * Binder pair for rich-text messages. As with the other pairs, reading either property constructs
 * a new binder, so no binder state carries over between rows.
 */
package cn.bellevio.message.component.im

import cn.bellevio.message.component.chatmessage.received.MessageReceivedRichTextBinder
import cn.bellevio.message.component.chatmessage.send.MessageSendRichTextBinder

class RichTextBinder : ImBinder<MessageSendRichTextBinder, MessageReceivedRichTextBinder> {
    override val sendBinder: MessageSendRichTextBinder
        get() = MessageSendRichTextBinder()
    override val receiveBinder: MessageReceivedRichTextBinder
        get() = MessageReceivedRichTextBinder()

}
