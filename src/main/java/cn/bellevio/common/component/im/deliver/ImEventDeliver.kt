/*
 * Broadcasts received messages and conversation changes through the default EventBus, wrapping
 * each in its own event type for any subscriber.
 */
package cn.bellevio.common.component.im.deliver

import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.storage.database.bean.Conversation
import cn.bellevio.common.eventBus.im.ImConversationUpdateEvent
import cn.bellevio.common.eventBus.im.ImMessageReceiveEvent
import org.greenrobot.eventbus.EventBus

class ImEventDeliver{


    /**
     * 通过EventBus 进行消息、会话的分发
     */
    fun onMessageReceived(message: ImMessage) {

        EventBus.getDefault().post(ImMessageReceiveEvent(message))
    }

    fun onConversationUpdate(conversations: List<Conversation>) {

        // toMutableList builds a new list, so the event holds its own copy rather than the
        // caller's list.
        EventBus.getDefault().post(ImConversationUpdateEvent(conversations.toMutableList()))
    }


}
