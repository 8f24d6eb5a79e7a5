/*
 * Binder pair for the share-room-play message type. ImAdapter reads sendBinder for positive view
 * types and receiveBinder for negative ones, and each read builds a fresh instance.
 */
package cn.bellevio.message.component.im

import cn.bellevio.message.component.chatmessage.received.MessageReceivedShareRoomPlayBinder
import cn.bellevio.message.component.chatmessage.send.MessageSendShareRoomPlayBinder

class ShareRoomPlayBinder : ImBinder<MessageSendShareRoomPlayBinder, MessageReceivedShareRoomPlayBinder> {
    override val sendBinder: MessageSendShareRoomPlayBinder
        get() = MessageSendShareRoomPlayBinder()
    override val receiveBinder: MessageReceivedShareRoomPlayBinder
        get() = MessageReceivedShareRoomPlayBinder()

}
