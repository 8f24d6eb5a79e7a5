/*
 * Drives the homepage screen through Robolectric while other users change the stub server with
 * their own sessions, then checks both what the screen shows and what the server stored. Each test
 * signs a user in and seeds the server through Other.send or give. It then reaches a
 * HomePageActivity from the mine tab through a fans, following or visitors list, or by starting it
 * directly. Because the page fills itself from server answers after it opens, each test polls with
 * waitUntil before asserting. The tests cover another user's gifts, album and room, following,
 * blacklisting, reporting with a screenshot, the decoration preview overlay, the offline label and
 * the sex icon.
 */
package cn.bellevio.account.mine

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import cn.bellevio.account.R
import cn.bellevio.account.mine.attentions.MineAttentionActivity
import cn.bellevio.account.mine.homepage.HomePageActivity
import cn.bellevio.account.mine.visitors.MineVisitorsActivity
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomCreate
import cn.bellevio.bibi.proto.ReqRoomExit
import cn.bellevio.bibi.proto.ReqRoomJoin
import cn.bellevio.bibi.proto.ReqUserAlbumPhotoUpload
import cn.bellevio.bibi.proto.ReqUserAttentionUserStatusSet
import cn.bellevio.bibi.proto.ReqUserHomeInfoGet
import cn.bellevio.bibi.proto.RoomType
import cn.bellevio.bibi.proto.RspRoomCreate
import cn.bellevio.bibi.proto.RspRoomExit
import cn.bellevio.bibi.proto.RspRoomJoin
import cn.bellevio.bibi.proto.RspUserAlbumPhotoUpload
import cn.bellevio.bibi.proto.RspUserAttentionUserStatusSet
import cn.bellevio.bibi.proto.RspUserHomeInfoGet
import cn.bellevio.bibi.proto.Sex
import cn.bellevio.bibi.proto.UserBlackStatus
import cn.bellevio.bibi.proto.UserReportReason
import cn.bellevio.common.component.report.ReportActivity
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.ActivityIntentUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.ProfileApi
import stub.server.MessageApi

/** P1 homepages, P2 follow, P3 blacklist, P4 report. */
class HomepageTest : ProfileAppTest() {

    /**
     * Reads a TextView's text as a String, so assertions compare plain strings rather than
     * CharSequences.
     */
    private fun HomePageActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Lists the gifts shown in the homepage's gift row as "name number" strings; for example, a
     * child whose tv_name is Rose and whose tv_number is x3 gives "Rose x3".
     */
    private fun HomePageActivity.giftNames(): List<String> {
        val row = findViewById<ViewGroup>(R.id.include_gift_desc)
        // Only children at indexes 0, 2, 4 and so on are read, and those not VISIBLE are dropped.
        // A child whose two texts are still empty yields " ", which the waits below treat as not
        // yet loaded through isBlank.
        return (0 until row.childCount step 2).map { row.getChildAt(it) }.filter { it.visibility == View.VISIBLE }
            .map { "${it.findViewById<TextView>(R.id.tv_name).text} ${it.findViewById<TextView>(R.id.tv_number).text}" }
    }

    @Test
    fun eachUserSeesTheOthersHomepage() {
        val ann = signedInUser("ann")
        val bob = otherUser("bob")
        // Bob sets up what ann will see on his page: two album photos, a follow of ann so he is
        // among her fans, a room he is in, and gifts both ways.
        bob.send(MsgType.USER_ALBUM_PHOTO_UPLOAD, ReqUserAlbumPhotoUpload(0, listOf("bob-1.png", "bob-2.png")), RspUserAlbumPhotoUpload)
        bob.send(MsgType.USER_ATTENTION_USER_STATUS_SET, ReqUserAttentionUserStatusSet(ann.base.uid, 1), RspUserAttentionUserStatusSet)
        me().give(bob.uid, 1, 3)
        bob.give(ann.base.uid, 2, 1)
        val bobsRoom = bob.send(MsgType.ROOM_CREATE, ReqRoomCreate("Bob's room", "", 1, RoomType.TALK), RspRoomCreate).room!!.roomId
        bob.send(MsgType.ROOM_JOIN, ReqRoomJoin(bobsRoom), RspRoomJoin)

        // ann: mine tab, her fans, bob's row
        mineTab().findViewById<View>(R.id.mine_message_fans_ll).performClick()
        // The fans list is page 2 of this screen's pager, and bob is its only row.
        val fans = next() as MineAttentionActivity
        tapRow(pageList(fans, 2))
        val bobsPage = next() as HomePageActivity
        // Both the name and every visible gift entry must be filled before going on, since the
        // page fills them from server answers after it opens.
        waitUntil { bobsPage.text(R.id.tv_name) == "bob" && bobsPage.giftNames().none { it.isBlank() } }
        // the album comes in its own answer
        settleApiCalls()
        assertEquals(View.VISIBLE, bobsPage.findViewById<View>(R.id.include_photo_desc).visibility)
        // Only the gift ann gave bob is listed, the three she sent; the gift bob sent went to ann
        // and shows on her page instead.
        assertEquals(listOf("Rose x3"), bobsPage.giftNames())
        // bob is in his room: the room icon takes ann there
        ActivityIntentUtil::class.java.getDeclaredField("startTime").apply { isAccessible = true }.setLong(ActivityIntentUtil, 0)
        bobsPage.findViewById<View>(R.id.img_room).performClick()
        // The tap must start an activity whose intent carries bob's room id under KEY_ROOM_ID; if
        // nothing started, the safe call yields null and the assertion fails.
        assertEquals(bobsRoom, shadowOf(app).nextStartedActivity?.getIntExtra("KEY_ROOM_ID", 0))
        bob.send(MsgType.ROOM_EXIT, ReqRoomExit(bobsRoom), RspRoomExit)

        // bob on this device: his following list, ann's row
        switchTo(bob)
        // Both screens opened as ann are closed, so the screens opened next are the ones bob opens
        // from his own mine tab.
        bobsPage.finish()
        fans.finish()
        mineTab().findViewById<View>(R.id.mine_message_attention_ll).performClick()
        val following = next() as MineAttentionActivity
        // Page 0 is the following list; bob follows only ann, so row 0 is hers.
        tapRow(pageList(following, 0))
        val annsPage = next() as HomePageActivity
        waitUntil { annsPage.text(R.id.tv_name) == "ann" && annsPage.giftNames().none { it.isBlank() } }
        // Ann uploaded no album photos, so her photo section stays GONE.
        assertEquals(View.GONE, annsPage.findViewById<View>(R.id.include_photo_desc).visibility)
        // Only bob's single gift to ann appears on her page.
        assertEquals(listOf("Heart x1"), annsPage.giftNames())
        // her counts as the homepage fetched them (USER_COUNT_GET): bob follows her
        waitUntil { annsPage.text(R.id.home_page_tv_follows_content) == "1" }
    }

    /** [other] visits this user's homepage; this user opens theirs from the visitors list. */
    private fun homepageOf(other: Other): HomePageActivity {
        other.send(MsgType.USER_HOME_INFO_GET, ReqUserHomeInfoGet(UserManager.getInstance().uid), RspUserHomeInfoGet)
        mineTab().findViewById<View>(R.id.mine_message_visitors_ll).performClick()
        // Page 0 of the visitors pager holds those who visited; the other user's request is the
        // only visit, so row 0 is theirs.
        tapRow(pageList(next() as MineVisitorsActivity, 0))
        val page = next() as HomePageActivity
        // The name is filled from a server answer after the page opens, so the page is returned
        // only once it shows the other's nick.
        waitUntil { page.text(R.id.tv_name) == other.record.base.nick }
        return page
    }

    /**
     * Reads the user's attentionCount straight from the stub server's state while holding its
     * monitor; the follow test treats it as the number of fans.
     */
    private fun fansOf(uid: Int) = synchronized(server.state) { ProfileApi.userCount(server.state, uid).attentionCount }

    @Test
    fun followRaisesTheOthersFanCountAndUnfollowLowersIt() {
        signedInUser("cat")
        val dan = otherUser("dan")
        val page = homepageOf(dan)
        // Dan is a new user, so his page starts with no followers.
        assertEquals("0", page.text(R.id.home_page_tv_follows_content))

        // The same tv_follows view toggles. The first tap follows dan, and the count on the page
        // and on the server goes to 1; the second tap unfollows him, and both return to 0.
        page.findViewById<View>(R.id.tv_follows).performClick()
        waitUntil { page.text(R.id.home_page_tv_follows_content) == "1" }
        assertEquals(1, fansOf(dan.uid))

        page.findViewById<View>(R.id.tv_follows).performClick()
        waitUntil { page.text(R.id.home_page_tv_follows_content) == "0" }
        assertEquals(0, fansOf(dan.uid))
    }

    /** Opens the homepage's "more" menu and taps its blacklist entry; the entry's label before the tap. */
    private fun tapBlacklistEntry(page: HomePageActivity): String {
        // The more icon opens a popup window; Robolectric's latest popup is that menu, and its
        // blacklist entry is found in the popup's content view.
        page.findViewById<View>(R.id.mine_home_page_activity_more_icon).performClick()
        val entry = shadowOf(app).latestPopupWindow.contentView
            .findViewById<TextView>(R.id.mine_home_page_activity_more_icon_blacklist)
        // The label is read before the tap because it names the action about to run, Block or
        // Unblock, and flips with the status.
        val label = entry.text.toString()
        entry.performClick()
        // The entry asks for confirmation, and the change is sent only when the dialog's positive
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.material_dialog_positive).performClick()
        return label
    }

    @Test
    fun blacklistAddAndRemoveFromAHomepage() {
        val eve = signedInUser("eve")
        val fay = otherUser("fay")
        val page = homepageOf(fay)
        // True when fay's uid is in eve's blacklist as the stub server holds it, read under the
        // state lock.
        fun blocked() = synchronized(server.state) { fay.uid in with(MessageApi) { eve.messages().blacklist } }

        assertEquals("Block", tapBlacklistEntry(page))
        // mBlackStatus is polled because the status changes only once the server answers.
        waitUntil { page.mBlackStatus == UserBlackStatus.USER_BLACK_BLACK }
        assertTrue(blocked())
        assertEquals("Unblock", tapBlacklistEntry(page))
        waitUntil { page.mBlackStatus == UserBlackStatus.USER_BLACK_UN_BLACK }
        assertFalse(blocked())
    }

    /** Opens the report screen from this user's homepage, picks advertising and opens the first screenshot's picker. */
    private fun reportWithAdvertising(user: Other): ReportActivity {
        homepageOf(user).findViewById<View>(R.id.mine_home_page_activity_more_icon).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.mine_home_page_activity_more_icon_report).performClick()
        val report = next() as ReportActivity
        report.findViewById<ViewGroup>(R.id.report_activity_nature_selected_content).getChildAt(3).performClick()
        // Tapping the first screenshot slot starts the photo picker, which pickPhotos answers
        // afterwards.
        report.findViewById<View>(R.id.report_activity_screenshot_one).findViewById<View>(R.id.report_screenshot_item_content).performClick()
        return report
    }

    @Test
    fun reportWithAScreenshotReachesTheServer() {
        val ray = signedInUser("ray")
        val sue = otherUser("sue")
        val report = reportWithAdvertising(sue)
        val shot = picture("shot.png")
        pickPhotos(report, shot)
        // One of the three screenshot slots is now filled.
        assertEquals("(1/3)", report.findViewById<TextView>(R.id.report_activity_screenshot_title_limit).text.toString())
        report.findViewById<EditText>(R.id.report_activity_show_how_et).setText("Spam in every message")
        report.findViewById<View>(R.id.report_activity_submit_btn).performClick()

        // The screen finishes once the report is sent, which comes after the screenshot upload, so
        // this wait is given 20_000 instead of the default used elsewhere.
        waitUntil(20_000) { report.isFinishing }
        // The newest report in the stub server's area is the one just sent.
        val sent = synchronized(server.state) { ProfileApi.area(server.state).reports.last() }
        assertEquals(ray.base.uid, sent.fromUid)
        assertEquals(sue.uid, sent.toUid)
        assertEquals(UserReportReason.REPORT_REASON_ADVERTISING, sent.reason)
        assertEquals("Spam in every message", sent.describe)
        // single() also requires that exactly one screenshot key was sent, and the stored file
        // must match the picked PNG byte for byte.
        assertArrayEquals(shot.readBytes(), server.fileBytes(sent.reportPicKey.single()))
    }

    @Test
    fun aReportWhoseScreenshotFailsToUploadClosesItsProgressDialog() {
        signedInUser("kim")
        val report = reportWithAdvertising(otherUser("lou"))
        val shot = picture("deleted.png")
        pickPhotos(report, shot)
        // the picked picture is deleted before sending, so its upload fails and nothing is uploaded
        shot.delete()
        report.findViewById<EditText>(R.id.report_activity_show_how_et).setText("Spam in every message")
        report.findViewById<View>(R.id.report_activity_submit_btn).performClick()

        // Submitting shows a progress dialog, which is the latest dialog at this point.
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        // Once the failed upload is handled, the dialog must close while the report screen stays
        // open, since no report went out.
        waitUntil { !progress.isShowing }
        assertFalse(report.isFinishing)
    }

    @Test
    fun decorationPreviewCoversTheHomepageAndATapClosesIt() {
        val xia = signedInUser("xia")
        // The homepage is opened directly for xia's own uid with a preview extra, instead of
        // through a list.
        val intent = android.content.Intent(app, HomePageActivity::class.java)
            .putExtra("key_type_enter_home_activity", xia.base.uid).putExtra(HomePageActivity.KEY_HOMEPAGE_PREVIEW, 501L)
        val page = start(HomePageActivity::class.java, intent)
        val overlay = page.findViewById<ViewGroup>(R.id.rl_home_anim_layout)
        // The overlay counts as shown once it is visible with exactly one child view.
        waitUntil { overlay.visibility == View.VISIBLE && overlay.childCount == 1 }
        overlay.performClick()
        // A tap on the overlay finishes the whole activity, not just the overlay.
        assertTrue(page.isFinishing)
    }

    @Test
    fun anOfflineUsersHomepageSaysOffline() {
        signedInUser("gil")
        val page = homepageOf(otherUser("hub"))
        // The online label is read as soon as homepageOf returns, with no further wait.
        assertEquals("xx offline", page.text(R.id.tv_online))
    }

    @Test
    fun homepageShowsTheSexOfItsUser() {
        signedInUser("amy")
        val bea = otherUser("bea")
        // Sex and age are set on the server record before the page opens, so the home info it
        // fetches carries them.
        synchronized(server.state) { bea.record.base = bea.record.base.copy(sex = Sex.FEMALE, age = 24) }
        val page = homepageOf(bea)
        lateinit var age: TextView
        // tv_age may not be in the layout yet, hence the null-safe lookup; the view is kept once
        // its text reads 24.
        waitUntil { page.findViewById<TextView>(R.id.tv_age)?.also { age = it }?.text == "24" }
        // compoundDrawables[0] is the left drawable, and Robolectric's shadow tells which resource
        // it was created from.
        assertEquals(R.drawable.wd_icon_wdxq_nv, shadowOf(age.compoundDrawables[0]).createdFromResId)
    }
}
