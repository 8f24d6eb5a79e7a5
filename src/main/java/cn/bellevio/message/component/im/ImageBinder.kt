/*
 * Supplies the image-message binders to ImAdapter. Both getters construct a fresh binder on each
 * access, so the adapter gets a new instance on every lookup.
 */
package cn.bellevio.message.component.im

import cn.bellevio.message.component.chatmessage.received.MessageReceivedImageBinder
import cn.bellevio.message.component.chatmessage.send.MessageSendImageBinder

class ImageBinder : ImBinder<MessageSendImageBinder, MessageReceivedImageBinder> {
    override val sendBinder: MessageSendImageBinder
        get() = MessageSendImageBinder()
    override val receiveBinder: MessageReceivedImageBinder
        get() = MessageReceivedImageBinder()
}
