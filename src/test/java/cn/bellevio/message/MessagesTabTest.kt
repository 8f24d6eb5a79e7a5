package cn.bellevio.message

import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.TextView
import cn.bellevio.account.mine.homepage.HomePageActivity
import cn.bellevio.bibi.proto.ImBizType
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.component.im.core.ImManager
import cn.bellevio.common.component.im.core.messsage.Direct
import cn.bellevio.common.component.im.core.messsage.Status
import cn.bellevio.common.component.storage.database.UserDatabase
import cn.bellevio.message.component.privatechat.MessagePrivateChatActivity
import cn.bellevio.message.component.systemmessage.MessageSystemNotificationActivity
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.server.MessageApi

/** M1 the messages tab, M3 system messages, M4 the send-message service, M5 the per-user list. */
class MessagesTabTest : MessageAppTest() {

    /**
     * Both senders wait for SUCCESS before the device switches user, so amy's tab is read only
     * after the server holds all three messages.
     */
    @Test
    fun anotherUsersTwoMessagesShowAsTheirConversationWithTwoUnread() {
        val amy = newUser("amy")
        val bob = newUser("bob")
        val carl = newUser("carl")
        val chat = openChat(openMain(bob), amy)
        send(chat, "hi amy")
        send(chat, "are you there?")
        waitUntil { items(chat).size == 2 && items(chat).all { it.status == Status.SUCCESS } }
        val carlChat = openChat(switchTo(carl), amy)
        send(carlChat, "hi from carl")
        waitUntil { items(carlChat).singleOrNull()?.status == Status.SUCCESS }

        val list = messagesTab(switchTo(amy))
        assertEquals("hi from carl", row(list, "carl").findViewById<TextView>(R.id.message_private_chat_list_item_message_content).text.toString())
        val row = row(list, "bob")
        // The row carries bob's latest message, not his first.
        assertEquals("are you there?", row.findViewById<TextView>(R.id.message_private_chat_list_item_message_content).text.toString())
        val unread = row.findViewById<TextView>(R.id.message_private_chat_list_item_red_dot)
        assertEquals(View.VISIBLE, unread.visibility)
        // The badge shows the unread count as text: two messages from bob.
        assertEquals("2", unread.text.toString())

        row.performClick()
        val opened = next() as MessagePrivateChatActivity
        waitUntil { items(opened).map { it.direct } == listOf(Direct.RECEIVE, Direct.RECEIVE) }
        // Opening the chat resets bob's unread count in the shared conversation model, found by
        // his IM user name.
        assertEquals(0, ImManager.getInstance().conversationModel.getByImChatName(bob.base.imUserName).unreadCount)
    }

    @Test
    fun systemNoticeShowsOnItsOwnRowAndScreen() {
        val amy = newUser("amy")
        val main = openMain(amy)
        val list = messagesTab(main)
        // The sender exists only as this UserBase, built here rather than signed in as a test
        // user.
        val system = UserBase(uid = 1001, imUserName = "im1001", nick = "System")
        MessageApi.sendImMessage(system, amy.base, ImBizType.TEXT, ByteArray(0), "Welcome to the app")

        val systemRow = main.findViewById<View>(R.id.message_fix_tab_item_system_layout)
        waitUntil { texts(systemRow).contains("Welcome to the app") }
        assertEquals("1", systemRow.findViewById<TextView>(R.id.message_fix_tab_item_red_dot).text.toString())
        // The system message makes no row in the conversation list.
        assertEquals(0, list.childCount)

        systemRow.performClick()
        val screen = next() as MessageSystemNotificationActivity
        waitUntil { texts(screen.window.decorView).contains("Welcome to the app") }
        // Runs what the system screen posted, so the badge change is in place before it is
        // checked.
        idle()
        assertEquals(View.GONE, systemRow.findViewById<View>(R.id.message_fix_tab_item_red_dot).visibility)
    }

    @Test
    fun giftFromAHomepageLandsInTheChatThroughTheProvider() {
        // Amy starts with 100 and two Roses leave 80, so a Rose costs 10 here.
        val amy = newUser("amy", rm = 100)
        val bob = newUser("bob")
        val main = openMain(amy)
        // bob's homepage, opened as a search result opens it
        ARouter.getInstance().build("/mine/homepage_activity").withInt("key_type_enter_home_activity", bob.base.uid).navigation(main)
        val page = next() as HomePageActivity
        waitUntil { page.findViewById<TextView>(R.id.tv_name).text == "bob" }
        page.findViewById<View>(R.id.mine_homepage_bottom_gift_icon).performClick()
        giveInDialog(page, "Rose", count = 2)
        assertEquals(80, rm(amy))
        // Finishing the homepage puts the main screen back; start() destroys finished activities
        // when the next one opens.
        page.finish()

        val row = row(messagesTab(main), "bob")
        assertEquals("[Gift]", row.findViewById<TextView>(R.id.message_private_chat_list_item_message_content).text.toString())
        row.performClick()
        val chat = next() as MessagePrivateChatActivity
        waitUntil { items(chat).any { it.imBizType == ImBizType.GIFT && it.direct == Direct.SEND } }
        waitUntil { texts(chat.window.decorView).containsAll(listOf("Rose", "x2")) }
    }

    @Test
    fun eachUserKeepsTheirOwnConversations() {
        val amy = newUser("amy")
        val bob = newUser("bob")
        val carl = newUser("carl")
        send(openChat(openMain(amy), carl), "hi carl")
        // Waits until the send has created the carl conversation in the model.
        waitUntil { ImManager.getInstance().conversationModel.getByImChatName(carl.base.imUserName) != null }
        ImManager.getInstance().conversationModel.init() // the list's writes are done
        // The file of amy's user database, taken while she is signed in so it can be changed after
        // the switch.
        val amyFile = UserDatabase.getInstance(app)!!.openHelper.writableDatabase.path!!

        val bobList = messagesTab(switchTo(bob))
        idle()
        assertEquals(0, bobList.childCount)
        // Bob sees neither a row nor a model entry from amy's session.
        assertTrue(ImManager.getInstance().conversationModel.all.isEmpty())

        // amy's file stands at the version that the database declares, as an earlier install leaves it
        SQLiteDatabase.openDatabase(amyFile, null, SQLiteDatabase.OPEN_READWRITE).use { it.version = 3 }
        // Switching back must open amy's own file again and still find the carl conversation.
        val amyList = messagesTab(switchTo(amy))
        val carlRow = row(amyList, "carl")
        assertEquals("hi carl", carlRow.findViewById<TextView>(R.id.message_private_chat_list_item_message_content).text.toString())
    }
}
