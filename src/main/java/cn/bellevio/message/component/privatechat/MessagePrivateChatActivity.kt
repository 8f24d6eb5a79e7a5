/*
 * A private one-to-one chat screen. It loads a conversation from the launching intent into
 * MessagePrivateChatViewModel and shows history and incoming messages in an ImAdapter-backed
 * RecyclerView. Text, voice, image and gift sends go through the view model, and the message each
 * call returns is appended to the adapter. Observers registered in initLiveData drive most UI
 * changes, and the chat-threshold response decides whether the input menu or a threshold-gift bar
 * is shown and which room icon the title bar uses. onNewIntent switches to another peer by
 * clearing the adapter and re-running the same loading steps.
 */
package cn.bellevio.message.component.privatechat

import android.Manifest
import android.content.Intent
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.ImGiveGiftInfo
import cn.bellevio.bibi.proto.RspUserChatConditionInfoGet
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.bibi.proto.UserBlackStatus
import cn.bellevio.common.component.im.core.ImManager
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.messsage.Status
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.mqtt.MqttManager
import cn.bellevio.common.component.mqtt.getUserRelationInfoSyncTopic
import cn.bellevio.common.component.storage.database.bean.Conversation
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.extend.protobuf.toBytes
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.NumberFormatterUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.language.LanguageUtil
import cn.bellevio.common.widget.CommonRequestCameraPermissionActivity
import cn.bellevio.common.widget.CustomPopWindow
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.titlebar.TitleBar
import cn.bellevio.message.R
import cn.bellevio.message.component.im.ImAdapter
import cn.bellevio.message.component.privatechat.keyboard.KeyboardHelper

import com.jaeger.library.StatusBarUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV

import java.io.File

import org.greenrobot.eventbus.EventBus

import pub.devrel.easypermissions.EasyPermissions

/**
 * Extends the camera-permission base activity; its album, camera and record-audio callbacks are
 * overridden further down to send media into this chat.
 */
class MessagePrivateChatActivity : CommonRequestCameraPermissionActivity() {
    /**
     * Created on first access, which is the initData call; the conversation, black status and all
     * send helpers are read from it.
     */
    private val viewModel: MessagePrivateChatViewModel by lazy {
        getViewModel(MessagePrivateChatViewModel::class.java)
    }
    /**
     * Built in initKeyboardHelper; every use goes through a safe call, so calls made before it
     * exists do nothing.
     */
    private var mKeyboardHelper: KeyboardHelper? = null
    /**
     * Holds messages oldest first; the item at index 0 is the anchor used when paging older
     * messages.
     */
    var mMessageRecyclerViewAdapter: ImAdapter? = null

    private var mTitleNickName = ""
    private var mRelationInfoTopic = ""

    /**
     * Peer's current room from the threshold response; 0 means not in a room, which makes the room
     * button do nothing and shows the offline icon.
     */
    private var mInRoomId: Int = 0
    /**
     * Stays 0 until a threshold response carries a nonzero gift id that has not been sent yet.
     */
    private var mThresholdGiftId: Long = 0
    /**
     * Read when the threshold gift send succeeds; a null value is passed on to ImGiveGiftInfo as
     * is.
     */
    var mThresholdGift: Gift? = null


    override fun getContentLayoutId(): Int {
        return R.layout.message_private_chat_activity
    }

    override fun initData() {
        // finish() only schedules closing, so the title and topic assignments below still run
        // after a failed load.
        if (viewModel.initData(intent).not()) {
            ToastUtil.toastMessage("data error")
            finish()
        }
        // A null profile name gives an empty title.
        mTitleNickName = viewModel.conversation.profileName ?: ""

        // If no user base is available, the topic keeps its previous value, which is empty on
        // first run.
        UserManager.getInstance().getUserBase()?.let {
            mRelationInfoTopic = getUserRelationInfoSyncTopic(it.uid)
        }
    }


    override fun initView() {
        super.initView()

        // Alpha 0 makes the status bar fully transparent with the title bar laid out beneath it;
        // light mode then switches to dark status icons.
        StatusBarUtil.setTranslucentForImageView(
            this,
            0,
            findViewById(R.id.message_private_chat_activity_title_bar)
        )
        StatusBarUtil.setLightMode(this)

        // For Arabic, the heart icon is mirrored horizontally to match right-to-left layout.
        if (LanguageUtil.isAr()) {
            findViewById<RoundedImageView>(R.id.message_private_chat_activity_heart_icon).apply {
                scaleX = -1f
            }
        }

        // Uses the same back() as the hardware key, so an open bottom panel is closed before the
        // screen is.
        findViewById<TitleBar>(R.id.message_private_chat_activity_title_bar).setBackOnClickListener {
            back()
        }

        findViewById<TitleBar>(R.id.message_private_chat_activity_title_bar)
            .setTitle(mTitleNickName, 18, ColorUtils.parseColor("#3E3E3E"))

        findViewById<TitleBar>(R.id.message_private_chat_activity_title_bar).setIconRight1Image(
            R.drawable.message_private_chat_mulit_select_icon_black,
            View.OnClickListener {
                createTopPopWindow()
            })

        // Opens the peer's voice room and finishes this screen, but only once a threshold response
        // has set a nonzero room id.
        findViewById<TitleBar>(R.id.message_private_chat_activity_title_bar).setIconRight2Image(
            R.drawable.message_private_chat_room_offline,
            View.OnClickListener {
                if (mInRoomId != 0) {
                    ActivityIntentUtil.intentVoiceRoomActivity(this@MessagePrivateChatActivity, mInRoomId)
                    finish()
                }
            })

        // Must exist before initKeyboardHelper runs, because it is passed to bindRecyclerView
        // there; a later creation would bind null.
        mMessageRecyclerViewAdapter = ImAdapter()
        findViewById<SmartRefreshLayout>(
            R.id.message_private_chat_activity_smart_refresh
        ).apply {
            // Only pull-down is used, and it means loading older messages above the current list.
            setEnableLoadMore(false)
            setOnRefreshListener {

                // With messages present, paging continues backwards from the oldest shown item;
                // with an empty list a fresh history fetch is made instead.
                if ((mMessageRecyclerViewAdapter?.items?.size ?: 0) > 0) {

                    viewModel.loadMoreMessage(mMessageRecyclerViewAdapter!!.items[0])
                } else {

                    viewModel.getHistoryMessage()
                }
            }
        }

        // Runs after the adapter is created so the helper receives it.
        initKeyboardHelper()

        findViewById<Button>(
            R.id.message_private_chat_activity_threshold_gift_send_btn
        ).setOnClickListener {
            // The progress dialog is shown before the request; mThresholdGiftId comes from the
            // last threshold response.
            DialogProgressUtil.showProgressDialog(this@MessagePrivateChatActivity)
            viewModel.reqChatGiftThreshold(mThresholdGiftId)
        }
    }

    override fun initLiveData() {
        super.initLiveData()

        viewModel.chatMessageReceivedLiveData.observe(this, Observer<ImMessage> {

            // Marks the sender's conversation read while it is on screen, keyed by the sender's IM
            // user name and chat type.
            ImManager.getInstance()
                .setConversationRead(it.fromProfile?.imUserName, it.imChatType)

            // The title follows the sender's current nickname; a null nick becomes an empty string
            // and also replaces the title.
            val mTitleNickNameTemp = it.fromProfile?.nick ?: ""
            if (mTitleNickNameTemp != mTitleNickName) {
                mTitleNickName = mTitleNickNameTemp
                findViewById<TitleBar>(R.id.message_private_chat_activity_title_bar)
                    .setTitle(mTitleNickName, 18, ColorUtils.parseColor("#3E3E3E"))
            }

            mMessageRecyclerViewAdapter?.addItem(it)

            // canScrollVertically(1) is false only when the list is already at the bottom, so
            // auto-scroll happens only then and a user reading older messages is not pulled down.
            if (findViewById<RecyclerView>(R.id.message_private_chat_activity_content_recycler_view).canScrollVertically(
                    1
                ).not()
            ) {
                LogUtil.e("000000", "MessagePrivateChatActivity   chatMessageReceivedLiveData   Line 127")
                smoothScrollToBottom()
            } else {
                LogUtil.e("000000", "MessagePrivateChatActivity   chatMessageReceivedLiveData   Line 124")
            }
        })
        // Success and failure both redraw the whole list so the sent message's status view
        // updates; any other status is ignored.
        viewModel.chatMessageSendStatusLiveData
            .observe(this, object : Observer<Status> {
                override fun onChanged(status: Status) {
                    status?.let {
                        when (status) {
                            Status.SUCCESS -> {
                                mMessageRecyclerViewAdapter?.notifyDataSetChanged()
                            }
                            Status.FAIL -> {
                                mMessageRecyclerViewAdapter?.notifyDataSetChanged()
                            }

                            else -> {
                            }
                        }
                    }
                }
            })
        // pair.first marks the initial load, which scrolls to the newest item; otherwise a page of
        // older messages was prepended.
        viewModel.historyChatMessageLiveData.observe(
            this,
            object : Observer<Pair<Boolean, List<ImMessage>>> {
                override fun onChanged(pair: Pair<Boolean, List<ImMessage>>) {
                    mMessageRecyclerViewAdapter?.addToFirst(pair.second)
                    if (pair.first) {
                        findViewById<RecyclerView>(
                            R.id.message_private_chat_activity_content_recycler_view
                        ).scrollToPosition((mMessageRecyclerViewAdapter?.items?.size ?: 1) - 1)
                    } else {
                        findViewById<RecyclerView>(
                            R.id.message_private_chat_activity_content_recycler_view
                        ).scrollToPosition(if (pair.second.isNotEmpty()) pair.second.size else 0)
                    }

                    // Ends the refresh spinner in both branches, including when an empty page came
                    // back.
                    findViewById<SmartRefreshLayout>(
                        R.id.message_private_chat_activity_smart_refresh
                    ).finishRefresh()
                }
            }
        )

        // The threshold response updates intimacy, the threshold-gift bar and the room icon in one
        // place.
        viewModel.chatThresholdLiveData.observe(this, Observer<RspUserChatConditionInfoGet> {
            updateViewWithChatThreshold(it)
        })

        viewModel.chatGiftThresholdLiveData
            .observe(this, ChatGiftThresholdObserver(this))

        // On success a gift message with mThresholdGift and amount 1 is appended and the threshold
        // is requested again, so the bar can be hidden once the server reports the gift as sent;
        // on failure pair.second is handed to the recharge dialog.
        viewModel.sendThresholdGiftLiveData
            .observe(this, object : Observer<Pair<Boolean, Int>> {
                override fun onChanged(pair: Pair<Boolean, Int>) {
                    if (pair.first) {
                        val msg = viewModel.sendGiftMessage(
                            ImGiveGiftInfo(
                                UserManager.getInstance().getUserBase(),
                                UserBase(
                                    avatarUrl = viewModel.conversation.profileIcon ?: ""
                                ),
                                mThresholdGift,
                                1
                            ).toBytes()
                        )
                        mMessageRecyclerViewAdapter?.addItem(msg)
                        smoothScrollToBottom()
                        viewModel.reqChatThreshold(viewModel.conversation.profileId)
                    } else {
                        DialogUtil.recharDialog(this@MessagePrivateChatActivity, pair.second)
                    }
                }
            })

        // Intimacy changes go to both the label and the keyboard helper together with the peer's
        // profile id.
        viewModel.intimacyValueLiveData.observe(this, Observer<Int> {
            findViewById<TextView>(
                R.id.message_private_chat_activity_intimacy_value
            ).text = NumberFormatterUtil.formatter(it)
            mKeyboardHelper?.setData(it, viewModel.conversation.profileId)
        })

        // Send requests that originate in the view model take the same paths as sends made by the
        // user, including the blocked tip and scrolling.
        viewModel.chatMessageSendTextLiveData
            .observe(this, Observer<Pair<String, Boolean>> {
                sendTextMessage(it.first, it.second)
            })

        viewModel.chatMessageSendGiftLiveData
            .observe(this, Observer<Pair<Gift, Int>> {
                sendGiftMessage(it.first, it.second)
            })

        reqData()
    }


    /**
     * Called at startup and after a conversation switch; loads history and the peer's chat
     * threshold.
     */
    private fun reqData() {
        viewModel.getHistoryMessage()
        viewModel.reqChatThreshold(viewModel.conversation.profileId)
    }

    /**
     * Each bind call returns the helper, so the chain is one builder; if init returns null nothing
     * gets bound.
     */
    private fun initKeyboardHelper() {
        mKeyboardHelper = KeyboardHelper()
        mKeyboardHelper?.init(this)?.bindRootLayout(
            findViewById(
                R.id.message_private_chat_activity_layout_root
            )
        )?.bindRecyclerView(
            findViewById<RecyclerView>(
                R.id.message_private_chat_activity_content_recycler_view
            ),
            mMessageRecyclerViewAdapter
        )?.bindInputPanel(
            findViewById(
                R.id.message_private_chat_activity_chat_input_menu
            )
        )?.bindEmojiPanel(
            findViewById(
                R.id.message_private_chat_activity_emoji_panel
            )
        )?.bindVoicePanel(
            findViewById(
                R.id.message_private_chat_activity_chat_input_voice_panel
            )
        )?.setScrollBodyLayout(true)

        mKeyboardHelper?.setOnSendMessageListener(object : KeyboardHelper.OnSendMessageListener {
            override fun onSendTextMessage(message: String) {
                // A message from the input panel is always sent as non-system text.
                LogUtil.e("000000", "MessagePrivateChatActivity    setOnSendMessageListener   Line 206")
                sendTextMessage(message)
            }

            override fun onSendVoiceMessage(filePath: String, time: Long) {
                // Checked before sending; when true, the flag goes to the view model and a local
                // "blocked" tip is appended after the message, the same pattern used for text and
                // images.
                val isSendMsgLocal: Boolean = viewModel.isSendMessageLocal()

                mMessageRecyclerViewAdapter?.addItem(
                    viewModel.sendVoiceMessage(
                        filePath,
                        time,
                        isSendMsgLocal
                    )
                )

                if (isSendMsgLocal) {
                    mMessageRecyclerViewAdapter?.addItem(
                        viewModel.sendLocalTipsMessage(this@MessagePrivateChatActivity.getString(R.string.str_msg_has_been_blocked))
                    )
                }
                smoothScrollToBottom()
            }

            override fun onSendGiftMessage(gift: Gift, giftAmount: Int) {
                sendGiftMessage(gift, giftAmount)
            }
        })
    }


    override fun onResume() {
        super.onResume()
        // Subscribed on every resume and unsubscribed only in onDestroy.
        MqttManager.subscribe(mRelationInfoTopic)

        // If there is no current IM user, the IM login is redone when a user base is available.
        // This requires the IM signature to be non-null here.
        val userBase = UserManager.getInstance().getUserBase()
        if (ImManager.getInstance().getCurrentUser() == null && userBase != null) {
            ImManager.getInstance().login(
                userBase.imUserName,
                UserManager.getInstance().getImSig()!!,
                null
            )
        }
    }

    /**
     * Only an intent carrying a Conversation for a different profileId triggers a reload; intents
     * for the same peer keep the current state.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val conversation = intent.getParcelableExtra<Parcelable>("conversation") as? Conversation
            if (conversation != null && conversation.profileId != viewModel.conversation.profileId) {
                // The view model is unregistered from EventBus before initData runs again on it.
                EventBus.getDefault().unregister(viewModel)
                // Cleared first so messages from the previous peer do not mix with the new
                // history.
                mMessageRecyclerViewAdapter?.clear()
                refreshData(intent)
            }
        }
    }

    /**
     * Repeats initData's steps, then refreshes the title and reloads data; the keyboard helper and
     * adapter are reused rather than rebuilt.
     */
    private fun refreshData(intent: Intent) {
        if (viewModel.initData(intent).not()) {
            ToastUtil.toastMessage("data error")
            finish()
        }
        mTitleNickName = viewModel.conversation.profileName ?: ""

        // The topic depends only on the logged-in uid, so switching peers normally leaves it
        // unchanged; the following onResume subscribes to it again.
        UserManager.getInstance().getUserBase()?.let {
            mRelationInfoTopic = getUserRelationInfoSyncTopic(it.uid)
        }

        findViewById<TitleBar>(R.id.message_private_chat_activity_title_bar)
            .setTitle(mTitleNickName, 18, ColorUtils.parseColor("#3E3E3E"))
        reqData()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed here and handled by back().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun back() {
        // The flag is read from the class, not this helper instance; while a bottom panel is open,
        // back only resets the keyboard.
        if (KeyboardHelper.isBottomLayoutShow) {
            mKeyboardHelper?.reset()
        } else {
            finish()
        }
    }

    /**
     * Unsubscribes the topic as it stands at destroy time.
     */
    override fun onDestroy() {
        super.onDestroy()
        mKeyboardHelper?.onDestroy()
        MqttManager.unsubscribe(mRelationInfoTopic)
    }

    /*
  media selector begin
   */
    override fun onActivityResultFromAlbum(data: Intent?) {
        // Each selected path becomes its own image message with its own blocked check; a single
        // scroll follows the whole batch. Null data or a missing extra sends nothing.
        data?.getStringArrayListExtra("extra_result_items")?.let { paths ->
            paths.forEach {

                val isSendMsgLocal: Boolean = viewModel.isSendMessageLocal()
                mMessageRecyclerViewAdapter?.addItem(
                    viewModel.sendImgMessage(
                        it,
                        isSendMsgLocal
                    )
                )

                if (isSendMsgLocal) {
                    mMessageRecyclerViewAdapter?.addItem(
                        viewModel.sendLocalTipsMessage(this@MessagePrivateChatActivity.getString(R.string.str_msg_has_been_blocked))
                    )
                }
            }
            smoothScrollToBottom()
        }
    }

    override fun onActivityResultFromCamera() {
        // The camera capture path is read from MMKV under this key, with an empty default.
        val path = MMKV.defaultMMKV().getString(
            "key_path_camera_image",
            ""
        )
        // A missing file dismisses the progress dialog, shows a toast and sends nothing.
        if (File(path).exists().not()) {
            DialogProgressUtil.dismissDialog()
            ToastUtil.toastMessage(this@MessagePrivateChatActivity.getString(R.string.str_file_not_exist))
            return
        }

        val isSendMsgLocal: Boolean = viewModel.isSendMessageLocal()
        mMessageRecyclerViewAdapter?.addItem(
            viewModel.sendImgMessage(
                path!!,
                isSendMsgLocal
            )
        )
        if (isSendMsgLocal) {
            mMessageRecyclerViewAdapter?.addItem(
                viewModel.sendLocalTipsMessage(this@MessagePrivateChatActivity.getString(R.string.str_msg_has_been_blocked))
            )
        }
        smoothScrollToBottom()
    }


    override fun onRecordAudioPermissionGet() {
        super.onRecordAudioPermissionGet()

        // Voice needs both microphone and storage permissions; the first one missing shows its own
        // toast and stops before the voice panel opens.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            ToastUtil.toastMessage(this@MessagePrivateChatActivity.getString(R.string.str_msg_ban_mic_tips))
            return
        }

        if (!EasyPermissions.hasPermissions(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            ToastUtil.toastMessage(this@MessagePrivateChatActivity.getString(R.string.str_base_ban_picture_tips))
            return
        }

        findViewById<MessageChatInputMenu>(R.id.message_private_chat_activity_chat_input_menu).showVoicePanel()
    }
    /*
    media selector end
     */

    /**
     * recyclerView 平滑滚动到底部
     */
    private fun smoothScrollToBottom() {

        // Scrolls to the last index only when there are at least two items; with zero or one item
        // nothing moves.
        mMessageRecyclerViewAdapter?.getItemCount()?.let {
            if (it > 1) {

                findViewById<RecyclerView>(
                    R.id.message_private_chat_activity_content_recycler_view
                ).smoothScrollToPosition(it - 1)
            }
        }
    }

    /**
     * Applies the server's chat conditions: intimacy display, whether a threshold gift must be
     * sent first, and the peer's room state.
     */
    private fun updateViewWithChatThreshold(rspInfo: RspUserChatConditionInfoGet) {

        val intimacyValue = rspInfo.intimacyValue

        val thresholdGiftId = rspInfo.thresholdGiftId

        mInRoomId = rspInfo.inRoomId

        findViewById<TextView>(R.id.message_private_chat_activity_intimacy_value).text =
            NumberFormatterUtil.formatter(intimacyValue)
        mKeyboardHelper?.setData(intimacyValue, viewModel.conversation.profileId)

        // A nonzero gift id that is not yet sent replaces the input menu with the threshold bar,
        // so the user cannot type until the gift goes out; in the other branch mThresholdGiftId
        // keeps its last value.
        if (thresholdGiftId != 0L && rspInfo.isSendThresholdGift == Bool.FALSE) {
            mThresholdGiftId = thresholdGiftId
            findViewById<RelativeLayout>(
                R.id.message_private_chat_activity_threshold_layout
            ).visibility = View.VISIBLE
            findViewById<MessageChatInputMenu>(
                R.id.message_private_chat_activity_chat_input_menu
            ).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(
                R.id.message_private_chat_activity_threshold_layout
            ).visibility = View.GONE
            findViewById<MessageChatInputMenu>(
                R.id.message_private_chat_activity_chat_input_menu
            ).visibility = View.VISIBLE
        }

        // The icon mirrors the same mInRoomId the room button checks before navigating.
        if (mInRoomId == 0) {
            findViewById<TitleBar>(R.id.message_private_chat_activity_title_bar).setIconRight2Image(
                R.drawable.message_private_chat_room_offline
            )
        } else {
            findViewById<TitleBar>(R.id.message_private_chat_activity_title_bar).setIconRight2Image(
                R.drawable.message_private_chat_room_online
            )
        }
    }


    private fun createTopPopWindow() {
        val view = LayoutInflater.from(this).inflate(
            R.layout.message_private_chat_activity_top_pop_window,
            null
        )
        // The menu is anchored under the first right icon of the title bar, with sizes and offsets
        // given in dp and converted to pixels.
        val anchorView =
            findViewById<TitleBar>(R.id.message_private_chat_activity_title_bar).findViewById<ImageView>(
                R.id.iv_right_1
            )

        val pop = CustomPopWindow.PopupWindowBuilder(this)
            .setView(view)
            .create()
            .showCenterHorizonDown(
                anchorView, DisPlayUtil.dp2px(30),
                DisPlayUtil.dp2px(144), DisPlayUtil.dp2px(145), -DisPlayUtil.dp2px(52)
            )

        pop.mContentView.findViewById<TextView>(
            R.id.message_private_chat_activity_top_pop_window_pull_black
        )?.apply {

            // Either one-way or mutual blocking shows the "cancel block" label; any other status
            // shows "block".
            if (viewModel.mBlackStatus == UserBlackStatus.USER_BLACK_BLACK ||
                viewModel.mBlackStatus == UserBlackStatus.USER_BLACK_BLACK_EACH
            ) {
                text = getString(R.string.str_msg_black_list_cancel)
            } else {
                text = getString(R.string.str_msg_black_list)
            }
            // Each menu listener gets the popup and this activity, so it can dismiss the popup and
            // act on the chat.
            this.setOnClickListener(PullBlackClickListener(pop, this@MessagePrivateChatActivity))
        }
        pop.mContentView.findViewById<TextView>(R.id.message_private_chat_activity_top_pop_window_clear)
            ?.apply {
                this.setOnClickListener(ClearClickListener(pop, this@MessagePrivateChatActivity))
            }
        pop.mContentView.findViewById<TextView>(R.id.message_private_chat_activity_top_pop_window_report)
            ?.apply {
                this.setOnClickListener(ReportClickListener(pop, this@MessagePrivateChatActivity))
            }
    }

    /**
     * isSystemText defaults to false; only requests from chatMessageSendTextLiveData can pass
     * true.
     */
    private fun sendTextMessage(str: String, isSystemText: Boolean = false) {
        val isSendMsgLocal: Boolean = viewModel.isSendMessageLocal()

        mMessageRecyclerViewAdapter?.addItem(
            viewModel.sendTextMessage(
                str,
                isSendMsgLocal,
                isSystemText
            )
        )

        if (isSendMsgLocal) {
            mMessageRecyclerViewAdapter?.addItem(
                viewModel.sendLocalTipsMessage(this@MessagePrivateChatActivity.getString(R.string.str_msg_has_been_blocked))
            )
        }
        smoothScrollToBottom()
    }

    private fun sendGiftMessage(gift: Gift?, giftAmount: Int) {
        // The receiver UserBase carries only the peer's avatar URL; the sender is the current user
        // base and may be null, and the gift info is serialized to bytes for the view model.
        val msg = viewModel.sendGiftMessage(
            ImGiveGiftInfo(
                UserManager.getInstance().getUserBase(),
                UserBase(
                    avatarUrl = viewModel.conversation.profileIcon ?: ""
                ),
                gift,
                giftAmount
            ).toBytes()
        )
        mMessageRecyclerViewAdapter?.addItem(msg)
        smoothScrollToBottom()
        // Re-requesting the threshold after a gift refreshes intimacy and the threshold-bar state.
        viewModel.reqChatThreshold(viewModel.conversation.profileId)
    }
}
