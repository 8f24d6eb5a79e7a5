package cn.bellevio.account.login

import android.view.View
import cn.bellevio.account.R
import cn.bellevio.account.setting.SettingsActivity
import cn.bellevio.bibilive.component.main.MainActivity
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.testing.AppTest
import com.selvevel.interest.ui.LoadingActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** L7 log out, from the settings screen or on a token-expired answer. */
class LogoutTest : AppTest() {

    @Test
    fun logOutInTheSettingsEndsTheSessionAndOpensTheLoginScreen() {
        val user = signedInUser("lena")
        val token = UserManager.getInstance().token
        mineTab().findViewById<View>(R.id.mine_settings_item).performClick()
        val settings = next() as SettingsActivity
        settings.findViewById<View>(R.id.settings_log_out).performClick()
        assertTrue(next() is LoadingActivity)
        assertFalse(UserManager.getInstance().isLogin())
        assertNull(MMKV.defaultMMKV().decodeString("user_info_token${user.base.uid}"))
        assertFalse(synchronized(server.state) { token in server.state.sessions })
    }

    @Test
    fun expiredSessionOpensTheLoginScreen() {
        val user = signedInUser("max")
        synchronized(server.state) { server.state.sessions.remove(UserManager.getInstance().token) }
        launchApp()
        assertTrue(next() is MainActivity)
        assertTrue(next() is LoadingActivity)
        assertFalse(UserManager.getInstance().isLogin())
        assertNull(MMKV.defaultMMKV().decodeString("user_info_token${user.base.uid}"))
    }
}
