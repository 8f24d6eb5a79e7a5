package cn.bellevio.voiceroom

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import cn.bellevio.bibi.proto.MQTTRoomOnlineUserListSync
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.Req
import cn.bellevio.bibi.proto.ReqRoomCreate
import cn.bellevio.bibi.proto.ReqRoomJoin
import cn.bellevio.bibi.proto.RoomType
import cn.bellevio.bibi.proto.Rsp
import cn.bellevio.bibi.proto.RspRoomCreate
import cn.bellevio.bibi.proto.RspRoomJoin
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.common.component.mqtt.getTopicOnlineUserSync
import cn.bellevio.common.eventBus.room.EventRoomView
import cn.bellevio.bibilive.component.main.MainActivity
import cn.bellevio.common.component.mqtt.MqttManager
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.testing.AppTest
import cn.bellevio.voiceroom.component.VoiceRoomActivity
import cn.bellevio.voiceroom.manager.VoiceRoomManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import pbandk.ByteArr
import pbandk.Message
import pbandk.decodeFromByteArray
import pbandk.encodeToByteArray
import stub.server.ApiServer
import stub.server.RoomState
import stub.server.ServerRoom
import stub.server.UserRecord
import java.time.Duration
import java.util.Base64

/** Room tests: the app's user, and other users who act straight on the server (their own devices). */
@Config(qualifiers = "w360dp-h760dp")
abstract class RoomTest : AppTest() {

    /** A user on a device of their own: a session on the server, and requests sent to it. */
    inner class Other(val record: UserRecord) {
        constructor(nick: String) : this(synchronized(server.state) { server.state.newUser("test:$nick-${System.nanoTime()}", nick) })

        val uid get() = record.base.uid
        private val token = synchronized(server.state) { server.state.signIn(uid) }

        /** Sends a request as this user once the answers this device waits for have come in, as another user acts on what it shows. */
        fun call(type: MsgType, request: Message): Rsp {
            settleApiCalls()
            val sign = ApiServer.md5(Base64.getEncoder().encodeToString(type.value.toString().toByteArray()) + token)
            return server.answer(Req(type = type, reqBytes = ByteArr(request.encodeToByteArray()), secToken = sign).encodeToByteArray(), token)
        }

        /** Sends a request as this user; returns the answer, or fails the test on a non-OK code. */
        fun <T : Message> send(type: MsgType, request: Message, answer: Message.Companion<T>): T {
            val rsp = call(type, request)
            assertEquals(rsp.text, StatusCode.STATUS_OK, rsp.code)
            return answer.decodeFromByteArray(rsp.rspBytes.array)
        }

        fun join(roomId: Int) = send(MsgType.ROOM_JOIN, ReqRoomJoin(roomId), RspRoomJoin)

        /** Creates this user's room and enters it. */
        fun openRoom(name: String): Int {
            val roomId = send(MsgType.ROOM_CREATE, ReqRoomCreate(name, "", 1, RoomType.TALK), RspRoomCreate).room!!.roomId
            join(roomId)
            return roomId
        }
    }

    private val probes = HashSet<Int>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProbe(event: EventRoomView) {
        (event.`object` as? MQTTRoomOnlineUserListSync)?.let { if (it.roomId < 0) probes += -it.roomId }
    }

    @Before
    fun grantMic() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        EventBus.getDefault().register(this)
    }

    @After
    fun leaveRoom() {
        EventBus.getDefault().unregister(this)
        if (VoiceRoomManager.isInVoiceRoom) VoiceRoomManager.clear()
        // this test's users close their devices: the room lists of later tests rank their own rooms first
        onServer { server.state.area(RoomState::class.java) { RoomState() }.rooms.values.forEach { room -> room.members.clear(); room.seats.forEach { it.uid = 0 } } }
    }

    fun room(roomId: Int): ServerRoom = onServer { server.state.area(RoomState::class.java) { RoomState() }.rooms[roomId]!! }

    /** Reads the server's state under its lock. */
    fun <T> onServer(block: () -> T): T = synchronized(server.state) { block() }

    var main: MainActivity? = null

    /** Starts the app on its main screen, signed in and connected to MQTT. */
    fun home(): MainActivity {
        launchApp()
        return (next() as MainActivity).also {
            main = it
            waitUntil { MqttManager.isConnect() }
        }
    }

    /** Opens a room the way the app does from a list (the float icon and links go through here too). */
    fun enterRoom(roomId: Int): VoiceRoomActivity {
        if (main == null) home()
        ActivityIntentUtil::class.java.getDeclaredField("startTime").apply { isAccessible = true }.setLong(ActivityIntentUtil, 0)
        ActivityIntentUtil.intentVoiceRoomActivity(app, roomId, 1)
        val room = next() as VoiceRoomActivity
        waitUntil { VoiceRoomManager.roomId == roomId }
        awaitRoomTopics(roomId)
        return room
    }

    /** Waits until the room's MQTT topics, and all that the server has sent on them so far, reach the app (a message the screen ignores is sent until one arrives). */
    fun awaitRoomTopics(roomId: Int) {
        probes -= roomId
        waitUntil {
            if (roomId !in probes) {
                server.publish(getTopicOnlineUserSync(roomId), MQTTRoomOnlineUserListSync(roomId = -roomId))
                Thread.sleep(50)
            }
            roomId in probes
        }
    }

    /** Lets the app's clock run, so its delayed work comes due. */
    fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private val tapped = java.util.WeakHashMap<View, Long>()

    /** Taps a view; a second tap on it waits out the app's 0.8 s guard against double taps. */
    fun tap(view: View) {
        tapped[view]?.let { Thread.sleep(maxOf(0, 850 - (System.currentTimeMillis() - it))) }
        view.performClick()
        tapped[view] = System.currentTimeMillis()
        idle()
    }

    fun find(root: View, text: String): TextView? {
        var found: TextView? = null
        fun walk(v: View) {
            if (found != null || !v.isShown) return
            if (v is TextView && v.text.toString() == text) found = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return found
    }

    /** The visible view that shows this text, once it shows. */
    fun text(root: () -> View, text: String): TextView {
        waitUntil { find(root(), text) != null }
        return find(root(), text)!!
    }

    fun text(activity: FragmentActivity, text: String) = text({ activity.window.decorView }, text)

    /** The dialog fragment of this type that is showing, once it shows. */
    fun <T : Fragment> shown(activity: FragmentActivity, type: Class<T>): T {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        waitUntil { all(activity.supportFragmentManager).any { type.isInstance(it) && it.isAdded && it.view != null } }
        @Suppress("UNCHECKED_CAST")
        return all(activity.supportFragmentManager).first { type.isInstance(it) && it.isAdded && it.view != null } as T
    }

    /** The content of the popup menu last shown. */
    fun popup(): View = shadowOf(app).latestPopupWindow.contentView

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** The icon of a user card operation, found by its label. */
    fun operation(card: View, label: String): View = (text({ card }, label).parent as View).findViewById(R.id.img_operate)
}
