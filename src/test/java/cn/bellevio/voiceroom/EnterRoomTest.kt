/*
 * Checks how the app's user enters a room: from the hot list on the main screen, and directly into
 * a locked room that asks for a four-digit password. Other users act straight on the server
 * through Other, and the app's screens are driven with tap() and waitUntil(). Results are checked
 * on screen and in the server's member list. enterRoomWithPassword zeroes the launch helper's
 * startTime before opening the room, as enterRoom in RoomTest does.
 */
package cn.bellevio.voiceroom

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomLockSet
import cn.bellevio.bibi.proto.RspRoomLockSet
import cn.bellevio.bibilive.component.main.MainActivity
import cn.bellevio.common.component.mqtt.MqttManager
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.voiceroom.component.VoiceRoomActivity
import cn.bellevio.voiceroom.component.dialog.password.DialogPassword
import cn.bellevio.voiceroom.manager.VoiceRoomManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.server.OwnedDecoration
import stub.server.WalletApi

/** R1: entering a room. */
class EnterRoomTest : RoomTest() {

    @Test
    fun enterARoomFromTheHotList() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's hot room")
        val ann = signedInUser("ann")
        // she wears an entry effect got before
        onServer {
            // The decoration with id 301 is taken from the stub mall and put among ann's owned
            // items, in use and valid for an hour from now, before the app starts.
            val effect = WalletApi.mall(server.state).decorations.first { it.id == 301L }
            WalletApi.owned(ann)[301L] = OwnedDecoration(effect, 0, System.currentTimeMillis() / 1000 + 3600).also { it.inUse = true }
        }
        launchApp()
        val main = next() as MainActivity
        // the app subscribes a room's topics on entry only once its MQTT session is up
        waitUntil { MqttManager.isConnect() }
        var cover: View = text(main, "Bob's hot room")
        // Climbs from the room name's text view to the list's direct child, the row whose click
        // opens the room.
        while (cover.parent !is RecyclerView) cover = cover.parent as View
        tap(cover)

        val room = next() as VoiceRoomActivity
        text(room, "Bob's hot room")
        waitUntil { VoiceRoomManager.roomId == roomId }
        // The member order shows bob entered first, as owner, and ann after him.
        assertEquals(listOf(bob.uid, ann.base.uid), onServer { room(roomId).members.toList() })
        // the owner is on the owner's seat
        awaitRoomTopics(roomId)
        assertTrue(room.findViewById<View>(R.id.ly_master).isShown)
        // the entry effect the room plays for her is the one she wears
        assertEquals(301L, UserManager.getInstance().enterInfo?.decorationId)
    }

    @Test
    fun aLockedRoomAsksForItsPasswordAndRefusesAWrongOne() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Locked room")
        // Bob locks the room on the server with the password 1234 before ann starts the app.
        bob.send(MsgType.ROOM_LOCK_SET, ReqRoomLockSet(roomId, 1, "1234"), RspRoomLockSet)
        val ann = signedInUser("ann")

        val room = enterRoomWithPassword(roomId)
        val dialog = shown(room, DialogPassword::class.java)
        type(dialog, "9876")
        // Counts the requests received so far, so the wait below looks only for a join sent after
        // this tap.
        val sent = server.received.size
        tap(dialog.requireView().findViewById(R.id.dialog_create_confirm))
        // The wrong password counts as refused once a join request appears after the tap and the
        // dialog has emptied its fourth box.
        waitUntil { server.received.lastIndexOf(MsgType.ROOM_JOIN) >= sent && !dialog.requireView().findViewById<EditText>(R.id.dialog_create_room_et_pwd4).text.isNotEmpty() }
        assertFalse(ann.base.uid in onServer { room(roomId).members })
        assertFalse(VoiceRoomManager.isInVoiceRoom)

        type(dialog, "1234")
        tap(dialog.requireView().findViewById(R.id.dialog_create_confirm))
        waitUntil { VoiceRoomManager.roomId == roomId }
        assertTrue(ann.base.uid in onServer { room(roomId).members })
        text(room, "Locked room")
    }

    private fun enterRoomWithPassword(roomId: Int): VoiceRoomActivity {
        // Zeroes ActivityIntentUtil's private startTime by reflection before asking it to open the
        // room, as enterRoom in RoomTest does.
        cn.bellevio.common.utils.ActivityIntentUtil::class.java.getDeclaredField("startTime").apply { isAccessible = true }
            .setLong(cn.bellevio.common.utils.ActivityIntentUtil, 0)
        cn.bellevio.common.utils.ActivityIntentUtil.intentVoiceRoomActivity(app, roomId, 1)
        return next() as VoiceRoomActivity
    }

    private fun type(dialog: DialogPassword, digits: String) {
        // Each of the four boxes gets one character of digits, in order, so digits must hold at
        // least four characters.
        listOf(R.id.dialog_create_room_et_pwd1, R.id.dialog_create_room_et_pwd2, R.id.dialog_create_room_et_pwd3, R.id.dialog_create_room_et_pwd4)
            .forEachIndexed { i, id -> dialog.requireView().findViewById<EditText>(id).setText(digits[i].toString()) }
        // idle() lets the dialog react to the input before the caller taps confirm.
        idle()
    }
}
