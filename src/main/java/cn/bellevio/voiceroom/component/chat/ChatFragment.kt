/*
 * Shows the voice room's chat list and its quick-phrase bar, and adds system tips to the list as
 * the shared view models emit data. initView builds the ChatAdapter and the sample list and starts
 * a 30-second follow-guide timer. initLiveData then attaches observers that add the room
 * announcement once, incoming chat messages, game wheel results and global chat to the adapter.
 * The single lazy guideChat instance is what updateFollowGuide later finds and replaces after the
 * user follows the owner.
 */
package cn.bellevio.voiceroom.component.chat

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.ChatUserInfo
import cn.bellevio.bibi.proto.FollowRelationType
import cn.bellevio.bibi.proto.GameWheelChatResultBizData
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.chat.adapter.ChatAdapter
import cn.bellevio.voiceroom.component.chat.adapter.SampleAdapter
import cn.bellevio.voiceroom.component.dialog.userCard.DialogUserCard
import cn.bellevio.voiceroom.manager.VoiceRoomManager
import cn.bellevio.voiceroom.utils.CreateRoomDesc
import cn.bellevio.voiceroom.viewModel.ChatViewModel
import cn.bellevio.voiceroom.viewModel.RoomViewModel
import kotlinx.android.synthetic.main.voiceroom_chat_fragment.*
import java.util.concurrent.TimeUnit

/**
 * 聊天模块
 */
class ChatFragment : BaseMvvmFragment() {

    /**
     * Created in initView. Every append uses a safe call, so anything that arrives before then is
     * dropped.
     */
    var adapter: ChatAdapter? = null
    /**
     * Set by the sample-bar observer: true when the list cannot scroll further down, meaning the
     * user was at the bottom.
     */
    var scrollDeep = false

    /**
     * The provider is scoped to the activity, so other fragments of the same activity share this
     * instance. The !! throws if it is first read while the fragment is detached.
     */
    val chatViewModel by lazy { activity?.let { ViewModelProvider(it).get(ChatViewModel::class.java) }!! }
    val roomViewModel by lazy { activity?.let { ViewModelProvider(it).get(RoomViewModel::class.java) }!! }
    /**
     * Runs the 30-second follow-guide task. onDestroy clears this handler and handler1.
     */
    val handler = Handler()
    val handler1 = Handler()
    /**
     * Makes the room-info observer run its body only once. Later room info emissions are ignored.
     */
    var shouldShowRoomDesc = true


    /**
     * Read on each sample tap. While false, taps send nothing.
     */
    @Volatile
    var canSendSample = true

    /**
     * Built once and kept, so updateFollowGuide can find this exact object in the adapter's list
     * with indexOf. A missing owner falls back to uid 0 and empty strings.
     */
    val guideChat by lazy {
        val siti = roomViewModel.respository.homeOwnerSeatInfo?.userBase
        val chatUser = ChatUserInfo(
            uid = siti?.uid ?: 0,
            nick = siti?.nick ?: "",
            level = siti?.level ?: 0,
            avatarUrl = siti?.avatarUrl ?: "",
            avatarFrameUrl = siti?.avatarFrameUrl ?: "",
            displayUid = siti?.displayUid ?: ""
        )
        // The replacement in updateFollowGuide passes true where this passes false.
        CreateRoomDesc.createFollowGuide(roomViewModel.roomId, "", false, chatUser)

    }


    override fun setContentLayoutId(): Int {
        return R.layout.voiceroom_chat_fragment
    }


    override fun initView(rootView: View) {
        //数据绑定
        chatViewModel.initRepository(roomViewModel.respository)
        // The ViewModel repository is bound first because the observers and requests below read
        // it.
        adapter = ChatAdapter(context!!).apply {
            chatClickCallBack = { uid ->
                val roomId = roomViewModel.roomId
                DialogUserCard.showDialog(childFragmentManager, uid, roomId)
            }
            followClickCallBack = {
                roomViewModel.changeFollowStatus(FollowRelationType.FRIENDS)
                VoiceRoomManager.sendFollowEvent(canFollow = false)
            }
        }
        recyclerview.adapter = adapter
        val layoutManger = LinearLayoutManager(context)
        // Stacking from the end keeps a short chat pinned to the bottom of the view.
        layoutManger.stackFromEnd = true
        recyclerview.layoutManager = layoutManger
        recyclerview.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        // Starts with an empty list, so later appendToList calls have a list to add to.
        adapter?.setList(ArrayList())
        initSamples()
        tv_new_msg.setOnClickListener {
            tv_new_msg.visibility = View.GONE
            // Jumps to the last item. With 12 items it scrolls to 11, and with a null adapter to
            // 0.
            recyclerview.scrollToPosition((adapter?.itemCount ?: 1) - 1)
        }
        (recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        initGuideFollow()
    }


    override fun initData() {

    }

    override fun initLiveData() {
        // On the first emission it adds the cached messages, then the official announcement tip,
        // then the room description, or a no-announcement tip when the description is empty.
        roomViewModel.respository.mRoomBaseInfoLiveData.observe(this, Observer { it ->
            if (!shouldShowRoomDesc) return@Observer
            val roomId = roomViewModel.roomId
            val roomTips = CreateRoomDesc.createSystemtChat(
                roomId,
                StringUtil.getString(R.string.str_rooms_official_announcement)
            )
            adapter?.appendToList(VoiceRoomManager.getChatMessageCache(roomViewModel.roomId))
            adapter?.appendToList(roomTips)

            if (!TextUtils.isEmpty(it?.describe)) {
                val chatMsg = CreateRoomDesc.createSystemtChat(roomViewModel.roomId, it?.describe ?: "")
                adapter?.appendToList(chatMsg)
            } else {
                val noDesc = CreateRoomDesc.createSystemtChat(
                    roomViewModel.roomId,
                    StringUtil.getString(R.string.str_rooms_in_no_announcement)
                )
                adapter?.appendToList(noDesc)
            }
            shouldShowRoomDesc = false
        })
        chatViewModel.reqUserDecoration()
        roomViewModel.changeSampleLiveData.observe(this, Observer {
            // The position is read before the sample bar's visibility changes. If the user was at
            // the bottom, the list scrolls back to the last item after the layout shifts.
            scrollDeep = !recyclerview.canScrollVertically(1)
            if (it) {
                recycler_samples.visibility = View.VISIBLE
            } else {
                recycler_samples.visibility = View.GONE
            }

            if (scrollDeep) recyclerview.scrollToPosition((adapter?.itemCount ?: 1) - 1)

        })
        // If the user has scrolled up, the message is added without moving the list and the
        // new-message label is shown. Otherwise the list follows the new last item.
        chatViewModel.chatMsg.observe(this, Observer { msg ->
            if (recyclerview.canScrollVertically(1)) {
                adapter?.appendToList(msg)
                tv_new_msg.visibility = View.VISIBLE
            } else {
                adapter?.appendToList(msg)
                tv_new_msg.visibility = View.GONE
                recyclerview.scrollToPosition((adapter?.itemCount ?: 1) - 1)
            }
        })
        chatViewModel.userDecorationLiveData.observe(
            this,
            Observer { }
        )
        // The first value of the pair is an event key. A win turns the second value into a game
        // wheel win tip. A failure adds a plain system tip. Other keys are ignored.
        chatViewModel.gameChatMsg.observe(this, Observer { dataPair: Pair<String, Any?> ->
            when (dataPair.first) {
                "event_flag_game_wheel_win" -> {
                    val ganeWheel = dataPair.second as GameWheelChatResultBizData
                    ganeWheel?.let {
                        val roomId = roomViewModel.roomId
                        val contentMsg = StringUtil.getString(R.string.room_game_pvp_roulette_win_message)
                        val tipsMsg =
                            CreateRoomDesc.createSystemGameWheelWinChat(roomId, contentMsg, ganeWheel)
                        adapter?.appendToList(tipsMsg)
                    }
                }
                "event_flag_game_wheel_failed" -> {
                    val roomId = roomViewModel.roomId
                    val contentMsg = StringUtil.getString(R.string.room_game_pvp_roulette_fail_message)
                    val tipsMsg = CreateRoomDesc.createSystemtChat(roomId, contentMsg)
                    adapter?.appendToList(tipsMsg)
                }
            }
        })
        // Global chat messages are added without changing the scroll position or the new-message
        // label.
        chatViewModel.roomGlobChatMsg.observe(this, Observer { it ->
            val roomGlobalChat = CreateRoomDesc.createRoomGlobalChat(it)
            LogUtil.e("000000","ChatFragment   Line 173    roomchat:  "+roomGlobalChat)
            adapter?.appendToList(roomGlobalChat)
        })

    }

    /**
     * 快捷短语
     */
    private fun initSamples() {
        // The phrases arrive later through samplesLiveData, which fills sampleAdapter.
        chatViewModel.reqSamples()
        val sampleAdapter = SampleAdapter(context!!)
        sampleAdapter.callback = callback@{ sample ->
            if (!canSendSample) return@callback
            // The input field is looked up in the host activity. If it is not found, nothing is
            // filled in or sent. Otherwise the phrase is put into the field and sent right away.
            activity?.findViewById<View>(R.id.emTextInputEt)?.let {
                (it as EditText).setText(sample.content)
                chatViewModel.sendECMessage(sample.content)
            }
        }
        recycler_samples.adapter = sampleAdapter
        recycler_samples.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        chatViewModel.samplesLiveData.observe(this, Observer { sampleAdapter.setList(it) })
    }


    /**
     * 更新关注提示
     */
    private fun updateFollowGuide() {
        val siti = roomViewModel.respository.homeOwnerSeatInfo?.userBase
        val chatUser = ChatUserInfo(
            uid = siti?.uid ?: 0,
            nick = siti?.nick ?: "",
            level = siti?.level ?: 1,
            avatarUrl = siti?.avatarUrl ?: "",
            avatarFrameUrl = siti?.avatarFrameUrl ?: "",
            displayUid = siti?.displayUid ?: ""
        )
        // Gives -1 if the guide was never added, either before the 30 seconds pass or because the
        // user already followed. In that case nothing is replaced.
        val index = adapter?.mDatas?.indexOf(guideChat) ?: -1
        if (index >= 0) {
            adapter?.replace(
                CreateRoomDesc.createFollowGuide(
                    roomViewModel.roomId,
                    "",
                    true,
                    chatUser
                ), index
            )
        }

    }

    /**
     * 滞留30s，未关注的用户，系统提示关注房主
     */
    private fun initGuideFollow() {
        // After 30 seconds the guide is added unless attentionStatus is true. A null value counts
        // as not following.
        handler.postDelayed({
            if (roomViewModel.attentionStatus.value != true) adapter?.appendToList(
                guideChat
            )
        }, TimeUnit.SECONDS.toMillis(30))
        // Each time the status turns true, the guide, if it is shown, is swapped for the followed
        // version.
        roomViewModel.attentionStatus.observe(this, Observer {
            if (it) {
                updateFollowGuide()
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears pending tasks, so the 30-second guide cannot run against a destroyed view.
        handler.removeCallbacksAndMessages(null)
        handler1.removeCallbacksAndMessages(null)


    }
}
