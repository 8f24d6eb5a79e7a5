/*
 * Checks that a message the server publishes on a room's chat topic reaches EventBus as an
 * EventRoomChat. The test itself subscribes to that event, so the handler below collects what the
 * app posts after the main screen has connected MQTT.
 */
package cn.bellevio.common

import cn.bellevio.bibi.proto.MQTTRoomChatSync
import cn.bellevio.bibilive.component.main.MainActivity
import cn.bellevio.common.component.mqtt.MqttManager
import cn.bellevio.common.component.mqtt.getTopicChatSync
import cn.bellevio.common.eventBus.room.EventRoomChat
import cn.bellevio.testing.AppTest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.Assert.assertEquals
import org.junit.Test

/** C2: the session's MQTT connection and the fan-out of messages to EventBus. */
class MqttTest : AppTest() {
    /**
     * Filled by onChat on the main thread and read inside waitUntil.
     */
    private val chats = ArrayList<MQTTRoomChatSync>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChat(event: EventRoomChat) {
        chats += event.`object` as MQTTRoomChatSync
    }

    @Test
    fun messagePublishedByTheServerReachesItsEvent() {
        signedInUser("eve")
        start(MainActivity::class.java)
        // The order matters: connect first, then subscribe to room 7's chat topic, then register
        // for events.
        waitUntil { MqttManager.isConnect() }
        MqttManager.subscribe(getTopicChatSync(7))
        EventBus.getDefault().register(this)
        try {
            val chat = MQTTRoomChatSync(roomId = 7, textContent = "hello")
            waitUntil {
                // The publish repeats every 100 ms until a chat arrives, since a message sent
                // before the subscription takes effect would be missed.
                if (chats.isEmpty()) server.publish(getTopicChatSync(7), chat).also { Thread.sleep(100) }
                chats.isNotEmpty()
            }
            assertEquals("hello", chats.first().textContent)
        } finally {
            // Unregistered in finally, so the subscriber does not outlive this test.
            EventBus.getDefault().unregister(this)
        }
    }
}
