package cn.bellevio.testing

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.bellevio.bibilive.component.main.MainActivity
import cn.bellevio.bibilive.component.serverUrl.ServerUrlManager
import cn.bellevio.common.component.mqtt.MqttManager
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.component.user.releaseResources
import okhttp3.OkHttpClient
import org.eclipse.paho.android.service.MqttService
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stub.server.ApiServer
import stub.server.UserRecord
import java.net.InetAddress

/** One server stand-in (and MQTT broker) for the whole test run. */
object Backend {
    val server: ApiServer by lazy { ApiServer.start() }
}

/**
 * Robolectric answers "is this address numeric?" by resolving it, so every host name counts as an
 * IP address (and the cloud upload SDK then builds IP-style URLs); a device answers from the text.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
class ShadowNumericAddress {
    companion object {
        @Implementation
        @JvmStatic
        fun parseNumericAddressNoThrow(address: String): InetAddress? =
            if (Regex("[0-9.]+|.*:.*").matches(address)) runCatching { InetAddress.getByName(address) }.getOrNull() else null
    }
}

/**
 * Runs the app as a user would under Robolectric: the Application from the manifest, the server
 * stand-in on loopback (the debug server-URL setting points the app at it), activities started by
 * the app followed as they open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowNumericAddress::class])
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val server: ApiServer get() = Backend.server
    private val started = ArrayList<ActivityController<out Activity>>()

    @Before
    fun pointAppAtServer() {
        // a sign-out that a former test's late answer posted runs now, before this test's user signs in
        idle()
        // a test reads only what the server received during it
        server.received.clear()
        // Robolectric gives each test a new Application while ARouter, started once per process,
        // keeps the first one: hand it this test's.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        ServerUrlManager.setApiUrl(server.apiUrl)
        ServerUrlManager.setH5Url(server.h5Url)
        ServerUrlManager.setMqttUrl(server.mqttUrl)
        // by host name: the upload SDK sends an IP endpoint's uploads to "//<key>"
        ServerUrlManager.setOssUrl("http://localhost:${java.net.URI(server.apiUrl).port}")
        // The host binds Paho's MQTT service in-process.
        val service = Robolectric.setupService(MqttService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MqttService::class.java), service.onBind(Intent()))
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun leaveApp() {
        // destroyed as the system would, so their view models stop their timers (heartbeat, ping)
        closeActivities()
        releaseResources()
        // answers still on their way are handled now: an answer refused for this test's session signs out the next test's user
        settleApiCalls()
        UserManager.getInstance().clear()
        mqttReleased()
        settleApiCalls()
    }

    /** Waits until the signed-out session's MQTT client is let go, once the broker confirms the disconnect: until then a new session's connect is refused. */
    fun mqttReleased() = waitUntil { MqttManager::class.java.getDeclaredField("mClient").apply { isAccessible = true }.get(MqttManager) == null }

    /** Waits until no API call is on its way and what their answers post to the main thread has run. */
    fun settleApiCalls() {
        do {
            waitUntil { apiCallsInFlight() == 0 }
            Thread.sleep(200)
            idle()
        } while (apiCallsInFlight() != 0)
    }

    private fun apiCallsInFlight(): Int {
        val requester = DYHttpRequester::class.java.getDeclaredField("requester").apply { isAccessible = true }.get(DYHttpRequester) ?: return 0
        val client = requester.javaClass.getDeclaredField("okHttpClient").apply { isAccessible = true }.get(requester) as OkHttpClient
        return client.dispatcher().runningCallsCount()
    }

    /** Starts an activity the way the system would. */
    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        // the system destroys a finished activity once the next one shows
        started.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { it.destroy() }
        return Robolectric.buildActivity(cls, intent).setup().also { started += it }.get()
    }

    /** Finishes and destroys the started activities, newest first, as a cleared task does. */
    fun closeActivities() {
        started.asReversed().forEach { if (!it.get().isDestroyed) { it.get().finish(); it.destroy() } }
        started.clear()
        idle()
    }

    /** Starts the launcher activity named by the manifest, as after the app was closed: what was open is closed first. */
    fun launchApp(): Activity {
        // a second main screen beside the first would leave the first one's ping timer running into later tests
        closeActivities()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** Starts the app on its main screen and taps the mine tab. */
    fun mineTab(): MainActivity {
        launchApp()
        val main = next() as MainActivity
        main.findViewById<View>(cn.bellevio.account.R.id.main_bottom_tab_mine_rl).performClick()
        idle()
        return main
    }

    /** Waits for the app to start its next activity and brings that activity up. */
    fun next(timeoutMs: Long = 10_000): Activity {
        var intent: Intent? = null
        waitUntil(timeoutMs) { intent = shadowOf(app).nextStartedActivity; intent != null }
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent!!.component!!.className) as Class<Activity>, intent!!)
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    fun waitUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A user on the server, signed in on this device as a stored session. */
    fun signedInUser(nick: String): UserRecord = synchronized(server.state) {
        val user = server.state.newUser("test:$nick-${System.nanoTime()}", nick)
        val token = server.state.signIn(user.base.uid)
        UserManager.getInstance().loginSuccess(user.base, token, user.imSig, server.state.mqttAuth(user, server.mqttUrl))
        user
    }

    /** The texts a user sees on the activity's screen. */
    fun visibleTexts(activity: Activity): List<String> {
        val texts = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }
}
