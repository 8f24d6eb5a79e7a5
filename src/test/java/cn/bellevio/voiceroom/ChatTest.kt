/*
 * Checks chat in a voice room: another user, bob, opens a room, and ann, signed in on the device,
 * enters it. Ann's lines go out through the room's say box or its quick phrases. Bob's lines are
 * injected by publishing an MQTTRoomChatSync on the room's chat-sync topic through the server, and
 * each test waits for the line to appear in the chat list.
 */
package cn.bellevio.voiceroom

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.bibi.proto.ChatUserInfo
import cn.bellevio.bibi.proto.MQTTRoomChatSync
import cn.bellevio.bibi.proto.RoomPublicMsgType
import cn.bellevio.common.component.mqtt.getTopicChatSync
import cn.bellevio.voiceroom.component.VoiceRoomActivity
import cn.bellevio.voiceroom.component.dialog.keyboard.DialogKeyBoard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

/** R6: chat in the room. */
class ChatTest : RoomTest() {

    /**
     * The chat list is the RecyclerView inside the chat fragment; it is looked up again on every
     * call.
     */
    private fun chat(room: VoiceRoomActivity): View = room.findViewById<View>(R.id.fragment_chat).findViewById<RecyclerView>(R.id.recyclerview)

    @Test
    fun aLineSentByOneUserShowsForTheOther() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        signedInUser("ann")
        val room = enterRoom(roomId)

        tap(room.findViewById(R.id.ly_say))
        val keyboard = shown(room, DialogKeyBoard::class.java)
        keyboard.requireView().findViewById<EditText>(R.id.edit).setText("hi bob")
        tap(keyboard.requireView().findViewById(R.id.tv_send))
        // the line goes through the room's chat topic, which every member's app listens to
        text({ chat(room) }, "hi bob")

        // bob's app sends to the same topic
        server.publish(getTopicChatSync(roomId), MQTTRoomChatSync(roomId, ChatUserInfo(uid = bob.uid, nick = "bob"), "hello ann", RoomPublicMsgType.CHAT))
        text({ chat(room) }, "hello ann")
        // The sender's nick shows with the line.
        assertNotNull(find(chat(room), "bob"))
    }

    @Test
    fun aQuickPhraseIsSentWithOneTap() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        signedInUser("ann")
        val room = enterRoom(roomId)
        val phrases = room.findViewById<RecyclerView>(R.id.recycler_samples)
        // The phrases fill in after entry, so the tap waits for a shown list with at least one
        // item.
        waitUntil { phrases.isShown && (phrases.adapter?.itemCount ?: 0) > 0 }
        tap(text({ phrases }, "Can I take a seat?"))
        text({ chat(room) }, "Can I take a seat?")
    }

    @Test
    fun aNewLineIsInsertedAtTheEndOfTheChat() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        signedInUser("ann")
        val room = enterRoom(roomId)
        // Waits for the official announcement so the observer below sees only later inserts.
        text({ chat(room) }, room.getString(R.string.str_rooms_official_announcement))
        val adapter = (chat(room) as RecyclerView).adapter!!
        val inserted = ArrayList<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserted += positionStart
            }
        })
        server.publish(getTopicChatSync(roomId), MQTTRoomChatSync(roomId, ChatUserInfo(uid = bob.uid, nick = "bob"), "hello ann", RoomPublicMsgType.CHAT))
        text({ chat(room) }, "hello ann")
        // One insert only, at the last position: with N items after bob's line, inserted is [N -
        // 1].
        assertEquals(listOf(adapter.itemCount - 1), inserted)
    }
}
