package cn.bellevio.account.login

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.bellevio.account.R
import cn.bellevio.account.login.phoneLogin.PhoneLoginActivity
import cn.bellevio.account.register.RegisterActivity
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibilive.component.main.MainActivity
import cn.bellevio.bibilive.component.serverUrl.ServerUrlManager
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.component.webview.WebViewActivity
import cn.bellevio.testing.AppTest
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.selvevel.interest.ui.LoadingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/** L1 Google, L2 Facebook, L3 test-account login and L6 the privacy and terms pages. */
class LoginTest : AppTest() {

    @Test
    fun googleSignInOfANewAccountOpensRegistration() {
        val id = newAccountId()
        val screen = signIn(R.id.login_item_google) { GoogleSignIn.nextAccountId = id }
        assertTrue(screen is RegisterActivity)
        assertEquals("Google user $id", screen.findViewById<EditText>(R.id.register_nick_name_set).text.toString())
        assertTrue(MsgType.USER_SIGN_IN in server.received)
    }

    @Test
    fun googleSignInOfARegisteredAccountOpensTheMainScreen() {
        val id = newAccountId()
        val user = synchronized(server.state) { server.state.newUser("google:$id", "gina") }
        assertTrue(signIn(R.id.login_item_google) { GoogleSignIn.nextAccountId = id } is MainActivity)
        assertEquals(user.base.uid, UserManager.getInstance().userBase?.uid)
        assertEquals(user.base.uid, server.state.sessions[UserManager.getInstance().token])
    }

    @Test
    fun googleSignInWhenTheServerCannotBeReachedStaysOnTheLoginScreen() {
        GoogleSignIn.nextAccountId = newAccountId()
        launchApp()
        val login = next() as LoadingActivity
        // the debug server-URL setting points at a closed port
        ServerUrlManager.setApiUrl("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/api/v1")
        login.findViewById<View>(R.id.login_item_google).performClick()
        answerForResult(login)
        waitUntil { ShadowToast.getTextOfLatestToast().orEmpty().contains("ConnectException") }
        assertFalse(login.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun facebookSignInOfANewAccountOpensRegistration() {
        val id = newAccountId()
        val screen = signIn(R.id.login_item_facebook) { LoginManager.nextUserId = id }
        assertTrue(screen is RegisterActivity)
        assertEquals("Facebook user $id", screen.findViewById<EditText>(R.id.register_nick_name_set).text.toString())
    }

    @Test
    fun facebookSignInOfARegisteredAccountOpensTheMainScreen() {
        val id = newAccountId()
        val user = synchronized(server.state) { server.state.newUser("facebook:$id", "fred") }
        assertEquals(MainActivity::class.java, signIn(R.id.login_item_facebook) { LoginManager.nextUserId = id }.javaClass)
        assertEquals(user.base.uid, UserManager.getInstance().userBase?.uid)
    }

    @Test
    fun testAccountLogsInWithItsPasswordOnly() {
        synchronized(server.state) {
            if ("test:tester1@mail.example" !in server.state.accounts) {
                server.state.newUser("test:tester1@mail.example", "tester").part(stub.server.AccountPart::class.java) { stub.server.AccountPart() }.password = "<password>"
            }
        }
        val phoneLogin = openPhoneLogin()
        phoneLogin.findViewById<EditText>(R.id.et_account).setText("tester1@mail.example")
        phoneLogin.findViewById<EditText>(R.id.et_pwd).setText("wrong")
        phoneLogin.findViewById<View>(R.id.btn_login).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "login error" }
        assertNull(shadowOf(app).nextStartedActivity)

        phoneLogin.findViewById<View>(R.id.btn_login1).performClick()
        assertTrue(next() is MainActivity)
        assertEquals(server.state.accounts["test:tester1@mail.example"], UserManager.getInstance().userBase?.uid)
    }

    @Test
    fun agreementAndPrivacyLinksOpenTheirPages() {
        launchApp()
        val login = next()
        val text = login.findViewById<TextView>(R.id.login_user_protocol_content)
        fun open(words: String): String? {
            val spanned = text.text as Spanned
            val at = spanned.indexOf(words)
            spanned.getSpans(at, at + words.length, ClickableSpan::class.java).single().onClick(text)
            return (next() as WebViewActivity).intent.getStringExtra(WebViewActivity.kURL)
        }
        assertEquals(server.h5Url + "serve", open("User Agreement"))
        assertEquals(server.h5Url + "privacy", open("Privacy Policy"))
    }

    private fun newAccountId() = System.nanoTime().toString()

    private fun openPhoneLogin(): Activity {
        launchApp()
        next().findViewById<View>(R.id.fl_login_phone).performClick()
        return next() as PhoneLoginActivity
    }

    /** From the app's start, signs in with a provider's button; returns the screen opened after. */
    private fun signIn(button: Int, chooseAccount: () -> Unit): Activity {
        chooseAccount()
        launchApp()
        val login = next() as LoadingActivity
        login.findViewById<View>(button).performClick()
        answerForResult(login)
        return next()
    }
}

/** Brings up the screen an activity started for a result and hands its result back. */
fun AppTest.answerForResult(caller: Activity): Activity {
    val screen = next()
    shadowOf(caller).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    return screen
}
