package cn.bellevio.account.mine

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.account.R
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.GiftGiveType
import cn.bellevio.bibi.proto.GiftReceiver
import cn.bellevio.bibi.proto.ReqUserGiftGive
import cn.bellevio.bibi.proto.Req
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.bibi.proto.RspUserGiftGive
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.testing.AppTest
import org.robolectric.Shadows.shadowOf
import pbandk.ByteArr
import pbandk.Message
import pbandk.decodeFromByteArray
import pbandk.encodeToByteArray
import stub.server.ApiServer
import stub.server.UserRecord

/** Profile tests: the signed-in user runs the app; other users act on the server with their own sessions. */
abstract class ProfileAppTest : AppTest() {

    /** A user on the server with a session of their own, not signed in on this device. */
    inner class Other(val record: UserRecord, val token: String) {
        val uid get() = record.base.uid

        /** Sends a request as this user; its answer, or the failure code as an error. */
        fun <T : Message> send(type: MsgType, req: Message, rsp: Message.Companion<T>): T {
            val sign = ApiServer.md5(java.util.Base64.getEncoder().encodeToString(type.value.toString().toByteArray()) + token)
            val answer = server.answer(Req(type = type, reqBytes = ByteArr(req.encodeToByteArray()), secToken = sign).encodeToByteArray(), token)
            check(answer.code == StatusCode.STATUS_OK) { "${answer.code}: ${answer.text}" }
            return rsp.decodeFromByteArray(answer.rspBytes.array)
        }
    }

    /** The signed-in user, acting on the server with this device's session. */
    fun me() = Other(synchronized(server.state) { server.state.user(UserManager.getInstance().uid) }, UserManager.getInstance().token!!)

    /** Gives [count] of the catalogue's gift [giftId] to [to] in a chat, with diamonds enough for it. */
    fun Other.give(to: Int, giftId: Long, count: Int) {
        synchronized(server.state) { record.property = record.property.copy(rm = record.property.rm + 1000) }
        val give = ReqUserGiftGive(giftId = giftId, giftReceiverList = listOf(GiftReceiver(to)), giveType = GiftGiveType.CHAT, count = count)
        send(MsgType.USER_GIFT_GIVE, give, RspUserGiftGive)
    }

    fun otherUser(nick: String): Other = synchronized(server.state) {
        val user = server.state.newUser("test:$nick-${System.nanoTime()}", nick)
        Other(user, server.state.signIn(user.base.uid))
    }

    /** This device's user signs out and [other] signs in. */
    fun switchTo(other: Other) {
        UserManager.getInstance().clear()
        UserManager.getInstance().loginSuccess(other.record.base, other.token, other.record.imSig, server.state.mqttAuth(other.record, server.mqttUrl))
    }

    /** Waits for the list to show rows and taps a view of row [position] (the row itself by default). */
    fun tapRow(list: RecyclerView, position: Int = 0, viewId: Int = View.NO_ID) {
        waitUntil { (list.adapter?.itemCount ?: 0) > position && list.findViewHolderForAdapterPosition(position) != null }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (viewId == View.NO_ID) row else row.findViewById(viewId)).performClick()
        idle()
    }

    /** The list on page [position] of a screen's pager (ViewPager2 tags its fragments "f" + position). */
    fun pageList(screen: FragmentActivity, position: Int): RecyclerView {
        lateinit var list: RecyclerView
        waitUntil {
            val page = screen.supportFragmentManager.findFragmentByTag("f$position")?.view
            page?.findViewById<RecyclerView>(R.id.mine_list_fragment_rv)?.also { list = it } != null
        }
        return list
    }

    /** A small PNG picture in the app's cache, as a picked photo. */
    fun picture(name: String): java.io.File {
        val bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(android.graphics.Color.MAGENTA)
        return java.io.File(app.cacheDir, name).apply { outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** Answers the system photo picker the screen opened with the picked files. */
    fun pickPhotos(screen: android.app.Activity, vararg files: java.io.File) {
        lateinit var pick: android.content.Intent
        waitUntil { shadowOf(screen).nextStartedActivityForResult?.intent?.also { pick = it } != null }
        val data = android.content.Intent().setData(android.net.Uri.fromFile(files[0]))
        if (files.size > 1) {
            data.clipData = android.content.ClipData.newRawUri("", android.net.Uri.fromFile(files[0]))
                .apply { files.drop(1).forEach { addItem(android.content.ClipData.Item(android.net.Uri.fromFile(it))) } }
        }
        shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK, data)
        idle()
    }
}
