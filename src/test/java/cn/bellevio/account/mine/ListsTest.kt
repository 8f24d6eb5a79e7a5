/*
 * Checks the follow, followed-room, visitor and gift list screens reached from the mine tab, while
 * other users act on the stub server through their own sessions. Local helpers read a
 * RecyclerView's rows: rowTextsOf flattens a row's visible texts, waitForRows waits for a given
 * row count with the last row bound, and icon reports which drawable resource a row image came
 * from. Each test seeds follows, rooms or gifts, then opens a pager screen and switches ViewPager2
 * pages by setting currentItem. It taps row controls through tapRow and waits for both the row and
 * the server state to change. Two tests recreate a screen to check that its open tab still shows
 * its data.
 */
package cn.bellevio.account.mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.bellevio.account.R
import cn.bellevio.account.mine.attentions.MineAttentionActivity
import cn.bellevio.account.mine.gifts.MineGiftActivity
import cn.bellevio.account.mine.gifts.MineOthersGiftStatisticActivity
import cn.bellevio.account.mine.homepage.HomePageActivity
import cn.bellevio.account.mine.visitors.MineVisitorsActivity
import cn.bellevio.bibi.proto.GiftGiveType
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomAttentionStatusSet
import cn.bellevio.bibi.proto.ReqUserAttentionUserStatusSet
import cn.bellevio.bibi.proto.ReqUserVisitorList
import cn.bellevio.bibi.proto.RoomBaseInfo
import cn.bellevio.bibi.proto.RspRoomAttentionStatusSet
import cn.bellevio.bibi.proto.RspUserAttentionUserStatusSet
import cn.bellevio.bibi.proto.RspUserVisitorList
import cn.bellevio.common.component.im.core.ImManager
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.widget.dialog.gift.MessagePrivateChatSendGiftDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stub.server.ProfileApi

/** P7 follows and followed rooms, P8 visitors, P9 gifts. */
class ListsTest : ProfileAppTest() {

    /**
     * Collects the texts of visible TextViews under [view] depth first, in child order; assertions
     * then test membership rather than exact positions.
     */
    private fun rowTextsOf(view: View): List<String> {
        val texts = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView && v.visibility == View.VISIBLE) texts += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return texts
    }

    /**
     * The row must already be bound; an unbound position makes findViewHolderForAdapterPosition
     * return null, and the !! then throws.
     */
    private fun RecyclerView.rowTexts(position: Int) = rowTextsOf(findViewHolderForAdapterPosition(position)!!.itemView)

    /** Taps the clickable view that holds [text]. */
    private fun clickText(root: View, text: String) {
        // Depth-first search for the first TextView whose whole text equals [text].
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var target = find(root)
        // The matching TextView may itself have no listener, so the search climbs its parents
        // until one does; if none does, target becomes null and the !! below throws.
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        target!!.performClick()
        idle()
    }

    /**
     * Waits until the adapter has exactly [count] items and, when there are any, the last one is
     * bound. For example, count 2 needs itemCount 2 and a holder at position 1, while count 0
     * checks only that the list is empty.
     */
    private fun RecyclerView.waitForRows(count: Int) = waitUntil {
        adapter?.itemCount == count && (count == 0 || findViewHolderForAdapterPosition(count - 1) != null)
    }

    /**
     * Returns the resource id the row's ImageView drawable was built from, which tells the follow,
     * unfollow and mutual icons apart.
     */
    private fun RecyclerView.icon(position: Int, id: Int) =
        shadowOf(findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ImageView>(id).drawable).createdFromResId

    /**
     * Whether [from] follows [to] on the stub server, read under the state lock.
     */
    private fun follows(from: Int, to: Int) = synchronized(server.state) { ProfileApi.follows(server.state, from, to) }

    @Test
    fun followingRoomsAndFansListsWithTheirRowActions() {
        val ivy = signedInUser("ivy")
        val jon = otherUser("jon")
        val kim = otherUser("kim")
        // Room 9001 is written straight into the server's rooms so that ivy has a room to follow;
        // only its id, name and description are set.
        synchronized(server.state) { server.state.rooms[9001] = RoomBaseInfo(roomId = 9001, name = "Jon's lounge", describe = "Songs at night") }
        // Jon follows ivy, making him a fan, while ivy follows kim and room 9001. Pages 0, 1 and 2
        // of the attention screen are the following list, the followed rooms and the fans.
        jon.send(MsgType.USER_ATTENTION_USER_STATUS_SET, ReqUserAttentionUserStatusSet(ivy.base.uid, 1), RspUserAttentionUserStatusSet)
        me().send(MsgType.USER_ATTENTION_USER_STATUS_SET, ReqUserAttentionUserStatusSet(kim.uid, 1), RspUserAttentionUserStatusSet)
        me().send(MsgType.ROOM_ATTENTION_STATUS_SET, ReqRoomAttentionStatusSet(9001, 1), RspRoomAttentionStatusSet)

        mineTab().findViewById<View>(R.id.mine_message_attention_ll).performClick()
        val screen = next() as MineAttentionActivity

        // following: unfollow kim from her row
        val following = pageList(screen, 0).apply { waitForRows(1) }
        assertTrue("kim" in following.rowTexts(0))
        tapRow(following, 0, R.id.mine_list_attention_item_attention_icon)
        // The row's icon turning to the unfollowed one shows that the tap went through; the server
        // is checked next.
        waitUntil { following.icon(0, R.id.mine_list_attention_item_attention_icon) == R.drawable.mine_user_unattention_icon }
        assertFalse(follows(ivy.base.uid, kim.uid))

        // followed rooms: unfollow jon's room
        screen.findViewById<ViewPager2>(R.id.mine_list_viewpager).currentItem = 1
        val rooms = pageList(screen, 1).apply { waitForRows(1) }
        assertTrue("Jon's lounge" in rooms.rowTexts(0))
        tapRow(rooms, 0, R.id.mine_list_attention_room_item_attention_icon)
        waitUntil { rooms.icon(0, R.id.mine_list_attention_room_item_attention_icon) == R.drawable.mine_room_unattention_icon }
        // Unfollowing her only followed room leaves ivy's profile with no rooms.
        assertTrue(synchronized(server.state) { ProfileApi.profile(server.state, ivy.base.uid).rooms.isEmpty() })

        // fans: follow jon back
        screen.findViewById<ViewPager2>(R.id.mine_list_viewpager).currentItem = 2
        val fans = pageList(screen, 2).apply { waitForRows(1) }
        assertTrue("jon" in fans.rowTexts(0))
        tapRow(fans, 0, R.id.mine_list_attention_item_attention_icon)
        // Jon already follows ivy, so following him back shows the mutual icon rather than the
        // plain followed one.
        waitUntil { fans.icon(0, R.id.mine_list_attention_item_attention_icon) == R.drawable.mine_user_attention_mutual_icon }
        assertTrue(follows(ivy.base.uid, jon.uid))
    }

    @Test
    fun aFollowedBackRowCanBeUnfollowedAgain() {
        val una = signedInUser("una")
        val vic = otherUser("vic")
        me().send(MsgType.USER_ATTENTION_USER_STATUS_SET, ReqUserAttentionUserStatusSet(vic.uid, 1), RspUserAttentionUserStatusSet)
        mineTab().findViewById<View>(R.id.mine_message_attention_ll).performClick()
        val following = pageList(next() as MineAttentionActivity, 0).apply { waitForRows(1) }
        val icon = R.id.mine_list_attention_item_attention_icon

        // unfollow vic, follow him again (he does not follow back), then unfollow him
        tapRow(following, 0, icon)
        waitUntil { following.icon(0, icon) == R.drawable.mine_user_unattention_icon }
        tapRow(following, 0, icon)
        waitUntil { following.icon(0, icon) == R.drawable.mine_user_attention_icon }
        tapRow(following, 0, icon)
        waitUntil { following.icon(0, icon) == R.drawable.mine_user_unattention_icon }
        assertFalse(follows(una.base.uid, vic.uid))
    }

    @Test
    fun aVisitShowsInBothLists() {
        val lea = signedInUser("lea")
        val max = otherUser("max")
        max.send(MsgType.USER_ATTENTION_USER_STATUS_SET, ReqUserAttentionUserStatusSet(lea.base.uid, 1), RspUserAttentionUserStatusSet)

        // lea opens max's homepage from her fans
        val main = mineTab()
        main.findViewById<View>(R.id.mine_message_fans_ll).performClick()
        // Max follows lea, so he is the only row on page 2, the fans list.
        tapRow(pageList(next() as MineAttentionActivity, 2))
        val page = next() as HomePageActivity
        waitUntil { page.findViewById<TextView>(R.id.tv_name).text == "max" }

        // max sees lea among his visitors
        val visitors = max.send(MsgType.USER_VISITOR_LIST, ReqUserVisitorList(0, 50), RspUserVisitorList).visitRecordList
        // Exactly one visit was recorded, and it is lea's.
        assertEquals(listOf("lea"), visitors.map { it.visitor?.nick })

        // lea sees max under "I visited", and nobody under "visited me"
        main.findViewById<View>(R.id.mine_message_visitors_ll).performClick()
        val screen = next() as MineVisitorsActivity
        // Nobody visited lea, so page 0 must settle at zero rows before page 1 is opened.
        pageList(screen, 0).waitForRows(0)
        screen.findViewById<ViewPager2>(R.id.mine_list_viewpager).currentItem = 1
        val visited = pageList(screen, 1).apply { waitForRows(1) }
        assertTrue("max" in visited.rowTexts(0))
    }

    @Test
    fun giftsReceivedSentStatisticsThankAndReturn() {
        val ned = signedInUser("ned")
        val oli = otherUser("oli")
        // Oli gives ned two separate gifts of the same kind, 2 and then 3, and ned gives oli one
        // of another kind. The received list then has two rows with the later gift of 3 first, and
        // the statistics tab sums them to 5.
        oli.give(ned.base.uid, 1, 2)
        oli.give(ned.base.uid, 1, 3)
        me().give(oli.uid, 2, 1)

        val main = mineTab()
        main.findViewById<View>(R.id.mine_message_gifts_ll).performClick()
        val screen = next() as MineGiftActivity
        val received = pageList(screen, 0).apply { waitForRows(2) }
        assertTrue(received.rowTexts(0).containsAll(listOf("Rose", "3", "oli")))

        // thank oli: a chat message to him; return him a gift from the gift dialog
        waitUntil { ImManager.getInstance().getCurrentUser() == ned.base.imUserName }
        tapRow(received, 0, R.id.mine_gift_receipt_record_thanks)
        val thanks = screen.getString(R.string.str_msg_gift_send_back_message)
        // The thanks counts as sent once oli's conversation shows the app's thanks text as its
        // last message preview.
        waitUntil { ImManager.getInstance().conversationModel.getByImChatName(oli.record.base.imUserName)?.lastMsgPreview == thanks }
        assertTrue(screen.getString(R.string.str_me_gift_received_thanked) in received.rowTexts(0))
        // Returning a gift opens the private-chat gift dialog as a fragment; its view is ready
        // once it lists Rose.
        tapRow(received, 0, R.id.mine_gift_receipt_record_rebate)
        lateinit var dialog: MessagePrivateChatSendGiftDialog
        waitUntil {
            screen.supportFragmentManager.fragments.filterIsInstance<MessagePrivateChatSendGiftDialog>().firstOrNull()
                ?.also { dialog = it }?.view?.let { rowTextsOf(it).contains("Rose") } == true
        }
        // Selects Rose in the dialog, then sends it with the send button.
        clickText(dialog.requireView(), "Rose")
        dialog.requireView().findViewById<View>(R.id.message_private_chat_send_gift_dialog_send_btn).performClick()
        // The server must record a RETURN-type gift from ned among oli's received gifts before the
        // row shows the gift-sent label.
        waitUntil { synchronized(server.state) { ProfileApi.received(server.state, oli.uid).any { it.giveType == GiftGiveType.RETURN && it.fromUid == ned.base.uid } } }
        waitUntil { screen.getString(R.string.str_me_gift_received_gift_sent) in received.rowTexts(0) }

        screen.findViewById<ViewPager2>(R.id.mine_list_viewpager).currentItem = 1
        val sent = pageList(screen, 1).apply { waitForRows(2) }
        // The sent tab lists the returned Rose first, then the earlier Heart.
        assertTrue(sent.rowTexts(0).containsAll(listOf("Rose", "1", "oli")))
        assertTrue(sent.rowTexts(1).containsAll(listOf("Heart", "1", "oli")))

        screen.findViewById<ViewPager2>(R.id.mine_list_viewpager).currentItem = 2
        val statistics = pageList(screen, 2).apply { waitForRows(1) }
        // Only received gifts are counted: the 2 + 3 Roses from oli make 5, and the Rose ned
        // returned is not among them.
        assertTrue(statistics.rowTexts(0).containsAll(listOf("Rose", "5")))
    }

    @Test
    fun anotherUsersGiftStatisticsAreTheirs() {
        val pam = signedInUser("pam")
        val quinn = otherUser("quinn")
        quinn.send(MsgType.USER_ATTENTION_USER_STATUS_SET, ReqUserAttentionUserStatusSet(pam.base.uid, 1), RspUserAttentionUserStatusSet)
        // Pam gives quinn 4 of one gift and receives 1 of another; quinn's statistics must show
        // only what quinn received, Heart 4.
        me().give(quinn.uid, 2, 4)
        quinn.give(pam.base.uid, 1, 1)

        mineTab().findViewById<View>(R.id.mine_message_fans_ll).performClick()
        tapRow(pageList(next() as MineAttentionActivity, 2))
        val page = next() as HomePageActivity
        // The gift section becomes visible only after the homepage loads its gifts, and tapping it
        // opens quinn's statistics.
        waitUntil { page.findViewById<View>(R.id.include_gift_desc).visibility == View.VISIBLE }
        page.findViewById<View>(R.id.include_gift_desc).performClick()
        val statistics = next() as MineOthersGiftStatisticActivity
        lateinit var list: RecyclerView
        // The statistics list is inflated after the screen starts, so the lookup is retried until
        // the list exists.
        waitUntil { statistics.findViewById<RecyclerView>(R.id.mine_list_fragment_rv)?.also { list = it } != null }
        list.waitForRows(1)
        assertTrue(list.rowTexts(0).containsAll(listOf("Heart", "4")))
    }

    @Test
    fun theSentGiftsTabStillShowsSentGiftsAfterTheScreenIsRecreated() {
        val rex = signedInUser("rex")
        val sam = otherUser("sam")
        sam.give(rex.base.uid, 1, 2)
        me().give(sam.uid, 2, 1)
        mineTab().findViewById<View>(R.id.mine_message_gifts_ll).performClick()
        val screen = next() as MineGiftActivity
        // The sent tab is selected and loaded before the screen is recreated, so the tab choice
        // itself is under test.
        screen.findViewById<ViewPager2>(R.id.mine_list_viewpager).currentItem = 1
        pageList(screen, 1).waitForRows(1)
        screen.recreate() // as on a rotation
        settleApiCalls()
        // After recreate, the current activity is a new instance; it must reopen on tab 1 and load
        // that tab's list again.
        val again = AppManager.instance.getCurrentActivity() as MineGiftActivity
        assertEquals(1, again.findViewById<ViewPager2>(R.id.mine_list_viewpager).currentItem)
        val sent = pageList(again, 1).apply { waitForRows(1) }
        assertTrue(sent.rowTexts(0).containsAll(listOf("Heart", "1", "sam")))
    }

    @Test
    fun theFansTabStillShowsFansAfterTheScreenIsRecreated() {
        val ivy = signedInUser("ivy")
        val jon = otherUser("jon")
        val kim = otherUser("kim")
        jon.send(MsgType.USER_ATTENTION_USER_STATUS_SET, ReqUserAttentionUserStatusSet(ivy.base.uid, 1), RspUserAttentionUserStatusSet)
        me().send(MsgType.USER_ATTENTION_USER_STATUS_SET, ReqUserAttentionUserStatusSet(kim.uid, 1), RspUserAttentionUserStatusSet)
        mineTab().findViewById<View>(R.id.mine_message_fans_ll).performClick()
        val screen = next() as MineAttentionActivity
        pageList(screen, 2).waitForRows(1)
        screen.recreate() // as on a rotation
        settleApiCalls()
        val again = AppManager.instance.getCurrentActivity() as MineAttentionActivity
        val fans = pageList(again, 2).apply { waitForRows(1) }
        // Only the names jon and kim are kept from the row, so the assertion proves that the row
        // holds jon and that kim, whom ivy follows but who doesn't follow her, isn't listed.
        assertEquals(listOf("jon"), fans.rowTexts(0).filter { it == "jon" || it == "kim" })
    }
}
