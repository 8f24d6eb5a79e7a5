package cn.bellevio.bibilive.component.main.compoent.message.systemnotification

import android.view.View
import android.widget.TextView

import cn.bellevio.bibi.proto.ImActivityInfo
import cn.bellevio.bibi.proto.ImBizType
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.bibilive.R
import cn.bellevio.common.component.im.core.ImManager
import cn.bellevio.common.component.im.core.utils.getImChatType
import cn.bellevio.common.component.storage.database.bean.Conversation
import cn.bellevio.common.constants.routerPath.ROUTER_PATH_ACTIVITY_SYSTEM_NOTIFICATION
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.common.utils.NumberFormatterUtil
import cn.bellevio.common.utils.TimeUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The message tab's three fixed rows for the system accounts: system messages (1001),
 * announcements (1002) and friends (1003). Each row shows its conversation's last message, its
 * time and the unread count, and a tap marks the conversation read and opens the system message
 * screen for it. A row whose conversation has not arrived yet shows nothing and opens nothing.
 */
class SystemNotificationHelper {

    private class Row(val layout: View) {
        var conversation: Conversation? = null
    }

    private var systemMessageRow: Row? = null
    private var systemAnnouncementRow: Row? = null
    private var systemFriendsRow: Row? = null

    fun bindSystemMessageLayout(layout: View): SystemNotificationHelper {
        systemMessageRow = bindRow(layout)
        return this
    }

    fun bindSystemAnnouncementLayout(layout: View): SystemNotificationHelper {
        systemAnnouncementRow = bindRow(layout)
        return this
    }

    fun bindSystemFriendsLayout(layout: View): SystemNotificationHelper {
        systemFriendsRow = bindRow(layout)
        return this
    }

    fun updateSystemMessageConversation(conversation: Conversation) {
        systemMessageRow?.let { showConversation(it, conversation) }
    }

    fun updateSystemAnnouncementConversation(conversation: Conversation) {
        systemAnnouncementRow?.let { showConversation(it, conversation) }
    }

    fun updateSystemFriendsConversation(conversation: Conversation) {
        systemFriendsRow?.let { showConversation(it, conversation) }
    }

    private fun bindRow(layout: View): Row {
        val row = Row(layout)
        layout.findViewById<TextView>(R.id.message_fix_tab_item_red_dot).visibility = View.GONE
        layout.setOnClickListener {
            row.conversation?.let { conversation ->
                ImManager.getInstance().setConversationRead(
                    conversation.conversationId,
                    getImChatType(conversation.imChatType)
                )
                // The screen's title is the row's own title.
                val title = layout.findViewById<TextView>(R.id.message_fix_tab_item_title).text.toString()
                ARouter.getInstance()
                    .build(ROUTER_PATH_ACTIVITY_SYSTEM_NOTIFICATION)
                    .withInt("toUid", conversation.profileId)
                    .withString("toChatId", conversation.conversationId)
                    .withString("toNick", title)
                    .withInt("chatType", conversation.imChatType)
                    .navigation(layout.context)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return row
    }

    private fun showConversation(row: Row, conversation: Conversation) {
        row.conversation = conversation
        val layout = row.layout
        layout.findViewById<TextView>(R.id.message_fix_tab_item_content).text = previewText(conversation)
        layout.findViewById<TextView>(R.id.message_fix_tab_item_time).text =
            if (conversation.lastMsgTimeMillis > 0) {
                TimeUtil.timeFormat(conversation.lastMsgTimeMillis, "MM-dd HH:mm")
            } else {
                ""
            }
        val redDot = layout.findViewById<TextView>(R.id.message_fix_tab_item_red_dot)
        redDot.text = NumberFormatterUtil.messageAmountFormat(conversation.unreadCount)
        redDot.visibility = if (conversation.unreadCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Announcement cards preview their title and friend cards the user's nick, as their stored
     * preview text does not describe them; any other message uses the stored preview.
     */
    private fun previewText(conversation: Conversation): String {
        val bizData = conversation.lastMsgBizData
        if (bizData != null && bizData.isNotEmpty()) {
            when (conversation.lastMsgBizType) {
                ImBizType.ACTIVITY.value -> return ImActivityInfo.toObject(bizData).title
                ImBizType.MAKE_FRIENDS.value -> return UserBase.toObject(bizData).nick
            }
        }
        return conversation.lastMsgPreview ?: ""
    }
}
