/*
 * Tests inviting a user onto a seat from both sides, and the room's online list. The owner's
 * invite list is opened from the empty third seat's mic menu. Invitations and answers from other
 * devices go to the server through Other.send, and the app's seats, dialogs and toasts are polled
 * with waitUntil until they show the result. Both lists sit in a SmartRefreshLayout, so tests
 * either scroll the RecyclerView or call autoRefresh, then settle the pending API calls and
 * advance the main looper before reading rows.
 */
package cn.bellevio.voiceroom

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomExit
import cn.bellevio.bibi.proto.ReqRoomSeatMicInvite
import cn.bellevio.bibi.proto.ReqRoomSeatMicInviteReply
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RspRoomExit
import cn.bellevio.bibi.proto.RspRoomSeatMicInvite
import cn.bellevio.bibi.proto.RspRoomSeatMicInviteReply
import cn.bellevio.voiceroom.component.VoiceRoomActivity
import cn.bellevio.voiceroom.component.dialog.DialogMicMenu
import cn.bellevio.voiceroom.component.dialog.invite.DialogInvite
import cn.bellevio.voiceroom.component.dialog.online.DialogOnline
import cn.bellevio.voiceroom.component.dialog.userCard.DialogUserCard
import cn.bellevio.voiceroom.widget.seatView.NormalSeatView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import stub.server.RoomState

/** R8 invite to a seat and answer an invitation, R9 the online list. */
class InviteOnlineTest : RoomTest() {

    /**
     * Returns the name shown on a seat view, or null when the seat's name label is hidden.
     */
    private fun nameOn(room: VoiceRoomActivity, seatView: Int) =
        room.findViewById<NormalSeatView>(seatView).findViewById<TextView>(R.id.tv_name).takeIf { it.isShown }?.text?.toString()

    /** The invite list, opened from the menu of the empty third seat. */
    private fun inviteList(room: VoiceRoomActivity): DialogInvite {
        tap(room.findViewById(R.id.chat_3))
        tap(shown(room, DialogMicMenu::class.java).requireView().findViewById(R.id.tv_invite_mic))
        return shown(room, DialogInvite::class.java)
    }

    @Test
    fun theOwnerInvitesAUserWhoAcceptsOnTheirDevice() {
        val ann = Other(signedInUser("ann"))
        val roomId = ann.openRoom("Ann's room")
        val bob = Other("bob")
        bob.join(roomId)
        val room = enterRoom(roomId)

        val invite = inviteList(room)
        // bob's row is two levels above his name label; the row's mic button sends the invite.
        val row = text({ invite.requireView() }, "bob").parent.parent as android.view.View
        tap(row.findViewById(R.id.tv_mic))
        // The server keeps a pending invite keyed by the invitee, holding the inviter and the
        // seat.
        waitUntil { onServer { room(roomId).invites[bob.uid] } == (ann.uid to RoomSeatId.SEAT_3) }

        // Bob accepts on his own device by sending the reply straight to the server; the app
        // learns of it only through the server.
        bob.send(MsgType.ROOM_SEAT_MIC_INVITE_REPLY, ReqRoomSeatMicInviteReply(roomId, ann.uid, bob.uid, RoomSeatId.SEAT_3, Bool.TRUE), RspRoomSeatMicInviteReply)
        waitUntil { nameOn(room, R.id.chat_3) == "bob" }
        waitUntil { toast() == "The invitation was accepted" }
    }

    @Test
    fun theInviteListDropsAUserWhoLeft() {
        val ann = Other(signedInUser("ann"))
        val roomId = ann.openRoom("Ann's room")
        val bob = Other("bob")
        bob.join(roomId)
        val room = enterRoom(roomId)
        val invite = inviteList(room)
        text({ invite.requireView() }, "bob")

        bob.send(MsgType.ROOM_EXIT, ReqRoomExit(roomId), RspRoomExit)
        // One second of app time passes so the exit's effects settle before the list is refreshed.
        advance(1000)
        // A pull-to-refresh reloads the list from the server, where bob is no longer a member.
        invite.requireView().findViewById<SmartRefreshLayout>(R.id.abs_refresh_layout).autoRefresh()
        settleApiCalls()
        advance(1000)
        // find returns null once no shown text view reads "bob".
        assertEquals(null, find(invite.requireView(), "bob"))
    }

    @Test
    fun scrollingToTheEndOfTheInviteListShowsTheNextPage() {
        val ann = Other(signedInUser("ann"))
        val roomId = ann.openRoom("Ann's room")
        (1..21).forEach { Other("u$it").join(roomId) }
        val room = enterRoom(roomId)
        val invite = inviteList(room)
        text({ invite.requireView() }, "u1")

        val list = invite.requireView().findViewById<RecyclerView>(R.id.abs_refresh_recycler_view)
        // Scrolling far past the end makes the list ask for its next page.
        list.scrollBy(0, 100_000)
        settleApiCalls()
        advance(1000)
        // the next page is added below the first
        list.scrollBy(0, 100_000)
        text({ invite.requireView() }, "u21")
    }

    @Test
    fun anInvitedUserAcceptsAndTakesTheSeat() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        val ann = signedInUser("ann")
        val room = enterRoom(roomId)

        bob.send(MsgType.ROOM_SEAT_MIC_INVITE, ReqRoomSeatMicInvite(roomId, bob.uid, ann.base.uid, RoomSeatId.SEAT_6), RspRoomSeatMicInvite)
        // The invitation shows as the latest dialog; the wait holds until that dialog is showing
        // and has an Accept button.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && find(ShadowDialog.getLatestDialog().window!!.decorView, "Accept") != null }
        tap(find(ShadowDialog.getLatestDialog().window!!.decorView, "Accept")!!)
        waitUntil { nameOn(room, R.id.chat_6) == "ann" }
        // The server must also have put ann on seat 6, not just the screen.
        assertEquals(ann.base.uid, onServer { room(roomId).seat(RoomSeatId.SEAT_6)!!.uid })
    }

    @Test
    fun theOnlineListShowsEveryoneAndOpensTheirCard() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        Other("cat").join(roomId)
        signedInUser("ann")
        val room = enterRoom(roomId)

        // The rank area at the top of the room opens the online list.
        tap(room.findViewById(R.id.fl_voice_room_rank_user))
        val online = shown(room, DialogOnline::class.java)
        text({ online.requireView() }, "ann")
        text({ online.requireView() }, "bob")
        // The head image in cat's row, two levels above her name, opens her user card.
        tap((text({ online.requireView() }, "cat").parent.parent as android.view.View).findViewById(R.id.room_online_head))
        val card = shown(room, DialogUserCard::class.java)
        // 300 ms of app time lets the card finish showing before its text is read.
        advance(300)
        text({ card.requireView() }, "cat")
    }

    @Test
    fun afterTheOnlineListFailsToLoadAPullRefreshesIt() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        signedInUser("ann")
        val room = enterRoom(roomId)
        // RoomState is read from the server's state, created empty if it is absent.
        val rooms = onServer { server.state.area(RoomState::class.java) { RoomState() }.rooms }
        // while the server has lost the room, the list's request fails
        val gone = onServer { rooms.remove(roomId)!! }

        tap(room.findViewById(R.id.fl_voice_room_rank_user))
        val online = shown(room, DialogOnline::class.java)
        // Lets the failed request finish before the room is restored.
        settleApiCalls()
        onServer { rooms[roomId] = gone }
        // The assertion requires autoRefresh to report true, that is, a refresh must start after
        // the failed load.
        assertTrue(online.requireView().findViewById<SmartRefreshLayout>(R.id.abs_refresh_layout).autoRefresh())
        text({ online.requireView() }, "bob")
    }
}
