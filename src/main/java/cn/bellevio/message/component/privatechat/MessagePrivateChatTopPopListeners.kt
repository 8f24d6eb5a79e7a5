/*
 * Three click listeners for the private chat's top popup menu. Each one dismisses the popup first,
 * then acts on the conversation's peer, which it reads from MessagePrivateChatViewModel. Blocking
 * shows a progress dialog and sends an add or delete request. Clearing wipes the locally stored
 * messages and empties the adapter. Reporting opens the report screen with the peer's uid.
 */
package cn.bellevio.message.component.privatechat

import android.os.Bundle
import android.view.View

import cn.bellevio.bibi.proto.UserBlackStatus
import cn.bellevio.common.component.im.core.ImManager
import cn.bellevio.common.component.im.core.utils.getImChatType
import cn.bellevio.common.constants.routerPath.ROUTER_PATH_ACTIVITY_REPORT
import cn.bellevio.common.widget.CustomPopWindow
import cn.bellevio.common.widget.DialogProgressUtil

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Block or unblock the peer from the chat's top menu: USER_BLACKLIST_DELETE while the peer is
 * blocked by the user, else USER_BLACKLIST_ADD.
 */
class PullBlackClickListener(private val pop: CustomPopWindow, private val activity: MessagePrivateChatActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        pop.dissmiss()
        val viewModel = activity.getViewModel(MessagePrivateChatViewModel::class.java)
        // The blacklist requests take a list, so the single peer is wrapped in one.
        val toUids = listOf(viewModel.conversation.profileId)
        DialogProgressUtil.showProgressDialog(activity)
        // The two statuses compared here take the delete branch, and every other status takes the
        // add branch.
        if (viewModel.mBlackStatus == UserBlackStatus.USER_BLACK_BLACK || viewModel.mBlackStatus == UserBlackStatus.USER_BLACK_BLACK_EACH) {
            viewModel.reqUserBlacklistDelete(toUids)
        } else {
            viewModel.reqUserBlacklistAdd(toUids)
        }
    }
}

/**
 * Clears the chat's messages on this device; the conversation stays in the list.
 */
class ClearClickListener(private val pop: CustomPopWindow, private val activity: MessagePrivateChatActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        pop.dissmiss()
        val conversation = activity.getViewModel(MessagePrivateChatViewModel::class.java).conversation
        // The local store is cleared first, then the on-screen list. If the adapter does not exist
        // yet, the safe call leaves the screen as it is.
        ImManager.getInstance().clearLocalMessage(getImChatType(conversation.imChatType), conversation.conversationId, null)
        activity.mMessageRecyclerViewAdapter?.clear()
    }
}

/**
 * Reports the peer on the report screen.
 */
class ReportClickListener(private val pop: CustomPopWindow, private val activity: MessagePrivateChatActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        pop.dissmiss()
        val bundle = Bundle()
        // Passes the peer's profileId under key_report_to_uid.
        bundle.putInt("key_report_to_uid", activity.getViewModel(MessagePrivateChatViewModel::class.java).conversation.profileId)
        ARouter.getInstance().build(ROUTER_PATH_ACTIVITY_REPORT).with(bundle).navigation(activity)
    }
}
