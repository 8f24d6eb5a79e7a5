/*
 * Checks the home screen's room lists, room search and the new-user welcome against the test
 * server. Other users open, create or follow rooms through server requests, and then the signed-in
 * user's screens are read for which room names show where. The search and returning-user tests
 * count the request types in server.received before and after an action to show what the app did
 * or did not send.
 */
package cn.bellevio.bibilive

import android.view.View
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import cn.bellevio.account.mine.homepage.HomePageActivity
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomAttentionStatusSet
import cn.bellevio.bibi.proto.ReqRoomCreate
import cn.bellevio.bibi.proto.RoomType
import cn.bellevio.bibi.proto.RspRoomAttentionStatusSet
import cn.bellevio.bibi.proto.RspRoomCreate
import cn.bellevio.bibilive.component.main.MainActivity
import cn.bellevio.bibilive.component.main.compoent.main.MainFragment
import cn.bellevio.bibilive.component.main.compoent.main.newuser.WelcomeNewUserDialog
import cn.bellevio.bibilive.component.main.search.SearchActivity
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.voiceroom.RoomTest
import cn.bellevio.voiceroom.component.VoiceRoomActivity
import cn.bellevio.voiceroom.manager.VoiceRoomManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** H2 room lists (and M1 the followed rooms online on the messages tab), H3 search, H5 the new user's welcome room. */
class RoomListTest : RoomTest() {

    @Test
    fun hotListShowsTheRoomsFollowedListTheFollowedOnesAndMessagesTabThoseOnline() {
        // Bob's room is opened but never followed, so it shows on the first page and nowhere in
        // the followed list.
        Other("bob").openRoom("Bob's room")
        val catRoom = Other("cat").openRoom("Cat's room")
        // Dan's room is only created with a bare ROOM_CREATE request rather than opened. The
        // messages tab check below expects it to be followed but absent from the online rooms.
        val danRoom = Other("dan").send(MsgType.ROOM_CREATE, ReqRoomCreate("Dan's room", "", 1, RoomType.TALK), RspRoomCreate).room!!.roomId
        val ann = Other(signedInUser("ann"))
        // Ann follows Cat's and Dan's rooms, sending status 1 in each request.
        listOf(catRoom, danRoom).forEach { ann.send(MsgType.ROOM_ATTENTION_STATUS_SET, ReqRoomAttentionStatusSet(it, 1), RspRoomAttentionStatusSet) }
        val main = home()
        val pager = main.findViewById<ViewPager>(R.id.mViewPager)
        text(main, "Bob's room")
        text(main, "Cat's room")

        // Page 1 of the main pager holds the followed list, and idle runs the work the page switch
        // queued.
        pager.currentItem = 1
        idle()
        // This is a lambda, so each check looks the followed page up again among the main
        // fragment's child fragments instead of holding a view that may not exist yet.
        val followed = { main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().first().fragments[1].requireView() }
        text(followed, "Cat's room")
        text(followed, "Dan's room")
        assertNull(find(followed(), "Bob's room"))

        // Only followed rooms that are online show on the messages tab, so Cat's room appears
        // there and Dan's does not.
        tap(main.findViewById(R.id.main_bottom_tab_message_rl))
        val online = main.findViewById<View>(R.id.message_fragment_attention_room_online_include)
        text({ online }, "Cat's room")
        assertNull(find(online, "Dan's room"))
    }

    @Test
    fun searchFindsRoomsByNameAndUsersByUidButSendsNothingForAnEmptyBox() {
        val bob = Other("bob")
        bob.openRoom("Quiet corner")
        signedInUser("ann")
        // The title bar's iv_back icon is what opens the search screen here.
        home().findViewById<android.view.View>(R.id.titlebar).findViewById<android.view.View>(R.id.iv_back).performClick()
        val search = next() as SearchActivity
        val box = search.findViewById<EditText>(R.id.edit_tv)
        // The request count before the searches shows whether a search sent anything.
        val sent = server.received.size

        // A box holding only spaces sends no request, so the count stays unchanged.
        box.setText("   ")
        tap(search.findViewById(R.id.img_search))
        assertEquals(sent, server.received.size)

        // The lowercase "quiet" still finds "Quiet corner".
        box.setText("quiet")
        tap(search.findViewById(R.id.img_search))
        text(search, "Quiet corner")
        // The private startTime field of the ActivityIntentUtil object is set to 0 by reflection
        // before the tap that opens the room.
        ActivityIntentUtil::class.java.getDeclaredField("startTime").apply { isAccessible = true }.setLong(ActivityIntentUtil, 0)
        tap(search.findViewById(R.id.ly_room))
        assertEquals(VoiceRoomActivity::class.java, next().javaClass)

        // The same box searches users by the uid typed as text, and the second results page (index
        // 1) lists users.
        box.setText(bob.uid.toString())
        tap(search.findViewById(R.id.img_search))
        search.findViewById<ViewPager>(R.id.mViewPager).currentItem = 1
        text(search, "bob")
        tap(search.findViewById(R.id.ly_user))
        assertEquals(HomePageActivity::class.java, next().javaClass)
    }

    @Test
    fun aNewUserIsWelcomedIntoALivelyRoom() {
        val roomId = Other("bob").openRoom("Welcome hall")
        val ann = signedInUser("ann")
        // For a new user, the home screen shows WelcomeNewUserDialog naming a room that is already
        // open.
        val dialog = shown(home(), WelcomeNewUserDialog::class.java)
        text({ dialog.requireView() }, "Welcome hall")
        tap(dialog.requireView().findViewById(R.id.welcome_new_user_dialog_go))
        next()
        // After the go button, the test waits until the app has entered that room and then checks
        // the server's member list.
        waitUntil { VoiceRoomManager.roomId == roomId }
        assertEquals(true, ann.base.uid in onServer { room(roomId).members })
    }

    @Test
    fun aUserWhoIsNoLongerNewIsNotAskedAbout() {
        Other("bob").openRoom("Welcome hall")
        val dan = signedInUser("dan")
        // Dan is marked as no longer new on the server and in the local UserManager.
        onServer { dan.base = dan.base.copy(isNewbee = Bool.FALSE) }
        UserManager.getInstance().updateUserInfo(dan.base)
        val before = server.received.size
        home()
        // sent with the banners and check-in requests when the home tab opens
        waitUntil { server.received.drop(before).containsAll(listOf(MsgType.CHECKIN_GET, MsgType.SYS_LOBBY_CAROUSEL_LIST)) }
        // The 300 ms sleep gives a late newbie request time to arrive before it is ruled out.
        Thread.sleep(300)
        assertEquals(false, MsgType.NEWBEE_ROOM_INFO_GET in server.received.drop(before))
    }
}
