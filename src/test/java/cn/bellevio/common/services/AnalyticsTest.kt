/*
 * Checks that after a Google sign-in, the analytics head carries the signed-in user's uid and uses
 * that uid, as text, for its distinct id.
 */
package cn.bellevio.common.services

import android.view.View
import cn.bellevio.account.R
import cn.bellevio.account.login.answerForResult
import cn.bellevio.bibilive.component.main.MainActivity
import cn.bellevio.common.utils.head.HeadUtil
import cn.bellevio.testing.AppTest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.selvevel.interest.ui.LoadingActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** C6: analytics learns who signed in, and the app's requests then carry that analytics id. */
class AnalyticsTest : AppTest() {

    @Test
    fun signingInNamesTheUserToAnalytics() {
        val id = System.nanoTime().toString()
        // The server registers a user under a unique Google id, and the next Google sign-in
        // returns that id.
        val user = synchronized(server.state) { server.state.newUser("google:$id", "gail") }
        GoogleSignIn.nextAccountId = id
        launchApp()
        val login = next() as LoadingActivity
        login.findViewById<View>(R.id.login_item_google).performClick()
        answerForResult(login)
        next() as MainActivity
        // The head is filled in after sign-in, so the test waits for its uid before reading the
        // distinct id.
        waitUntil { HeadUtil.head?.uid == user.base.uid }
        assertEquals(user.base.uid.toString(), HeadUtil.head!!.scDistinctId)
    }
}
