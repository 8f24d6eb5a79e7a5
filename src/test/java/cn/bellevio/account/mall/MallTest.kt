/*
 * Exercises the decoration mall against the server: buying, sending to a friend, wearing owned
 * items, renewing a special id and renewing an expired item. Each test seeds a signed-in user's
 * balance and owned decorations inside synchronized(server.state), because the app's calls change
 * that state from other threads. It then drives MallActivity or MallMyItemActivity through tabs
 * and dialogs. tab and findTexts find a category by its visible title, and answerDialog waits for
 * a dialog with the expected text before pressing a button. balance and owned read the server's
 * records back under the same lock, so assertions compare with what the server holds, not only
 * what the screen shows.
 */
package cn.bellevio.account.mall

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.bellevio.account.R
import cn.bellevio.account.mall.dialog.PendantDialog
import cn.bellevio.account.mall.view.mall.MallActivity
import cn.bellevio.account.mall.view.mall.MallDiamondFragment
import cn.bellevio.account.mall.view.myitem.MallMyItemActivity
import cn.bellevio.account.mall.view.myitem.MallMyitemFragment
import cn.bellevio.account.mall.view.send.MallSendActivity
import cn.bellevio.account.mine.wallet.RechargeActivity
import cn.bellevio.bibi.proto.DecorationType
import cn.bellevio.bibi.proto.UserProperty
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.OwnedDecoration
import stub.server.UserRecord
import stub.server.WalletApi

/** W4 buy in the mall, W5 send a decoration to a friend, W6 wear one of my items. */
class MallTest : AppTest() {

    /**
     * rm is the field each purchase lowers by the item's price; these tests set it and check it.
     */
    private fun UserRecord.balance() = synchronized(server.state) { property }

    /** The decorations the user owns on the server, by id, with whether each is worn. */
    private fun UserRecord.owned() = synchronized(server.state) { WalletApi.owned(this).mapValues { it.value.inUse } }

    /** Starts the app signed in and opens the mall from the mine tab. */
    private fun openMall(): MallActivity {
        mineTab().findViewById<View>(R.id.mine_mall_item).performClick()
        return next() as MallActivity
    }

    /** Taps the category's tab and returns its page once its decorations show. */
    private fun MallActivity.tab(name: String): View {
        // Tab titles come from the server, so the test first waits until any view in the window
        // shows the name, then taps the match inside the indicator.
        waitUntil { findTexts(window.decorView, name).isNotEmpty() }
        findTexts(findViewById(R.id.magic_indicator), name).first().performClick()
        idle()
        // The diamond fragment holds one page fragment per category, and the ViewPager's current
        // item picks the page just selected.
        val diamond = supportFragmentManager.fragments.first { it is MallDiamondFragment } as MallDiamondFragment
        val page = diamond.fragments[diamond.requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem].requireView()
        // Three rows is the count these tests expect on each category page; reaching it means the
        // list has loaded.
        waitUntil { page.findViewById<RecyclerView>(R.id.mall_item_recyclerview).childCount == 3 }
        return page
    }

    /**
     * Rows are taken by child index, which matches the adapter position only while every row fits
     * on screen.
     */
    private fun View.row(i: Int): View = findViewById<RecyclerView>(R.id.mall_item_recyclerview).getChildAt(i)

    /**
     * Searches depth-first and returns every TextView under root whose text equals text exactly.
     * An empty list means the text is not shown yet.
     */
    private fun findTexts(root: View, text: String): List<TextView> = when {
        root is TextView && root.text.toString() == text -> listOf(root)
        root is ViewGroup -> (0 until root.childCount).flatMap { findTexts(root.getChildAt(it), text) }
        else -> emptyList()
    }

    /** Answers the dialog that is showing with its positive or negative button. */
    private fun answerDialog(text: String, positive: Boolean) {
        // The latest dialog may be null or an older one, so the wait requires it to be showing and
        // to contain the text before a button is pressed.
        waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && findTexts(it.window!!.decorView, text).isNotEmpty() } == true }
        ShadowDialog.getLatestDialog().findViewById<View>(if (positive) R.id.material_dialog_positive else R.id.material_dialog_negative).performClick()
        idle()
    }

    @Test
    fun buyingTwoDecorationsTakesTheirPricesAndTooLittleBalanceOffersRecharge() {
        val user = signedInUser("bea")
        // 200 pays for the 50 frame and the 100 bubble, which leaves 50: too little for the bubble
        // a second time.
        synchronized(server.state) { user.property = UserProperty(rm = 200) }
        val mall = openMall()

        // the first avatar frame is selected: 50 diamonds for 7 days
        val frames = mall.tab("Avatar frames")
        frames.row(0).findViewById<View>(R.id.img_preview).performClick()
        // Buying waits until a PendantDialog under a mall fragment holds head-pendant preview
        // data, so the purchase applies to the frame just tapped.
        waitUntil {
            val fragments = mall.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            fragments.any { it is PendantDialog && it.viewModel.previewData.value?.decorationType == DecorationType.HEAD_PENDANT }
        }
        frames.findViewById<View>(R.id.tv_buy).performClick()
        // Declining the use-now offer leaves the frame unworn, which the owned map below checks as
        // false.
        answerDialog(mall.getString(R.string.str_me_mall_buy_succeed_use_tips), positive = false)
        assertEquals(150, user.balance().rm)

        val bubbles = mall.tab("Chat bubbles")
        // The second bubble costs 100, so 150 becomes 50.
        bubbles.row(1).findViewById<View>(R.id.view_bg).performClick()
        bubbles.findViewById<View>(R.id.tv_buy).performClick()
        answerDialog(mall.getString(R.string.str_me_mall_buy_succeed_use_tips), positive = false)
        assertEquals(50, user.balance().rm)
        // The app's cached balance must match the server's after the purchase.
        assertEquals(50, UserManager.getInstance().rm)
        // 101 and 402 are the frame and the bubble bought here: both owned, neither worn.
        assertEquals(mapOf(101L to false, 402L to false), user.owned())
        assertEquals("xx50", bubbles.findViewById<TextView>(R.id.tv_currency).text.toString())

        // 100 diamonds with 50 left: the app offers a recharge (the buy button takes one tap in 800 ms)
        Thread.sleep(800)
        bubbles.findViewById<View>(R.id.tv_buy).performClick()
        answerDialog(mall.getString(R.string.str_base_diamonds_not_enough), positive = true)
        // The positive answer must open the recharge screen; the cast fails the test if anything
        // else starts.
        next() as RechargeActivity
        // The refused purchase changes neither the balance nor the owned set.
        assertEquals(50, user.balance().rm)
        assertEquals(setOf(101L, 402L), user.owned().keys)
    }

    @Test
    fun aDecorationSentToAFriendIsTheFriends() {
        // The friend is created directly in server state, so the app can find them by display uid.
        val friend = synchronized(server.state) { server.state.newUser("test:cleo-${System.nanoTime()}", "cleo") }
        val user = signedInUser("dora")
        synchronized(server.state) { user.property = UserProperty(rm = 200) }
        val mall = openMall()
        // Send on the frames tab sends the first frame, the one selected by default.
        mall.tab("Avatar frames").findViewById<View>(R.id.tv_send).performClick()
        val send = next() as MallSendActivity
        assertEquals("Avatar frames", send.findViewById<TextView>(R.id.tv_title).text)

        send.findViewById<EditText>(R.id.mall_send_search_input).setText(friend.base.displayUid)
        send.findViewById<View>(R.id.mall_send_search_btn).performClick()
        // The search is answered by the server, and the nick shows only once the friend is found.
        waitUntil { send.findViewById<TextView>(R.id.mall_send_user_nick).text == "cleo" }
        send.findViewById<View>(R.id.btn_send).performClick()
        waitUntil { send.isFinishing }
        assertEquals(send.getString(R.string.str_me_mall_item_send_success), ShadowToast.getTextOfLatestToast())
        // Frame 101 goes to the friend unworn and is not kept by the sender, who pays its 50.
        assertEquals(mapOf(101L to false), friend.owned())
        assertEquals(emptyMap<Long, Boolean>(), user.owned())
        assertEquals(150, user.balance().rm)
    }

    @Test
    fun wearingAnAvatarFrameTakesOffTheOneWorn() {
        val user = signedInUser("elle")
        synchronized(server.state) {
            val owned = WalletApi.owned(user)
            // Server times are in seconds.
            val now = System.currentTimeMillis() / 1000
            // The user gets frames 101 and 102, valid for seven days from now and neither worn.
            WalletApi.mall(server.state).decorations.filter { it.id == 101L || it.id == 102L }
                .forEach { owned[it.id] = OwnedDecoration(it, now, now + 7 * 24 * 3600) }
        }
        openMall().findViewById<View>(R.id.img_myitem).performClick()
        val items = next() as MallMyItemActivity
        // The list exists only after the screen's content loads, so the wait assigns it.
        lateinit var list: RecyclerView
        waitUntil {
            // findViewById returns null before the layout is in place; returning false keeps
            // waiting.
            list = items.findViewById(R.id.recyclerview) ?: return@waitUntil false
            list.childCount == 2
        }
        // Tapping a row selects it and shows its select layout, whose operate button must read Use
        // before it is tapped.
        fun wear(row: Int) {
            list.getChildAt(row).findViewById<View>(R.id.mall_item_root).performClick()
            idle()
            val button = list.getChildAt(row).findViewById<ViewGroup>(R.id.ly_select).findViewById<TextView>(R.id.btn_operate)
            assertEquals(items.getString(R.string.str_me_store_use), button.text)
            button.performClick()
        }
        // the "in use" mark of the row's shown layout (selected or not)
        fun worn(row: Int) = listOf(R.id.ly_select, R.id.ly_unselect).map { list.getChildAt(row).findViewById<View>(it) }
            .first { it.visibility == View.VISIBLE }.findViewById<View>(R.id.img_use).visibility == View.VISIBLE

        // Wearing the second frame must take the first one off, both on the server and in the
        // list, and the user's frame URL follows the worn one.
        wear(0)
        waitUntil { user.owned() == mapOf(101L to true, 102L to false) && worn(0) }
        wear(1)
        waitUntil { user.owned() == mapOf(101L to false, 102L to true) && worn(1) }
        assertTrue(!worn(0))
        assertTrue(synchronized(server.state) { user.base.avatarFrameUrl }.endsWith("decoration/102.png"))
    }

    @Test
    fun leavingMyItemsBeforeASpecialIdRenewalIsAnsweredKeepsTheRenewal() {
        val user = signedInUser("gina")
        val special = synchronized(server.state) {
            user.property = UserProperty(rm = 100)
            // The first DISPLAY_UID decoration in the mall is owned for one day from now, with 100
            // diamonds to renew it.
            val special = WalletApi.mall(server.state).decorations.first { it.type == DecorationType.DISPLAY_UID }
            val now = System.currentTimeMillis() / 1000
            WalletApi.owned(user)[special.id] = OwnedDecoration(special, now, now + 24 * 3600)
            special
        }
        openMall().findViewById<View>(R.id.img_myitem).performClick()
        val items = next() as MallMyItemActivity
        waitUntil { findTexts(items.window.decorView, "Special IDs").isNotEmpty() }
        findTexts(items.findViewById(R.id.magic_indicator), "Special IDs").first().performClick()
        val list = items.findViewById<RecyclerView>(R.id.mall_my_item_display_uid_fragment_rl)
        waitUntil { list.childCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.mall_my_item_display_uid_item_content_root).performClick()
        items.findViewById<View>(R.id.mall_my_item_display_uid_fragment_buy_view).findViewById<View>(R.id.tv_buy).performClick()
        // The confirm text embeds the price and the diamond word. A price of 50 turns the 100 into
        // the 50 checked below.
        answerDialog(items.getString(R.string.str_me_store_pay_msg, "50" + items.getString(R.string.str_me_wallet_diamond)), positive = true)
        // the user leaves before the answer arrives
        closeActivities()
        // Lets the renewal request finish after the screens are gone, so its effect on the server
        // can be checked.
        settleApiCalls()
        assertEquals(50, user.balance().rm)
        // An expiry more than a week ahead of now shows that the one-day item was extended.
        assertTrue(synchronized(server.state) { WalletApi.owned(user).getValue(special.id).expires } > System.currentTimeMillis() / 1000 + 7 * 24 * 3600)
    }

    @Test
    fun anExpiredItemIsRenewedInItsCategoryOfTheMall() {
        val user = signedInUser("fern")
        synchronized(server.state) {
            user.property = UserProperty(rm = 100)
            val bubble = WalletApi.mall(server.state).decorations.first { it.id == 401L }
            // Bubble 401 is owned but expired a minute ago.
            WalletApi.owned(user)[401L] = OwnedDecoration(bubble, 0, System.currentTimeMillis() / 1000 - 60)
        }
        val mall = openMall()
        // A different tab is opened first, so reaching the bubbles page later is due to the
        // renewal result.
        mall.tab("Avatar frames")
        mall.findViewById<View>(R.id.img_myitem).performClick()
        val items = next() as MallMyItemActivity
        waitUntil { findTexts(items.window.decorView, "Chat bubbles").isNotEmpty() }
        findTexts(items.findViewById(R.id.magic_indicator), "Chat bubbles").first().performClick()
        idle()
        val myItems = items.supportFragmentManager.fragments.first { it is MallMyitemFragment } as MallMyitemFragment
        val list = myItems.fragments[myItems.requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem].requireView().findViewById<RecyclerView>(R.id.recyclerview)
        waitUntil { list.childCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.mall_item_root).performClick()
        idle()
        val renew = list.getChildAt(0).findViewById<ViewGroup>(R.id.ly_select).findViewById<TextView>(R.id.btn_operate)
        assertEquals(items.getString(R.string.str_me_store_use_renew), renew.text)
        renew.performClick()
        // Renew closes my items with a result instead of buying on that screen.
        assertTrue(items.isFinishing)
        // the mall gets the my-items screen's answer and opens the item's category
        shadowOf(mall).receiveResult(items.intent, shadowOf(items).resultCode, shadowOf(items).resultIntent)
        idle()
        val diamond = mall.supportFragmentManager.fragments.first { it is MallDiamondFragment } as MallDiamondFragment
        val page = diamond.fragments[diamond.requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem].requireView()
        // The result opened the bubbles category with bubble 1 in the first row.
        assertEquals("Chat bubble 1", page.row(0).findViewById<TextView>(R.id.tv_desc).text)
        page.findViewById<View>(R.id.tv_buy).performClick()
        answerDialog(mall.getString(R.string.str_me_mall_buy_succeed_use_tips), positive = false)
        val expires = synchronized(server.state) { WalletApi.owned(user).getValue(401L).expires }
        // The renewed bubble lasts more than six days from now, and the renewal cost 50 of the 100
        // diamonds.
        assertTrue(expires > System.currentTimeMillis() / 1000 + 6 * 24 * 3600)
        assertEquals(50, user.balance().rm)
    }
}
