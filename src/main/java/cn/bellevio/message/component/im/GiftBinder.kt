/*
 * Pairs the outgoing and incoming gift-message binders for one business type. Each property getter
 * builds a new binder on every read rather than returning a stored one.
 */
package cn.bellevio.message.component.im

import cn.bellevio.message.component.chatmessage.received.MessageReceivedGiftBinder
import cn.bellevio.message.component.chatmessage.send.MessageSendGiftBinder

class GiftBinder : ImBinder<MessageSendGiftBinder, MessageReceivedGiftBinder> {
    override val sendBinder: MessageSendGiftBinder
        get() = MessageSendGiftBinder()
    override val receiveBinder: MessageReceivedGiftBinder
        get() = MessageReceivedGiftBinder()

}
