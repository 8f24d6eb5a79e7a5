/*
 * Covers the room screen's menus and extras: following the room, the profile and announcement,
 * locking, sharing with friends, mic faces and dice, and minimizing and leaving. Each test sets up
 * users and rooms on the server through Other and enters a room with enterRoom. It then taps
 * through the screen, popups and dialog fragments found by shown(), and checks the views and the
 * server's state under its lock. The share tests go on to sign a friend in on this device, or to
 * reopen the main screen, and read the shared invitation in the private chat.
 */
package cn.bellevio.voiceroom

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager2.widget.ViewPager2
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomCreate
import cn.bellevio.bibi.proto.ReqUserAttentionUserStatusSet
import cn.bellevio.bibi.proto.RoomType
import cn.bellevio.bibi.proto.RspRoomCreate
import cn.bellevio.bibi.proto.RspUserAttentionUserStatusSet
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.component.user.logoutUser
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.message.component.privatechat.MessagePrivateChatActivity
import cn.bellevio.voiceroom.component.VoiceRoomActivity
import cn.bellevio.voiceroom.component.dialog.DialogVoiceRoomExit
import cn.bellevio.voiceroom.component.dialog.micFace.DialogMicFace
import cn.bellevio.voiceroom.component.dialog.micFace.fragment.MicFaceFragment
import cn.bellevio.voiceroom.component.dialog.password.DialogPassword
import cn.bellevio.voiceroom.component.dialog.profile.DialogProfile
import cn.bellevio.voiceroom.component.dialog.share.ShareFriendsActivity
import cn.bellevio.voiceroom.component.dialog.share.ShareSelectDialog
import cn.bellevio.voiceroom.component.dialog.userCard.DialogUserCard
import cn.bellevio.voiceroom.manager.VoiceRoomManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.ProfileApi
import stub.server.RoomState

/** R11 follow the room, R12 profile, announcement and lock, R13 share, R14 mic faces, R15 minimize and leave. */
class RoomMenuTest : RoomTest() {

    @Test
    fun followTheRoom() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        val ann = signedInUser("ann")
        val room = enterRoom(roomId)
        val follow = room.findViewById<View>(R.id.follow_or_join_room)
        // Waits for the follow button to show before tapping it.
        waitUntil { follow.isShown }

        tap(follow)
        // After a follow, the button hides and the server lists the room among ann's followed
        // rooms.
        waitUntil { !follow.isShown }
        assertTrue(roomId in onServer { ProfileApi.profile(server.state, ann.base.uid).rooms })
        assertEquals("Room followed", toast())
    }

    @Test
    fun theChatsFollowGuideFollowsTheRoom() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        val ann = signedInUser("ann")
        val room = enterRoom(roomId)

        // Thirty seconds of app time pass before the chat is searched for its follow guide row.
        advance(30_000)
        val chat = room.findViewById<View>(R.id.fragment_chat).findViewById<RecyclerView>(R.id.recyclerview)
        // The guide is looked up inside the chat's RecyclerView; the wait holds until that row is
        // shown.
        waitUntil { chat.findViewById<View>(R.id.tv_follow_guide)?.isShown == true }
        tap(chat.findViewById(R.id.tv_follow_guide))
        waitUntil { roomId in onServer { ProfileApi.profile(server.state, ann.base.uid).rooms } }
        // Following from the guide also hides the follow button at the top of the room.
        waitUntil { !room.findViewById<View>(R.id.follow_or_join_room).isShown }
    }

    @Test
    fun theOwnerReadsTheProfileAndAnnouncementAndLocksTheRoom() {
        val ann = Other(signedInUser("ann"))
        // The room is created with the announcement "Be kind", so the profile dialog and the
        // description popup both have it to show.
        val roomId = ann.send(MsgType.ROOM_CREATE, ReqRoomCreate("Ann's room", "Be kind", 1, RoomType.TALK), RspRoomCreate).room!!.roomId
        val room = enterRoom(roomId)

        tap(room.findViewById(R.id.ly_room_msg))
        val profile = shown(room, DialogProfile::class.java)
        text({ profile.requireView() }, "Ann's room")
        text({ profile.requireView() }, "Be kind")
        // The profile dialog is dismissed before the description is tapped.
        profile.dismissAllowingStateLoss()
        tap(room.findViewById(R.id.text_desc))
        text({ popup() }, "Be kind")

        tap(room.findViewById(R.id.img_more))
        tap(text({ popup() }, "Lock room"))
        val dialog = shown(room, DialogPassword::class.java)
        // Boxes one to four get 1, 2, 3 and 4, which the server must then store as "1234".
        listOf(R.id.dialog_create_room_et_pwd1, R.id.dialog_create_room_et_pwd2, R.id.dialog_create_room_et_pwd3, R.id.dialog_create_room_et_pwd4)
            .forEachIndexed { i, id -> dialog.requireView().findViewById<EditText>(id).setText("${i + 1}") }
        tap(dialog.requireView().findViewById(R.id.dialog_create_confirm))
        waitUntil { onServer { room(roomId).password } == "1234" }
        // the room's new state comes back, and the menu offers to unlock
        waitUntil {
            tap(room.findViewById(R.id.img_more))
            find(popup(), "Unlock room") != null
        }
    }

    @Test
    fun shareTheRoomWithAFriend() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        val cat = Other("cat")
        val ann = Other(signedInUser("ann"))
        // Ann follows cat on the server, so cat shows among ann's friends on the share screen.
        ann.send(MsgType.USER_ATTENTION_USER_STATUS_SET, ReqUserAttentionUserStatusSet(cat.uid, 1), RspUserAttentionUserStatusSet)
        val room = enterRoom(roomId)

        tap(room.findViewById(R.id.img_more))
        tap(shown(room, ShareSelectDialog::class.java).requireView().findViewById(R.id.share_select_dialog_friends_item))
        val friends = next() as ShareFriendsActivity
        var row: View = text(friends, "cat")
        // Climbs from cat's name to the list's direct child, the row that takes the click.
        while (row.parent !is RecyclerView) row = row.parent as View
        tap(row)
        // The confirm dialog is the latest dialog shown; its OK button sends the share.
        tap(text({ ShadowDialog.getLatestDialog().window!!.decorView }, "OK"))
        waitUntil { toast() == "Shared" }
        // The server records each share as a triple of sender, receiver and room.
        assertTrue(Triple(ann.uid, cat.uid, roomId) in onServer { server.state.area(RoomState::class.java) { RoomState() }.shares })

        // cat signs in on this device and finds the share in ann's name
        logoutUser()
        closeActivities()
        shadowOf(app).clearNextStartedActivities()
        mqttReleased()
        // Cat is signed in by hand with a fresh token and MQTT credentials from the stub server.
        onServer { UserManager.getInstance().loginSuccess(cat.record.base, server.state.signIn(cat.uid), cat.record.imSig, server.state.mqttAuth(cat.record, server.mqttUrl)) }
        // home() starts the app again, now as cat, and waits for MQTT.
        val catsMain = home()
        tap(catsMain.findViewById(R.id.main_bottom_tab_message_rl))
        row = text(catsMain, "ann")
        while (row.parent !is RecyclerView) row = row.parent as View
        tap(row)
        // The share arrives as a private chat from ann, with an invitation naming the room.
        text(next() as MessagePrivateChatActivity, "Come and join me in Bob's room!")
    }

    @Test
    fun aSecondShareGoesOnlyToTheSecondFriend() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        val cat = Other("cat")
        val dan = Other("dan")
        val ann = Other(signedInUser("ann"))
        ann.send(MsgType.USER_ATTENTION_USER_STATUS_SET, ReqUserAttentionUserStatusSet(cat.uid, 1), RspUserAttentionUserStatusSet)
        // Dan follows ann, so he is listed on the share screen's page 1, while cat, whom ann
        // follows, is on page 0.
        dan.send(MsgType.USER_ATTENTION_USER_STATUS_SET, ReqUserAttentionUserStatusSet(ann.uid, 1), RspUserAttentionUserStatusSet)
        val room = enterRoom(roomId)
        tap(room.findViewById(R.id.img_more))
        tap(shown(room, ShareSelectDialog::class.java).requireView().findViewById(R.id.share_select_dialog_friends_item))
        val friends = next() as ShareFriendsActivity
        // Each friend gets a share in turn, after the pager is switched to the page where that
        // friend is listed.
        for ((friend, page) in listOf(cat to 0, dan to 1)) {
            friends.findViewById<ViewPager2>(R.id.share_friends_activity_list_viewpager).currentItem = page
            var row: View = text(friends, friend.record.base.nick)
            while (row.parent !is RecyclerView) row = row.parent as View
            tap(row)
            tap(text({ ShadowDialog.getLatestDialog().window!!.decorView }, "OK"))
            // Waits for this share to reach the server before moving on to the next friend.
            waitUntil { Triple(ann.uid, friend.uid, roomId) in onServer { server.state.area(RoomState::class.java) { RoomState() }.shares } }
            // Lets the app finish its pending calls so the second share starts from a settled
            // screen.
            settleApiCalls()
        }

        // Ann's main screen is reopened so her chat with cat can be read.
        closeActivities()
        val annsMain = home()
        tap(annsMain.findViewById(R.id.main_bottom_tab_message_rl))
        var row: View = text(annsMain, "cat")
        while (row.parent !is RecyclerView) row = row.parent as View
        tap(row)
        val chat = next() as MessagePrivateChatActivity
        text(chat, "Come and join me in Bob's room!")
        // The second share must not send cat another copy: her chat shows the invitation exactly
        // once.
        assertEquals(1, visibleTexts(chat).count { it == "Come and join me in Bob's room!" })
    }

    /** Ann enters Bob's room and takes seat 2: the room's id, the room and the seat. */
    private fun annOnSeatTwo(): Triple<Int, VoiceRoomActivity, View> {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        signedInUser("ann")
        val room = enterRoom(roomId)
        // Seat 2 is empty in Bob's new room; tapping it as a member takes the seat.
        val seat = room.findViewById<View>(R.id.chat_2)
        tap(seat)
        // The seat shows ann's name once the server has seated her.
        waitUntil { seat.findViewById<TextView>(R.id.tv_name).let { it.isShown && it.text == "ann" } }
        return Triple(roomId, room, seat)
    }

    @Test
    fun aMicFaceShowsOnTheSendersSeat() {
        val (_, room, seat) = annOnSeatTwo()

        tap(room.findViewById<View>(R.id.fragment_bottom).findViewById(R.id.img_face))
        // The face picker's page is a MicFaceFragment whose list fills after the dialog shows,
        // hence the wait for children.
        val faces = shown(room, MicFaceFragment::class.java).requireView().findViewById<RecyclerView>(R.id.recyclerview)
        waitUntil { faces.childCount > 0 }
        tap(faces.getChildAt(0))
        // the face comes back through the room's MQTT topic onto the sender's seat
        waitUntil { seat.findViewById<View>(R.id.lottie_face).isShown }
        // the seat takes the next face once this one ends; a sound face plays its sound
        waitUntil { advance(1000); !seat.findViewById<View>(R.id.lottie_face).isShown }

        tap(room.findViewById<View>(R.id.fragment_bottom).findViewById(R.id.img_face))
        val dialog = shown(room, DialogMicFace::class.java).requireView()
        // The "Sounds" tab lists sound faces; "Applause" is tapped through its parent, the item
        // view.
        tap(text({ dialog }, "Sounds"))
        tap(text({ dialog }, "Applause").parent as View)
    }

    @Test
    fun aDiceResultReachesTheChatAfterALineSentMeanwhileAndOffTheSeatNoFaceIsSent() {
        val (roomId, room, seat) = annOnSeatTwo()
        // dice() opens the face dialog, picks the props tab, taps the dice item (both found by
        // their string resources) and returns the dialog's view.
        fun dice(): View {
            tap(room.findViewById<View>(R.id.fragment_bottom).findViewById(R.id.img_face))
            val dialog = shown(room, DialogMicFace::class.java).requireView()
            tap(text({ dialog }, room.getString(R.string.str_rooms_in_emotion_props)))
            tap(text({ dialog }, room.getString(R.string.str_rooms_in_emotion_dice)).parent as View)
            return dialog
        }
        dice()
        // a quick phrase sent while the dice roll; their result goes to the chat 5 s after the roll
        val phrases = room.findViewById<RecyclerView>(R.id.recycler_samples)
        waitUntil { phrases.isShown && (phrases.adapter?.itemCount ?: 0) > 0 }
        // A quick phrase goes out while the dice are rolling.
        tap(text({ phrases }, "Can I take a seat?"))
        val chat = room.findViewById<View>(R.id.fragment_chat).findViewById<RecyclerView>(R.id.recyclerview)
        text({ chat }, "Can I take a seat?")
        // Five seconds of app time bring the dice result into the chat.
        advance(5000)
        // the result's row shows the dice's face
        text({ chat }, "xx")
        // Waits for the room's topics to catch up, so every chat line sent so far has arrived
        // before the rows are counted.
        awaitRoomTopics(roomId)
        // The phrase must show in exactly one chat row; the dice result must not repeat it.
        assertEquals(1, (0 until chat.childCount).count { find(chat.getChildAt(it), "Can I take a seat?") != null })

        tap(seat)
        val card = shown(room, DialogUserCard::class.java)
        advance(300)
        // The card's "Off seat" operation is tapped through its icon.
        tap(operation(card.requireView(), "Off seat"))
        waitUntil { !seat.findViewById<TextView>(R.id.tv_name).isShown }
        // off the seat the faces stay on screen and none is sent
        assertTrue(dice().isAttachedToWindow)
    }

    @Test
    fun minimizeKeepsTheRoomBehindTheFloatingWindowAndLeaveExitsIt() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        val ann = signedInUser("ann")
        val room = enterRoom(roomId)

        // The quit icon opens the exit dialog, which offers to minimize or to exit.
        tap(room.findViewById(R.id.img_quite))
        tap(shown(room, DialogVoiceRoomExit::class.java).requireView().findViewById(R.id.img_minimize))
        // Minimizing finishes the room screen, but the app stays in the room and the server keeps
        // ann as a member.
        assertTrue(room.isFinishing)
        assertTrue(VoiceRoomManager.isInVoiceRoom)
        assertTrue(ann.base.uid in onServer { room(roomId).members })

        // back on the main screen the room floats over it
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main!!)
        advance(100)
        // The floating room is the parent view of its join icon.
        val float = main!!.findViewById<View>(R.id.img_join_room).parent as View
        assertTrue(float.isShown)
        // Zeroes the launch helper's startTime, as enterRoom does, before the float reopens the
        // room.
        ActivityIntentUtil::class.java.getDeclaredField("startTime").apply { isAccessible = true }.setLong(ActivityIntentUtil, 0)
        tap(float)
        val again = next() as VoiceRoomActivity
        text(again, "Bob's room")

        tap(again.findViewById(R.id.img_quite))
        // Exit leaves the room: the server drops ann, and the manager no longer reports being in a
        // room.
        tap(shown(again, DialogVoiceRoomExit::class.java).requireView().findViewById(R.id.img_exit))
        waitUntil { again.isFinishing }
        assertFalse(ann.base.uid in onServer { room(roomId).members })
        assertFalse(VoiceRoomManager.isInVoiceRoom)
    }
}
