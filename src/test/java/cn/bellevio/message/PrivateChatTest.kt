/*
 * Covers the private chat screen end to end: text, emoji and gifts, and history seen from both
 * sides. It also covers pictures and voice behind an intimacy threshold, the threshold gift gate,
 * blocking, thanking for gifts, and dialogs surviving recreation. Each test sets up users and
 * server state, often editing that state directly under synchronized(server.state), and drives the
 * chat through its views. It then reads the chat's items, the server's records or the user's
 * balance. One device is shared by switching users, so a conversation is checked from each side in
 * turn, with waitUntil and next() keeping pace with network answers and started activities.
 */
package cn.bellevio.message

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.bellevio.bibi.proto.GiftGiveType
import cn.bellevio.bibi.proto.GiftReceiver
import cn.bellevio.bibi.proto.ImBizType
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserBlacklistAdd
import cn.bellevio.bibi.proto.ReqUserGiftGive
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.bibi.proto.UserBlackStatus
import cn.bellevio.common.component.im.core.messsage.Direct
import cn.bellevio.common.component.im.core.messsage.Status
import cn.bellevio.common.component.im.core.messsage.body.ImImageMessageBody
import cn.bellevio.common.component.im.core.messsage.body.ImTextMessageBody
import cn.bellevio.common.component.im.core.messsage.body.ImVoiceMessageBody
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.constants.ExternalCacheDirPath
import cn.bellevio.common.widget.dialog.gift.MessagePrivateChatSendGiftDialog
import cn.bellevio.message.component.privatechat.MessagePrivateChatActivity
import cn.bellevio.message.component.privatechat.MessagePrivateChatViewModel
import cn.bellevio.message.component.privatechat.gift.MessagePrivateChatThresholdDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.GiftState
import stub.server.MessageApi.messages
import java.io.File
import java.net.URI
import java.time.Duration

/** M2 the private chat: send and receive, history, voice and pictures, threshold gift, block, gift thanks. */
class PrivateChatTest : MessageAppTest() {
    /**
     * Kept as a surrogate pair forming one code point; it is the text body the first emoji cell
     * produces.
     */
    private val EMOJI = "\uD83D\uDE02" // the emoji panel's first
    /**
     * Items without a text body are listed by their biz type name, so a gift reads as this.
     */
    private val GIFT = ImBizType.GIFT.name

    /**
     * Text bodies give their text and every other body gives the name of its ImBizType, so one
     * list comparison checks both order and kind.
     */
    private fun chatTexts(chat: MessagePrivateChatActivity) =
        items(chat).map { (it.body as? ImTextMessageBody)?.message ?: it.imBizType.name }

    /**
     * Amy starts with 1000 and one Rose leaves 990, a cost of 10; the server must record exactly
     * one gift received by bob.
     */
    @Test
    fun textEmojiAndGiftReachThePeerWhoseReplyStaysInHistory() {
        val amy = newUser("amy", rm = 1000)
        val bob = newUser("bob")
        val chat = openChat(openMain(amy), bob)
        send(chat, "hello")
        chat.findViewById<View>(R.id.message_chat_menu_layout_emoji_ll).performClick()
        idle()
        val pages = chat.findViewById<ViewPager>(R.id.message_chat_menu_expand_emoji_layout_pager_view)
        // filterIsInstance skips pager children that are not grids; the first grid is the first
        // emoji page.
        val page = (0 until pages.childCount).map { pages.getChildAt(it) }.filterIsInstance<GridView>().first()
        // Position 0 picks the page's first emoji, which the send button below then sends.
        page.performItemClick(null, 0, 0)
        chat.findViewById<View>(R.id.message_chat_menu_layout_bar_send_btn).performClick()
        chat.findViewById<View>(R.id.message_chat_menu_layout_bar_gift_iv).performClick()
        giveInDialog(chat, "Rose")
        waitUntil { chatTexts(chat) == listOf("hello", EMOJI, GIFT) }
        assertEquals(990, rm(amy))
        // Server state is read under its own lock, the one the shown helpers take before touching
        // it.
        assertEquals(1, synchronized(server.state) { bob.messages().receivedGifts.size })

        val bobRow = row(messagesTab(switchTo(bob)), "amy")
        // The badge is the row's last text here: amy's three messages, unread.
        assertEquals("3", texts(bobRow).last())
        bobRow.performClick()
        val bobChat = next() as MessagePrivateChatActivity
        waitUntil { chatTexts(bobChat) == listOf("hello", EMOJI, GIFT) }
        assertTrue(items(bobChat).all { it.direct == Direct.RECEIVE })
        send(bobChat, "thanks amy")
        waitUntil { items(bobChat).last().status == Status.SUCCESS }

        val amyRow = row(messagesTab(switchTo(amy)), "bob")
        amyRow.performClick()
        val reopened = next() as MessagePrivateChatActivity
        waitUntil { chatTexts(reopened) == listOf("hello", EMOJI, GIFT, "thanks amy") }
        assertEquals(listOf(Direct.SEND, Direct.SEND, Direct.SEND, Direct.RECEIVE), items(reopened).map { it.direct })
        waitUntil { texts(reopened.window.decorView).contains("thanks amy") }
    }

    /**
     * Below 400 intimacy the album button only shows a toast. Four Hearts at 100 each raise
     * intimacy to 400, after which a picture and a voice message both reach SUCCESS and bob gets
     * the same bytes.
     */
    @Test
    fun voiceAndPicturesWaitForFourHundredIntimacyThenReachThePeer() {
        val amy = newUser("amy", rm = 1000)
        val bob = newUser("bob")
        val chat = openChat(openMain(amy), bob)
        chat.findViewById<View>(R.id.message_chat_menu_layout_album_iv).performClick()
        assertEquals(chat.getString(R.string.str_msg_close_value_insufficient_image), ShadowToast.getTextOfLatestToast())
        // Drains every activity started so far and checks that none is a content picker, so the
        // refused tap opened nothing.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.action == Intent.ACTION_GET_CONTENT })

        // four hearts: 4 x 100 intimacy
        chat.findViewById<View>(R.id.message_chat_menu_layout_bar_gift_iv).performClick()
        giveInDialog(chat, "Heart", count = 4)
        waitUntil { chat.findViewById<TextView>(R.id.message_private_chat_activity_intimacy_value).text == "400" }

        // 64 bytes with values 0 to 63, compared later with what bob receives.
        val picture = File(app.cacheDir, "photo.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        shadowOf(app).clearNextStartedActivities()
        chat.findViewById<View>(R.id.message_chat_menu_layout_album_iv).performClick()
        val pick = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Returns the file as the picker's result, as if the user had chosen it.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitUntil { items(chat).any { it.imBizType == ImBizType.IMAGE && it.status == Status.SUCCESS } }

        // Holds the record button, waits 1.1 s of wall time, then releases with an event time 1100
        // ms after the press.
        val (record, down) = pressRecord(chat)
        Thread.sleep(1100)
        record.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 1f, 1f, 0))
        waitUntil { items(chat).any { it.imBizType == ImBizType.SOUND && it.status == Status.SUCCESS } }
        val recorded = items(chat).first { it.imBizType == ImBizType.SOUND }.body as ImVoiceMessageBody
        assertTrue(File(recorded.localUrl!!).isFile)
        // A 1100 ms hold is stored with a length of 1.
        assertEquals(1, recorded.timeLength)

        val bobRow = row(messagesTab(switchTo(bob)), "amy")
        bobRow.performClick()
        val bobChat = next() as MessagePrivateChatActivity
        waitUntil { items(bobChat).count { it.imBizType == ImBizType.IMAGE || it.imBizType == ImBizType.SOUND } == 2 }
        val image = items(bobChat).first { it.imBizType == ImBizType.IMAGE }.body as ImImageMessageBody
        // The received image's remote URL is a file URI whose bytes must match the picture sent.
        assertTrue(File(URI(image.remoteUrl!!)).readBytes().contentEquals(picture.readBytes()))
        val voice = items(bobChat).first { it.imBizType == ImBizType.SOUND }
        waitUntil { (voice.body as ImVoiceMessageBody).remoteUrl != null }
        // 1' is the label shown for the one-second voice item.
        waitUntil { texts(bobChat.window.decorView).contains("1'") }
        // played from the voice cache, fetched once
        clickText(bobChat.window.decorView, "1'")
        // Where the played voice is stored: the voice cache directory, under the body's fileName.
        val fetched = File(ExternalCacheDirPath.voiceRecordFilePath, (voice.body as ImVoiceMessageBody).fileName!!)
        waitUntil { fetched.isFile }
        assertTrue(fetched.readBytes().contentEquals(File(recorded.localUrl!!).readBytes()))
        // Playing clears the unread dot of the received voice item.
        assertEquals(View.GONE, bobChat.findViewById<View>(R.id.message_chat_item_received_voice_layout_unread_red_dot).visibility)
    }

    /** Opens the voice panel and holds the record button down; gives the button and when it went down. */
    private fun pressRecord(chat: MessagePrivateChatActivity): Pair<View, Long> {
        // Granted up front on the shadow application, so no permission prompt comes between the
        // panel tap and the press.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        chat.findViewById<View>(R.id.message_chat_menu_layout_voice_recording_ll).performClick()
        idle()
        val record = chat.findViewById<View>(R.id.message_private_chat_recording_iv)
        // Taken from uptimeMillis, the clock MotionEvent times use; callers build the release from
        // this value.
        val down = SystemClock.uptimeMillis()
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        return record to down
    }

    /**
     * Sets intimacy to 400 directly on the server, enough for voice as the previous test shows,
     * then cancels a press after 500 ms. No voice item may appear even after a minute of looper
     * time.
     */
    @Test
    fun aRecordingCancelledByTheSystemIsNotSent() {
        val amy = newUser("amy")
        val bob = newUser("bob")
        synchronized(server.state) { server.state.area(GiftState::class.java) { GiftState() }.addIntimacy(amy.base.uid, bob.base.uid, 400) }
        val chat = openChat(openMain(amy), bob)
        waitUntil { chat.findViewById<TextView>(R.id.message_private_chat_activity_intimacy_value).text == "400" }
        val (record, down) = pressRecord(chat)
        // ACTION_CANCEL is what a view gets when the system takes the gesture away, unlike the
        // ACTION_UP used to send.
        record.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_CANCEL, 1f, 1f, 0))
        // Advances the main looper's clock by 61 seconds, so anything scheduled within that minute
        // runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        idle()
        assertTrue(items(chat).none { it.imBizType == ImBizType.SOUND })
        assertEquals(View.GONE, chat.findViewById<View>(R.id.message_private_chat_recording_time).visibility)
    }

    /**
     * Bob requires threshold gift 11 before anyone chats with him, and amy's first send fails for
     * lack of balance. After a top-up to 100 the send leaves 80, so the gift costs 20; it opens
     * the input bar and reaches bob marked THRESHOLD.
     */
    @Test
    fun thresholdGiftIsDueBeforeChattingAndNeedsTheBalance() {
        val amy = newUser("amy")
        val bob = newUser("bob")
        synchronized(server.state) { bob.setting = bob.setting.copy(thresholdGiftId = 11) }
        val chat = openChat(openMain(amy), bob)
        val gate = chat.findViewById<View>(R.id.message_private_chat_activity_threshold_layout)
        val input = chat.findViewById<View>(R.id.message_private_chat_activity_chat_input_menu)
        waitUntil { gate.visibility == View.VISIBLE }
        // While the gift is due, the gate replaces the input menu.
        assertEquals(View.GONE, input.visibility)

        // Opens the threshold dialog and taps its send; the wait lets the fragment create its view
        // before its button is looked up.
        fun sendThresholdGift() {
            chat.findViewById<View>(R.id.message_private_chat_activity_threshold_gift_send_btn).performClick()
            waitUntil { chat.supportFragmentManager.fragments.any { it is MessagePrivateChatThresholdDialog && it.view != null } }
            val dialog = chat.supportFragmentManager.fragments.first { it is MessagePrivateChatThresholdDialog }
            dialog.requireView().findViewById<View>(R.id.message_private_chat_threshold_dialog_send_btn).performClick()
        }
        sendThresholdGift()
        // The latest dialog may be null or a different one until the refusal arrives, so the check
        // tolerates both.
        waitUntil { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) }?.contains(chat.getString(R.string.str_base_diamonds_not_enough)) == true }
        assertEquals(View.VISIBLE, gate.visibility)

        // Tops amy up on the server directly, under the state's lock.
        synchronized(server.state) { amy.property = amy.property.copy(rm = 100) }
        ShadowDialog.getLatestDialog().dismiss()
        sendThresholdGift()
        waitUntil { input.visibility == View.VISIBLE }
        assertEquals(View.GONE, gate.visibility)
        assertEquals(80, rm(amy))
        assertTrue(items(chat).any { it.imBizType == ImBizType.GIFT })
        // The only gift bob received is marked as a threshold gift.
        assertEquals(GiftGiveType.THRESHOLD, synchronized(server.state) { bob.messages().receivedGifts.single().giveType })
    }

    /**
     * Amy blocks bob through the server, and once bob's view model sees the block his message
     * fails with the blocked notice. His own pull-black from the top menu then puts amy on his
     * blacklist.
     */
    @Test
    fun blockPushedOverMqttKeepsMessagesOnTheDevice() {
        val amy = newUser("amy")
        val bob = newUser("bob")
        val chat = openChat(openMain(bob), amy)
        val viewModel = chat.getViewModel(MessagePrivateChatViewModel::class.java)
        // The block request is sent again on every pass until the push arrives, since waitUntil
        // reruns the block after each short sleep.
        waitUntil {
            // amy blocks bob on her phone; the server tells bob's app
            if (viewModel.mBlackStatus != UserBlackStatus.USER_BLACK_BLACKED) {
                assertEquals(StatusCode.STATUS_OK, callAs(amy, MsgType.USER_BLACKLIST_ADD, ReqUserBlacklistAdd(listOf(bob.base.uid))).code)
                Thread.sleep(100)
            }
            viewModel.mBlackStatus == UserBlackStatus.USER_BLACK_BLACKED
        }
        send(chat, "why?")
        // Exactly one text item exists, and it is marked FAIL.
        assertEquals(listOf(Status.FAIL), items(chat).filter { it.imBizType == ImBizType.TEXT }.map { it.status })
        waitUntil { texts(chat.window.decorView).contains(chat.getString(R.string.str_msg_has_been_blocked)) }
        assertTrue(chat.findViewById<View>(R.id.message_chat_item_base_send_failed).isShown)

        // The top bar's right icon opens a popup window whose entry blocks amy in return.
        chat.findViewById<View>(R.id.iv_right_1).performClick()
        val menu = shadowOf(app).latestPopupWindow.contentView
        menu.findViewById<View>(R.id.message_private_chat_activity_top_pop_window_pull_black).performClick()
        waitUntil { synchronized(server.state) { amy.base.uid in bob.messages().blacklist } }
    }

    /**
     * Amy gives bob three of gift 1, a Rose, through the server. Bob thanks her, which sends a
     * fixed text back, then returns one Rose, which takes his 100 down to 90 and gives amy exactly
     * one gift, from bob.
     */
    @Test
    fun receivedGiftIsThankedAndReturned() {
        val amy = newUser("amy", rm = 100)
        val bob = newUser("bob", rm = 100)
        val main = openMain(bob)
        callAs(amy, MsgType.USER_GIFT_GIVE, ReqUserGiftGive(giftId = 1, giftReceiverList = listOf(GiftReceiver(bob.base.uid)), giveType = GiftGiveType.CHAT, count = 3))
        val row = row(messagesTab(main), "amy")
        row.performClick()
        val chat = next() as MessagePrivateChatActivity
        // The received gift item shows the gift name, the count x3 and +10.
        waitUntil { texts(chat.window.decorView).containsAll(listOf("Rose", "x3", "+10")) }

        clickText(chat.window.decorView, chat.getString(R.string.message_chat_thanks))
        // Thanking is done once the fixed send-back text is in the chat with SUCCESS.
        waitUntil { items(chat).any { (it.body as? ImTextMessageBody)?.message == chat.getString(R.string.str_msg_gift_send_back_message) && it.status == Status.SUCCESS } }
        waitUntil { texts(chat.window.decorView).contains(chat.getString(R.string.str_msg_gift_received_thanked)) }

        clickText(chat.window.decorView, chat.getString(R.string.message_chat_return_gift))
        giveInDialog(chat, "Rose")
        waitUntil { items(chat).count { it.imBizType == ImBizType.GIFT } == 2 }
        assertEquals(90, rm(bob))
        assertEquals(bob.base.uid, synchronized(server.state) { amy.messages().receivedGifts.single().fromUid })
    }

    /**
     * Recreating the chat while the gift dialog is open must leave a new activity with no gift
     * dialog restored.
     */
    @Test
    fun giftDialogOpenWhileTheChatIsRecreatedClosesWithoutACrash() {
        val chat = openChat(openMain(newUser("amy", rm = 100)), newUser("bob"))
        chat.findViewById<View>(R.id.message_chat_menu_layout_bar_gift_iv).performClick()
        idle()
        chat.recreate() // as on a rotation
        // Lets the recreated chat's API calls finish and their posted work run before the checks.
        settleApiCalls()
        val again = AppManager.instance.getCurrentActivity()!!
        assertNotSame(chat, again)
        assertTrue(again.supportFragmentManager.fragments.none { it is MessagePrivateChatSendGiftDialog })
    }

    /**
     * A threshold dialog open during recreation must not crash the chat; afterwards exactly one
     * threshold dialog is shown, offering 20.
     */
    @Test
    fun thresholdDialogOpenWhileTheChatIsRecreatedClosesWithoutACrash() {
        val bob = newUser("bob")
        synchronized(server.state) { bob.setting = bob.setting.copy(thresholdGiftId = 11) }
        val chat = openChat(openMain(newUser("amy")), bob)
        waitUntil { chat.findViewById<View>(R.id.message_private_chat_activity_threshold_layout).visibility == View.VISIBLE }
        chat.findViewById<View>(R.id.message_private_chat_activity_threshold_gift_send_btn).performClick()
        waitUntil { chat.supportFragmentManager.fragments.any { it is MessagePrivateChatThresholdDialog && it.view != null } }
        chat.recreate() // as on a rotation
        settleApiCalls()
        val again = AppManager.instance.getCurrentActivity()!!
        assertNotSame(chat, again)
        // the restored dialog closes; the chat offers the peer's threshold gift (20 diamonds) again
        val shown = again.supportFragmentManager.fragments.filterIsInstance<MessagePrivateChatThresholdDialog>()
        // Exactly one threshold dialog, whose gift value reads 20.
        assertEquals(listOf("20"), shown.map { it.requireView().findViewById<TextView>(R.id.message_private_chat_threshold_dialog_gift_value).text.toString() })
    }
}
