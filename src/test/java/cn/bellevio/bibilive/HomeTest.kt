/*
 * Tests the main screen's home and mine tabs, the daily check-in and the version check against the
 * stub server. Server data such as banners, follows and the latest version is set under the server
 * lock before the app starts. The version tests reset that data in finally blocks. allFragments
 * flattens nested fragment managers so the sign-in dialogs can be found wherever they are
 * attached.
 */
package cn.bellevio.bibilive

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import cn.bellevio.account.mall.view.mall.MallActivity
import cn.bellevio.account.mine.homepage.HomePageActivity
import cn.bellevio.account.mine.wallet.WalletActivity
import cn.bellevio.account.setting.SettingsActivity
import cn.bellevio.account.tasks.TasksActivity
import cn.bellevio.bibi.proto.LobbyCarouse
import cn.bellevio.bibilive.component.main.MainActivity
import cn.bellevio.bibilive.component.main.compoent.main.signin.SignInDialog
import cn.bellevio.bibilive.component.main.compoent.main.signin.SignInGiftDialog
import cn.bellevio.bibilive.component.main.search.SearchActivity
import cn.bellevio.bibilive.component.updateversion.UpdateVersionDialog
import cn.bellevio.common.widget.convenientBanner.CusConvenientBanner
import cn.bellevio.testing.AppTest
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.server.HomeState
import stub.server.ProfileApi

/** H1 home tab, H4 daily check-in, H6 mine tab, S3 version check from the main screen. */
class HomeTest : AppTest() {

    /**
     * Walks depth first: each fragment comes before the fragments of its child manager, at any
     * depth.
     */
    private fun FragmentActivity.allFragments(): List<Fragment> {
        fun walk(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + walk(it.childFragmentManager.fragments) }
        return walk(supportFragmentManager.fragments)
    }

    @Test
    fun homeTabShowsTheServersBannersAndOpensSearch() {
        synchronized(server.state) {
            // Adds one banner to the server's HomeState area before the main screen loads it.
            server.state.area(HomeState::class.java) { HomeState() }.banners += LobbyCarouse(imageUrl = server.fileUrlOf("b.png"), link = "events")
        }
        signedInUser("hal")
        val main = start(MainActivity::class.java)
        val banner = main.findViewById<CusConvenientBanner<*>>(R.id.banner)
        // The banner holds a ViewPager as its first child, and its adapter must show exactly the
        // one banner added.
        waitUntil { banner.visibility == View.VISIBLE && (banner.getChildAt(0) as ViewPager).adapter?.count == 1 }

        // The title bar's back icon is the entry to search.
        main.findViewById<View>(R.id.titlebar).findViewById<View>(R.id.iv_back).performClick()
        assertTrue(next() is SearchActivity)
    }

    @Test
    fun checkInRewardsOnceADay() {
        val user = signedInUser("ivy")
        val main = start(MainActivity::class.java)
        waitUntil { main.allFragments().any { it is SignInDialog && it.view != null } }
        val dialog = main.allFragments().first { it is SignInDialog }
        dialog.requireView().findViewById<TextView>(R.id.sign_in_dialog_confirm).performClick()
        waitUntil { main.allFragments().any { it is SignInGiftDialog } }
        // The first check-in pays 10 diamonds.
        assertEquals(10, synchronized(server.state) { user.property.rm })

        // on a later start the same day the check-in button leads to the tasks
        closeActivities()
        val again = start(MainActivity::class.java)
        // Waits for the parent of the minimized sign-in icon to be shown, then clicks it.
        val minimized = again.findViewById<View>(R.id.sign_in_icon).parent as View
        waitUntil { minimized.isShown }
        minimized.performClick()
        waitUntil { again.allFragments().any { it is SignInDialog && it.view != null } }
        // Confirming a second time the same day opens the task screen, and the rm stays at 10, so
        // no second reward is paid.
        again.allFragments().first { it is SignInDialog }.requireView().findViewById<TextView>(R.id.sign_in_dialog_confirm).performClick()
        assertTrue(next() is TasksActivity)
        assertEquals(10, synchronized(server.state) { user.property.rm })
    }

    @Test
    fun newerVersionIsOfferedOnTheMainScreenUntilClosed() {
        synchronized(server.state) { server.state.latestVersionCode = 999; server.state.latestVersionName = "9.9.9" }
        // The finally block resets the latest version code even when the dialog never shows.
        try {
            signedInUser("jon")
            val main = start(MainActivity::class.java)
            waitUntil { main.supportFragmentManager.fragments.any { it is UpdateVersionDialog && it.view != null } }
            val dialog = main.supportFragmentManager.fragments.first { it is UpdateVersionDialog } as UpdateVersionDialog
            dialog.requireView().findViewById<View>(R.id.update_version_close_img).performClick()
            idle()
            // Closing the dialog stores 999 in MMKV as the last version code offered.
            assertEquals(999, MMKV.defaultMMKV().getInt("key_last_request_new_version_code", 0))
        } finally {
            synchronized(server.state) { server.state.latestVersionCode = 0 }
        }
    }

    @Test
    fun aNewerVersionIsOfferedAfterAnOlderOneWasClosed() {
        // Only the code is set here, and only the code is reset in finally.
        synchronized(server.state) { server.state.latestVersionCode = 999 }
        try {
            signedInUser("jon")
            // A stored code of 998 is below the server's 999, so the dialog must still appear.
            MMKV.defaultMMKV().putInt("key_last_request_new_version_code", 998)
            val main = start(MainActivity::class.java)
            waitUntil { main.supportFragmentManager.fragments.any { it is UpdateVersionDialog && it.view != null } }
        } finally {
            synchronized(server.state) { server.state.latestVersionCode = 0 }
        }
    }

    @Test
    fun mineTabShowsTheUsersCountsAndOpensEachEntry() {
        val ann = signedInUser("ann")
        synchronized(server.state) {
            // Makes a second user follow the signed-in one, so the fans count reads 1.
            val bob = server.state.newUser("test:bob-${System.nanoTime()}", "bob")
            ProfileApi.profile(server.state, bob.base.uid).following += ann.base.uid
        }
        // Starts the app through launchApp and takes the next screen as the main one.
        launchApp()
        val main = next() as MainActivity
        main.findViewById<View>(R.id.main_bottom_tab_mine_rl).performClick()
        waitUntil { main.findViewById<TextView>(R.id.mine_message_fans).text == "1" }
        listOf(R.id.mine_message_include to HomePageActivity::class.java, R.id.mine_wallet_include to WalletActivity::class.java,
            R.id.mine_mall_item to MallActivity::class.java, R.id.mine_task_item to TasksActivity::class.java,
            R.id.mine_settings_item to SettingsActivity::class.java).forEach { (entry, screen) ->
            main.findViewById<View>(entry).performClick()
            // Each entry is clicked from the same main screen, and the screen that follows must be
            // exactly the class listed for it.
            assertEquals(screen, next().javaClass)
        }
    }
}
