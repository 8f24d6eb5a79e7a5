/*
 * Checks how the app starts: signed out, with a stored session, under a forced update, and after
 * the server URL is changed on the hidden settings screen. Each test drives the app through
 * launchApp, start and next and reads the server's state and received requests. Writes to
 * server.state are made under its lock, and the forced-update test restores the values it changed
 * in a finally block.
 */
package cn.bellevio.bibilive

import android.content.Intent
import android.view.View
import android.widget.EditText
import cn.bellevio.account.login.answerForResult
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.UserProperty
import cn.bellevio.bibi.proto.UserSetting
import cn.bellevio.bibilive.component.main.MainActivity
import cn.bellevio.bibilive.component.serverUrl.ServerUrlManager
import cn.bellevio.bibilive.component.serverUrl.ServerUrlSettingActivity
import cn.bellevio.bibilive.component.splash.SplashActivity
import cn.bellevio.bibilive.component.updateversion.UpdateVersionDialog
import cn.bellevio.common.component.mqtt.MqttManager
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.widget.titlebar.TitleBar
import cn.bellevio.testing.AppTest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.selvevel.interest.ui.LoadingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** S1 app start, S2 the main screen's session start and S5 the server URL setting. */
class StartTest : AppTest() {

    @Test
    fun signedOutStartChecksTheVersionAndOpensTheLoginScreen() {
        launchApp()
        assertTrue(next() is LoadingActivity)
        // With no session, start ends on the login screen after asking the server for the app
        // version.
        assertTrue(MsgType.SYS_APP_VERSION_GET in server.received)
    }

    @Test
    fun storedSessionStartsOnTheMainScreen() {
        signedInUser("ann")
        // With a stored session, the splash screen comes first and then hands over to the main
        // screen.
        assertTrue(launchApp() is SplashActivity)
        assertTrue(next() is MainActivity)
    }

    @Test
    fun mainScreenStartsTheUsersSession() {
        val user = signedInUser("cyd")
        // A nonzero rm and hidden visits are set on the server, so the wait below can only pass
        // once the app has fetched this user's property and setting.
        synchronized(server.state) { user.property = UserProperty(rm = 42); user.setting = UserSetting(isHideVisit = Bool.TRUE) }
        start(MainActivity::class.java)
        waitUntil { MqttManager.isConnect() && UserManager.getInstance().userProperty?.rm == 42 && UserManager.getInstance().userSetting?.isHideVisit == Bool.TRUE }
        // the heartbeat's first ping, 10 s after the start, marks the user online
        waitUntil { synchronized(server.state) { user.lastPing } > 0 }
    }

    @Test
    fun forcedUpdateKeepsTheUserOnTheSplash() {
        // Version code 999 with forcedUpdate set makes the splash show the update dialog. Both
        // values are put back in finally, even if an assertion fails.
        synchronized(server.state) { server.state.latestVersionCode = 999; server.state.forcedUpdate = true }
        try {
            val splash = launchApp() as SplashActivity
            // The wait is on the dialog's view, not just the fragment, because its buttons are
            // read next.
            waitUntil { splash.supportFragmentManager.fragments.any { it is UpdateVersionDialog && it.view != null } }
            val dialog = splash.supportFragmentManager.fragments.first { it is UpdateVersionDialog }.requireView()
            // no close; the update opens the store and the dialog stays on the splash
            assertEquals(View.GONE, dialog.findViewById<View>(R.id.update_version_close_img).visibility)
            dialog.findViewById<View>(R.id.update_version_positive_btn).performClick()
            // The sleep and idle let the click's work run before the started activities are read.
            Thread.sleep(300)
            idle()
            // nextStartedActivity removes the intent it returns, so the first read is the store's
            // VIEW intent and the second finds no other start.
            assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
            assertNull(shadowOf(app).nextStartedActivity)
            assertTrue(dialog.isAttachedToWindow)
        } finally {
            synchronized(server.state) { server.state.latestVersionCode = 0; server.state.forcedUpdate = false }
        }
    }

    @Test
    fun savedServerUrlIsWhereTheAppSendsItsRequests() {
        // The saved URL points at port 9, where nothing answers. Only after the settings screen
        // saves server.apiUrl can sign-in reach the server.
        ServerUrlManager.setApiUrl("http://127.0.0.1:9/api/v1")
        launchApp()
        val login = next() as LoadingActivity
        // A long press on the login logo opens the server URL setting screen.
        login.findViewById<View>(R.id.login_logo).performLongClick()
        val screen = next() as ServerUrlSettingActivity
        screen.findViewById<EditText>(R.id.edt_api_server).setText(server.apiUrl)
        screen.findViewById<TitleBar>(R.id.set_server_url_title_bar).findViewById<View>(R.id.tv_right).performClick()
        screen.finish()

        // the app's next request: a registered Google account signs in
        val id = System.nanoTime().toString()
        synchronized(server.state) { server.state.newUser("google:$id", "gus") }
        // This picks which account id the next Google sign-in returns.
        GoogleSignIn.nextAccountId = id
        login.findViewById<View>(R.id.login_item_google).performClick()
        answerForResult(login)
        // Reaching the main screen shows the sign-in request went to the newly saved URL.
        assertTrue(next() is MainActivity)
    }
}
