/*
 * Drives the settings screens through the UI against the stub ApiServer, then checks both the
 * views and the records in server.state. Each test signs a user in, reaches a screen by clicking,
 * acts on it, and asserts on the widgets and on the server's copy of the data. The helpers open
 * settings from the mine tab, confirm a CommonTipsDialog, wait for a list to show a given row
 * count, and read the server's uploaded files. Every read or write of server.state here is done
 * while holding its lock.
 */
package cn.bellevio.account.setting

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.account.R
import cn.bellevio.account.setting.aboutus.AboutUsActivity
import cn.bellevio.account.setting.blacklist.BlackListActivity
import cn.bellevio.account.setting.chatrequirements.ChatRequirementsActivity
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.component.webview.WebViewActivity
import cn.bellevio.common.widget.dialog.CommonTipsDialog
import cn.bellevio.testing.AppTest
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.ApiServer
import stub.server.MessageUserPart
import java.io.File

/** W9 settings menu, W10 chat requirements, W11 blacklist, W12 about us. */
class SettingsTest : AppTest() {

    /**
     * Clicks the settings entry of the mine tab and casts next() to SettingsActivity, so the cast
     * throws if next() yields any other screen.
     */
    private fun openSettings(): SettingsActivity {
        mineTab().findViewById<View>(R.id.mine_settings_item).performClick()
        return next() as SettingsActivity
    }

    /**
     * The dialog is added after the click that asks for it, so this waits until a CommonTipsDialog
     * has a view. It reads the message before pressing confirm and returns it, so the caller can
     * compare it with the expected string. idle() follows the click so the caller's checks come
     * after it.
     */
    private fun confirmTips(activity: FragmentActivity): String {
        waitUntil { activity.supportFragmentManager.fragments.any { it is CommonTipsDialog && it.view != null } }
        val dialog = activity.supportFragmentManager.fragments.first { it is CommonTipsDialog }.requireView()
        val text = dialog.findViewById<TextView>(R.id.common_tips_content).text.toString()
        dialog.findViewById<View>(R.id.common_tips_confirm).performClick()
        idle()
        return text
    }

    /** The list's rows, once it shows that many. */
    private fun rows(list: RecyclerView, count: Int): List<View> {
        // Waits for exactly count children, so a list showing more or fewer rows keeps the wait
        // going. With count 0 it waits for an empty list.
        waitUntil { list.childCount == count }
        return (0 until count).map { list.getChildAt(it) }
    }

    /**
     * The server keeps its files map private, so it is read by reflection. The unchecked cast
     * assumes the map has String keys and ByteArray values.
     */
    @Suppress("UNCHECKED_CAST")
    private fun uploadedFiles(): Map<String, ByteArray> =
        ApiServer::class.java.getDeclaredField("files").apply { isAccessible = true }.get(server) as Map<String, ByteArray>

    @Test
    fun settingsUploadLogsClearTheCacheAndOpenTheirPages() {
        signedInUser("yan")
        // A 30,000-byte file makes the cache size shown start with 0.03, as checked below.
        // Clearing the cache must then delete it.
        File(app.cacheDir, "pictures.bin").writeBytes(ByteArray(30_000))
        val settings = openSettings()
        // the app logs its MQTT connection to the log folder
        val logs = File(app.externalCacheDir, "log")
        // Waits until some log file holds the connect line, so the folder exists and has content
        // before the size is read, uploaded and cleared.
        waitUntil { logs.listFiles()?.any { "connect success" in it.readText() } == true }
        val size = settings.findViewById<TextView>(R.id.settings_activity_clear_cache_size)
        assertTrue(size.text.toString(), size.text.startsWith("0.03"))

        settings.findViewById<View>(R.id.settings_activity_upload).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "upload success" }
        // The upload counts as done only if some stored key starts with log/ and its bytes contain
        // the connect line.
        assertTrue(uploadedFiles().any { (key, bytes) -> key.startsWith("log/") && "connect success" in String(bytes) })

        // Clearing goes through the tips dialog. After confirm, the size reads 0M and both the
        // picture file and the whole log folder are gone.
        settings.findViewById<View>(R.id.settings_activity_clear_cache).performClick()
        assertEquals(settings.getString(R.string.str_me_setting_clear_cache_confirm), confirmTips(settings))
        assertEquals("0M", size.text)
        assertFalse(File(app.cacheDir, "pictures.bin").exists())
        assertFalse(logs.exists())

        settings.findViewById<View>(R.id.settings_faq).performClick()
        // The FAQ entry opens a WebViewActivity whose URL is the server's h5Url with the faq path
        // appended.
        assertEquals(server.h5Url + "feedbackfaq", (next() as WebViewActivity).intent.getStringExtra(WebViewActivity.kURL))
        settings.findViewById<View>(R.id.settings_activity_privacy).performClick()
        assertTrue(next() is PrivacyActivity)
    }

    @Test
    fun theChosenThresholdGiftIsWhatTheServerHolds() {
        val user = signedInUser("zoe")
        val privacy = openSettings().let {
            it.findViewById<View>(R.id.settings_activity_privacy).performClick()
            next()
        }
        // Clicks the chat settings entry only after UserManager holds a user setting.
        waitUntil { UserManager.getInstance().userSetting != null }
        privacy.findViewById<View>(R.id.settings_privacy_chat_settings).performClick()
        val chat = next() as ChatRequirementsActivity
        val rows = rows(chat.findViewById(R.id.settings_list_recycler_view), 3)
        fun name(row: View) = row.findViewById<TextView>(R.id.settings_chat_requirements_recyclerview_item_name).text.toString()
        assertEquals(listOf("No gift needed", "Hello", "Key"), rows.map { name(it) })

        // Clicking the third row must make the server store gift id 12. The wait reads the user
        // record under the lock until it does.
        rows[2].performClick()
        waitUntil { synchronized(server.state) { user.setting.thresholdGiftId } == 12L }
        // The rows are fetched again after the change. Only the third row's mark is expected to
        // use the selected circle drawable.
        val marks = rows(chat.findViewById(R.id.settings_list_recycler_view), 3)
            .map { shadowOf((it.findViewById<ImageView>(R.id.settings_chat_requirements_recyclerview_item_optional)).drawable).createdFromResId }
        assertEquals(listOf(R.drawable.item_unselect_circle, R.drawable.item_unselect_circle, R.drawable.item_select_circle), marks)
    }

    @Test
    fun blockedUsersAreListedAndOneIsRemoved() {
        val user = signedInUser("ali")
        // Both users get ids suffixed with System.nanoTime() so they differ from any made earlier.
        // Both are added to the signed-in user's blacklist inside the same locked block.
        val (amy, bob) = synchronized(server.state) {
            val amy = server.state.newUser("test:amy-${System.nanoTime()}", "amy")
            val bob = server.state.newUser("test:bob-${System.nanoTime()}", "bob")
            user.part(MessageUserPart::class.java) { MessageUserPart() }.blacklist += listOf(amy.base.uid, bob.base.uid)
            amy to bob
        }
        // Starts SettingsActivity directly instead of going through the mine tab.
        val settings = start(SettingsActivity::class.java)
        settings.findViewById<View>(R.id.settings_activity_blacklist).performClick()
        val blacklist = next() as BlackListActivity
        val list = blacklist.findViewById<RecyclerView>(R.id.settings_list_recycler_view)
        fun nick(row: View) = row.findViewById<TextView>(R.id.settings_blacklist_recyclerview_item_name).text.toString()
        val rows = rows(list, 2)
        assertEquals(listOf("amy", "bob"), rows.map { nick(it) })
        // The id column shows displayUid, not uid.
        assertEquals(amy.base.displayUid, rows[0].findViewById<TextView>(R.id.settings_blacklist_recyclerview_item_id_numbers).text)

        // Removing the first row asks for confirmation. After it, the list drops to one row, and
        // the server's blacklist holds only the second user's uid.
        rows[0].findViewById<View>(R.id.settings_blacklist_recyclerview_item_remove).performClick()
        assertEquals(blacklist.getString(R.string.str_me_home_blacklist_remove_tips), confirmTips(blacklist))
        waitUntil { list.childCount == 1 }
        assertEquals("bob", nick(list.getChildAt(0)))
        assertEquals(setOf(bob.base.uid), synchronized(server.state) { user.part(MessageUserPart::class.java) { MessageUserPart() }.blacklist.toSet() })
    }

    @Test
    fun aRefreshedBlacklistDropsUsersUnblockedMeanwhile() {
        val user = signedInUser("cal")
        // blocked is the blacklist collection itself, since += and clear() are called on it. Later
        // edits made to it under the lock change what the server answers.
        val blocked = synchronized(server.state) { user.part(MessageUserPart::class.java) { MessageUserPart() }.blacklist }
        synchronized(server.state) { blocked += server.state.newUser("test:dee-${System.nanoTime()}", "dee").base.uid }
        start(SettingsActivity::class.java).findViewById<View>(R.id.settings_activity_blacklist).performClick()
        val blacklist = next() as BlackListActivity
        val list = blacklist.findViewById<RecyclerView>(R.id.settings_list_recycler_view)
        // Waits for the one row first, so the empty list seen later comes from the refresh and not
        // from a slow first load.
        rows(list, 1)

        // dee is unblocked elsewhere; a pull to refresh leaves no row of her
        synchronized(server.state) { blocked.clear() }
        // autoRefresh starts the pull to refresh from code. The no-data view turning visible, then
        // zero rows, shows the refreshed list dropped the unblocked user.
        blacklist.findViewById<SmartRefreshLayout>(R.id.settings_list_refresh_layout).autoRefresh()
        waitUntil { blacklist.findViewById<View>(R.id.settings_list_no_data_include).visibility == View.VISIBLE }
        rows(list, 0)
    }

    @Test
    fun aboutUsShowsTheVersionAndOffersANewerOne() {
        signedInUser("bea")
        val settings = start(SettingsActivity::class.java)
        settings.findViewById<View>(R.id.settings_activity_about_us).performClick()
        val about = next() as AboutUsActivity
        // The version label is built from the installed version name.
        assertEquals("Version 1.7.2", about.findViewById<TextView>(R.id.settings_about_us_version).text)

        // the installed version is the newest
        synchronized(server.state) { server.state.latestVersionCode = 532; server.state.latestVersionName = "1.7.2" }
        // The finally block resets the latest version values, so the ones set here do not outlast
        // this test even when an assertion fails.
        try {
            about.findViewById<View>(R.id.settings_about_us_update_version).performClick()
            // With the server's latest version equal to the installed one, the check ends in the
            // no-update toast.
            waitUntil { ShadowToast.getTextOfLatestToast() == about.getString(R.string.str_me_setting_about_us_update_version_no_update) }

            // A higher version code makes the next check show the confirm dialog. Confirming
            // starts an activity whose data string is the store page.
            synchronized(server.state) { server.state.latestVersionCode = 533; server.state.latestVersionName = "1.7.3" }
            // the screen sends one check a second, by the wall clock
            Thread.sleep(1100)
            about.findViewById<View>(R.id.settings_about_us_update_version).performClick()
            assertEquals(about.getString(R.string.str_me_setting_about_us_update_version_confirm), confirmTips(about))
            assertEquals("https://play.google.com/store/apps/details?id=cn.bellevio.bibi", shadowOf(app).nextStartedActivity.dataString)
        } finally {
            synchronized(server.state) { server.state.latestVersionCode = 0; server.state.latestVersionName = "" }
        }

        // The privacy policy entry opens a WebViewActivity at the server's h5Url with the privacy
        // path appended.
        about.findViewById<View>(R.id.settings_about_us_privacy_policy).performClick()
        assertEquals(server.h5Url + "privacy", (next() as WebViewActivity).intent.getStringExtra(WebViewActivity.kURL))
    }
}
