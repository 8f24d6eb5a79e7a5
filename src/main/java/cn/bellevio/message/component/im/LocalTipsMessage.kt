/*
 * Binder pair for local tip messages, following the same contract as the other pairs. Each getter
 * returns a newly constructed send or receive binder on every read.
 */
package cn.bellevio.message.component.im

import cn.bellevio.message.component.chatmessage.received.MessageReceivedLocalMessageBinder
import cn.bellevio.message.component.chatmessage.send.MessageSendLocalMessageBinder

class LocalTipsMessage :
    ImBinder<MessageSendLocalMessageBinder, MessageReceivedLocalMessageBinder> {
    override val sendBinder: MessageSendLocalMessageBinder
        get() = MessageSendLocalMessageBinder()
    override val receiveBinder: MessageReceivedLocalMessageBinder
        get() = MessageReceivedLocalMessageBinder()

}
