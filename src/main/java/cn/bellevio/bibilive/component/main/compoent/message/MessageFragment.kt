/*
 * Builds the message screen from three areas: a horizontal strip of online followed rooms, three
 * fixed system tabs driven by SystemNotificationHelper, and a vertical list of private
 * conversations. The view model feeds two LiveData streams observed in initLiveData. The
 * conversation stream is split by profileId: three ids update the fixed tabs, and the rest,
 * filtered by showState, go to the private chat adapter. Rows act through ImManager directly and
 * navigate with ARouter or ActivityIntentUtil, while refreshes run on resume and whenever the
 * fragment is shown again.
 */
package cn.bellevio.bibilive.component.main.compoent.message

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibilive.R
import cn.bellevio.bibilive.component.main.MainActivityViewModel
import cn.bellevio.bibilive.component.main.compoent.message.systemnotification.SystemNotificationHelper
import cn.bellevio.common.component.im.core.ImManager
import cn.bellevio.common.component.im.core.utils.getImChatType
import cn.bellevio.common.component.storage.database.bean.Conversation
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.CustomPopWindow
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.IDialogConfirmClick

import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil

import java.util.Locale

class MessageFragment : BaseMvvmFragment() {

    /**
     * Resolved lazily through the base class's getViewModel the first time any lifecycle method
     * touches it.
     */
    private val viewModel by lazy {
        getViewModel(MessageFragmentViewModel::class.java)
    }

    /**
     * Scoped to the host activity rather than this fragment, so the instance is shared with the
     * activity; the cast requires the fragment to be attached to an activity that is a
     * ViewModelStoreOwner.
     */
    private val mMainActivityViewModel by lazy {
        ViewModelProvider(activity as ViewModelStoreOwner).get(MainActivityViewModel::class.java)
    }

    /**
     * Null until initFixTab runs; while null, the safe calls in the conversation observer silently
     * skip the three system updates.
     */
    private var mSystemNotificationHelper: SystemNotificationHelper? = null

    private var mAttentionRoomOnlineAdapter: MessageAttentionRoomRecyclerViewAdapter? = null

    /**
     * Created in initPrivateChatList and given only conversations outside the three system profile
     * ids whose showState is 1.
     */
    internal var mPrivateChatAdapter: MessagePrivateChatRecyclerViewAdapter? = null

    override fun setContentLayoutId(): Int {
        return R.layout.message_fragment
    }

    /**
     * Every helper here looks views up with requireView, so this must run after the fragment's
     * view exists; the lists and fixed tabs are built before any LiveData result can reach their
     * adapters.
     */
    override fun initView(rootView: View) {
        // Alpha 0 makes the status bar fully transparent, and the multi-select icon is the view
        // the library offsets so it is not drawn under the status bar.
        StatusBarUtil.setTranslucentForImageView(
            activity as Activity,
            0,
            requireView().findViewById(R.id.message_fragment_multi_select)
        )
        initAttentionRoomOnline()
        initFixTab()
        initPrivateChatList()
        requireView().findViewById<ImageView>(R.id.message_fragment_multi_select)
            .setOnClickListener {
                val contentView =
                    LayoutInflater.from(activity as Context).inflate(
                        R.layout.message_fragment_top_popwindow,
                        null
                    )
                // The popup is anchored to the multi-select icon, and the four dp values are
                // converted to pixels before being passed; the returned window is kept so the item
                // listeners below can reach its content view and dismiss it.
                val popWindow = CustomPopWindow.PopupWindowBuilder(activity as Context)
                    .setView(contentView)
                    .create()
                    .showCenterHorizonDown(
                        requireView().findViewById(R.id.message_fragment_multi_select),
                        DisPlayUtil.dp2px(30),
                        DisPlayUtil.dp2px(144),
                        DisPlayUtil.dp2px(97),
                        -DisPlayUtil.dp2px(52)
                    )
                // Lookups use safe calls, so a missing item in the popup layout just gets no
                // listener; each action dismisses the popup after running.
                popWindow.mContentView.findViewById<TextView>(R.id.message_fragment_top_popwindow_all_read)
                    ?.setOnClickListener {
                        ImManager.getInstance().setAllConversationRead()
                        popWindow.dissmiss()
                    }
                popWindow.mContentView.findViewById<TextView>(R.id.message_fragment_top_popwindow_threshold_gift)
                    ?.setOnClickListener {
                        ARouter.getInstance()
                            .build("/account/settings_chat_requirements_activity")
                            .navigation(activity as Context)
                        popWindow.dissmiss()
                    }
            }
    }

    override fun initLiveData() {
        super.initLiveData()
        // The pair's first value gates display: the strip is shown only when it is true and the
        // list is non-empty, so (true, empty) or (false, anything) hides the include and leaves
        // the adapter's previous list untouched.
        viewModel.attentionRoomOnlineListLiveData.observe(
            this
        ) {
            if (it.first && it.second.isNotEmpty()) {
                requireView().findViewById<View>(R.id.message_fragment_attention_room_online_include).visibility =
                    View.VISIBLE
                mAttentionRoomOnlineAdapter?.setAttentionRoomOnlineList(it.second)
            } else {
                requireView().findViewById<View>(R.id.message_fragment_attention_room_online_include).visibility =
                    View.GONE
            }
        }
        viewModel.conversationListLiveData.observe(
            this
        ) {
            // A fresh list is built on every emission. For example, an emission holding ids 1001,
            // 2000 with showState 1 and 3000 with showState 0 updates the system message tab and
            // passes only 2000 to the adapter.
            val tmpList = mutableListOf<Conversation>()
            // System conversations feed the fixed tabs; the rest go to the private chat list
            it.forEach { conversation ->
                when (conversation.profileId) {
                    1001 -> {
                        mSystemNotificationHelper?.updateSystemMessageConversation(conversation)
                    }
                    1002 -> {
                        mSystemNotificationHelper?.updateSystemAnnouncementConversation(
                            conversation
                        )
                    }
                    1003 -> {
                        mSystemNotificationHelper?.updateSystemFriendsConversation(conversation)
                    }
                    else -> {
                        // Non-system conversations with any showState other than 1 are left out of
                        // the private list entirely.
                        if (conversation.showState == 1) {
                            tmpList.add(conversation)
                        }
                    }
                }
            }
            mPrivateChatAdapter?.updateConversation(tmpList)
        }
        // Requested only after both observers are attached, so the first result reaches them.
        viewModel.refreshConversation()
    }

    override fun onResume() {
        super.onResume()
        // Only the online room strip is reloaded on resume; conversations are refreshed in
        // initLiveData and onHiddenChanged.
        viewModel.reqAttentionRoomOnlineList()
    }

    override fun initData() {
    }

    /**
     * Fires when the fragment is shown or hidden by a show/hide transaction, which does not go
     * through onResume, so becoming visible again reloads both lists and asks the shared activity
     * view model to renew the mission tips.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.reqAttentionRoomOnlineList()
            viewModel.refreshConversation()
            mMainActivityViewModel.reNewMissionTipsGet()
        }
    }

    private fun initAttentionRoomOnline() {
        val local = Locale.getDefault()
        val language = local.language
        // Mirror the edge blanks for Arabic
        if (language.contains("ar")) {
            // A scaleX of -1 flips each blank horizontally so its edge decoration faces the other
            // way in Arabic.
            requireView().findViewById<View>(R.id.message_attention_room_online_start_blank).scaleX =
                -1f
            requireView().findViewById<View>(R.id.message_attention_room_online_end_blank).scaleX =
                -1f
        }
        requireView().findViewById<RecyclerView>(R.id.message_attention_room_online_rv).layoutManager =
            LinearLayoutManager(activity as Context, RecyclerView.HORIZONTAL, false)
        mAttentionRoomOnlineAdapter = MessageAttentionRoomRecyclerViewAdapter()
        requireView().findViewById<RecyclerView>(R.id.message_attention_room_online_rv).adapter =
            mAttentionRoomOnlineAdapter
        requireView().findViewById<RecyclerView>(R.id.message_attention_room_online_rv)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // The blanks act as edge markers. With five items and positions 1 to 4 fully
                // visible, last equals itemCount - 1, so the end blank hides, while first is 1, so
                // the start blank stays. With an empty list, itemCount - 1 and the returned
                // position are both -1, so the end blank hides.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager =
                        requireView().findViewById<RecyclerView>(R.id.message_attention_room_online_rv).layoutManager as LinearLayoutManager
                    val lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    val firstItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (lastItemPosition == layoutManager.itemCount - 1) {
                        requireView().findViewById<View>(R.id.message_attention_room_online_end_blank).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<View>(R.id.message_attention_room_online_end_blank).visibility =
                            View.VISIBLE
                    }
                    if (firstItemPosition == 0) {
                        requireView().findViewById<View>(R.id.message_attention_room_online_start_blank).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<View>(R.id.message_attention_room_online_start_blank).visibility =
                            View.VISIBLE
                    }
                }
            })
        // A tap opens the voice room for the tapped item's roomId.
        mAttentionRoomOnlineAdapter?.attentionRoomItemClickCallback = {
            ActivityIntentUtil.intentVoiceRoomActivity(
                activity as Context,
                it.roomId
            )
        }
    }

    private fun initFixTab() {
        // Each bind call returns the helper, so the three fixed-tab layouts are attached in a
        // single chain.
        mSystemNotificationHelper = SystemNotificationHelper()
        mSystemNotificationHelper?.bindSystemMessageLayout(
            requireView().findViewById(R.id.message_fix_tab_item_system_layout)
        )?.bindSystemFriendsLayout(
            requireView().findViewById(R.id.message_fix_tab_item_friends_layout)
        )?.bindSystemAnnouncementLayout(
            requireView().findViewById(R.id.message_fix_tab_item_activity_layout)
        )
    }

    private fun initPrivateChatList() {
        mPrivateChatAdapter = MessagePrivateChatRecyclerViewAdapter()
        requireView().findViewById<RecyclerView>(R.id.message_fragment_private_chat_list).layoutManager =
            LinearLayoutManager(activity as Context)
        requireView().findViewById<RecyclerView>(R.id.message_fragment_private_chat_list).adapter =
            mPrivateChatAdapter
        // Nothing is deleted until the user confirms. Confirming removes the local messages
        // through ImManager, drops the row at the position captured when the delete was requested,
        // and shows a success toast.
        mPrivateChatAdapter?.messagePrivateChatDeleteCallback = { position, conversation ->
            DialogUtil.confirmDialog(activity as Activity,
                getString(R.string.str_show_delete_message_tips),
                (object :
                    IDialogConfirmClick {
                    override fun clickConfirm() {
                        ImManager.getInstance().deleteLocalMessage(
                            getImChatType(conversation.imChatType),
                            conversation.conversationId,
                            null
                        )
                        mPrivateChatAdapter?.deletePrivateChatItem(position)
                        ToastUtil.toastMessage(getString(R.string.str_base_success))
                    }
                })
            )
        }
        // Marks the conversation read before opening the chat, and passes the conversation as the
        // Parcelable extra "conversation".
        mPrivateChatAdapter?.messagePrivateChatItemClickCallback = {
            ImManager.getInstance().setConversationRead(
                it.conversationId,
                getImChatType(it.imChatType)
            )
            ARouter.getInstance()
                .build("/message/private_chat")
                .withParcelable("conversation", it)
                .navigation(activity as Context)
        }
    }

}
