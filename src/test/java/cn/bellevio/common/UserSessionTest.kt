package cn.bellevio.common

import cn.bellevio.bibi.proto.MqttAuth
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.component.user.UserManager
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The stored session the app starts from: kept across a restart, gone after logout. */
@RunWith(RobolectricTestRunner::class)
class UserSessionTest {

    /** A new process: MMKV opened again and a fresh UserManager reading what was stored. */
    private fun restart(): UserManager {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        return UserManager::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    }

    @Test
    fun sessionSurvivesARestartAndLogoutClearsIt() {
        UserManager.getInstance().loginSuccess(UserBase(uid = 7, nick = "gus"), "tok", "sig", MqttAuth(username = "7"))

        val restarted = restart()
        assertTrue(restarted.isLogin())
        assertEquals(7, restarted.uid)
        assertEquals("tok", restarted.token)
        assertEquals("sig", restarted.getImSig())

        UserManager.getInstance().clear()
        assertFalse(UserManager.getInstance().isLogin())
        val afterLogout = restart()
        assertFalse(afterLogout.isLogin())
        assertNull(afterLogout.userBase)
    }
}
