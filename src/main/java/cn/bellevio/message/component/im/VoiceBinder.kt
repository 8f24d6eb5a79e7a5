/*
 * Pairs MessageSendVoiceBinder, which plays the local recording on tap, with its received
 * counterpart. Each property read yields a new instance.
 */
package cn.bellevio.message.component.im

import cn.bellevio.message.component.chatmessage.received.MessageReceivedVoiceBinder
import cn.bellevio.message.component.chatmessage.send.MessageSendVoiceBinder

class VoiceBinder : ImBinder<MessageSendVoiceBinder, MessageReceivedVoiceBinder> {
    override val sendBinder: MessageSendVoiceBinder
        get() = MessageSendVoiceBinder()
    override val receiveBinder: MessageReceivedVoiceBinder
        get() = MessageReceivedVoiceBinder()

}
