/*
 * Covers the actions on a user card in a room: follow, invite to a seat, role change, kick, and
 * what a kicked and then blocked user meets on re-entry. cardOf reaches a card through the room's
 * online list, and each action is tapped there and then checked in the stub server's state. The
 * second test drives the owner's side with direct requests and watches the app's activity finish
 * with a toast.
 */
package cn.bellevio.voiceroom

import android.view.View
import android.widget.TextView
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomKick
import cn.bellevio.bibi.proto.ReqUserBlacklistAdd
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RspRoomKick
import cn.bellevio.bibi.proto.RspUserBlacklistAdd
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.voiceroom.component.VoiceRoomActivity
import cn.bellevio.voiceroom.component.dialog.idenset.DialogIdenChange
import cn.bellevio.voiceroom.component.dialog.online.DialogOnline
import cn.bellevio.voiceroom.component.dialog.userCard.DialogUserCard
import cn.bellevio.voiceroom.manager.VoiceRoomManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import stub.server.ProfileApi

/** R10: the actions of a user card. */
class UserCardTest : RoomTest() {

    /**
     * The rank area opens DialogOnline. The row for the nick sits two parents above its text, and
     * the head image in that row opens the card. The last text lookup checks that the card shows
     * that nick before it is returned.
     */
    private fun cardOf(room: VoiceRoomActivity, nick: String): DialogUserCard {
        tap(room.findViewById(R.id.fl_voice_room_rank_user))
        val online = shown(room, DialogOnline::class.java)
        tap((text({ online.requireView() }, nick).parent.parent as View).findViewById(R.id.room_online_head))
        return shown(room, DialogUserCard::class.java).also { card ->
            advance(300)
            text({ card.requireView() }, nick)
        }
    }

    @Test
    fun theOwnerFollowsAUserInvitesThemToASeatMakesThemAdminAndKicksThemOut() {
        val ann = Other(signedInUser("ann"))
        val roomId = ann.openRoom("Ann's room")
        val bob = Other("bob")
        bob.join(roomId)
        val room = enterRoom(roomId)

        var card = cardOf(room, "bob")
        tap(card.requireView().findViewById(R.id.ly_follow))
        waitUntil { card.requireView().findViewById<TextView>(R.id.tv_follow).text == "Followed" }
        // The follow must also be recorded on the server, not only in the label.
        assertEquals(true, onServer { ProfileApi.follows(server.state, ann.uid, bob.uid) })

        // bob has no seat: the invitation is to the first free one
        tap(operation(card.requireView(), "Invite to seat"))
        // Bob holds no seat, so the invite stored for bob is expected to name ann as inviter and
        // SEAT_1 as the seat.
        waitUntil { onServer { room(roomId).invites[bob.uid] } == (ann.uid to RoomSeatId.SEAT_1) }

        // A fresh card is opened before each later action.
        card = cardOf(room, "bob")
        tap(card.requireView().findViewById(R.id.img_setting))
        tap(shown(room, DialogIdenChange::class.java).requireView().findViewById(R.id.img_admin))
        // The role change is made from the settings icon through DialogIdenChange.
        waitUntil { onServer { room(roomId).roleOf(bob.uid) } == RoomRole.ADMIN }

        card = cardOf(room, "bob")
        tap(operation(card.requireView(), "Kick out"))
        waitUntil { bob.uid !in onServer { room(roomId).members } }
    }

    @Test
    fun aUserPutOutOfTheRoomLeavesItAndOnceBlockedEntersNoMore() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        val ann = signedInUser("ann")
        val room = enterRoom(roomId)

        // The owner kicks ann by a direct request. The app must finish the room, show a toast,
        // leave the manager out of the room and clear ann's inRoomId on the server to 0.
        bob.send(MsgType.ROOM_KICK, ReqRoomKick(roomId, ann.base.uid), RspRoomKick)
        waitUntil { room.isFinishing }
        assertEquals("You were asked to leave the room", toast())
        assertFalse(VoiceRoomManager.isInVoiceRoom)
        assertEquals(0, onServer { ann.base.inRoomId })

        bob.send(MsgType.USER_BLACKLIST_ADD, ReqUserBlacklistAdd(listOf(ann.base.uid)), RspUserBlacklistAdd)
        // Writes 0 into ActivityIntentUtil's private startTime field by reflection before the room
        // is entered again.
        ActivityIntentUtil::class.java.getDeclaredField("startTime").apply { isAccessible = true }.setLong(ActivityIntentUtil, 0)
        ActivityIntentUtil.intentVoiceRoomActivity(app, roomId, 1)
        // The entry attempt starts a new VoiceRoomActivity, which must finish on its own once the
        // block is known.
        val again = next() as VoiceRoomActivity
        waitUntil { again.isFinishing }
        assertEquals("The owner of this room has blocked you", toast())
        assertFalse(ann.base.uid in onServer { room(roomId).members })
    }
}
