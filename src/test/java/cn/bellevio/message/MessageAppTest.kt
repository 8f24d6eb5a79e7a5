package cn.bellevio.message

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.Req
import cn.bellevio.bibi.proto.Rsp
import cn.bellevio.bibi.proto.UserProperty
import cn.bellevio.bibilive.component.main.MainActivity
import cn.bellevio.common.component.im.core.ImManager
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.utils.createConversationByUserBase
import cn.bellevio.common.component.mqtt.MqttManager
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.component.user.logoutUser
import cn.bellevio.common.widget.dialog.gift.MessagePrivateChatSendGiftDialog
import cn.bellevio.message.component.privatechat.MessagePrivateChatActivity
import cn.bellevio.testing.AppTest
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.Shadows.shadowOf
import pbandk.ByteArr
import pbandk.Message
import pbandk.encodeToByteArray
import stub.server.ApiServer
import stub.server.UserRecord
import java.util.Base64

/** Two or more users of one process taking turns on the app, as after signing out and in again. */
abstract class MessageAppTest : AppTest() {

    fun newUser(nick: String, rm: Int = 0): UserRecord = synchronized(server.state) {
        server.state.newUser("test:$nick-${System.nanoTime()}", nick).also { it.property = UserProperty(rm = rm) }
    }

    fun rm(user: UserRecord) = synchronized(server.state) { user.property.rm }

    /** The main screen with the user's stored session, once MQTT and IM are connected. */
    fun openMain(user: UserRecord): MainActivity {
        mqttReleased()
        synchronized(server.state) {
            val token = server.state.signIn(user.base.uid)
            UserManager.getInstance().loginSuccess(user.base, token, user.imSig, server.state.mqttAuth(user, server.mqttUrl))
        }
        val main = start(MainActivity::class.java)
        waitUntil { MqttManager.isConnect() && ImManager.getInstance().getCurrentUser() == user.base.imUserName }
        return main
    }

    /** Signs out as the app does, then the next user's session starts on a new main screen. */
    fun switchTo(user: UserRecord): MainActivity {
        logoutUser()
        closeActivities()
        shadowOf(app).clearNextStartedActivities()
        return openMain(user)
    }

    /** A chat opened as another module opens it: with the peer's conversation. */
    fun openChat(from: Activity, peer: UserRecord): MessagePrivateChatActivity {
        ARouter.getInstance().build("/message/private_chat")
            .withParcelable("conversation", createConversationByUserBase(peer.base)).navigation(from)
        // a user acts once the chat shows its terms with the peer (the gift and picture buttons go by them)
        return (next() as MessagePrivateChatActivity).also { settleApiCalls() }
    }

    /** The private conversations on the messages tab. */
    fun messagesTab(main: MainActivity): RecyclerView {
        main.findViewById<View>(R.id.main_bottom_tab_message_rl).performClick()
        idle()
        return main.findViewById(R.id.message_fragment_private_chat_list)
    }

    /** The conversation row showing the nick, once it shows. */
    fun row(list: RecyclerView, nick: String): View {
        var found: View? = null
        waitUntil {
            found = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.message_private_chat_list_item_nick_name).text == nick }
            found != null
        }
        return found!!
    }

    fun items(chat: MessagePrivateChatActivity): List<ImMessage> = chat.mMessageRecyclerViewAdapter!!.items

    fun type(chat: MessagePrivateChatActivity, text: String) {
        chat.findViewById<EditText>(R.id.message_chat_menu_layout_bar_edit_text).append(text)
    }

    fun send(chat: MessagePrivateChatActivity, text: String) {
        type(chat, text)
        chat.findViewById<View>(R.id.message_chat_menu_layout_bar_send_btn).performClick()
        idle()
    }

    /** Picks the gift in the open gift dialog, n of it, and sends it. */
    fun giveInDialog(activity: FragmentActivity, giftName: String, count: Int = 1) {
        var dialog: MessagePrivateChatSendGiftDialog? = null
        waitUntil {
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<MessagePrivateChatSendGiftDialog>().firstOrNull()
            dialog?.dialog?.window?.decorView?.let { texts(it).contains(giftName) } == true
        }
        val root = dialog!!.requireView()
        clickText(root, giftName)
        repeat(count - 1) { root.findViewById<View>(R.id.message_private_chat_send_gift_dialog_plus).performClick() }
        root.findViewById<View>(R.id.message_private_chat_send_gift_dialog_send_btn).performClick()
        waitUntil { !dialog!!.isAdded }
    }

    fun texts(view: View): List<String> {
        val found = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) found += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return found
    }

    /** Clicks the view, or the nearest clickable parent, of the text shown. */
    fun clickText(root: View, text: String) {
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var target: View? = find(root)!!
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        target!!.performClick()
        idle()
    }

    /** A request the user's other device sends to the server. */
    fun callAs(user: UserRecord, type: MsgType, request: Message): Rsp {
        val token = synchronized(server.state) { server.state.signIn(user.base.uid) }
        val sign = ApiServer.md5(Base64.getEncoder().encodeToString(type.value.toString().toByteArray()) + token)
        return server.answer(Req(type = type, reqBytes = ByteArr(request.encodeToByteArray()), secToken = sign).encodeToByteArray(), token)
    }
}
