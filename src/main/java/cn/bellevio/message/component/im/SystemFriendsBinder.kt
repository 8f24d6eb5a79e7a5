/*
 * Binder pair for system friend messages. Each getter constructs its binder anew, so registering
 * one instance with ImAdapter is enough and no binder is shared between rows.
 */
package cn.bellevio.message.component.im

import cn.bellevio.message.component.chatmessage.received.MessageReceivedSystemFriendsBinder
import cn.bellevio.message.component.chatmessage.send.MessageSendSystemFriendsBinder

class SystemFriendsBinder : ImBinder<MessageSendSystemFriendsBinder, MessageReceivedSystemFriendsBinder> {
    override val sendBinder: MessageSendSystemFriendsBinder
        get() = MessageSendSystemFriendsBinder()
    override val receiveBinder: MessageReceivedSystemFriendsBinder
        get() = MessageReceivedSystemFriendsBinder()
}
