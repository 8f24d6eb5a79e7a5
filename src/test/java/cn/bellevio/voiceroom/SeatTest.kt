/*
 * Drives the voice room screen through seat actions and checks both what the seats show and what
 * the stub server records. Each test has another user open a room, signs the app's user in and
 * enters the room, then taps seat views. It reads back the names on the seats, the seat uid on the
 * server and the manager's mic state. Other users act by sending protocol requests straight to the
 * server. Their effect reaches the screen later, so screen checks go through waitUntil.
 */
package cn.bellevio.voiceroom

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomSeatForbid
import cn.bellevio.bibi.proto.ReqRoomSeatMicUpDown
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RspRoomSeatForbid
import cn.bellevio.bibi.proto.RspRoomSeatMicUpDown
import cn.bellevio.voiceroom.component.VoiceRoomActivity
import cn.bellevio.voiceroom.component.dialog.DialogMicMenu
import cn.bellevio.voiceroom.component.dialog.userCard.DialogUserCard
import cn.bellevio.voiceroom.manager.VoiceRoomManager
import cn.bellevio.voiceroom.widget.seatView.NormalSeatView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** R4 take and leave a seat, R5 mic, seat lock and mute. */
class SeatTest : RoomTest() {

    /**
     * Seat numbers are 1-based: n = 2 picks index 1, R.id.chat_2, and any n outside 1 to 8 throws
     * from the list lookup.
     */
    private fun seat(room: VoiceRoomActivity, n: Int) = room.findViewById<NormalSeatView>(
        listOf(R.id.chat_1, R.id.chat_2, R.id.chat_3, R.id.chat_4, R.id.chat_5, R.id.chat_6, R.id.chat_7, R.id.chat_8)[n - 1])

    /**
     * Looked up inside fragment_bottom because each seat view also holds a view with the id
     * img_mic.
     */
    private fun bottomMic(room: VoiceRoomActivity) = room.findViewById<View>(R.id.fragment_bottom).findViewById<ImageView>(R.id.img_mic)

    /**
     * Returns null when the name view is not shown, which the tests read as an empty seat.
     */
    private fun nameOn(seat: NormalSeatView) = seat.findViewById<TextView>(R.id.tv_name).takeIf { it.isShown }?.text?.toString()

    /**
     * Reads the seat's uid from the server's room record; the !! fails the test if the room has no
     * such seat, and 0 is what an emptied seat holds.
     */
    private fun uidOn(roomId: Int, seat: RoomSeatId) = onServer { room(roomId).seat(seat)!!.uid }

    @Test
    fun takeSeatTwoThenLeaveIt() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        val ann = signedInUser("ann")
        val room = enterRoom(roomId)

        tap(seat(room, 2))
        waitUntil { nameOn(seat(room, 2)) == "ann" }
        assertEquals(ann.base.uid, uidOn(roomId, RoomSeatId.SEAT_2))
        // taking a seat turns the mic on
        assertTrue(VoiceRoomManager.getMicState())

        // another user's seat shows here through MQTT
        val cat = Other("cat")
        cat.join(roomId)
        // Cat takes seat 3 by a request to the server, not through this screen, so only a push
        // from the server can put cat's name on seat 3 here.
        cat.send(MsgType.ROOM_SEAT_MIC_UP_DOWN, ReqRoomSeatMicUpDown(roomId, RoomSeatId.SEAT_3, cat.uid, RoomRole.USER, 1), RspRoomSeatMicUpDown)
        waitUntil { nameOn(seat(room, 3)) == "cat" }

        // leave through the own user card
        tap(seat(room, 2))
        // Tapping one's own occupied seat opens the user card, not the seat menu.
        val card = shown(room, DialogUserCard::class.java)
        advance(300)
        tap(operation(card.requireView(), "Off seat"))
        waitUntil { nameOn(seat(room, 2)) == null }
        // Leaving empties the seat on the server, turns the mic off and hides the bottom mic
        // button.
        assertEquals(0, uidOn(roomId, RoomSeatId.SEAT_2))
        assertFalse(VoiceRoomManager.getMicState())
        assertEquals(View.GONE, bottomMic(room).visibility)
    }

    @Test
    fun micSwitchesAndAManagerMutingTheUserTurnsItOff() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        signedInUser("ann")
        val room = enterRoom(roomId)
        tap(seat(room, 4))
        val mic = bottomMic(room)
        // Shown and selected together mean the seat was taken and the mic is on.
        waitUntil { mic.isShown && mic.isSelected }

        tap(mic)
        assertFalse(mic.isSelected)
        assertFalse(VoiceRoomManager.getMicState())
        tap(mic)
        assertTrue(VoiceRoomManager.getMicState())

        // The owner forbids seat 4 on the server; the effect arrives as a push, so the mic state
        // is awaited rather than asserted at once.
        bob.send(MsgType.ROOM_SEAT_FORBID, ReqRoomSeatForbid(roomId, 5, RoomSeatId.SEAT_4), RspRoomSeatForbid)
        waitUntil { !VoiceRoomManager.getMicState() }
        assertTrue(seat(room, 4).findViewById<View>(R.id.img_mic).isShown)
        // While the seat is forbidden, a tap on the mic only shows a toast and leaves the mic off.
        tap(mic)
        assertEquals("You are muted", toast())
        assertFalse(VoiceRoomManager.getMicState())
    }

    @Test
    fun theOwnerLocksAnEmptySeat() {
        // Wrapping the signed-in user in Other lets ann open the room herself, so the app's user
        // is its owner.
        val ann = Other(signedInUser("ann"))
        val roomId = ann.openRoom("Ann's room")
        val room = enterRoom(roomId)

        tap(seat(room, 5))
        // The owner tapping an empty seat gets the seat menu, whereas the visitor in the first
        // test took the seat with the same tap.
        val menu = shown(room, DialogMicMenu::class.java)
        tap(menu.requireView().findViewById(R.id.tv_lock))
        waitUntil { onServer { room(roomId).seat(RoomSeatId.SEAT_5)!!.locked } }
    }
}
